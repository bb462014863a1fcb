/*
 * Draws an outlined, theme-coloured button with a leading icon and a centred label, and supplies
 * the helper that reads colours from theme attributes. EvagButton calls getAttributeColor during
 * composition for its fill and border, picks the icon from the checked flag, and passes clicks
 * straight to onClick. getAttributeColor must run inside a composition because it reads
 * LocalContext.
 */
package de.fenranex.evag.efmobil.ui.widget

import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.fenranex.evag.efmobil.R

@Composable
fun EvagButton(
	modifier: Modifier = Modifier,
	text: String = "Text Here",
	checked: Boolean = false,
	enabled: Boolean = true,
	onClick: () -> Unit = {}
){
	// Both colours come from the active attributes whatever checked or enabled is, so only the
	// icon reflects checked.
	val color = getAttributeColor(R.attr.buttonColorActive)
	val strokeColor = getAttributeColor(R.attr.buttonStrokeColorActive)
	val drawableLeft = if ( checked ) painterResource(id = R.drawable.check)
		else painterResource(id = R.drawable.ic_rearrange)
	// When enabled is false, clicks are ignored and the container is drawn black, while the border
	// keeps strokeColor.
	OutlinedButton(
		onClick = onClick,
		shape = RoundedCornerShape(4.dp),
		modifier = modifier
			.wrapContentWidth(),
		enabled = enabled,
		border = BorderStroke(width = 1.dp, color = strokeColor),
		colors = ButtonDefaults.buttonColors(
			containerColor = color,
			disabledContainerColor = Color.Black
		)
	) {
		Row(
			modifier = Modifier.wrapContentSize(),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.Center
		){
			Image(
				painter = drawableLeft,
				modifier = Modifier,
				contentDescription = ""
			)
			Spacer(modifier = Modifier
				.width(12.dp)
			)
			Text(
				text = text,
				modifier = Modifier
					.wrapContentSize(),
				textAlign = TextAlign.Center
			)
		}
	}
}

// Resolves a color attribute from the current context's theme.
@Composable
fun getAttributeColor(@AttrRes attr: Int): Color {
	val context = LocalContext.current
	val theme = context.theme
	val value = TypedValue()
	// With resolveRefs true, an attribute that points at a colour resource is followed to its
	// final value, so data holds the packed ARGB int that Color(Int) expects.
	theme.resolveAttribute(attr, value, true)
	return Color(value.data)
}
