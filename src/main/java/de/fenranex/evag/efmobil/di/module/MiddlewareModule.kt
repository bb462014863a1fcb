/*
 * Builds the network stack for the transit middleware and passes it to the repositories, installed
 * per ViewModel. A base URL, an OkHttpClient with timeouts and request logging, and a Gson with
 * date adapters are each provided under their own qualifier. They are then combined into one
 * Retrofit-backed EvagMiddlewareApi. The repositories take that qualified API, and the station and
 * connections ones also take a LocalCache built from two DAOs. No provider has a scope annotation,
 * so Dagger reruns the chain for each injection that needs it.
 */
package de.fenranex.evag.efmobil.di.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

import de.fenranex.evag.efmobil.api.EvagMiddlewareApi
import de.fenranex.evag.efmobil.db.dao.FavoriteConnectionsDao
import de.fenranex.evag.efmobil.db.dao.StopDao
import de.fenranex.evag.efmobil.di.LocalCache
import de.fenranex.evag.efmobil.repository.ConnectionsRepository
import de.fenranex.evag.efmobil.repository.DeparturesRepository
import de.fenranex.evag.efmobil.repository.FeedbackRepository
import de.fenranex.evag.efmobil.repository.NewsRepository
import de.fenranex.evag.efmobil.repository.RouteRepository
import de.fenranex.evag.efmobil.repository.StationRepository
import de.fenranex.evag.efmobil.util.LocalDateConverter
import de.fenranex.evag.efmobil.util.LocalDateTimeConverter
import de.fenranex.evag.efmobil.util.EFM_DEBUG_TAG
import de.fenranex.evag.efmobil.util.Constants

import io.reactivex.schedulers.Schedulers

import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.joda.time.LocalDate

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

@Module
@InstallIn(ViewModelComponent::class)
object MiddlewareModule {

    @Provides
    @MiddlewareApiUrl
    fun provideMiddlewareApiBase(): String {
        // Reads the URL from a JVM system property and falls back to the fixed default when the
        // property is unset. Retrofit rejects a base URL that does not end in a slash, so any
        // override needs the trailing slash.
        return System.getProperty("evag.middleware.url", "https://transit-api.example/")
    }

    @Provides
    @MiddlewareClient
    fun provideMiddleWareClient(): OkHttpClient {
        // The three timeout constants are read as milliseconds. BASIC logging writes only the
        // request and response lines, without headers or bodies, through Timber under the app's
        // debug tag.
        return OkHttpClient.Builder()
            .connectTimeout(Constants.OKHTTP_TIMEOUT_CONNECT, TimeUnit.MILLISECONDS)
            .readTimeout(Constants.OKHTTP_TIMEOUT_READ, TimeUnit.MILLISECONDS)
            .writeTimeout(Constants.OKHTTP_TIMEOUT_WRITE, TimeUnit.MILLISECONDS)
            .addInterceptor(HttpLoggingInterceptor {
                Timber.tag(EFM_DEBUG_TAG).d(it)
            }.setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build()
    }

    @Provides
    @MiddlewareGson
    fun provideGsonDateConfiguration(): Gson {
        // LocalDate here is the Joda type while LocalDateTime is the java.time one, and each
        // adapter only matches fields of exactly that class. Lenient mode lets Gson accept loosely
        // formed JSON, and pretty printing only changes outgoing bodies.
        return GsonBuilder().registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
            .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeConverter())
            .setPrettyPrinting()
            .setLenient()
            .create()
    }

    @Provides
    @MiddlewareApi
    fun provideMiddlewareApi(
        @MiddlewareApiUrl apiUrl: String,
        @MiddlewareClient okHttpClient: OkHttpClient,
        @MiddlewareGson gson: Gson
    ): EvagMiddlewareApi {
        // Calls from this instance are subscribed on the I/O scheduler unless callers
        // override it.
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(EvagMiddlewareApi::class.java)
    }

    /**
     * Used only by the station and connections repositories below. Because it is unscoped, each
     * injection builds a new LocalCache.
     */
    @Provides
    fun provideLocalCache(stopDao: StopDao, favoriteConnectionsDao: FavoriteConnectionsDao) =
        LocalCache(stopDao, favoriteConnectionsDao)


    //Repositories
    @Provides
    fun provideStopsRepository(
        @MiddlewareApi apiService: EvagMiddlewareApi,
        cache: LocalCache
    ) =
        StationRepository(apiService, cache)

    @Provides
    fun provideDeparturesRepository(@MiddlewareApi apiService: EvagMiddlewareApi) =
        DeparturesRepository(apiService)

    @Provides
    fun provideConnectionsRepository(@MiddlewareApi apiService: EvagMiddlewareApi, cache: LocalCache) =
        ConnectionsRepository(apiService, cache)

    @Provides
    fun provideRouteRepository(@MiddlewareApi apiService: EvagMiddlewareApi) =
        RouteRepository(apiService)

    @Provides
    fun provideNewsRepository(@MiddlewareApi apiService: EvagMiddlewareApi) =
        NewsRepository(apiService)

    @Provides
    fun provideFeedbackRepository(@MiddlewareApi apiService: EvagMiddlewareApi) =
        FeedbackRepository(apiService)

}
