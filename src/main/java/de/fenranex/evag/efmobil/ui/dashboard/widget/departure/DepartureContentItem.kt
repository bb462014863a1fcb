/*
 * Renders the body of the nearby-departures dashboard widget, choosing one of several states.
 * Without full location permission it shows a permission prompt. Otherwise it branches on the
 * resource: an error text, a loading spinner, an outside-network message, or the list of stations
 * with their departures. The toggle flag sets how much of the list is visible, and the same
 * navigation callback serves both the permission prompt and every station row.
 */
package de.fenranex.evag.efmobil.ui.dashboard.widget.departure

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseViewModel
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation
import de.fenranex.evag.efmobil.ui.widget.CircularProgressLoader
import de.fenranex.evag.efmobil.util.PermissionManager

/**
 * The defaults let it render with sample stations for previews. The color default picks white in
 * dark theme and anthracite otherwise, and the permission default is read from LocalContext during
 * composition.
 */
@Composable
fun DepartureContentItem(
    resource: BaseViewModel.Resource<out List<DisplayableNearByStation>?> = BaseViewModel.Resource.Success(
        DisplayableNearByStation.getSampleStations()
    ),
    isToggled: Boolean = true,
    color: Color = colorResource(if (isSystemInDarkTheme()) R.color.evagClearWhite else R.color.evagAnthracite100),
    fontFamily: FontFamily = FontFamily(Font(R.font.brauer_regular_font)),
    hasLocationPermission: Boolean = PermissionManager.hasFullLocationPermissions(LocalContext.current),
    navigateToDeparturesScreen: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Permission is checked before the resource, so even a loaded Success result stays hidden
        // until full location permission is granted.
        if (!hasLocationPermission) {
            PermissionState(onClick = navigateToDeparturesScreen)
        } else {
            when (resource) {
                is BaseViewModel.Resource.Error -> {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.api_error),
                        color = color,
                        fontFamily = fontFamily,
                        fontSize = 15.sp
                    )
                }

                BaseViewModel.Resource.Loading -> {
                    CircularProgressLoader()
                }

                is BaseViewModel.Resource.Success -> {
                    // If data is null, neither the outside-network check nor the loop runs, and
                    // the Column shows nothing but its bottom padding.
                    val data = resource.data

                    // A station with this id marks a location outside the supported network
                    if (data?.any { it.id == "outsideVmt" } == true) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.outside_vmt),
                            color = color,
                            fontFamily = fontFamily,
                            fontSize = 15.sp
                        )
                        // Returns from the Column content lambda early, so no station rows are
                        // drawn alongside the message.
                        return@Column
                    }

                    data?.forEachIndexed {
                            index: Int, station: DisplayableNearByStation ->
                        val isFirstItem = index == 0
                        // For example, with three stations the indices are 0, 1 and 2, and
                        // isLastItem is true only for 2, so dividers follow stations 0 and 1.
                        val isLastItem = index == (data.size - 1)
                        // Only the first station stays visible while collapsed
                        AnimatedVisibility(isFirstItem || isToggled) {
                            Column(horizontalAlignment = Alignment.Start) {
                                StationWithDeparturesItem(
                                    station,
                                    navigateToDeparturesScreen
                                )
                                // Dividers appear only when expanded, so the lone visible first
                                // station in the collapsed state gets none even when more stations
                                // follow.
                                if (isToggled && !isLastItem) {
                                    HorizontalDivider(
                                        modifier = Modifier.padding(vertical = 16.dp),
                                        thickness = 1.dp,
                                        color = colorResource(R.color.evagLightGrey)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
