/*
 * Shows a web page inside the app's WebView with JavaScript on, loading the URL passed under
 * WEB_URL or a fixed portal address when none was given. Every link the page follows goes through
 * handleUri: links ending in ".pdf" are handed to an outside viewer, and all others stay in the
 * WebView. When no app can open the PDF, a dialog offers to install a reader through a store link,
 * falling back to a toast. The toolbar title is set only for a passed URL. The argument is removed
 * when the view is destroyed.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import de.fenranex.evag.efmobil.MainActivityViewModel
import de.fenranex.evag.efmobil.R
import de.fenranex.evag.efmobil.ToolbarManager
import de.fenranex.evag.efmobil.base.BaseFragment
import de.fenranex.evag.efmobil.databinding.AboWebViewBinding
import de.fenranex.evag.efmobil.util.canBeHandled

class WebViewFragment : BaseFragment<AboWebViewBinding>(AboWebViewBinding::inflate) {

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Null when the hosting activity does not implement ToolbarManager, and then the title call is
     * skipped.
     */
    private val toolbarManager by lazy { requireActivity() as? ToolbarManager }

    override fun inflateBinding(): Class<AboWebViewBinding> {
        return AboWebViewBinding::class.java
    }

    /**
     * Read once per fragment instance, so it keeps its value even after the argument is removed
     * below.
     */
    private val webUrl: String? by lazy { arguments?.getString(WEB_URL) }

    override fun setUpView() {
        super.setUpView()
        if(webUrl != null) {
            toolbarManager?.setToolbarTitle(getString(R.string.semester_ticket_button_text))
        }
    }

    override fun onResume() {
        super.onResume()
        mainActivityViewModel.setAnalyticsScreenName("Abo abschließen")
    }

    override fun setContent(): Int {
        return R.layout.abo_web_view
    }

    override fun setUpViewBinding() {
        super.setUpViewBinding()
        binding.aboWebView.apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest
                ): Boolean {
                    // Returning true stops the WebView from loading the URL itself; false lets it
                    // load the page as usual.
                    return handleUri(request.url)
                }
            }
            loadUrl(webUrl ?: "https://www.transit.example/home/abo-ueberblick/abo-portal")
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    private fun handleUri(data: Uri): Boolean {
        // Checks the end of the whole URL string, so "doc.pdf" matches but "doc.pdf?x=1" stays in
        // the WebView.
        return if (data.toString().endsWith(".pdf")) {
            val intent = Intent(Intent.ACTION_VIEW, data)
            try {
                startActivity(intent)
            } catch (exception: Exception) {
                showNoPdfAppDialog(requireContext())
            }
            // Reports the link as handled even when the viewer failed to start, so the WebView
            // never loads the PDF itself.
            true
        } else {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the arguments bundle loses the URL; this instance's webUrl has already been read
        // and keeps it.
        arguments?.remove(WEB_URL)
    }

    private fun showNoPdfAppDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.wv_alert_title)
            .setMessage(R.string.wv_alert_message)
            .setCancelable(true)
            .setPositiveButton(R.string.wv_alert_positive_button_text) { _: DialogInterface, _: Int ->
                val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = "market://details?id=com.adobe.reader".toUri()
                }
                val appMarketIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = "appmarket://details?id=com.adobe.reader".toUri()
                }
                val webIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = "https://play.google.com/store/apps/details?id=com.adobe.reader".toUri()
                }
                when {
                    // Tries the store app link first, then the alternative market link, then the
                    // web page, starting the first one some installed app can handle.
                    marketIntent.canBeHandled(context) -> context.startActivity(marketIntent)
                    appMarketIntent.canBeHandled(context) -> context.startActivity(appMarketIntent)
                    webIntent.canBeHandled(context) -> context.startActivity(webIntent)
                    else -> Toast.makeText(context, R.string.wv_toast_text, Toast.LENGTH_LONG)
                        .show()
                }
            }
            .setNeutralButton(R.string.cancel, null)
            .show()
    }

    companion object {
        /**
         * The key string differs from the constant's name, so callers must use the constant to put
         * the URL in the arguments.
         */
        const val WEB_URL = "WEB_ADDRESS"
    }
}
