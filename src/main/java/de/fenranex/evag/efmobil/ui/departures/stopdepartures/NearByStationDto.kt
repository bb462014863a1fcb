/*
 * Holds one station for the stop-departures screen, with its ids, flags, optional departures,
 * coordinates, display limit, optional issue code, distance and header string resource, and moves
 * it through an Android Parcel. writeToParcel writes the fields in a fixed order, the private
 * parcel constructor reads them back in that same order, and CREATOR hands that constructor to the
 * platform. Any new field must therefore go in at the same position in both methods.
 */
package de.fenranex.evag.efmobil.ui.departures.stopdepartures

import android.os.Parcel
import android.os.Parcelable
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.departures.routedetail.RouteDetail
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.util.Constants

data class NearByStationDto(
    val id: String,
    val name: String,
    val parent: String,
    var isFavorite: Boolean = false,
    val isExtended: Boolean = false,
    var departures: List<DisplayableDeparture>? = null,
    var userGeoCoord: RouteDetail.GeoCoordinates? = null,
    var geoCoord: RouteDetail.GeoCoordinates = RouteDetail.GeoCoordinates(
        50.9847679,11.02988
    ),
    var maxVisibleDepartures: Int = Constants.MAX_VISIBLE_DEPARTURES,
    var issueCode: Int? = null,
    var distanceFromUser: Float = -1f,
    var headerTitle: Int = R.string.results
) : Parcelable {

    /**
     * Each nullable value is preceded by an int presence flag, where 0 means null and no value
     * follows. The three strings are force-unwrapped because writeToParcel only ever writes them
     * from non-null properties.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else arrayListOf<DisplayableDeparture>().apply {
            // The count is read first and sizes the array. Each element is then parsed from the
            // same parcel in turn, so a written count of 3 uses up three DisplayableDeparture
            // records before the coordinates are read.
            this.addAll(listOf(*Array(parcel.readInt()) {
                DisplayableDeparture.CREATOR.createFromParcel(
                    parcel
                )
            }))
        },
        if (parcel.readInt() == 0) null else RouteDetail.GeoCoordinates.CREATOR.createFromParcel(
            parcel
        ),
        RouteDetail.GeoCoordinates.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeString(parent)
        writeInt(if (isFavorite) 1 else 0)
        writeInt(if (isExtended) 1 else 0)
        if (departures == null) writeInt(0) else with(departures!!) {
            writeInt(1)
            writeInt(size)
            forEach { it.writeToParcel(parcel, flags) }
        }
        if (userGeoCoord == null) writeInt(0) else with(userGeoCoord!!) {
            writeInt(1)
            this.writeToParcel(parcel, flags)
        }
        geoCoord.writeToParcel(parcel, flags)
        writeInt(maxVisibleDepartures)
        // A null issueCode takes one int (0) and a present one takes two (1, then the value), so
        // the reader must check the flag before reading.
        if (issueCode == null) writeInt(0) else with(issueCode!!) {
            writeInt(1)
            writeInt(this)
        }
        writeFloat(distanceFromUser)
        writeInt(headerTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NearByStationDto> {
        override fun createFromParcel(parcel: Parcel): NearByStationDto {
            return NearByStationDto(parcel)
        }

        override fun newArray(size: Int): Array<NearByStationDto?> {
            return arrayOfNulls(size)
        }
    }
}
