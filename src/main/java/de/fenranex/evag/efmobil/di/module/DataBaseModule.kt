/*
 * Builds the singleton Room database and exposes its DAOs and a long-lived coroutine scope. Every
 * DAO provider reads from the one AppDataBase instance, so all DAOs share its connection and
 * schema version. On open, the database either runs the listed migrations or is dropped and
 * recreated, and the injected OnCreateCallback is attached before build.
 */
package de.fenranex.evag.efmobil.di.module

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.db.AppDataBase
import de.fenranex.evag.efmobil.db.dao.FavoriteConnectionsDao
import de.fenranex.evag.efmobil.db.dao.StopDao
import de.fenranex.evag.efmobil.db.dao.TicketDao
import de.fenranex.evag.efmobil.db.dao.UserDao
import de.fenranex.evag.efmobil.db.models.Migration

import javax.inject.Qualifier
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object DataBaseModule {
    @Singleton
    @Provides
    fun provideAppDataBase(
        @ApplicationContext appContext: Context,
        onCreateCallback: AppDataBase.OnCreateCallback
    ): AppDataBase {
        // Room chains these steps from the stored version: a version 3 file runs migration_3_5,
        // then 5_6 and each later step through 13_14. Where no chain reaches the current version,
        // fallbackToDestructiveMigration drops all tables and their data instead of failing.
        return Room.databaseBuilder(
            appContext,
            AppDataBase::class.java,
            appContext.getString(R.string.db_name)
        )
            .addMigrations(
                Migration.migration_1_2,
                Migration.migration_2_3,
                Migration.migration_3_5,
                Migration.migration_5_6,
                Migration.migration_6_7,
                Migration.migration_7_8,
                Migration.migration_8_9,
                Migration.migration_9_10,
                Migration.migration_10_11,
                Migration.migration_11_12,
                Migration.migration_12_13,
                Migration.migration_13_14
            )
            .fallbackToDestructiveMigration()
            .addCallback(onCreateCallback)
            .build()
    }

    /**
     * Unscoped: each injection calls the DAO getter again on the shared singleton database.
     */
    @Provides
    fun provideStopsDao(appDataBase: AppDataBase): StopDao = appDataBase.stopsDao()

    @Provides
    fun provideFavoriteConnectionsDao(appDataBase: AppDataBase): FavoriteConnectionsDao = appDataBase.favoritesDao()

    @Provides
    fun provideUserDao(appDataBase: AppDataBase): UserDao = appDataBase.userDao()

    @Provides
    fun provideTicketDao(appDataBase: AppDataBase): TicketDao = appDataBase.ticketDao()

    /**
     * Binds with the nested DataBaseModule.ApplicationScope, which wins name lookup inside this
     * object. SupervisorJob keeps one failed child from cancelling the others, and with no
     * dispatcher given, launches run on Dispatchers.Default.
     */
    @ApplicationScope
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob())

    /**
     * This qualifier is distinct from the package-level ApplicationScope, and an injection point
     * must carry this nested one to receive the scope.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ApplicationScope
}
