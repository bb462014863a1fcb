package de.fenranex.evag.efmobil.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.fenranex.evag.efmobil.util.view.DebugOverlay

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.transformLatest

/**
 * Adds a [DebugOverlay] to the content view of this activity.
 */
fun AppCompatActivity.displayDebugOverlay() {
    // The content view is expected to be a FrameLayout. Otherwise no overlay is added.
    val rootView = findViewById<View>(android.R.id.content) as? FrameLayout ?: return

    val params = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    )

    val debugOverlay = DebugOverlay(this)
    rootView.addView(debugOverlay, params)

    // Bring the overlay to front after a short delay to avoid being hidden by other views.
    debugOverlay.postDelayed({ debugOverlay.bringToFront() }, 250)
}

/**
 * Hides the view by setting visibility to GONE.
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Shows the view by setting visibility to VISIBLE.
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Fades in the view by showing it and animating its alpha from 0 to 1.
 */
fun View.fadeInShow() {
    show()
    alpha = 0f
    animate()?.alpha(1f)?.setDuration(300)?.setInterpolator(AccelerateInterpolator())?.start()
}

/**
 * Starts animating the view's alpha to 0 and hides it.
 */
fun View.fadeOutHide() {
    alpha = 1f
    animate()?.alpha(0f)?.setDuration(200)?.setInterpolator(AccelerateInterpolator())?.start()
    hide()
}

/**
 * Sets the view visibility to INVISIBLE (still occupies space).
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Sets a click listener on the view with a debounce duration to prevent accidental rapid clicks.
 *
 * @param debounceTime Minimum time interval in ms required between clicks. Defaults to 500ms.
 * @param action The action to perform on click.
 */
fun View.clickWithDebounce(debounceTime: Long = 500, action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // The first click passes because lastClickTime starts at 0. The gap is counted from
            // when the previous action returned, and an action that throws leaves the timestamp
            // unchanged.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * Creates a Flow that only emits the last value of the upstream flow
 * once the upstream flow has completed.
 *
 * This can be useful for scenarios where you want to skip intermediate states
 * and only care about the final emission.
 *
 * @param T the type of the Flow elements.
 * @return A new Flow that emits only the last value from the upstream flow.
 */
fun <T> Flow<T>.skipUntilLast(): Flow<T> = flow {
    // Emit only the last value from the upstream flow (if any).
    lastOrNull()?.let { emit(it) }
}

/**
 * Sets HTML formatted text to a TextView.
 * If the provided string is null, this does nothing.
 *
 * @param htmlString The string containing HTML tags to be formatted.
 */
fun TextView.setTextFromHtml(htmlString: String?) {
    if (htmlString == null) return
    // COMPACT mode separates block elements with a single line break. A null string leaves the
    // existing text untouched.
    text = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT)
}

/**
 * Checks if the string contains any HTML tags.
 *
 * @return true if the string contains HTML tags, false otherwise.
 */
fun String.isHtml(): Boolean = this.matches(".*<[^>]+>.*".toRegex(RegexOption.DOT_MATCHES_ALL))

/**
 * Sets a touch listener on a ScrollView to hide the keyboard when a move event occurs.
 * The provided view is used to obtain the InputMethodManager and the current window token.
 *
 * @param view The view to use as an anchor for hiding the keyboard.
 */
fun ScrollView.hideKeys(view: View?) {
    this.setOnTouchListener { _, event ->
        if (event != null && event.action == MotionEvent.ACTION_MOVE) {
            // Only move events hide the keyboard, so taps still reach child views. This listener
            // replaces any touch listener set earlier.
            val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view?.windowToken, 0)
        }
        performClick()
        // Returning false lets the ScrollView go on scrolling with the same event.
        false
    }
}

/**
 * Sets a touch listener on a RecyclerView to hide the keyboard when a move event occurs.
 * The provided view is used to obtain the InputMethodManager and the current window token.
 *
 * @param view The view to use as an anchor for hiding the keyboard.
 */
fun RecyclerView.hideKeys(view: View?) {
    this.setOnTouchListener { _, event ->
        if (event != null && event.action == MotionEvent.ACTION_MOVE) {
            val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view?.windowToken, 0)
        }
        performClick()
        // Returning false lets the RecyclerView go on scrolling with the same event.
        false
    }
}

/**
 * Retrieves a serialized object from SharedPreferences using reified type T.
 *
 * @param key The key associated with the serialized object.
 * @return The deserialized object of type T, or null if not found.
 */
inline fun <reified T> SharedPreferences.getSerializable(key: String): T? {
    val gson = Gson()
    val json = getString(key, null)
    // Reified T lets TypeToken capture generic types such as List<Foo>. A missing key gives null,
    // and so does a stored JSON null.
    return json?.let { gson.fromJson(it, object : TypeToken<T>() {}.type) }
}

/**
 * Stores a serializable object into SharedPreferences as a JSON string.
 *
 * @param key The key under which to store the object.
 * @param value The object to store.
 */
fun <T> SharedPreferences.putSerializable(key: String, value: T) {
    val gson = Gson()
    val json = gson.toJson(value)
    // commit writes synchronously on the calling thread, and its success result is ignored.
    edit().putString(key, json).commit()
}

/**
 * Sets the alpha (transparency) for all views in a Group.
 *
 * @param alpha The desired alpha value between 0.0 (transparent) and 1.0 (opaque).
 */
fun Group.setAlphaForEach(alpha: Float) {
    val ids = referencedIds
    // Each id is looked up from the root view, so the first view in the hierarchy with that id is
    // the one changed.
    ids.forEach { id ->
        rootView.findViewById<View>(id).apply {
            this.alpha = alpha
        }
    }
}

/**
 * Animates the alpha (transparency) change of all views in a Group.
 *
 * @param alpha The target alpha value between 0.0 (transparent) and 1.0 (opaque).
 * @param duration The duration of the animation in milliseconds. Defaults to 150ms.
 */
fun Group.animate(alpha: Float, duration: Long = 150) {
    val ids = referencedIds
    ids.forEach { id ->
        rootView.findViewById<View>(id).animate().alpha(alpha).setDuration(duration)
            .setInterpolator(AccelerateInterpolator()).start()
    }
}

/**
 * Shows the Group (by calling `show()`), sets the alpha of all child views to 0 (invisible),
 * then animates them to full opacity (alpha = 1).
 *
 * This is useful for a fade-in effect on all child views.
 */
fun Group.animateShow() {
    show() // Make the group visible
    // Alpha is set to 0 before the animation starts, so every child fades in from fully
    // transparent.
    setAlphaForEach(0f) // Set all children to fully transparent
    animate(1f) // Animate them to fully opaque
}

/**
 * This value divided by the screen density.
 */
val Int.px: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * This value multiplied by the screen density.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Observes LiveData and calls the provided function only if the value is not null.
 *
 * @param owner The LifecycleOwner that controls when the observer should be notified.
 * @param f The function to invoke when the LiveData value changes and is not null.
 */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, f: (T) -> Unit) {
    observe(owner, Observer {
        // Null values are dropped, so observers never see a reset to null.
        it?.let { t ->
            f(t)
        }
    })
}

/**
 * Initializes a MutableLiveData with a default value.
 *
 * @param initialValue The initial value to set.
 * @return The same MutableLiveData instance for chaining.
 */
fun <T> MutableLiveData<T>.default(initialValue: T) = apply { setValue(initialValue) }

/**
 * Emits the latest value of the Flow at a fixed interval without changing the value itself.
 * This is useful for “polling” the latest value at a defined interval.
 *
 * @param interval The time interval (in milliseconds) between emissions.
 * @return A new Flow that emits the same value periodically.
 */
fun <T> Flow<T>.emitPeriodic(interval: Long = 30000): Flow<T> {
    // transformLatest ensures that if a new upstream value arrives,
    // the existing block is canceled and restarted for the new value.
    return this.transformLatest { value ->
        // Emit the current value once immediately.
        emit(value)

        // Then emit the same value again every 'interval' ms indefinitely.
        while (true) {
            // The period is measured from the end of the previous emit. It therefore includes the
            // time downstream takes to collect the value, and the default 30000 is 30 s. This flow
            // never completes on its own.
            delay(interval)
            emit(value)
        }
    }
}

/**
 * Creates a flow that invokes a provided suspend function periodically.
 * The function immediately emits once upon collection, then repeatedly emits after `interval`.
 *
 * @param interval The time interval (in milliseconds) between function invocations.
 * @param fetch A suspend function that retrieves the latest value of type T.
 * @return A Flow that emits the result of `fetch()` periodically.
 */
fun <T> periodicFlow(interval: Long, fetch: suspend () -> T): Flow<T> = flow {
    // Emit a value immediately without waiting.
    emit(fetch())

    // Continuously fetch and emit after each interval.
    while (true) {
        // Each cycle lasts interval plus the time fetch and downstream collection take. An
        // exception from fetch ends the flow.
        delay(interval)
        emit(fetch())
    }
}

/**
 * Hides the keyboard from the current focused view.
 * If no view is focused, a dummy View is used as a fallback.
 *
 * @return true if the keyboard was successfully hidden, false otherwise.
 */
fun Activity.hideKeyboard(): Boolean {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    return inputMethodManager.hideSoftInputFromWindow(
        (currentFocus ?: View(this)).windowToken, 0
    )
}

/**
 * Intercepts the back press event, and instead of finishing the activity,
 * the task is moved to the background.
 */
fun Fragment.moveToBackground() {
    // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed. It must
    // be called once the view exists.
    requireActivity().onBackPressedDispatcher.addCallback(
        viewLifecycleOwner,
        object : OnBackPressedCallback(/* enabled = */ true) {
            override fun handleOnBackPressed() {
                // Instead of finishing, simply move the task to the background.
                requireActivity().moveTaskToBack(true)
            }
        }
    )
}

/**
 * Hides the soft keyboard if it is currently showing.
 *
 * @return true if the keyboard was successfully hidden, false otherwise.
 */
fun Fragment.hideKeyboard(): Boolean {
    val inputMethodManager = requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // requireView throws if the fragment has no view yet.
    return inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
}

/**
 * Clears focus from the current view and hides the keyboard.
 */
fun Fragment.unfocusAndHide() {
    // Focus is cleared first so that the focused field does not keep the keyboard requested.
    view?.clearFocus()
    val inputMethodManager = requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
}

/**
 * Converts a vector drawable resource into a BitmapDescriptor.
 *
 * @param vectorResId The resource ID of the vector drawable to convert.
 * @return A BitmapDescriptor usable by map libraries (e.g., Google Maps).
 */
fun Context.bitmapDescriptorFromVector(vectorResId: Int): BitmapDescriptor {
    val vectorDrawable = ContextCompat.getDrawable(this, vectorResId)!!
    // Drawing uses the bounds, so they are set to the intrinsic size first. A drawable without an
    // intrinsic size (width or height below 1) makes createBitmap throw.
    vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Forces a [MutableLiveData] to emit its current value again without changing it.
 * This can be used if you need observers to react to a seemingly unchanged value.
 */
fun <T> MutableLiveData<T>.forceRefreshSet() {
    // setValue notifies active observers even when the value is equal. It must run on the main
    // thread.
    this.value = this.value
}

/**
 * Forces a [MutableLiveData] to post its current value again as if it were new.
 * This is useful when you want observers to refresh even though the value state hasn't changed.
 */
fun <T> MutableLiveData<T>.forceRefreshPost() {
    // The value is read on the calling thread now. Several posts made before the main thread runs
    // are merged into one dispatch.
    this.postValue(this.value)
}

/**
 * Provides a DSL-like syntax for building a `SpannableStringBuilder` with a font style.
 *
 * **Usage:**
 * ```kotlin
 * val spannable = SpannableStringBuilder().font(myTypeface) {
 *     append("Hello ")
 *     append("World")
 * }
 * ```
 *
 * @param typeface The Typeface whose style is applied to the enclosed text. If `null`, the default system typeface is used.
 * @param builderAction A lambda with a receiver that allows appending text and applying nested spans.
 * @return The updated `SpannableStringBuilder` with the typeface's style applied to all appended text.
 */
fun SpannableStringBuilder.font(typeface: Typeface? = null, builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    // StyleSpan takes only the style bits (bold, italic) of the typeface, not its family, so the
    // font family of the text is unchanged.
    val font = StyleSpan(typeface?.style ?: Typeface.DEFAULT.style)
    val start = length
    this.builderAction()
    val end = length
    // The span covers exactly what builderAction appended. INCLUSIVE_EXCLUSIVE makes text inserted
    // later at start join the span and text at end stay outside it.
    setSpan(font, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Sets the screen brightness for the window associated with this Fragment's host Activity.
 *
 * If the Fragment has no associated Activity or window, this function
 * performs no operation and returns null.
 *
 * Usage:
 * ```
 * val window = fragment.screenBrightness(0.5f)
 * ```
 *
 * @param x Desired screen brightness, clamped to the range -1.0f to 1.0f.
 * @return The [android.view.Window] instance after setting the brightness, or null if not available.
 */
fun Fragment.screenBrightness(x: Float): Window? {
    return this.activity?.screenBrightness(x)
}

/**
 * Sets the screen brightness for this Activity's current window.
 *
 * If the activity's window is unavailable, this function
 * performs no operation and returns null.
 *
 * Usage:
 * ```
 * val window = activity.screenBrightness(0.5f)
 * ```
 *
 * @param x Desired screen brightness, clamped to the range -1.0f to 1.0f.
 * @return The [android.view.Window] instance after setting the brightness, or null if not available.
 */
fun Activity.screenBrightness(x: Float): Window? {
    return this.window?.apply {
        // The attributes are assigned back because assigning them is what makes the window apply
        // the change. -1 hands brightness back to the user's setting, and 0 to 1 sets it manually.
        attributes = attributes?.apply {
            screenBrightness = x.coerceIn(-1.0f, 1.0f)
        }
    }
}

/**
 * From API 33 the class-typed getParcelable overload is used; older levels fall back to the
 * untyped call, whose result is cast to T.
 */
inline fun <reified T: Parcelable> Bundle.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable(key)
}

fun String.decodeBase64(): Bitmap {
    // Input that is not valid Base64 makes decode throw IllegalArgumentException.
    val decodedBytes = Base64.decode(this, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
}
