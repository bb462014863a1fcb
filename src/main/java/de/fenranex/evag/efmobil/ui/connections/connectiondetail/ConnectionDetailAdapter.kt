/*
 * Turns a connection search result into a flat list of display rows and shows them in a
 * RecyclerView: an optional cancellation banner, the start stop, ride and walk sections, and the
 * end stop. Item.createList builds the rows. Each Item carries a Types value whose ordinal becomes
 * the view type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills it. The ride, departure and arrival holders share the companion helpers for
 * delay-highlighted times, transport icons and line colors. Each holder restores the text color
 * and typeface it captured at creation, so recycled views lose cancellation styling. Items are
 * Parcelable and write and read their fields in one fixed order.
 */
package de.fenranex.evag.efmobil.ui.connections.connectiondetail

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.databinding.ConnectionDetailAdvancedStopBinding
import de.fenranex.evag.efmobil.databinding.ConnectionDetailArrivalItemBinding
import de.fenranex.evag.efmobil.databinding.ConnectionDetailCancelItemBinding
import de.fenranex.evag.efmobil.databinding.ConnectionDetailDepartureItemBinding
import de.fenranex.evag.efmobil.databinding.ConnectionDetailWalkItemBinding
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionDetail
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.ui.models.DisplayableMessage
import kotlin.math.roundToInt

/**
 * The activity and context are handed to every departure, ride and arrival holder. The activity
 * supplies the cancelled label and the messages layout manager, and the context resolves theme
 * colors, fonts and plural strings.
 */
class ConnectionDetailAdapter(
    private val activity: Activity,
    private val context: Context
) :
    BaseAdapter<ConnectionDetailAdapter.Item, RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder compares viewType against these same ordinals, so the mapping holds only
     * while both sides use ordinal; reordering Types changes which number stands for which layout.
     */
    override fun getItemViewType(item: Item): Int {
        return item.itemType.ordinal
    }

    /**
     * START, RIDE and END holders receive the activity and context because their bind steps read
     * string resources, fonts and theme attributes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            viewType == Types.CANCEL.ordinal -> {
                val binding = ConnectionDetailCancelItemBinding.inflate(inflater, parent, false)
                CancelItemViewHolder(binding)
            }
            viewType == Types.WALK.ordinal -> {
                val binding = ConnectionDetailWalkItemBinding.inflate(inflater, parent, false)
                WalkItemViewHolder(binding)
            }
            viewType == Types.START.ordinal -> {
                val binding =
                    ConnectionDetailDepartureItemBinding.inflate(inflater, parent, false)
                DepartureItemViewHolder(binding, activity, context)
            }
            viewType == Types.RIDE.ordinal -> {
                val binding = ConnectionDetailAdvancedStopBinding.inflate(inflater, parent, false)
                AdvancedStopViewHolder(binding, activity, context)
            }
            viewType == Types.END.ordinal -> {
                val binding = ConnectionDetailArrivalItemBinding.inflate(inflater, parent, false)
                ArrivalItemViewHolder(binding, activity, context)
            }
            else -> {
                // Any view type not matched above falls back to the ride layout and holder, the
                // same as RIDE.
                val binding = ConnectionDetailAdvancedStopBinding.inflate(inflater, parent, false)
                AdvancedStopViewHolder(binding, activity, context)
            }
        }
    }

    /**
     * Dispatch is by holder class. CancelItemViewHolder has no branch because it has no bind step,
     * so it shows its layout as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
        when (holder) {
            is WalkItemViewHolder -> {
                holder.bind(item)
            }
            is AdvancedStopViewHolder -> {
                holder.bind(item)
            }
            is DepartureItemViewHolder -> {
                holder.bind(item)
            }
            is ArrivalItemViewHolder -> {
                holder.bind(item)
            }
        }
    }


    /**
     * Renders one ride section: departure time and stop, line with transport icon and color,
     * direction, arrival time and stop, attached messages, an accessibility marker and a spoken
     * summary placed in contentDescription.
     */
    class AdvancedStopViewHolder(
        private var binding: ConnectionDetailAdvancedStopBinding,
        private val activity: Activity,
        val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * These defaults are read once, from the freshly inflated layout, so bind can put them
         * back after a cancelled ride changed the color and typeface on this recycled view.
         */
        private val defaultDepartureTimeColors = binding.textViewDepartureTime.textColors
        private val defaultDepartureTimeTypeface = binding.textViewDepartureTime.typeface
        private val defaultArrivalTimeColors = binding.textViewArrivalTime.textColors
        private val defaultArrivalTimeTypeface = binding.textViewArrivalTime.typeface
        fun bind(item: Item) {
            // An item without a ride leaves the view untouched, including any values left from its
            // previous binding.
            item.ride?.let { ride ->
                val value = TypedValue()
                // With resolveRefs set to true, references are followed, so value.data holds the
                // final color int used both for cancellations and for delay marks.
                context.theme.resolveAttribute(R.attr.textColorHighlight, value, true)
                val highlightColor = value.data
                // Both branches set text, color and typeface, so nothing from a previously bound
                // item survives on the departure time.
                if (ride.startCancelled) {
                    binding.textViewDepartureTime.text = activity.resources.getString(R.string.canceled);
                    binding.textViewDepartureTime.setTextColor(highlightColor)
                    binding.textViewDepartureTime.typeface =
                        ResourcesCompat.getFont(context, R.font.brauer_bold_font)
                } else {
                    binding.textViewDepartureTime.setTextColor(defaultDepartureTimeColors)
                    binding.textViewDepartureTime.typeface = defaultDepartureTimeTypeface
                    binding.textViewDepartureTime.text =
                        getDepartureTimeText(item, highlightColor, context)
                }
                binding.textViewDepartureStop.text = ride.start
                binding.textViewLine.text = ride.line
                binding.textViewTarget.text = ride.targetLocation
                // getBackground returns null for types other than BUS, TRAM and TRAIN, which
                // clears the icon.
                binding.imageViewTransportType.setImageDrawable(
                    getBackground(
                        ride.type,
                        binding.imageViewDeparture.resources
                    )
                )
                binding.textViewLine.setTextColor(
                    getColor(ride.type, context)
                )
                // The arrival side follows the same cancelled-or-restored pattern, driven by
                // destinationCancelled independently of the departure side.
                if (ride.destinationCancelled) {
                    binding.textViewArrivalTime.text = activity.resources.getString(R.string.canceled);
                    binding.textViewArrivalTime.setTextColor(highlightColor);
                    binding.textViewArrivalTime.typeface =
                        ResourcesCompat.getFont(context, R.font.brauer_bold_font);
                } else {
                    binding.textViewArrivalTime.setTextColor(defaultArrivalTimeColors)
                    binding.textViewArrivalTime.typeface = defaultArrivalTimeTypeface
                    binding.textViewArrivalTime.text = getArrivalTimeText(item, highlightColor, context)
                }
                binding.textViewArrivalStop.text = ride.destination

                // A new adapter and layout manager are attached on every bind, so messages from a
                // previously bound ride cannot stay in the list.
                val adapter = MessageAdapter()
                binding.recyclerViewMessages.layoutManager = LinearLayoutManager(activity)
                binding.recyclerViewMessages.adapter = adapter
                binding.recyclerViewMessages.isVisible = ride.messages.isNotEmpty()
                if (ride.messages.isNotEmpty()) {
                    // setItems receives a separate list built here, so the adapter does not hold
                    // the ride's own messages list object.
                    val messages = mutableListOf<DisplayableMessage>()
                    ride.messages.forEach {
                        messages.add(it)
                    }
                    adapter.setItems(messages)
                }
                // The comparison with true makes null behave like false, which hides both the icon
                // and the label.
                binding.imageViewAccessible.isVisible = ride.isMobilityFriendly == true
                binding.textViewAccessible.isVisible = ride.isMobilityFriendly == true

                // With a delay, the spoken departure is the regular time followed by the plural
                // delay phrase. The delay converted to Int picks the plural form and is also
                // passed as the format argument. Without a delay, only the regular time is spoken.
                val departurePart = "${if (ride.getDepartureDelayMin() != null) "${
                    context.getString(
                        R.string.accessibility_departure_at,
                        ride.getRegularDeparture()
                    )
                } ${context.resources.getQuantityString(R.plurals.accessibility_delay, ride.getDepartureDelayMin()!!.toInt(), ride.getDepartureDelayMin())}" 
                    else context.getString(R.string.accessibility_departure_at,ride.getRegularDeparture())}"
                // Only TRAM, TRAIN and BUS get a spoken mode of transport; any other type, such as
                // WALK, leaves this part empty.
                val mobilityPart = "${if (ride.type == DisplayableConnectionDetail.DisplayableRide.RideType.TRAM) context.getString(R.string.accessibility_tram) else if (ride.type == DisplayableConnectionDetail.DisplayableRide.RideType.TRAIN) context.getString(
                    R.string.accessibility_train
                ) else if (ride.type == DisplayableConnectionDetail.DisplayableRide.RideType.BUS) context.getString(
                    R.string.accessibility_bus
                ) else ""}"
                val arrivalPart = "${if (ride.getArrivalDelayMin() != null) "${context.getString(R.string.accessibility_arrival_at,ride.getRegularArrival())} ${context.resources.getQuantityString(R.plurals.accessibility_delay, ride.getArrivalDelayMin()!!.toInt(), ride.getArrivalDelayMin())}" else context.getString(
                    R.string.accessibility_arrival_at,ride.getRegularArrival())}"
                val messagesPart =
                    if (ride.messages.isNotEmpty()) context.getString(R.string.accessibility_messages_info) else ""
                // A cancellation at either end adds the cancelled word once.
                val canceledPart =
                    if (ride.startCancelled || ride.destinationCancelled) context.getString(R.string.canceled) else ""

                // The parts are joined with single spaces, so an empty messages part or
                // cancellation part leaves trailing spaces in the description.
                binding.root.contentDescription = "$departurePart ${
                    context.getString(
                        R.string.accessibility_connection_section,
                        ride.start,
                        mobilityPart,
                        ride.line,
                        ride.targetLocation
                    )
                } $arrivalPart $messagesPart $canceledPart"
            }
        }

    }

    /**
     * One row of the list. itemType decides the layout and which of the nullable fields are read.
     * createList fills only itemType, ride and text; the other fields are only carried through
     * parceling.
     */
    data class Item(
        val itemType: Types,
        val ride: DisplayableConnectionDetail.DisplayableRide? = null,
        val duration: String? = null,
        val displayableDuration: String? = null,
        val changes: Int? = null,
        val text: String? = null,
        val connectionDetail: DisplayableConnectionDetail? = null,
        val message: DisplayableMessage? = null
    ) : Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. Kotlin evaluates
         * arguments left to right, so each readInt presence flag is consumed just before the value
         * it guards. Any added field must be changed in both places in step.
         */
        private constructor(parcel: Parcel) : this(
            Types.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else DisplayableConnectionDetail.DisplayableRide.CREATOR.createFromParcel(
                parcel
            ),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else DisplayableConnectionDetail.CREATOR.createFromParcel(
                parcel
            ),
            if (parcel.readInt() == 0) null else DisplayableMessage.CREATOR.createFromParcel(parcel)
        )

        companion object {
            private fun createStartItem(
                ride: DisplayableConnectionDetail.DisplayableRide,
                text: String
            ): Item {
                return Item(Types.START, ride, text = text)
            }

            private fun createRideItem(ride: DisplayableConnectionDetail.DisplayableRide): Item {
                return Item(Types.RIDE, ride)
            }

            private fun createCancelItem(): Item {
                return Item(Types.CANCEL, null)
            }

            private fun createEndItem(
                ride: DisplayableConnectionDetail.DisplayableRide,
                text: String
            ): Item {
                return Item(Types.END, ride, text = text)
            }

            // Called without a ride, it yields a placeholder walk row, which WalkItemViewHolder
            // shows with its layout's default text.
            private fun createWalkItem(ride: DisplayableConnectionDetail.DisplayableRide? = null): Item {
                return Item(Types.WALK, ride)
            }

            // True when i is the last index or the next ride is not a WALK. The size test comes
            // first, so rides[i + 1] is only read when it exists; with three rides, i = 2 gives 3
            // > 2 and returns true without indexing.
            private fun isNextTypeNotWalk(
                i: Int,
                rides: List<DisplayableConnectionDetail.DisplayableRide>
            ): Boolean {
                return (i + 1) > rides.size - 1 || rides[i + 1].type != DisplayableConnectionDetail.DisplayableRide.RideType.WALK
            }

            // Returns an empty list when connectionDetail is null. Otherwise the rows run:
            // optional CANCEL, START, one row per ride with placeholder walks between back-to-back
            // non-walk rides, then END.
            fun createList(searchResult: DisplayableConnectionsSearchResult): List<Item> {
                val list = arrayListOf<Item>()
                searchResult.connectionDetail?.let { connectionDetail ->
                    if (connectionDetail.cancelled)
                        // When present, the cancellation banner is always the first row.
                        list.add(createCancelItem())
                    // getFirstRide() must not return null here, or the !! throws a
                    // NullPointerException. The row's text is the connection's departure stop.
                    list.add(
                        createStartItem(
                            connectionDetail.getFirstRide()!!,
                            connectionDetail.connection.departureStop
                        )
                    )

                    // Counts the rides handled so far. A placeholder walk is only added while this
                    // count is below rides.size - 1. For example, with rides [BUS, TRAM] the count
                    // is 0 at i = 0, so a placeholder goes after BUS. At i = 1 the count is 1,
                    // which is not below 1, so none goes after TRAM.
                    var valueSetForWalk = 0
                    // For example, rides [BUS, WALK, TRAM] give RIDE(BUS), WALK(with ride),
                    // RIDE(TRAM). No placeholder follows BUS because the next ride is a WALK, and
                    // none follows TRAM because it is last.
                    connectionDetail.rides.forEachIndexed { i, ride ->
                        if (ride.type != DisplayableConnectionDetail.DisplayableRide.RideType.WALK) {
                            list.add(createRideItem(ride))
                            // The counter is raised once per ride in both branches, so it equals i
                            // here, and the first test amounts to "not the last ride".
                            if (valueSetForWalk < (connectionDetail.rides.size - 1) && isNextTypeNotWalk(
                                    i,
                                    connectionDetail.rides
                                )
                            ) {
                                list.add(createWalkItem())
                            }
                            ++valueSetForWalk
                        } else {
                            ++valueSetForWalk
                            list.add(createWalkItem(ride))
                        }
                    }

                    // getLastRide() has the same non-null requirement as getFirstRide() above; the
                    // row's text is the connection's arrival stop.
                    list.add(
                        createEndItem(
                            connectionDetail.getLastRide()!!,
                            connectionDetail.connection.arrivalStop
                        )
                    )
                }
                return list
            }

            // @JvmField exposes CREATOR as a plain static field, which is where Android's
            // Parcelable machinery looks for it.
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    return Item(parcel)
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * There are no special contents such as file descriptors, so 0 is returned.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nullable objects and Ints are written as a 0/1 presence flag followed by the value.
         * Nullable strings go straight through writeString, which accepts null, and readString
         * returns them as null. Nested objects embed their own formats inline, and their CREATORs
         * read them back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The name is stored rather than the ordinal, and it is read back with Types.valueOf,
            // so renaming a constant stops parcels written with the old name from being read.
            dest.writeString(itemType.name)
            if(ride == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                ride.writeToParcel(dest, flags)
            }
            dest.writeString(duration)
            dest.writeString(displayableDuration)
            // changes is an Int, so a presence flag is needed to tell null apart from a value.
            if(changes == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(changes)
            }
            dest.writeString(text)
            if(connectionDetail == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                connectionDetail.writeToParcel(dest, flags)
            }
            if(message == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                message.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Has no bind method; the adapter only inflates its layout.
     */
    class CancelItemViewHolder(var binding: ConnectionDetailCancelItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Shows a walk segment's straight-line distance between its start and destination coordinates,
     * or the layout's default text for placeholder walks.
     */
    class WalkItemViewHolder(private var binding: ConnectionDetailWalkItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured at creation, so a recycled view that showed a distance can return to the
         * default text for a placeholder.
         */
        private val defaultDistanceText = binding.textView.text
        /**
         * Distances under 1000 m are shown as rounded meters and larger ones as whole rounded
         * kilometers. For example, 850.4 m gives "850 m", 1499 m gives 1.499 and so "1 km", and
         * 1500 m gives "2 km". A distance of 999.6 m is still below 1000 and shows as "1000 m".
         */
        private fun calculateDistance(
            from: Location,
            to: Location
        ): String {
            val distanceInMeters = from.distanceTo(to).roundToInt().toString()
            val distanceInKilometers = (from.distanceTo((to)) / 1000).roundToInt().toString()
            val distanceBuilder = StringBuilder()
            if(from.distanceTo((to)) < 1000f){
                distanceBuilder.append(distanceInMeters)
                distanceBuilder.append(" m")
            }else {
                distanceBuilder.append(distanceInKilometers)
                distanceBuilder.append(" km")
            }
            return distanceBuilder.toString()
        }
        fun bind(item: Item) {
            // The text is reset only for null rides; otherwise the let block below overwrites it.
            if (item.ride == null) binding.textView.text = defaultDistanceText
            item.ride?.let { ride ->
                val startLocation = Location("")
                // A missing latitude or longitude is treated as 0.0, so a distance is still
                // computed rather than the row being skipped.
                startLocation.latitude = ride.startCoordinates.latitude?:0.0
                startLocation.longitude = ride.startCoordinates.longitude?:0.0
                val destinationLocation = Location("")
                destinationLocation.latitude = ride.destinationCoordinates.latitude?:0.0
                destinationLocation.longitude = ride.destinationCoordinates.longitude?:0.0
                val distance = calculateDistance(startLocation, destinationLocation)
                binding.textView.text = distance
            }
        }

    }

    /**
     * First row: the first ride's departure time, its start stop and a spoken description. A
     * cancellation replaces the time with the cancelled label in the highlight color and bold
     * font.
     */
    class DepartureItemViewHolder(
        private var binding: ConnectionDetailDepartureItemBinding,
        private val activity: Activity,
        val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Uses the same capture-then-restore scheme as the ride holder, for its single time field.
         */
        private val defaultTimeColors = binding.textViewTime.textColors
        private val defaultTimeTypeface = binding.textViewTime.typeface
        fun bind(item: Item) {
            item.ride?.let { ride ->
                val value = TypedValue()
                context.theme.resolveAttribute(R.attr.textColorHighlight, value, true)
                val highlightColor = value.data
                // Only startCancelled matters here; a cancelled destination does not change this
                // row.
                if (ride.startCancelled) {
                    binding.textViewTime.text = activity.resources.getString(R.string.canceled);
                    binding.textViewTime.setTextColor(highlightColor)
                    binding.textViewTime.typeface =
                        ResourcesCompat.getFont(context, R.font.brauer_bold_font)
                } else {
                    binding.textViewTime.setTextColor(defaultTimeColors)
                    binding.textViewTime.typeface = defaultTimeTypeface
                    binding.textViewTime.text = getDepartureTimeText(item, highlightColor, context)
                }
                binding.textViewStop.text = ride.start

                // The spoken time is the regular departure, plus the plural delay phrase when a
                // delay exists. The delay as Int picks the plural form and is also passed as the
                // format argument.
                val delayPart = "${if (ride.getDepartureDelayMin() != null) "${ride.getRegularDeparture()} ${context.resources.getQuantityString(R.plurals.accessibility_delay, ride.getDepartureDelayMin()!!.toInt(), ride.getDepartureDelayMin())}" else ride.getRegularDeparture()}"
                val canceledPart =
                    if (ride.startCancelled) context.getString(R.string.canceled) else ""

                // The start template receives the time part first, then the stop name.
                binding.root.contentDescription =
                    "${context.getString(R.string.accessibility_connection_start, delayPart, ride.start)} $canceledPart"
            }
        }

    }

    /**
     * Last row: mirrors the departure holder but reads the ride's destination, arrival time,
     * arrival delay and destinationCancelled.
     */
    class ArrivalItemViewHolder(
        private var binding: ConnectionDetailArrivalItemBinding,
        private val activity: Activity,
        val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {
        private val defaultTimeColors = binding.textViewTime.textColors
        private val defaultTimeTypeface = binding.textViewTime.typeface
        fun bind(item: Item) {
            item.ride?.let { ride ->
                val value = TypedValue()
                context.theme.resolveAttribute(R.attr.textColorHighlight, value, true)
                val highlightColor = value.data
                // Only destinationCancelled matters here; a cancelled start does not change the
                // arrival row.
                if (ride.destinationCancelled) {
                    binding.textViewTime.text = activity.resources.getString(R.string.canceled);
                    binding.textViewTime.setTextColor(highlightColor)
                    binding.textViewTime.typeface =
                        ResourcesCompat.getFont(context, R.font.brauer_bold_font)
                } else {
                    binding.textViewTime.setTextColor(defaultTimeColors)
                    binding.textViewTime.typeface = defaultTimeTypeface
                    binding.textViewTime.text = getArrivalTimeText(item, highlightColor, context)
                }
                binding.textViewStop.text = ride.destination


                val delayPart = "${if (ride.getArrivalDelayMin() != null) "${ride.getRegularArrival()} ${context.resources.getQuantityString(R.plurals.accessibility_delay, ride.getArrivalDelayMin()!!.toInt(), ride.getArrivalDelayMin())}" else ride.getRegularArrival()}"
                val canceledPart =
                    if (ride.destinationCancelled) context.getString(R.string.canceled) else ""

                // Unlike the start template, the end template receives the stop name before the
                // time part.
                binding.root.contentDescription =
                    "${context.getString(R.string.accessibility_connection_end, ride.destination, delayPart)} $canceledPart"
            }
        }
    }

    /**
     * Ordinals serve as RecyclerView view types and names are written into parcels, so reordering
     * or renaming constants has effects outside this enum.
     */
    enum class Types {
        CANCEL,
        WALK,
        START,
        RIDE,
        END
    }

    /**
     * Shared helpers for the holders; they work only from their arguments and hold no state.
     */
    companion object {
        /**
         * Builds the departure text and, when there is a delay, marks the '+' and the delay digits
         * with the highlight color and the bold font's style. getDepartureText must return text
         * with '+' directly followed by the delay digits whenever a delay exists, because the span
         * range is computed from those positions.
         */
        fun getDepartureTimeText(
            item: Item,
            highlightColor: Int,
            context: Context
        ): SpannableStringBuilder {
            // checkNotNull throws IllegalStateException for an item without a ride; the holders
            // call this only inside their ride?.let blocks.
            val ride = checkNotNull(item.ride)
            val departureText = ride.getDepartureText()
            val builder = SpannableStringBuilder(departureText)
            if (ride.getDepartureDelayMin() != null) {
                // For example, text "12:30 +5" with a delay of 5 has '+' at index 6 and one delay
                // digit, so endIndex is 8 and the span covers "+5". A delay of 12 gives endIndex
                // 9, covering "+12".
                val startIndex = departureText.indexOf('+');
                val endIndex = startIndex + ride.getDepartureDelayMin()!!.toString().length + 1;
                // SPAN_EXCLUSIVE_INCLUSIVE extends the span over text later inserted at its end
                // but not at its start.
                builder.setSpan(
                    ForegroundColorSpan(highlightColor),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                // StyleSpan takes only the font's style flags, not the font itself. If getFont
                // returns null, only the color span is applied.
                ResourcesCompat.getFont(context, R.font.brauer_bold_font)?.let { font ->
                    builder.setSpan(
                        StyleSpan(font.style),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            return builder
        }

        /**
         * Arrival counterpart of getDepartureTimeText, with the same rule that the text holds '+'
         * followed by the delay digits whenever an arrival delay exists.
         */
        fun getArrivalTimeText(
            item: Item,
            highlightColor: Int,
            context: Context
        ): SpannableStringBuilder {
            val ride = checkNotNull(item.ride)
            val arrivalText = ride.getArrivalText()
            val builder = SpannableStringBuilder(arrivalText)
            if (ride.getArrivalDelayMin() != null) {
                val startIndex = arrivalText.indexOf('+');
                val endIndex = startIndex + ride.getArrivalDelayMin()!!.toString().length + 1;
                builder.setSpan(
                    ForegroundColorSpan(highlightColor),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                );

                ResourcesCompat.getFont(context, R.font.brauer_bold_font)?.let { font ->
                    builder.setSpan(
                        StyleSpan(font.style),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            return builder
        }

        /**
         * Maps a ride type to its unpadded icon drawable; WALK and any other type get null.
         */
        fun getBackground(rideType: DisplayableConnectionDetail.DisplayableRide.RideType, resources: Resources): Drawable? {
            return when (rideType) {
                DisplayableConnectionDetail.DisplayableRide.RideType.BUS ->
                    return ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_bus_no_padding,
                        null
                    )
                DisplayableConnectionDetail.DisplayableRide.RideType.TRAM ->
                    return ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_tram_no_padding,
                        null
                    )
                DisplayableConnectionDetail.DisplayableRide.RideType.TRAIN ->
                    return ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_train_no_padding,
                        null
                    )
                else -> null
            }
        }

        /**
         * Resolves the line text color from a theme attribute for each ride type, falling back to
         * the normal text color for other types such as WALK. The color is resolved through the
         * context's theme, so it follows whichever theme is active.
         */
        fun getColor(rideType: DisplayableConnectionDetail.DisplayableRide.RideType, context: Context): Int {
            return when (rideType) {
                DisplayableConnectionDetail.DisplayableRide.RideType.BUS -> {
                    val value = TypedValue()
                    context.theme.resolveAttribute(R.attr.lightPurpleDarkWhite, value, true)
                    value.data
                }
                DisplayableConnectionDetail.DisplayableRide.RideType.TRAM -> {
                    val value = TypedValue()
                    context.theme.resolveAttribute(R.attr.lightRedDarkWhite, value, true)
                    value.data
                }
                DisplayableConnectionDetail.DisplayableRide.RideType.TRAIN -> {
                    val value = TypedValue()
                    context.theme.resolveAttribute(R.attr.lightGreenDarkWhite, value, true)
                    value.data
                }
                else -> {
                    val value = TypedValue()
                    context.theme.resolveAttribute(R.attr.textColorNormal, value, true)
                    value.data
                }
            }
        }
    }
}
