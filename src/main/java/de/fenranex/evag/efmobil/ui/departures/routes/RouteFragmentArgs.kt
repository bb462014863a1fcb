/*
 * Converts the route screen's required StationDeparture argument between a typed object and a
 * Bundle or SavedStateHandle, always under the key "departure". Writing checks StationDeparture's
 * class at runtime and uses Parcelable first, then Serializable. If the class is neither, writing
 * throws UnsupportedOperationException. Reading throws IllegalArgumentException when the key is
 * absent or holds null, so every successfully built instance has a real departure.
 */
package de.fenranex.evag.efmobil.ui.departures.routes

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.fenranex.evag.efmobil.ui.models.StationDeparture
import java.io.Serializable

/**
 * As a data class, two instances with equal departures compare equal.
 */
data class RouteFragmentArgs(
  val departure: StationDeparture
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(StationDeparture::class.java)) {
      result.putParcelable("departure", this.departure as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StationDeparture::class.java)) {
      result.putSerializable("departure", this.departure as Serializable)
    } else {
      throw UnsupportedOperationException(StationDeparture::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(StationDeparture::class.java)) {
      result.set("departure", this.departure as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StationDeparture::class.java)) {
      result.set("departure", this.departure as Serializable)
    } else {
      throw UnsupportedOperationException(StationDeparture::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RouteFragmentArgs {
      // Needed so StationDeparture can be unparcelled with the app's class loader.
      bundle.setClassLoader(RouteFragmentArgs::class.java.classLoader)
      // The key is checked before reading because this argument has no default value to fall back
      // on.
      if (!bundle.containsKey("departure")) {
        throw IllegalArgumentException("Required argument \"departure\" is missing and does not have an android:defaultValue")
      }
      val __departure : StationDeparture?
      if (Parcelable::class.java.isAssignableFrom(StationDeparture::class.java) ||
          Serializable::class.java.isAssignableFrom(StationDeparture::class.java)) {
        // The nullable cast lets a stored null through to the explicit check below instead of
        // failing as a cast error.
        __departure = bundle.get("departure") as StationDeparture?
      } else {
        throw UnsupportedOperationException(StationDeparture::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null here came from an explicit null put under the key; it is rejected because the
      // departure property is non-null.
      if (__departure == null) {
        throw IllegalArgumentException("Argument \"departure\" is marked as non-null but was passed a null value.")
      }
      return RouteFragmentArgs(__departure)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RouteFragmentArgs {
      // SavedStateHandle follows the same rules as the Bundle path: a missing key is an error.
      if (!savedStateHandle.contains("departure")) {
        throw IllegalArgumentException("Required argument \"departure\" is missing and does not have an android:defaultValue")
      }
      val __departure : StationDeparture?
      if (Parcelable::class.java.isAssignableFrom(StationDeparture::class.java) ||
          Serializable::class.java.isAssignableFrom(StationDeparture::class.java)) {
        __departure = savedStateHandle.get<StationDeparture?>("departure")
      } else {
        throw UnsupportedOperationException(StationDeparture::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (__departure == null) {
        throw IllegalArgumentException("Argument \"departure\" is marked as non-null but was passed a null value")
      }
      return RouteFragmentArgs(__departure)
    }
  }
}
