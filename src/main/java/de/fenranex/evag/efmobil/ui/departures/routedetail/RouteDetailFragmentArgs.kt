/*
 * Converts the route-detail screen's single optional argument, a RouteDetail, between a typed
 * object and the Bundle or SavedStateHandle that navigation carries. The writers store it under
 * the key "detail", and the readers look it up under that same key. Which put call is used depends
 * on a runtime check of RouteDetail's class, with Parcelable checked before Serializable. A
 * missing key reads back as null rather than failing, so the argument may be left out.
 */
package de.fenranex.evag.efmobil.ui.departures.routedetail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class RouteDetailFragmentArgs(
  val detail: RouteDetail? = null
) : NavArgs {
  /**
   * Silences the warning on the casts below; the isAssignableFrom test decides which cast actually
   * runs.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable wins when RouteDetail implements both. If it implements neither, nothing is
    // written, and fromBundle then yields null.
    if (Parcelable::class.java.isAssignableFrom(RouteDetail::class.java)) {
      // A null detail is still stored under the key, so the reader finds the key and gets null
      // back.
      result.putParcelable("detail", this.detail as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(RouteDetail::class.java)) {
      result.putSerializable("detail", this.detail as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(RouteDetail::class.java)) {
      result.set("detail", this.detail as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(RouteDetail::class.java)) {
      result.set("detail", this.detail as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RouteDetailFragmentArgs {
      // Lets the bundle unparcel RouteDetail with the app's class loader instead of the
      // framework's default one.
      bundle.setClassLoader(RouteDetailFragmentArgs::class.java.classLoader)
      val __detail : RouteDetail?
      if (bundle.containsKey("detail")) {
        if (Parcelable::class.java.isAssignableFrom(RouteDetail::class.java) ||
            Serializable::class.java.isAssignableFrom(RouteDetail::class.java)) {
          // A stored value of another type fails here with ClassCastException.
          __detail = bundle.get("detail") as RouteDetail?
        } else {
          // Reached only when the key is present but RouteDetail implements neither interface.
          throw UnsupportedOperationException(RouteDetail::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __detail = null
      }
      return RouteDetailFragmentArgs(__detail)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RouteDetailFragmentArgs {
      val __detail : RouteDetail?
      if (savedStateHandle.contains("detail")) {
        if (Parcelable::class.java.isAssignableFrom(RouteDetail::class.java) ||
            Serializable::class.java.isAssignableFrom(RouteDetail::class.java)) {
          __detail = savedStateHandle.get<RouteDetail?>("detail")
        } else {
          throw UnsupportedOperationException(RouteDetail::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __detail = null
      }
      return RouteDetailFragmentArgs(__detail)
    }
  }
}
