/*
 * Holds one favorite connection for display, copied from the database model. create copies each
 * stored field one by one, and createList maps a whole list the same way. The distance from the
 * user is not stored in the database and is left for callers to fill in after creation.
 */
package de.fenranex.evag.efmobil.ui.connections.model

import de.fenranex.evag.efmobil.db.models.DbConnectionsFavoriteModel

/**
 * departureDistanceFromUser starts at -1 because create never passes it. It is a var so it can be
 * assigned later without copying the object.
 */
data class DisplayableFavoriteConnection(
    val departureId: String,
    val departureStop: String,
    val departureCity: String,
    val departureLatitude: Double,
    val departureLongitude: Double,
    val arrivalId: String,
    val arrivalStop: String,
    val arrivalCity: String,
    val arrivalLatitude: Double,
    val arrivalLongitude: Double,
    var departureDistanceFromUser: Float = -1f,
) {
    companion object {
        /**
         * The arguments are positional, so their order must match the constructor's parameter
         * order exactly.
         */
        fun create(dbFavorite: DbConnectionsFavoriteModel): DisplayableFavoriteConnection =
            DisplayableFavoriteConnection(
                dbFavorite.departureId,
                dbFavorite.departureStop,
                dbFavorite.departureCity,
                dbFavorite.departureLatitude,
                dbFavorite.departureLongitude,
                dbFavorite.arrivalId,
                dbFavorite.arrivalStop,
                dbFavorite.arrivalCity,
                dbFavorite.arrivalLatitude,
                dbFavorite.arrivalLongitude
            )

        /**
         * Keeps the input order, and an empty input list gives an empty result.
         */
        fun createList(
            dbFavorites: List<DbConnectionsFavoriteModel>
        ): List<DisplayableFavoriteConnection> = dbFavorites.map(DisplayableFavoriteConnection::create)
    }
}
