/*
 * Builds the Retrofit EvagApi from a qualified base URL, an OkHttpClient and the @MiddlewareGson
 * Gson. The module is installed in ViewModelComponent without any scope, so each injection builds
 * a fresh client and API object. These bindings are reachable only from that component.
 */
package de.fenranex.evag.efmobil.di.module

import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

import de.fenranex.evag.efmobil.api.EvagApi
import de.fenranex.evag.efmobil.util.ABO_DEBUG_TAG
import de.fenranex.evag.efmobil.util.Constants

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

@Module
@InstallIn(ViewModelComponent::class)
object EvagModule {
    /**
     * Uses the JVM property evag.ticket.url when set, else the built-in default; a URL with a path
     * needs a trailing slash for Retrofit.
     */
    @Provides
    @EvagApiUrl
    fun provideAboApiBase(): String =
        System.getProperty("evag.ticket.url", "https://backend.example/")

    /**
     * The single Constants.OKHTTP_ABO value, in milliseconds, serves as connect, read and write
     * timeout, and BASIC logs go to Timber under ABO_DEBUG_TAG.
     */
    @Provides
    @EvagClient
    fun provideAboClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(Constants.OKHTTP_ABO, TimeUnit.MILLISECONDS)
        .readTimeout(Constants.OKHTTP_ABO, TimeUnit.MILLISECONDS)
        .writeTimeout(Constants.OKHTTP_ABO, TimeUnit.MILLISECONDS)
        .addInterceptor(HttpLoggingInterceptor { Timber.tag(ABO_DEBUG_TAG).d(it) }.setLevel(HttpLoggingInterceptor.Level.BASIC))
        .build()


    @Provides
    @EvagApiInjection
    fun provideAboApi(
        @EvagApiUrl apiUrl: String,
        @EvagClient okHttpClient: OkHttpClient,
        @MiddlewareGson gson: Gson
    ): EvagApi {
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(EvagApi::class.java)
    }

}
