package de.fenranex.evag.efmobil.util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Converts density-independent pixels to pixels of this device's screen.
 */
fun getDp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("dpToPixels")
fun Int.getDp(): Int = getDp(this)
