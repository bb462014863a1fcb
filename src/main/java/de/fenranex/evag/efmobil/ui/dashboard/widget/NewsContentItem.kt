/*
 * Renders a dashboard news widget from a loading resource of short-term reports. NewsContentItem
 * picks what to show from the resource state: a spinner while loading, report rows on success, or
 * EmptyState when the list is null or empty. Each report row is drawn by NewsData, which forwards
 * taps to the one navigateToNews callback shared by all rows. The showDivider flag decides whether
 * extra rows and dividers appear beyond the first report.
 */
package de.fenranex.evag.efmobil.ui.dashboard.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.base.BaseViewModel.Resource
import de.fenranex.evag.efmobil.ui.news.shortterm.ShortTermReport
import de.fenranex.evag.efmobil.ui.widget.CircularProgressLoader

/**
 * The default colour and font are resolved during composition, so unless the caller passes its
 * own, the text colour follows the system dark theme each time this recomposes.
 */
@Composable
fun NewsContentItem(
    resource: Resource<List<ShortTermReport>?> = Resource.Loading,
    showDivider: Boolean = false,
    textColor: Color = colorResource(
        id = if (isSystemInDarkTheme()) R.color.evagClearWhite else R.color.evagAnthracite100
    ),
    regularFontFamily: FontFamily = FontFamily(Font(R.font.brauer_regular_font)),
    navigateToNews: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Any Resource state other than Loading and Success leaves the column empty.
        when (resource) {
            is Resource.Loading -> CircularProgressLoader()

            is Resource.Success -> {
                val uiState = resource.data
                // A null list and an empty list both fall through to EmptyState.
                if (uiState != null && uiState.isNotEmpty()) {

                    // The first report is always drawn directly; every later one goes through the
                    // animated block below.
                    uiState.forEachIndexed { index, shortTermReport ->
                        if (index == 0) {
                            NewsData(
                                textColor = textColor,
                                regularFontFamily = regularFontFamily,
                                time = shortTermReport.time,
                                description = shortTermReport.description,
                                navigateToNews = navigateToNews
                            )
                        } else {
                            // Only the last two reports can become visible, and only while
                            // showDivider is true, so any reports between the first and the last
                            // two stay hidden. For five reports with showDivider set, indices 3
                            // and 4 appear and 1 and 2 do not; for two reports, index 1 appears
                            // since 1 >= 0. Switching showDivider animates these rows in and out.
                            AnimatedVisibility(
                                visible = showDivider && index >= uiState.size - 2,

                                ) {
                                Column(
                                    modifier = Modifier,
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    NewsData(
                                        textColor = textColor,
                                        regularFontFamily = regularFontFamily,
                                        time = shortTermReport.time,
                                        description = shortTermReport.description,
                                        navigateToNews = navigateToNews
                                    )
                                }
                            }
                        }
                        // A divider follows every shown report except the last, and only while
                        // showDivider is set.
                        if (index != uiState.lastIndex && showDivider && (index == 0 || index >= uiState.size - 2)) {
                            // Worked case: five reports with showDivider set give report 0,
                            // divider, report 3, divider, report 4; with showDivider cleared only
                            // report 0 is drawn and no divider at all.
                            HorizontalDivider(
                                modifier = Modifier.padding(
                                    top = 16.dp,
                                    bottom = 16.dp
                                ),
                                thickness = 1.dp,
                                color = colorResource(R.color.evagLightGrey)
                            )
                        }
                    }
                } else {
                    EmptyState()
                }
            }

            else -> {}
        }
    }
}

/**
 * Draws one report as a time line above its description, with the whole column clickable.
 */
@Composable
fun NewsData(
    textColor: Color,
    regularFontFamily: FontFamily,
    time: String,
    description: String,
    navigateToNews: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The tap passes no information about which report was chosen, so every row leads
                // to the same destination.
                navigateToNews()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The time text builds its font from the resource directly, so only the description
        // follows the regularFontFamily argument.
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = time,
            color = textColor,
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.brauer_regular_font)),
            textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = description,
            color = textColor,
            fontSize = 15.sp,
            fontFamily = regularFontFamily
        )
    }
}


/**
 * Shown for a successful but null or empty report list: an icon, a 24 dp gap and the default
 * no-results text, using the same theme-dependent colour default as NewsContentItem.
 */
@Composable
fun EmptyState(
    textColor: Color = colorResource(
        id = if (isSystemInDarkTheme()) R.color.evagClearWhite else R.color.evagAnthracite100
    ),
    regularFontFamily: FontFamily = FontFamily(Font(R.font.brauer_regular_font))
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(id = R.drawable.ic_no_messages), contentDescription = "")
        Spacer(modifier = Modifier.width(24.dp))
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.no_results_default_text),
            color = textColor,
            fontSize = 15.sp,
            fontFamily = regularFontFamily
        )
    }
}
