package de.fenranex.evag.efmobil.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

class OnBottomReachedWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private var mOnBottomReachedListener: OnBottomReachedListener? = null
    private var mMinDistance = 0

    interface OnBottomReachedListener {
        fun onBottomReached(webview: View)
    }

    fun setOnBottomReachedListener(onBottomReachedListener: OnBottomReachedListener,
                                   allowedDifference: Int) {
        mOnBottomReachedListener = onBottomReachedListener
        mMinDistance = allowedDifference
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // contentHeight is in CSS pixels, so it is scaled to view pixels first. Example:
        // contentHeight 1000, scale 2.0, height 800 and an allowed difference of 10 fires once t reaches 1190.
        if (t >= Math.floor(contentHeight.toDouble() * scale)
                .toInt() - height - mMinDistance) {
            // Fires on every scroll change inside that band, not just once.
            if (mOnBottomReachedListener != null) {
                mOnBottomReachedListener!!.onBottomReached(this)
            }
        }
    }
}
