/*
 * Overlay view that inflates its layout into itself and writes a fixed string into that layout's
 * text1 TextView.
 */
package de.fenranex.evag.efmobil.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import de.fenranex.evag.efmobil.R

class DebugOverlay @JvmOverloads constructor(
        ctx: Context,
        attr: AttributeSet? = null
) : FrameLayout(ctx, attr) {

    init {
        inflate(context, R.layout.view_debug_overlay, this)

        // The layout must contain text1, or this assignment throws.
        findViewById<TextView>(android.R.id.text1).text = "3.6.9 (3310)"
    }
}
