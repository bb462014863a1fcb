package de.fenranex.evag.efmobil.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.fenranex.evag.efmobil.ui.nfc.utils.CardDataJsonAdapter
import de.fenranex.evag.efmobil.ui.nfc.utils.CardVerifyResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Chip-card services of the middleware (base URL: system property `evag.middleware.url`, default
 * as in MiddlewareModule).
 *
 * Ban-list check: `GET {base}evsara/verify?type=&kvp_id=&number=&sync_number=`, answer (HTTP 200,
 * JSON) `{"message":"not found"}` when the element is not on the ban list, or
 * `{"message":"success","data":{...}}` / `"data":[{...},...]` with the entries
 * (`id, number, type, kvp_id, sync_number, mode, changed_ts`, see [CardVerifyResponse.Data]).
 */
object EvsaRaApi {
    const val BASE_URL_PROPERTY = "evag.middleware.url"
    private const val DEFAULT_BASE_URL = "https://transit-api.example/"
    private const val TIMEOUT_MILLIS = 20000

    /** Runs the requests; tests may put a direct executor here. */
    @Volatile
    var executor: Executor = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "EvsaRaApi").apply { isDaemon = true }
    }

    private val dataListType = Types.newParameterizedType(List::class.java, CardVerifyResponse.Data::class.java)

    /** Moshi without the factory below, for CardDataJsonAdapter's own lookups (no recursion into itself). */
    private val plainMoshi: Moshi = Moshi.Builder().build()

    private val moshi: Moshi = Moshi.Builder()
        // "data" is one object or a list of them; CardDataJsonAdapter reads both.
        .add(JsonAdapter.Factory { type, annotations, _ ->
            if (annotations.isEmpty() && Types.equals(type, dataListType)) CardDataJsonAdapter(plainMoshi).nullSafe() else null
        })
        .build()

    private val responseAdapter: JsonAdapter<CardVerifyResponse> = moshi.adapter(CardVerifyResponse::class.java)

    fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL).let { if (it.endsWith("/")) it else "$it/" }

    /**
     * Asks the ban-list service about one card element. The task completes on the main thread:
     * successful with the parsed answer, or failed with the exception (I/O, HTTP status, JSON).
     */
    fun verify(
        context: Context,
        category: Int,
        organisationNumber: Int,
        number: Long,
        syncNumber: Int
    ): Task<CardVerifyResponse> {
        val task = Task<CardVerifyResponse>()
        val url = baseUrl() + "evsara/verify?type=$category&kvp_id=$organisationNumber" +
            "&number=$number&sync_number=$syncNumber"
        executor.execute {
            try {
                val body = httpGet(url)
                val response = responseAdapter.fromJson(body) ?: throw IOException("empty answer from $url")
                task.complete(response, null)
            } catch (e: Exception) {
                task.complete(null, e)
            }
        }
        return task
    }

    /** GET returning the body as UTF-8; a non-2xx status throws IOException. Blocking. */
    fun httpGet(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.setRequestProperty("Accept", "application/json")
            val code = connection.responseCode
            if (code !in 200..299) {
                throw IOException("HTTP $code from $url")
            }
            return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Result of an asynchronous call, in the shape of Play services' Task: listeners run on the
     * main thread once the result is there (also when added later).
     */
    class Task<T> internal constructor() {
        private val mainHandler = Handler(Looper.getMainLooper())
        private val listeners = mutableListOf<(Task<T>) -> Unit>()

        /** Read and written on the main thread only. */
        var isComplete = false
            private set
        var isSuccessful = false
            private set
        var result: T? = null
            private set
        var exception: Exception? = null
            private set

        fun addOnCompleteListener(listener: (Task<T>) -> Unit): Task<T> {
            mainHandler.post {
                if (isComplete) listener(this) else listeners.add(listener)
            }
            return this
        }

        internal fun complete(value: T?, error: Exception?) {
            mainHandler.post {
                result = value
                exception = error
                isSuccessful = error == null
                isComplete = true
                val waiting = listeners.toList()
                listeners.clear()
                waiting.forEach { it(this) }
            }
        }
    }
}
