/*
 * Runs one full app launch under Robolectric with native graphics on a German 411×891 dp xxhdpi
 * screen. It starts the server before the activity so the app's settings point at it. It then
 * drains the main looper in steps, walks the view tree depth-first to print what is visible, draws
 * the decor view into a bitmap and stops the server last.
 */
package de.fenranex.evag.efmobil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File
import android.os.Looper

/**
 * The start command: the host's part only. Starts the stand-in server, launches MainActivity with
 * the app's own HiltApplication, prints the visible texts of the screen it reaches and saves a
 * screenshot (target/screenshot.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "de-w411dp-h891dp-xxhdpi")
class Launcher {

    @Test
    fun launch() {
        val server = StandInServer().start().useForApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Twenty rounds of idling with a 100 ms sleep give about two seconds of real time. Results
        // that background threads post to the main looper are run during that time.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        println("---- visible text ----")
        printTexts(root)
        // The decor view is already laid out here. At xxhdpi (density 3) the 411×891 dp screen
        // gives a 1233×2673 pixel bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The system property "screenshot" overrides the default path.
        val file = File(System.getProperty("screenshot", "target/screenshot.png"))
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screenshot: ${file.absolutePath} ----")
        server.stop()
    }

    private fun printTexts(view: View) {
        // isShown is false if this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        // A Compose host has no child views for its content, so its texts come from the unmerged
        // semantics tree instead.
        if (view is ViewRootForTest) printSemantics(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is WebView) printPage(view)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    /** Robolectric renders no web content: the text of the page the web view loaded stands in for it. */
    private fun printPage(webView: WebView) {
        val url = shadowOf(webView).lastLoadedUrl ?: return
        val html = if (url.startsWith(ASSETS)) webView.context.assets.open(url.removePrefix(ASSETS)).reader().readText() else return
        // The head is removed first so that title and style text are not printed. With (?s), the
        // dot also matches line breaks. The remaining tags are then stripped, and each non-blank
        // trimmed line is printed.
        html.replace(Regex("(?s)<head>.*</head>"), "").replace(Regex("<[^>]+>"), "").lines()
            .map { it.trim() }.filter { it.isNotEmpty() }.forEach { println(it) }
    }

    private fun printSemantics(node: SemanticsNode) {
        // Prints a node's own texts before those of its children, so the output follows the tree's
        // order.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.children.forEach { printSemantics(it) }
    }

    private companion object {
        const val ASSETS = "file:///android_asset/"
    }
}
