/*
 * A Room database with four entity tables at schema version 14, using type converters for
 * non-primitive columns and exposing one DAO per table. The nested callback seeds the stations
 * table once, when the database file is first created. It reads the bundled JSON, decodes it into
 * Stop objects and converts them to DbStationModel rows, then inserts them on the
 * application-scoped coroutine. The StopDao is obtained through a Provider, and only inside that
 * coroutine, after onCreate has returned.
 */
package de.fenranex.evag.efmobil.db

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import dagger.hilt.android.qualifiers.ApplicationContext
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.api.models.Stop
import de.fenranex.evag.efmobil.db.converters.DbLatLonsConverter
import de.fenranex.evag.efmobil.db.converters.DbLocalDateConverter
import de.fenranex.evag.efmobil.db.converters.DbLocalDateTimeConverter
import de.fenranex.evag.efmobil.db.converters.DbSetConverter
import de.fenranex.evag.efmobil.db.converters.DbStationIdsConverter
import de.fenranex.evag.efmobil.db.dao.FavoriteConnectionsDao
import de.fenranex.evag.efmobil.db.dao.StopDao
import de.fenranex.evag.efmobil.db.dao.TicketDao
import de.fenranex.evag.efmobil.db.dao.UserDao
import de.fenranex.evag.efmobil.db.models.DbConnectionsFavoriteModel
import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.db.models.DbTicket
import de.fenranex.evag.efmobil.db.models.DbUser
import de.fenranex.evag.efmobil.di.module.DataBaseModule
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Adding or changing an entity changes the schema, so the version must rise with it; otherwise
 * Room fails when it opens an existing file.
 */
@Database(
    entities = [DbConnectionsFavoriteModel::class,
        DbUser::class,
        DbTicket::class,
        DbStationModel::class,
    ],
    version = 14,
)
/**
 * Room looks up these converters for every entity column whose type SQLite cannot store directly,
 * such as LocalDate.
 */
@TypeConverters(
    value = [
        DbLocalDateConverter::class,
        DbLocalDateTimeConverter::class,
        DbLatLonsConverter::class,
        DbSetConverter::class,
        DbStationIdsConverter::class,
    ])
abstract class AppDataBase : RoomDatabase() {
    abstract fun favoritesDao(): FavoriteConnectionsDao

    abstract fun userDao(): UserDao

    abstract fun stopsDao(): StopDao

    abstract fun ticketDao(): TicketDao


    /**
     * Must be registered as a callback on the database builder for onCreate to be called.
     */
    class OnCreateCallback @Inject constructor(
        private val provider: Provider<StopDao>,
        @DataBaseModule.ApplicationScope private val scope: CoroutineScope,
        @ApplicationContext private val appContext: Context
    ) :
        RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // Room calls onCreate only when the file is created, not on later opens or upgrades,
            // so the seed runs once per install or after the file is deleted.
            populateDb(scope)
        }

        // Seeds the stop table from the bundled raw JSON resource.
        private fun populateDb(scope: CoroutineScope) {
            // Reading and decoding run synchronously on the thread that calls onCreate; a
            // malformed resource throws there, before anything is launched.
            val stops =
                appContext.resources.openRawResource(R.raw.latest_stops).use {
                    it.bufferedReader().readText()
                }
            val stopsList: List<Stop> =
                Json.Default.decodeFromString(ListSerializer(Stop.serializer()), stops)
            scope.launch {
                // StopDao.insert ignores conflicts, so duplicate ids in the JSON keep their first
                // row instead of failing the batch.
                provider.get().insert(DbStationModel.createList(stopsList))
            }
        }
    }
}
