/*
 * Models a ticket lookup response that Gson fills from JSON keys, and lets it be passed between
 * Android components as a Parcelable. TicketResponse wraps an optional TicketResult, which holds
 * the list of Ticket records. Each level writes itself into a Parcel and is rebuilt by its
 * CREATOR, which must read the same values in the same order. Nullable ints, booleans and nested
 * objects carry a leading presence flag (0 or 1), while nullable strings rely on Parcel's own null
 * handling, so the writer and reader of each class must always be changed together.
 */
package de.fenranex.evag.efmobil.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TicketResponse(@SerializedName("result") val ticketResponse: TicketResult?) : Parcelable {

    /**
     * Yields an empty list when the result is absent, unlike the two filtered views below, which
     * yield null in that case.
     */
    val tickets get() = ticketResponse?.tickets.orEmpty()

    /**
     * Only tickets whose flag is exactly true are kept. A ticket with a null flag lands in neither
     * this list nor futureTicket; for flags true, false, null this list gets one ticket,
     * futureTicket one, and the third is dropped from both.
     */
    val currentTicket get() = ticketResponse?.tickets?.filter { it.currentTicket == true }

    val futureTicket get() = ticketResponse?.tickets?.filter { it.currentTicket == false }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this (
            if (parcel.readInt() == 0) null else TicketResult.CREATOR.createFromParcel(parcel)
    )

    /**
     * Writes 0 for a missing result, or 1 followed by the result's own data, matching the
     * secondary constructor's check.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (ticketResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ticketResponse.writeToParcel(dest, flags)
        }
    }


    /**
     * Parcels its list as a count followed by each ticket in turn, so the reader knows how many
     * Ticket reads to make.
     */
    data class TicketResult(val tickets: ArrayList<Ticket>): Parcelable {
        /**
         * Reads the count first, then that many tickets; a count of 2 means two consecutive
         * Ticket.CREATOR reads from the current parcel position.
         */
        constructor(parcel: Parcel) : this (
                parcel.readInt().let { size ->
                    val list = ArrayList<Ticket>(size)
                    for (i in 0 until size) {
                        list.add(Ticket.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The size must be written before the items, because the reading constructor takes it
            // as the loop bound.
            dest.writeInt(tickets.size)
            for (ticket in tickets) {
                ticket.writeToParcel(dest, flags)
            }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<TicketResult> {
            override fun createFromParcel(parcel: Parcel) = TicketResult(parcel)

            override fun newArray(size: Int) = arrayOfNulls<TicketResult>(size)
        }

        /**
         * Each SerializedName gives the JSON key Gson maps onto the Kotlin property; the key sits
         * beside the property it fills.
         */
        data class Ticket(
                @SerializedName("aboNr") val abonumber: Int?,
                @SerializedName("barcode") val barcode: String,
                @SerializedName("nachname") val lastName: String,
                @SerializedName("preisstufeBezeichnung") val priceLevel: Int,
                @SerializedName("preisstufeDruckname") val priceLevelPrintName: Int,
                @SerializedName("preisstufeLangtext") val priceLevelLangText: String,
                @SerializedName("produktBezeichnung") val productDesignation: String,
                @SerializedName("produktDarstellungsText") val productRepresentationText: String,
                @SerializedName("produktDruckName") val productName: String,
                @SerializedName("serviceKnz") val serviceCode: Int,
                @SerializedName("startBezeichnung") val startLabel: Int,
                @SerializedName("startName") val startName: String,
                @SerializedName("vorname") val firstName: String,
                @SerializedName("vtgNummer") val contractNumber: Int,
                @SerializedName("wertmarkenbogenAb") val valueFrom: String?,
                @SerializedName("wertmarkenbogenBis") val valueUntil: String?,
                @SerializedName("zielBezeichnung") val targetDesignation: String?,
                @SerializedName("zielName") val targetName: String?,
                @SerializedName("current_ticket") val currentTicket: Boolean?,
                @SerializedName("ticket_type") val ticketType: TicketType?
        ): Parcelable {
            // Reads the fields in exactly the order writeToParcel writes them. Any String read
            // with !! throws if the parcel holds null at that position.
            constructor(parcel: Parcel): this (
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() != 0) TicketType.CREATOR.createFromParcel(parcel) else null)

            // abonumber, currentTicket and ticketType each get a 0/1 presence flag before their
            // value, and only when that flag is 1 is the value itself written.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (abonumber == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(abonumber)
                }
                dest.writeString(barcode)
                dest.writeString(lastName)
                dest.writeInt(priceLevel)
                dest.writeInt(priceLevelPrintName)
                dest.writeString(priceLevelLangText)
                dest.writeString(productDesignation)
                dest.writeString(productRepresentationText)
                dest.writeString(productName)
                dest.writeInt(serviceCode)
                dest.writeInt(startLabel)
                dest.writeString(startName)
                dest.writeString(firstName)
                dest.writeInt(contractNumber)
                // These four nullable strings need no separate flag, because writeString stores
                // null and readString gives it back as null.
                dest.writeString(valueFrom)
                dest.writeString(valueUntil)
                dest.writeString(targetDesignation)
                dest.writeString(targetName)
                if (currentTicket == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // Stored as two ints, so false becomes 1 then 0, and the reader turns any
                    // nonzero second int into true.
                    dest.writeInt(if (currentTicket) 1 else 0)
                }
                if (ticketType == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // The reading constructor passes the parcel to TicketType.CREATOR at this same
                    // position, so the ticket type must read back exactly what it writes here.
                    ticketType.writeToParcel(dest, flags)
                }
            }

            override fun describeContents() = 0

            // Android's Parcelable framework looks up this CREATOR to rebuild Ticket objects and
            // arrays of them.
            companion object CREATOR : Parcelable.Creator<Ticket> {
                override fun createFromParcel(parcel: Parcel) = Ticket(parcel)

                override fun newArray(size: Int) = arrayOfNulls<Ticket>(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Entry point the framework uses to rebuild a whole response from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<TicketResponse> {
        override fun createFromParcel(parcel: Parcel) = TicketResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TicketResponse>(size)
    }

}
