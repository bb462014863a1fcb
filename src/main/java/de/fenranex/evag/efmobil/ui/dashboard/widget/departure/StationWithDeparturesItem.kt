/*
 * Stacks a station row above that station's departures, 15 dp apart. The whole column is one click
 * target that calls onClick.
 */
package de.fenranex.evag.efmobil.ui.dashboard.widget.departure

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation

@Composable
fun StationWithDeparturesItem(
    station: DisplayableNearByStation = DisplayableNearByStation.getSampleStations().first(),
    onClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier.clickable { onClick() },
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The same station object feeds both children, so the row and its departures always
        // describe one station.
        StationItem(station)
        DepartureItem(station)
    }
}
