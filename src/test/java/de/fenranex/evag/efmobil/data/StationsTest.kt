package de.fenranex.evag.efmobil.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.appPrefs
import de.fenranex.evag.efmobil.db.AppDataBase
import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.di.LocalCache
import de.fenranex.evag.efmobil.idleUntil
import de.fenranex.evag.efmobil.launchApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import java.io.File

/** The stop table: seeded at the first start, refreshed from the server at every start, and the queries on it. */
@RunWith(RobolectricTestRunner::class)
class StationsTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var data: File
    private lateinit var server: StandInServer
    private var db: AppDataBase? = null

    @Before
    fun startServer() {
        // A copy of the data files, so a test can change the stations list.
        data = tmp.newFolder("data")
        File(System.getProperty("standin.data", "stubs/server/data")).copyRecursively(data, overwrite = true)
        server = StandInServer(data).start().useForApp()
    }

    @After
    fun stop() {
        db?.close()
        server.stop()
    }

    private fun stationRequests() = server.requests.count { it == "GET /stations/latest.json" }

    private fun lastUpdate() = appPrefs().getLong("last_stop_update", 0L)

    /** The stop table's rows as the app stored them, read beside the app's own connection (empty until it exists). */
    private fun rows(): Map<String, Triple<String, Boolean, Boolean>> = runCatching {
        SQLiteDatabase.openDatabase(context.getDatabasePath(context.getString(R.string.db_name)).path, null, SQLiteDatabase.OPEN_READONLY).use { sql ->
            sql.rawQuery("select id, name, isFavorite, is_blacklisted from stations", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) to Triple(c.getString(1), c.getInt(2) == 1, c.getInt(3) == 1) else null }.toMap()
            }
        }
    }.getOrDefault(emptyMap())

    /** The app's database classes on the file the app created. */
    private fun appDb() = Room.databaseBuilder(context, AppDataBase::class.java, context.getString(R.string.db_name))
        .allowMainThreadQueries().build().also { db = it }

    private fun seed() = context.resources.openRawResource(R.raw.latest_stops).reader().use { com.google.gson.JsonParser.parseReader(it).asJsonArray }
        .map { it.asJsonObject }

    /** Starts the app with a stations list it already has, so the table holds the seed. */
    private fun startWithSeed() {
        appPrefs().edit().putLong("last_stop_update", System.currentTimeMillis()).commit()
        launchApp()
        idleUntil { rows().size == seed().size && stationRequests() == 1 }
    }

    @Test
    fun firstStartSeedsTheStopTable() {
        startWithSeed()
        // The list was not newer than the last update: the server answered 304 and the seed stays.
        assertEquals(seed().associate { it.get("id").asString to Triple(it.get("name").asString, false, false) }, rows())
    }

    @Test
    fun everyStartRefreshesTheStationsKeepingFavourites() {
        launchApp()
        idleUntil { lastUpdate() > 0 }
        assertEquals(30, rows().size)
        assertTrue(rows().getValue("de:05113:9030").third)  // on the no-service list
        runBlocking { appDb().stopsDao().markFavorite(true, "de:05113:9001") }

        // Unchanged list: not fetched again, nothing changes.
        val before = rows()
        val updated = lastUpdate()
        launchApp()
        idleUntil { stationRequests() == 2 }
        assertEquals(before, rows())
        assertEquals(updated, lastUpdate())

        // A newer list replaces the table; the favourite stays one.
        val stops = server.readJson("stops.json").asJsonArray.map { it.asJsonObject }
            .filter { it.get("id").asString != "de:05113:9029" }
            .onEach { if (it.get("id").asString == "de:05113:9002") it.addProperty("name", "Markt") }
        val added = JsonObject().apply {
            addProperty("id", "de:05113:9031"); addProperty("x", 7.02); addProperty("y", 51.45)
            addProperty("name", "Neue Mitte"); addProperty("parent", "Essen-Mitte")
        }
        File(data, "stops.json").writeText(JsonArray().apply { (stops + added).forEach { add(it) } }.toString())
        File(data, "stops.json").setLastModified(System.currentTimeMillis() + 5_000)
        launchApp()
        idleUntil { lastUpdate() > updated }
        val after = rows()
        assertEquals(stops.map { it.get("id").asString }.toSet() + "de:05113:9031", after.keys)
        assertEquals(Triple("Markt", false, false), after["de:05113:9002"])
        assertEquals(Triple("Hauptbahnhof", true, false), after["de:05113:9001"])
        assertEquals(Triple("Neue Mitte", false, false), after["de:05113:9031"])
        assertTrue(after.getValue("de:05113:9030").third)
    }

    @Test
    fun nearbyStopsComeNearestFirst() {
        launchApp()
        idleUntil { lastUpdate() > 0 }
        val stops = appDb().stopsDao()
        val cache = LocalCache(stops, appDb().favoritesDao())
        runBlocking { stops.markFavorite(true, "de:05113:9008") }
        val (lat, lon) = 51.4510f to 7.0050f
        fun metres(s: DbStationModel) = FloatArray(1).also { Location.distanceBetween(lat.toDouble(), lon.toDouble(), s.latitude.toDouble(), s.longitude.toDouble(), it) }[0]
        val byDistance = stops.getAll().sortedBy { metres(it) }.map { it.id }
        val others = byDistance - "de:05113:9008"

        runBlocking {
            // The SQL's own order picks the nearest few, favourites left out.
            assertEquals(others.take(4), stops.getClosestTo(lat, lon, 4).map { it.id })
            assertEquals(others.take(9), cache.getStopsNearBy(lat, lon).map { it.id })
            // Favourites first, then the nearby stops.
            assertEquals(listOf("de:05113:9008") + others.take(9), cache.getNearByAndFavorites(lat, lon).map { it.id })
        }
        // No-service stops are left out of the nearby ones; a stop not in the table is null.
        assertFalse(runBlocking { stops.getClosestTo(51.4612f, 6.9764f, 1) }.any { it.id == "de:05113:9030" })
        assertEquals(null, cache.getStop("de:05113:9999"))
    }
}
