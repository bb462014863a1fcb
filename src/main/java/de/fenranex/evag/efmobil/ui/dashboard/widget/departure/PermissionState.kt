/*
 * Shows a notice made of a fixed-size image and a two-part sentence, and calls onClick when the
 * sentence is tapped. PermissionState lays out the row, and getPermissionsText builds the styled
 * sentence from string resources. Both colours default to resource colours chosen by whether the
 * system is in dark theme.
 */
package de.fenranex.evag.efmobil.ui.dashboard.widget.departure

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.fenranex.evag.efmobil.R

/**
 * Default arguments are read during composition, so a switch of the system theme gives new default
 * colours on the next recomposition. The default onClick does nothing.
 */
@Composable
fun PermissionState(
    textColor: Color = colorResource( id = if (isSystemInDarkTheme()) {R.color.evagClearWhite } else {R.color.evagAnthracite100 } ),
    linkColor: Color = colorResource( id = if (isSystemInDarkTheme()) {R.color.evagRedDarkmode } else {R.color.evagRed } ),
    family: FontFamily = FontFamily(Font(R.font.brauer_regular_font)),
    onClick: () -> Unit = { },
) {
    val permissionsText=getPermissionsText(linkColor)
    // The whole sentence is read as one description by accessibility services
    val combinedDescription = stringResource(R.string.permissions_missing_combined)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // An empty content description leaves the image silent for screen readers, so only the
        // sentence's combined description is announced.
        Image(
            painter =  painterResource(id = R.drawable.img_no_location_permissions),
            contentDescription = "",
            modifier = Modifier
                .size(123.dp, 60.dp)
        )
        Spacer(Modifier.width(24.dp))
        // The semantics description replaces the spanned text for accessibility. Because clickable
        // comes after fillMaxWidth, the whole row width to the right of the image reacts to taps,
        // not only the underlined part.
        Text(


            text = permissionsText,
            modifier = Modifier
                .semantics { contentDescription = combinedDescription }
                .fillMaxWidth()
                .clickable(onClick = { onClick() }),
            color = textColor,
            fontSize = 15.sp,

            fontFamily = family



        )


    }
    // This spacer sits after the Row, not inside it, so the gap it adds depends on the caller's
    // layout.
    Spacer(modifier = Modifier.size(16.dp))
}

/**
 * It is composable because stringResource can only be called during composition.
 */
@Composable
private  fun  getPermissionsText(linkColor: Color): AnnotatedString {
    return buildAnnotatedString{
        append(stringResource(R.string.permissions_missing_text1))
        withStyle(
            style = SpanStyle(
                color = linkColor,
                textDecoration = TextDecoration.None
            )
        )
        {
            // The arrow and its surrounding spaces take the link colour but no underline, so only
            // the second text is underlined.
            append(" ")
            append("↗")
            append(" ")
        }
        withStyle(
            style = SpanStyle(
                color = linkColor,
                textDecoration = TextDecoration.Underline
            )
        )
        {
            append(stringResource(R.string.permissions_missing_text2))
        }
    }
}
