/*
 * Holds one row of the nearby-stations list: a station's ids and flags, its optional departures,
 * its own and the user's coordinates, the distance to the user, and a string resource used when
 * the row is a header. Rows are built from DbStationModel through create or createList, and
 * toDbStopModel hands them back to DbStationModel. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so both must change together. The companion also builds
 * header-style rows that differ only by a fixed id, and returns sample stations and a sample
 * departure with messages.
 */
package de.fenranex.evag.efmobil.ui.models

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.util.Constants

/**
 * The vals are fixed at construction, while the vars can be reassigned later. geoCoord,
 * maxVisibleDepartures and headerTitle fall back to a fixed coordinate,
 * Constants.MAX_VISIBLE_DEPARTURES and R.string.results when not given, and distanceFromUser
 * defaults to -1f.
 */
data class DisplayableNearByStation(
    val id: String,
    val name: String,
    val parent: String,
    var isFavorite: Boolean = false,
    val isExtended: Boolean = false,
    var departures: List<DisplayableDeparture>? = null,
    var userGeoCoord: LatLng? = null,
    var geoCoord: LatLng = LatLng(
        50.9847679,
        11.02988
    ),
    var maxVisibleDepartures: Int = Constants.MAX_VISIBLE_DEPARTURES,
    var issueCode: Int? = null,
    var distanceFromUser: Float = -1f,
    var headerTitle: Int = R.string.results
) : Parcelable{
    /**
     * Reads fields in the order writeToParcel writes them: three strings, two booleans stored as
     * ints, departures, userGeoCoord, geoCoord, the visible count, issueCode, distance and title.
     * A mismatch in order would shift every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            // A leading 0 marks a null departures list, so nothing more is read for it; any other
            // value means a size and that many departures follow.
            null
        } else {
            val size = parcel.readInt()
            // The list is created with the read size as its capacity. For example, a size of 2
            // reads exactly two departures before userGeoCoord.
            val list = ArrayList<DisplayableDeparture>(size)
            for (i in 0 until size) {
                // Each departure is read with no per-element null flag, matching the loop in
                // writeToParcel. This depends on DisplayableDeparture reading back exactly what
                // its own writeToParcel wrote.
                list.add(DisplayableDeparture.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readParcelable(DisplayableNearByStation::class.java.classLoader),
        parcel.readParcelable<LatLng>(DisplayableNearByStation::class.java.classLoader)!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt()
    )


    /**
     * Equality ignores parent, isFavorite, the coordinates, distance, issueCode and headerTitle.
     * For example, two rows that differ only in isFavorite compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DisplayableNearByStation) {
            // departures is compared with list equality, so it relies on DisplayableDeparture's
            // equals; two null lists also match.
            id == other.id &&
                    name == other.name &&
                    isExtended == other.isExtended &&
                    departures == other.departures
        } else {
            // other is not a DisplayableNearByStation here, and that includes null. The identity
            // check in Any.equals therefore returns false in every case.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Hashing only id stays consistent with equals, because equal rows always share an id.
        // Rows with the same id but different departures hash alike and still compare unequal.
        return id.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order below is the contract the Parcel constructor reads back.
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(parent)
        // Booleans are stored as 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(if (isExtended) 1 else 0)
        // Presence flag, then size, then the elements. A null list writes just 0, while a list of
        // two writes 1, then 2, then both departures.
        if (departures == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(departures!!.size)
            for (departure in departures!!) {
                departure.writeToParcel(parcel, flags)
            }
        }
        // userGeoCoord may be null here. geoCoord is non-null, and the constructor asserts this
        // with !! when reading it back.
        parcel.writeParcelable(userGeoCoord, flags)
        parcel.writeParcelable(geoCoord, flags)
        parcel.writeInt(maxVisibleDepartures)
        // Same presence-flag scheme as departures. A null issueCode writes 0, while 404 writes 1
        // then 404.
        if (issueCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(issueCode!!)
        }
        // headerTitle is written last as a raw resource id, and the constructor reads it last.
        parcel.writeFloat(distanceFromUser)
        parcel.writeInt(headerTitle)
    }

    /**
     * Lists all twelve properties, including those that equals ignores.
     */
    override fun toString(): String {
        return "DisplayableNearByStation(id=$id, name=$name, parent=$parent, isFavorite=$isFavorite, " +
                "isExtended=$isExtended, departures=$departures, userGeoCoord=$userGeoCoord, " +
                "geoCoord=$geoCoord, maxVisibleDepartures=$maxVisibleDepartures, " +
                "issueCode=$issueCode, distanceFromUser=$distanceFromUser, headerTitle=$headerTitle)"
    }

    /**
     * Returns 0 because none of the written content contains file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Conversion is left entirely to DbStationModel.create, which receives the whole row.
     */
    fun toDbStopModel(): DbStationModel{
        return DbStationModel.create(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayableNearByStation> {
            // Delegates to the secondary constructor, which performs every read.
            override fun createFromParcel(parcel: Parcel): DisplayableNearByStation {
                return DisplayableNearByStation(parcel)
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<DisplayableNearByStation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies id, name, parent and the favorite flag from the stored station and takes the
         * remaining UI state from the parameters. issueCode and headerTitle keep their defaults.
         */
        fun create(
            dbStop: DbStationModel,
            uiIsExtended: Boolean = false,
            distanceFromUser: Float = -1f,
            userGeoCoord: LatLng? = null,
            maxVisible: Int = Constants.MAX_VISIBLE_DEPARTURES,
            departures: List<DisplayableDeparture>? = null
        ): DisplayableNearByStation {
            // Inside with, id, name, parent, isFavorite, latitude and longitude resolve to
            // dbStop's members. The parameters distanceFromUser, userGeoCoord and departures
            // shadow any dbStop members of the same names.
            return with(dbStop) {
                DisplayableNearByStation(
                    id = id,
                    name = name,
                    parent = parent,
                    isFavorite = isFavorite,
                    geoCoord = LatLng(latitude.toDouble(), longitude.toDouble()),
                    userGeoCoord = userGeoCoord,
                    isExtended = uiIsExtended,
                    departures = departures,
                    maxVisibleDepartures = maxVisible,
                    distanceFromUser = distanceFromUser
                )
            }
        }

        /**
         * Each row gets create's defaults: not extended, distance -1f, no user coordinate, the
         * default visible count and no departures.
         */
        fun createList(dbStopList: List<DbStationModel>): List<DisplayableNearByStation> {
            return dbStopList.map { dbStop -> create(dbStop) }
        }

        /**
         * Header, empty-state and outside-VMT rows are told apart by id alone. All three share the
         * name "header" and an empty parent, and only headerTitle changes the shown text.
         */
        fun createHeaderItem(headerTitle: Int = R.string.results): DisplayableNearByStation {
            return DisplayableNearByStation(
                id = "header",
                name = "header",
                parent = ""
                , headerTitle = headerTitle
            )
        }

        /**
         * Uses id "emptyState", and its title defaults to R.string.empty_state.
         */
        fun createEmptyStateItem(headerTitle: Int = R.string.empty_state): DisplayableNearByStation {
            return DisplayableNearByStation(
                id = "emptyState",
                name = "header",
                parent = ""
                , headerTitle = headerTitle
            )
        }
        /**
         * Uses id "outsideVmt", and its title defaults to R.string.outside_vmt.
         */
        fun createOutsideVmtStateItem(headerTitle: Int = R.string.outside_vmt): DisplayableNearByStation {
            return DisplayableNearByStation(
                id = "outsideVmt",
                name = "header",
                parent = ""
                , headerTitle = headerTitle
            )
        }

        /**
         * Returns three fixed stations with three departures each. The last two share id "2" and
         * every field except the types of their departures, so they hash alike and are equal only
         * if those departure lists compare equal.
         */
        fun getSampleStations(): List<DisplayableNearByStation> {
            return listOf(
                DisplayableNearByStation(
                    id = "1",
                    name = "Station 1",
                    parent = "Parent 1",
                    isFavorite = true,
                    isExtended = true,
                    departures = listOf(
                        DisplayableDeparture(
                            type = DisplayableDeparture.ConnectionType.TRAIN,
                            lineNumber = "S1",
                            lineName = "Express Line",
                            timestamp = "12:30",
                            timestampRealtime = "122233444499",
                            journeyId = "Journey1",
                            track = "Track 3",
                            isCancelled = false,
                            messages = listOf()
                        ),
                        DisplayableDeparture(
                            type = DisplayableDeparture.ConnectionType.TRAM,
                            lineNumber = "1A",
                            lineName = "Main Bus",
                            timestamp = "12:45",
                            timestampRealtime = "12:46",
                            journeyId = "Journey2",
                            track = "Track 4",
                            isCancelled = false,
                            messages = listOf()
                        ),
                        DisplayableDeparture(
                            type = DisplayableDeparture.ConnectionType.BUS,
                            lineNumber = "S2",
                            lineName = "Local Line",
                            timestamp = "13:00",
                            timestampRealtime = "13:05",
                            journeyId = "Journey3",
                            track = "Track 1",
                            isCancelled = true,
                            messages = listOf()
                        )
                    ),
                    userGeoCoord = LatLng(50.9847679, 11.02988),
                    geoCoord = LatLng(51.012345, 10.123456),
                    maxVisibleDepartures = 3,
                    issueCode = 404,
                    distanceFromUser = 500f,
                    headerTitle = R.string.results
                ),
                DisplayableNearByStation(
                    id = "2",
                    name = "Station 2",
                    parent = "Parent 2",
                    isFavorite = false,
                    isExtended = false,
                    departures = listOf(
                        DisplayableDeparture(
                            type = DisplayableDeparture.ConnectionType.BUS,
                            lineNumber = "2A",
                            lineName = "City Bus",
                            timestamp = "14:00",
                            timestampRealtime = "1489404030",
                            journeyId = "Journey4",
                            track = "Track 2",
                            isCancelled = false,
                            messages = listOf()
                        ),
                        DisplayableDeparture(
                            type = DisplayableDeparture.ConnectionType.TRAM,
                            lineNumber = "S3",
                            lineName = "Express Train",
                            timestamp = "14:15",
                            timestampRealtime = "14:20",
                            journeyId = "Journey5",
                            track = "Track 5",
                            isCancelled = false,
                            messages = listOf()
                        ),
                        DisplayableDeparture(
                            type = DisplayableDeparture.ConnectionType.TRAIN,
                            lineNumber = "3B",
                            lineName = "Shuttle Bus",
                            timestamp = "14:30",
                            timestampRealtime = "14:32",
                            journeyId = "Journey6",
                            track = "Track 1",
                            isCancelled = true,
                            messages = listOf()
                        )
                    ),
                    userGeoCoord = LatLng(52.123456, 11.654321),
                    geoCoord = LatLng(51.234567, 10.234567),
                    maxVisibleDepartures = 2,
                    issueCode = 500,
                    distanceFromUser = 1500f,
                    headerTitle = R.string.results
                ),
                DisplayableNearByStation(
                    id = "2",
                    name = "Station 2",
                    parent = "Parent 2",
                    isFavorite = false,
                    isExtended = false,
                    departures = listOf(
                        DisplayableDeparture(
                            type = DisplayableDeparture.ConnectionType.TRAM,
                            lineNumber = "2A",
                            lineName = "City Bus",
                            timestamp = "14:00",
                            timestampRealtime = "1489404030",
                            journeyId = "Journey4",
                            track = "Track 2",
                            isCancelled = false,
                            messages = listOf()
                        ),
                        DisplayableDeparture(
                            type = DisplayableDeparture.ConnectionType.TRAM,
                            lineNumber = "S3",
                            lineName = "Express Train",
                            timestamp = "14:15",
                            timestampRealtime = "14:20",
                            journeyId = "Journey5",
                            track = "Track 5",
                            isCancelled = false,
                            messages = listOf()
                        ),
                        DisplayableDeparture(
                            type = DisplayableDeparture.ConnectionType.BUS,
                            lineNumber = "3B",
                            lineName = "Shuttle Bus",
                            timestamp = "14:30",
                            timestampRealtime = "14:32",
                            journeyId = "Journey6",
                            track = "Track 1",
                            isCancelled = true,
                            messages = listOf()
                        )
                    ),
                    userGeoCoord = LatLng(52.123456, 11.654321),
                    geoCoord = LatLng(51.234567, 10.234567),
                    maxVisibleDepartures = 2,
                    issueCode = 500,
                    distanceFromUser = 1500f,
                    headerTitle = R.string.results
                )
            )
        }

        /**
         * Builds one fixed train departure carrying three messages, with categories Delay,
         * Construction and SEV and priorities 1 to 3.
         */
        fun getDeparture(): DisplayableDeparture {
            return DisplayableDeparture(
                type = DisplayableDeparture.ConnectionType.TRAIN,
                lineNumber = "S1",
                lineName = "Express Line",
                timestamp = "12:30",
                timestampRealtime = "122233444499",
                journeyId = "Journey1",
                track = "Track 3",
                isCancelled = false,
                messages = listOf(
                    DisplayableMessage(
                        category = DisplayableMessage.MessageCategory.Delay,
                        priority = 1,
                        title = "Naslov poruke 1",
                        text = "Ovo je tekst poruke 1."
                    ),
                    DisplayableMessage(
                        category = DisplayableMessage.MessageCategory.Construction,
                        priority = 2,
                        title = "Naslov poruke 2",
                        text = "Ovo je tekst poruke 2."
                    ),
                    DisplayableMessage(
                        category = DisplayableMessage.MessageCategory.SEV,
                        priority = 3,
                        title = "Naslov poruke 3",
                        text = "Ovo je tekst poruke 3."
                    )
                )
            )
        }
    }
}
