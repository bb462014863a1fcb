/*
 * Reports whether the device can reach the outside network by opening a TCP socket to the
 * configured DNS host on port 53 on the IO dispatcher. It returns true only if the connection
 * succeeds within TIMEOUT (1500 ms), and false when an IOException occurs, including a connect
 * timeout.
 */
package de.fenranex.evag.efmobil.util

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks internet access by opening a socket to a public DNS server.
 */
object Connectivity {

    suspend fun hasInternetConnection() = withContext(Dispatchers.IO){
        val internetSocket = Socket()

        try {
            val socketAddress = InetSocketAddress(Constants.GOOGLE_DNS, Constants.PORT)
            // runCatching wraps the attempt, but getOrThrow rethrows whatever failed, so only
            // IOException becomes false and any other exception propagates to the caller.
            runCatching {
                internetSocket.connect(socketAddress, Constants.TIMEOUT)
                internetSocket.close()
                true
            }.getOrThrow()
        } catch (e: IOException) {
            false
        }
    }
}
