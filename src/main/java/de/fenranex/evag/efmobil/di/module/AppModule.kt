/*
 * Provides app-wide singletons for Hilt: the location request and client, two preference files,
 * analytics, resources, and the push backend's Retrofit API. The push chain builds one qualified
 * piece per method (URL, OkHttpClient, Gson), and providePushApi combines them, so changing any
 * piece changes every PushApi user. Qualifiers keep bindings of the same type apart, such as the
 * two SharedPreferences.
 */
package de.fenranex.evag.efmobil.di.module

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.PushApi
import de.fenranex.evag.efmobil.di.AnalyticsHelper
import de.fenranex.evag.efmobil.util.EFM_DEBUG_TAG
import de.fenranex.evag.efmobil.util.Constants
import de.fenranex.evag.efmobil.util.PushConstants

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Singleton
    @Provides
    fun provideLocationRequest(): LocationRequest {
        // Requests high accuracy with Constants.REQUEST_INTERVAL milliseconds between updates and
        // granularity matching whichever location permission is granted, and the first fix may
        // wait until an accurate one is available.
        return LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, Constants.REQUEST_INTERVAL)
            .apply {
                setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
                setWaitForAccurateLocation(true)
            }.build()
    }

    @Singleton
    @Provides
    fun provideFusedLocationProviderClient(
        @ApplicationContext context: Context
    ): FusedLocationProviderClient {
        // Built from the application context, so this singleton holds no activity.
        return LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * This file is named by a string resource, unlike the push file, and callers choose between
     * the two by qualifier.
     */
    @AppPrefs
    @Singleton
    @Provides
    fun providesSharedPrefs(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(
            context.getString(R.string.app_shared_preferences),
            Context.MODE_PRIVATE
        )

    @PushPrefs
    @Singleton
    @Provides
    fun providesPushPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(PushConstants.PREFERENCES, Context.MODE_PRIVATE)

    @Singleton
    @Provides
    fun provideFirebaseInstance(@ApplicationContext context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)

    @Singleton
    @Provides
    fun provideAnalyticsHelper(@AppPrefs preferences: SharedPreferences, firebase: FirebaseAnalytics) =
        AnalyticsHelper(preferences, firebase)

    @Singleton
    @Provides
    @PushApiUrl
    fun providePushApiBase(): String {
        // Uses the JVM property evag.push.url when it is set and the built-in default otherwise; a
        // base URL with a path must end in a slash or Retrofit throws.
        return System.getProperty("evag.push.url", "https://backend.example/")
    }

    /**
     * Timeouts are in milliseconds, and BASIC logging writes only request and response lines,
     * without headers or bodies, to Timber under EFM_DEBUG_TAG.
     */
    @Singleton
    @Provides
    @PushClient
    fun providePushClient() = OkHttpClient.Builder()
        .connectTimeout(Constants.OKHTTP_TIMEOUT_CONNECT, TimeUnit.MILLISECONDS)
        .readTimeout(Constants.OKHTTP_TIMEOUT_READ, TimeUnit.MILLISECONDS)
        .writeTimeout(Constants.OKHTTP_TIMEOUT_WRITE, TimeUnit.MILLISECONDS)
        .addInterceptor(HttpLoggingInterceptor { Timber.tag(EFM_DEBUG_TAG).d(it) }.setLevel(HttpLoggingInterceptor.Level.BASIC))
        .build()

    /**
     * Lenient mode accepts JSON that strict Gson rejects, and pretty printing also formats the
     * request bodies that are sent.
     */
    @Singleton
    @Provides
    @PushGson
    fun providePushGson(): Gson = GsonBuilder().setPrettyPrinting().setLenient().create()

    @Singleton
    @Provides
    @PushApiInjection
    fun providePushApi(
        @PushApiUrl apiUrl: String,
        @PushClient okHttpClient: OkHttpClient,
        @PushGson gson: Gson
    ): PushApi {
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(PushApi::class.java)
    }

    @Singleton
    @Provides
    fun provideResources(@ApplicationContext context: Context): Resources {
        // Returns the application-level resources, so activity configuration overrides do not
        // apply.
        return context.resources
    }
}
