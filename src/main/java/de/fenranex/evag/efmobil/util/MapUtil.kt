/*
 * Turns coordinates from raw floats, a connection favorite or a station record into android
 * Location objects, all tagged with the same provider name. The Location results can then be
 * compared by distance or fed to location APIs.
 */
package de.fenranex.evag.efmobil.util

import android.location.Location
import de.fenranex.evag.efmobil.db.models.DbConnectionsFavoriteModel
import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.util.Constants.LOCATION_PROVIDER

fun locationFromCoordinates(lat: Float, lon: Float) =
    Location(LOCATION_PROVIDER).apply {
        // Float widened to Double may show extra digits, e.g. 50.97f becomes 50.970001220703125.
        latitude = lat.toDouble()
        longitude = lon.toDouble()
    }

fun locationFrom(favoriteDbStation: DbConnectionsFavoriteModel) =
    Location(LOCATION_PROVIDER).apply {
        // A favorite is placed at its departure point, not its destination.
        latitude = favoriteDbStation.departureLatitude
        longitude = favoriteDbStation.departureLongitude
    }

fun locationFrom(dbStation: DbStationModel) =
    Location(LOCATION_PROVIDER).apply {
        latitude = dbStation.latitude.toDouble()
        longitude = dbStation.longitude.toDouble()
    }
