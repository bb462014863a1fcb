/*
 * Shows an indeterminate circular spinner, 24 dp square with a 1.5 dp stroke, in the app's red on
 * a white track.
 */
package de.fenranex.evag.efmobil.ui.widget

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import de.fenranex.evag.efmobil.R

@Composable
fun CircularProgressLoader(
	modifier: Modifier = Modifier
) {
	// The caller's modifier comes first and 24 dp after it, and the trailing wrapContentSize keeps
	// the indicator at its own measured size within that box.
	CircularProgressIndicator(
		modifier = modifier
			.size( 24.dp )
			.wrapContentSize(),

		strokeWidth = 1.5.dp,
		color = colorResource(id = R.color.evagRed),
		trackColor = colorResource(id = R.color.evagClearWhite)
	)
}
