/*
 * Shows one row that sums up a departure's messages: an icon next to a line of text. MessageItem
 * takes the icon from the first message and gets the visible text from getMessageText. That same
 * text goes to getContentDescription, so a screen reader hears a fixed prefix followed by exactly
 * what is shown. The text's semantics carry the spoken description.
 */
package de.fenranex.evag.efmobil.ui.dashboard.widget.departure

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ui.models.DisplayableDeparture
import de.fenranex.evag.efmobil.ui.models.DisplayableMessage
import de.fenranex.evag.efmobil.ui.models.DisplayableNearByStation

@Composable
fun MessageItem(departure: DisplayableDeparture = DisplayableNearByStation.getDeparture()) {
    // The text color follows the system theme, so the row stays readable on both dark and light
    // backgrounds.
    val textColor = colorResource(
        if (isSystemInDarkTheme()) R.color.evagClearWhite
        else R.color.evagAnthracite100
    )

    val brauerFont = FontFamily(Font(R.font.brauer_regular_font))
    val message = departure.messages.firstOrNull()
    // Icon of the first message's category, info icon as fallback
    val newImageResource = message?.category?.icon ?: R.drawable.ic_messages_info
    val painter = painterResource(id = newImageResource)
    val messageText = getMessageText(messages = departure.messages)
    val contentDescription = getContentDescription(message = messageText)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.padding(4.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = messageText,
            modifier = Modifier
                .padding(end = 12.dp)
                .fillMaxWidth()
                .semantics { this.contentDescription = contentDescription },
            color = textColor,
            fontFamily = brauerFont
        )
    }
}

@Composable
private fun getMessageText(messages: List<DisplayableMessage>): String {
    val infoText = stringResource(id = R.string.messages_info)
    // With several messages only a count is shown. For example, 3 messages fill the resource's
    // format placeholder with 3, and no single message's text appears.
    return if (messages.size > 1) {
        String.format(infoText, messages.size)
    } else {
        // For zero or one message, a blank text falls back to the title. An empty list gives "".
        messages.firstOrNull()?.text.takeIf { !it.isNullOrBlank() }
            ?: messages.firstOrNull()?.title
            ?: ""
    }
}

@Composable
private fun getContentDescription(message: String): String {
    // A single space joins the prefix and the message, so an empty message leaves a trailing
    // space.
    return "${stringResource(id = R.string.accessibility_messages_info)} $message"
}
