/*
 * Binds the header row of the connection search list. This row holds the departure and arrival
 * fields, the favorite star and the swap icon. Each bind wires the four click targets to the
 * shared ConnectionClickListener. When data is given, each stop field is filled from its stop, or
 * cleared and given a hint when that stop is absent. The star's visibility, icon, description and
 * spoken click label all follow the isEnabled and isFavorite flags of the same data object, so a
 * null argument leaves the star hidden and unmarked.
 */
package de.fenranex.evag.efmobil.ui.connections.vh.connections

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.databinding.ConnectionsDepartureArrivalBinding
import de.fenranex.evag.efmobil.ui.connections.ConnectionsAdapter
import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult
import de.fenranex.evag.efmobil.util.clickWithDebounce

class DepartureArrivalViewHolder(
    private val binding: ConnectionsDepartureArrivalBinding,
    private val connectionClickListener: ConnectionsAdapter.ConnectionClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The null default lets the adapter bind before any search state exists. The listeners and the
     * star are still set, but the text fields keep whatever they last showed.
     */
    fun bind(data: DisplayableConnectionsSearchResult.DepArr? = null) {
        val context = binding.root.context
        binding.constraintLayoutDeparture.clickWithDebounce { connectionClickListener.onDepartureClick() }
        binding.constraintLayoutArrival.clickWithDebounce { connectionClickListener.onArrivalClick() }
        binding.imageViewStar.clickWithDebounce { connectionClickListener.onFavoriteClick() }
        binding.imageViewSwitch.clickWithDebounce { connectionClickListener.onSwitchClick() }

        if (data != null) {
            data.dep?.let {
                binding.textViewDeparture.text = it.name
                binding.textViewDepartureParent.text = it.parent

                // For a stop named "Hbf" with a non-empty parent, the description is "Hbf", a
                // space, then accessibility_in_city formatted with the parent. A null or empty
                // parent gives just the name, so no empty city phrase is read out.
                binding.constraintLayoutDeparture.contentDescription =  if(!it.parent.isNullOrEmpty()){
                    it.name + " " +  context.getString(R.string.accessibility_in_city, it.parent)
                }else{
                    it.name
                }

            } ?: run {
                binding.textViewDeparture.text = ""
                binding.textViewDepartureParent.text = ""
                binding.textViewDeparture.hint = context.getString(R.string.connections_search_departure_hint)
                binding.constraintLayoutDeparture.contentDescription = context.getString(R.string.connections_search_departure_hint)
            }
            data.arr?.let {
                binding.textViewArrival.text = it.name
                binding.textViewArrivalParent.text = it.parent
                binding.constraintLayoutArrival.contentDescription =  if(!it.parent.isNullOrEmpty()){
                    it.name + " " +  context.getString(R.string.accessibility_in_city, it.parent)
                }else{
                    it.name
                }
            } ?: run {
                binding.textViewArrival.text = ""
                binding.textViewArrivalParent.text = ""
                binding.textViewArrival.hint = context.getString(R.string.connections_search_arrival_hint)
                binding.constraintLayoutArrival.contentDescription = context.getString(R.string.connections_search_arrival_hint)
            }
        }

        // Hide star if input is not enabled
        binding.imageViewStar.isVisible = data?.isEnabled ?: false

        // Active favorite connection
        binding.imageViewStar.setImageResource(if(data?.isFavorite == true) R.drawable.ic_star_active else R.drawable.ic_star)
        // The description and the icon use the same isFavorite test, so a null data object counts
        // as not favorite.
        binding.imageViewStar.contentDescription = if(data?.isFavorite == true) context.getString(R.string.accessibility_view_header_favorite) else context.getString(R.string.view_header_not_favorite)

        //Favorite star accessibility
        ViewCompat.setAccessibilityDelegate(binding.imageViewStar, object :
            AccessibilityDelegateCompat() {
            // Called when accessibility services query the star. The data captured by this bind
            // picks the label, and replacing the delegate on every bind keeps the label in step
            // with the current favorite state.
            override fun onInitializeAccessibilityNodeInfo(
                v: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                val openActionText = if (data?.isFavorite == true) {
                    context.getString(R.string.accessibility_favorite_active)
                } else {
                    context.getString(R.string.accessibility_favorite_inactive)
                }
                // Reusing ACTION_CLICK with a label changes only what is announced for the
                // existing click, not what the click does.
                val openAccessibilityAction: AccessibilityActionCompat =
                    AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                        openActionText
                    )
                info.addAction(openAccessibilityAction)
            }
        })
    }

}
