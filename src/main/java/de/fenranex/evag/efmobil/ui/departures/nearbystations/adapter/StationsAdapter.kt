/*
 * Fills a RecyclerView with nearby stations mixed with special rows, choosing each row type from
 * the item's id and inflating the matching view holder. Stop rows get their own
 * DeparturesItemAdapter and the current outerService; the empty-state row uses outerService for
 * its location button. Expanding a stop row runs through viewMoreState, whose extractor swaps the
 * toggled copy into the list. setAndMoveItem edits the items list directly, sends a notify call
 * after each change, and reports to baseService.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseAdapter
import de.fenranex.evag.efmobil.base.BaseService
import de.fenranex.evag.efmobil.base.OuterService
import de.fenranex.evag.efmobil.databinding.EmptyStateItemBinding
import de.fenranex.evag.efmobil.databinding.FavoriteAddItemBinding
import de.fenranex.evag.efmobil.databinding.HeaderItemBinding
import de.fenranex.evag.efmobil.databinding.OutsideVmtItemBinding
import de.fenranex.evag.efmobil.databinding.StopItemBinding
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh.EmptyStateViewHolder
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh.FavoriteAddViewHolder
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh.HeaderViewHolder
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh.NearByStationViewHolder
import de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter.vh.OutsideVmtViewHolder
import de.fenranex.evag.efmobil.ui.departures.nearbystations.departures.DeparturesItemAdapter
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.util.Constants

class StationsAdapter(private val context: Context) :
    BaseAdapter<DisplayableNearByStation, RecyclerView.ViewHolder>() {
  /**
   * Read when stop and empty-state holders are created, so set it before the list builds them;
   * holders created while it is null keep null.
   */
  var outerService: OuterService? = null

  /**
   * Told by setAndMoveItem when a row has left the favourites block.
   */
  var baseService: BaseService? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      // Each stop holder gets a new DeparturesItemAdapter, so departure lists are never shared
      // between rows.
      ViewHolderIndex.STOP.ordinal -> {
        return NearByStationViewHolder(
            StopItemBinding.inflate(inflater, parent, false),
            DeparturesItemAdapter(context),
            outerService,
            context
        )
      }

      ViewHolderIndex.ADD.ordinal -> {
        FavoriteAddViewHolder(FavoriteAddItemBinding.inflate(inflater, parent, false))
      }

      ViewHolderIndex.HEADER.ordinal -> {
        HeaderViewHolder(
            HeaderItemBinding.inflate(inflater, parent, false)
        )
      }

      ViewHolderIndex.OUTSIDE_VMT.ordinal -> {
        OutsideVmtViewHolder(OutsideVmtItemBinding.inflate(inflater, parent, false))
      }

      else -> {
        // Every other type lands here, including SORT, which no branch above names.
        EmptyStateViewHolder(EmptyStateItemBinding.inflate(inflater, parent, false), outerService)
      }
    }
  }

  /**
   * Shared by every stop row bound below; its extractor is toggleUiExtend, which stores the
   * toggled copy and returns it.
   */
  val viewMoreState: PropertySubject<DisplayableNearByStation> = PropertySubject(
      mExtractor = {
        toggleUiExtend(it)
      }
  )

  /**
   * Header rows show headerTitle, add rows need no data, and empty-state rows only wire their
   * button; any other holder type is left as created.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DisplayableNearByStation) {
    when (holder) {
      is HeaderViewHolder -> holder.setHeaderTitle(item.headerTitle)
      is FavoriteAddViewHolder -> {}
      is NearByStationViewHolder -> holder.bindStopViewHolder(viewMoreState, item)
      is EmptyStateViewHolder -> holder.handlePermissions()
    }
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)

    when (holder) {
      is NearByStationViewHolder -> getItem(holder.adapterPosition)
    }
  }

  override fun getItemViewType(item: DisplayableNearByStation): Int {
    // Reserved ids select the special rows; any other id, such as a station's, is a STOP row.
    return when (item.id) {
      "header" -> ViewHolderIndex.HEADER.ordinal
      "emptyState" -> ViewHolderIndex.EMPTY_STATE.ordinal
      "add" -> ViewHolderIndex.ADD.ordinal
      "sort" -> ViewHolderIndex.SORT.ordinal
      "outsideVmt" -> ViewHolderIndex.OUTSIDE_VMT.ordinal
      else -> ViewHolderIndex.STOP.ordinal
    }
  }

  /**
   * Stop holders run their cleanup before the base class recycles them.
   */
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    when (holder) {
      is NearByStationViewHolder -> holder.cleanup()
      else -> {}
    }
    super.onViewRecycled(holder)
  }

  /**
   * Matching is by id rather than equality, so a copy with changed flags still finds its row.
   */
  override fun indexOf(element: DisplayableNearByStation) =
      items.indexOfFirst { it.id == element.id }

  private fun toggleUiExtend(item: DisplayableNearByStation): DisplayableNearByStation {
    // maxVisibleDepartures goes back to 5 on both expand and collapse, so reopening a row always starts
    // with five departures.
    val extended = item.copy(isExtended = !item.isExtended, maxVisibleDepartures = Constants.MAX_VISIBLE_DEPARTURES)

    // Looked up by id because the copy no longer equals the stored item.
    val index = items.indexOfFirst { it.id == extended.id }
    setItem(extended, index)

    return extended
  }

  /**
   * Replaces the row at [index] with [station] flagged as [isFav] and moves it: a new favourite
   * goes right after the last favourite ([lastFav], counted before the move), or under a new
   * "favorites" header at the top when it is the [firstFav]; a removed favourite goes below the
   * favourites block, under the header that follows it.
   */
  fun setAndMoveItem(station: DisplayableNearByStation, index: Int, isFav: Boolean, firstFav: Boolean, lastFav: Int) {
    val item = station.copy(isFavorite = isFav)
    // The row is removed first, so every index computed below refers to the list without it.
    items.removeAt(index)
    notifyItemRemoved(index)

    if (isFav) {
      if (firstFav) {
        items.add(0, DisplayableNearByStation.createHeaderItem(R.string.favorites))
        notifyItemInserted(0)
      }
      // Removing a row at or before lastFav shifts the favourites up by one. For example, with
      // lastFav 3 and index 2, the target is 3; with index 7, the target is 4.
      val target = if (firstFav) 1 else if (index <= lastFav) lastFav else lastFav + 1
      items.add(target, item)
      notifyItemInserted(target)
    } else {
      // This is the slot just after the last favourite. With no favourites left, indexOfLast gives
      // -1 and the target is 0.
      var target = items.indexOfLast { it.isFavorite } + 1
      // If the next section's header sits in that slot, the row goes below it rather than above.
      if (target in items.indices && items[target].id == "header") target++
      items.add(target, item)
      notifyItemInserted(target)
      // Only removals from the favourites block trigger notifyRemoved, while notifyMovedInRange
      // below runs in both cases.
      baseService?.notifyRemoved()
    }
    baseService?.notifyMovedInRange()
  }
}
