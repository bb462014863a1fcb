/*
 * The ordinals serve as StationsAdapter's view type ids, so reordering the entries changes those
 * ids.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations.adapter

enum class ViewHolderIndex {
    STOP, SORT, ADD, EMPTY_STATE, HEADER, OUTSIDE_VMT
}
