/*
 * Binds one nearby-station card: the header with title, distance, favourite star and accessibility
 * texts, plus a nested list of departures fed through the injected DeparturesItemAdapter.
 * bindStopViewHolder runs handleStaticViews before handleDepartures, so a loader shown for an
 * extended card is hidden again once departures or an issue code are present. Header taps go out
 * as the station through the shared PropertySubject's changeRequested. Favourite taps, departure
 * taps and item counts go to the optional OuterService and are dropped when it is null. The same
 * adapter instance is reused across binds, and cleanup empties it and detaches it from the nested
 * list.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.base.OuterService
import de.fenranex.evag.efmobil.databinding.StopItemBinding
import de.fenranex.evag.efmobil.ui.departures.nearbystations.departures.DeparturesItemAdapter
import de.fenranex.evag.efmobil.ui.departures.nearbystations.departures.OnDepartureClick
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import de.fenranex.evag.efmobil.util.clickWithDebounce
import de.fenranex.evag.efmobil.util.hide
import de.fenranex.evag.efmobil.util.show
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class NearByStationViewHolder(
    var binding: StopItemBinding,
    val adapter: DeparturesItemAdapter,
    val outerService: OuterService?,
    var context: Context
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Empties the nested adapter and unhooks it from recyclerViewDepartures, so the card no longer
     * shows or references the departures it was bound with.
     */
    fun cleanup() {
        adapter.clear()
        binding.recyclerViewDepartures.adapter = null
    }

    fun bindStopViewHolder(
        viewMoreState: BaseAdapter.PropertySubject<DisplayableNearByStation>,
        item: DisplayableNearByStation
    ) {
        handleStaticViews(item, viewMoreState)
        handleDepartures(item)
    }

    private fun handleStaticViews(
        station: DisplayableNearByStation,
        viewMoreState: BaseAdapter.PropertySubject<DisplayableNearByStation>
    ) {
        binding.run {
            imageViewIconFavorite.setImageResource(getFavoriteIcon(station))
            //parent is omitted for stations in Erfurt
            val parent = station.parent
            var fullStationName = ""
            // A parent containing Erfurt (case-insensitive) or an empty parent shows only the
            // name. Any other parent is prefixed, e.g. parent "A" and name "B" give "A, B".
            if (parent.contains("Erfurt", true)) {
                fullStationName = station.name
            } else if (parent.isEmpty()) {
                fullStationName = station.name
            } else {
                fullStationName = "$parent, ${station.name}"
            }
            textViewTitle.text = fullStationName

            val distance = station.distanceFromUser
            // Without a user coordinate the distance text stays empty, and the spoken header
            // description below then carries an empty distance as well.
            val formattedDistance = if (station.userGeoCoord != null) {
                calculateDistance(distance)
            } else {
                ""
            }
            textViewDistance.text = formattedDistance
            layoutExtended.visibility = if (station.isExtended) View.VISIBLE else View.GONE
            // An extended card without an issue code shows the loader. handleDepartures hides it
            // again as soon as departures have arrived.
            if (station.isExtended && station.issueCode == null) {
                loader.show()
            } else {
                loader.hide()
            }
            // Header taps are limited to one per second, and each one emits the bound station into
            // viewMoreState.changeRequested for the subject's owner to act on.
            viewHeader.clicks().throttleFirst(1, TimeUnit.SECONDS).map { station }
                .subscribe(viewMoreState.changeRequested)

            // The callback captures the currently bound station, so departure taps and reported
            // counts are tied to that station's id.
            val onDepartureClick = object : OnDepartureClick {
                override fun getDeparture(departure: DisplayableDeparture) {
                    outerService?.transferDeparture(StationDeparture.create(station, departure))
                }

                override fun getItemCount(count: Int) {
                    outerService?.getVisibleDeparturesCount(count, station.id)
                }
            }

            imageViewIconFavorite.clickWithDebounce {
                // The count leaves out one row when any adapter item is LOAD_MORE, e.g. five items
                // including a LOAD_MORE row give 4.
                outerService?.markStationFavorite(
                    station,
                    if (adapter.items.any { it.type == DisplayableDeparture.ConnectionType.LOAD_MORE })
                        adapter.items.size - 1 else adapter.items.size
                )
            }
            // The callback is replaced on each bind so the shared adapter reports for the station
            // that is shown now.
            adapter.onDepartureClick = onDepartureClick
            recyclerViewDepartures.adapter = adapter
            //Accessibility
            //set favorite
            imageViewIconFavorite.contentDescription =
                if (station.isFavorite) context.getString(R.string.accessibility_view_header_favorite) else context.getString(
                    R.string.view_header_not_favorite
                )
            //station title with distance from you station favorite station extended

            val favorite = if (station.isFavorite) {
                context.getString(R.string.accessibility_view_header_favorite)
            } else {
                context.getString(R.string.view_header_not_favorite)
            }
            val extended = if (station.isExtended) {
                context.getString(R.string.accessibility_card_extended)
            } else {
                context.getString(R.string.accessibility_card_not_extended)
            }
            // Spoken summary of the header: stop name, distance, favourite state and expanded
            // state in one string.
            viewHeader.contentDescription =
                "${context.getString(R.string.accessibility_stop)} ${station.name} ${context.getString(R.string.distance)} $formattedDistance $favorite $extended"
            // Replaces the spoken label of the star's click action with the active or inactive
            // favourite wording for this station.
            ViewCompat.setAccessibilityDelegate(
                imageViewIconFavorite,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        v: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(v, info)
                        val favoriteStation =
                            if (station.isFavorite) context.getString(R.string.accessibility_favorite_active) else context.getString(
                                R.string.accessibility_favorite_inactive
                            )
                        info.addAction(
                            AccessibilityActionCompat(
                                AccessibilityNodeInfo.ACTION_CLICK,
                                favoriteStation
                            )
                        )
                    }
                })
        }
    }

    private fun handleDepartures(item: DisplayableNearByStation) {
        binding.run {
            setAdapterItems(item)
            // Either departure data or an issue code ends the loading state. This overrides the
            // loader shown by handleStaticViews.
            if (item.departures != null || item.issueCode != null) {
                binding.loader.hide()
            }
            // Only issue code 500 gets the error text, and any other code gets the no-departures
            // text. The text is set even while layoutIssue stays hidden because issueCode is null.
            val is500Error = item.issueCode == 500
            binding.textViewDescription.text = if (is500Error) {
                binding.root.context.getString(R.string.issue_empty_response_or_error)
            } else {
                binding.root.context.getString(R.string.issue_no_departures)
            }
            layoutIssue.visibility = if (item.issueCode == null) View.GONE else View.VISIBLE
        }
    }

    private fun calculateDistance(distance: Float): String {
        val rounded = distance.roundToInt()
        // Distances above 1000 m after rounding switch to kilometres with one decimal, e.g. 2340.4
        // rounds to 2340 and shows "2.3 km", with the separator taken from the default locale.
        // Exactly 1000 stays "1000 m".
        return if (rounded > 1000) {
            val distance = (rounded / 1000.0).toFloat()
            "${String.format("%.1f", distance)} km"
        } else {
            "$rounded m"
        }
    }

    private fun getFavoriteIcon(item: DisplayableNearByStation): Int {
        return when (item.isFavorite) {
            true -> R.drawable.ic_star_active
            false -> R.drawable.ic_star
        }
    }

    private fun setAdapterItems(stop: DisplayableNearByStation) {
        adapter.run {
            // Non-empty departures are copied into a new ArrayList and handed over with the
            // station's visible-departure limit. A null or empty list clears the adapter instead.
            stop.departures?.takeIf { it.isNotEmpty() }
                ?.let { list ->
                    setTotalItems(ArrayList(list), stop.maxVisibleDepartures)
                }

            if (stop.departures.isNullOrEmpty())
                clear()
        }
    }
}
