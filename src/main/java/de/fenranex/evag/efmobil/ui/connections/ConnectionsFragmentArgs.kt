/*
 * Holds the one optional "connection" string argument of the connections screen and converts it to
 * and from a Bundle or a SavedStateHandle, using the same key in all four directions.
 */
package de.fenranex.evag.efmobil.ui.connections

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ConnectionsFragmentArgs(
    val connection: String? = null,
) : NavArgs {
    /**
     * A null connection is still written under the key, so the key is present with a null value.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("connection", this.connection)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("connection", this.connection)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConnectionsFragmentArgs {
            // Sets this class's loader on the bundle before reading, so any values it unparcels
            // resolve classes through it.
            bundle.setClassLoader(ConnectionsFragmentArgs::class.java.classLoader)
            return ConnectionsFragmentArgs(
                    if (bundle.containsKey("connection"))
                        bundle.getString("connection")
                    else
                        null,
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ConnectionsFragmentArgs =
                ConnectionsFragmentArgs(
                        if (savedStateHandle.contains("connection"))
                          savedStateHandle["connection"]
                        else
                            null,
                )
    }
}
