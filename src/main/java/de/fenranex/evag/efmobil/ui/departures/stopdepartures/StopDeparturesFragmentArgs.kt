/*
 * Carries the one required NearByStationDto argument of the stop-departures screen. It converts
 * that argument to and from a Bundle or a SavedStateHandle under the key "nearByStationDto". The
 * two writers and the two readers must use the identical key string, or reading throws the
 * missing-argument error. NearByStationDto implements Parcelable, so every method here takes its
 * Parcelable branch. The Serializable and UnsupportedOperationException branches only matter for a
 * type that implements neither.
 */
package de.fenranex.evag.efmobil.ui.departures.stopdepartures

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class StopDeparturesFragmentArgs(
  val nearByStationDto: NearByStationDto
) : NavArgs {
  /**
   * The returned bundle holds just this single entry, and fromBundle expects to find it there.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(NearByStationDto::class.java)) {
      result.putParcelable("nearByStationDto", this.nearByStationDto)
    } else if (Serializable::class.java.isAssignableFrom(NearByStationDto::class.java)) {
      result.putSerializable("nearByStationDto", this.nearByStationDto as Serializable)
    } else {
      throw UnsupportedOperationException(NearByStationDto::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(NearByStationDto::class.java)) {
      result.set("nearByStationDto", this.nearByStationDto)
    } else if (Serializable::class.java.isAssignableFrom(NearByStationDto::class.java)) {
      result.set("nearByStationDto", this.nearByStationDto as Serializable)
    } else {
      throw UnsupportedOperationException(NearByStationDto::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StopDeparturesFragmentArgs {
      // The bundle is given this class's loader so that NearByStationDto and its nested parcelable
      // types can be found when the bundle is unparcelled.
      bundle.setClassLoader(StopDeparturesFragmentArgs::class.java.classLoader)
      val __nearByStationDto : NearByStationDto?
      if (bundle.containsKey("nearByStationDto")) {
        if (Parcelable::class.java.isAssignableFrom(NearByStationDto::class.java) ||
            Serializable::class.java.isAssignableFrom(NearByStationDto::class.java)) {
          // The cast throws ClassCastException if some other type was stored under the key.
          __nearByStationDto = bundle.get("nearByStationDto") as NearByStationDto?
        } else {
          throw UnsupportedOperationException(NearByStationDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, because the
        // argument is declared non-null.
        if (__nearByStationDto == null) {
          throw IllegalArgumentException("Argument \"nearByStationDto\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"nearByStationDto\" is missing and does not have an android:defaultValue")
      }
      return StopDeparturesFragmentArgs(__nearByStationDto)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StopDeparturesFragmentArgs {
      // This mirrors fromBundle and applies the same key, presence check and null check. It reads
      // from the handle without setting a class loader.
      val __nearByStationDto : NearByStationDto?
      if (savedStateHandle.contains("nearByStationDto")) {
        if (Parcelable::class.java.isAssignableFrom(NearByStationDto::class.java) ||
            Serializable::class.java.isAssignableFrom(NearByStationDto::class.java)) {
          __nearByStationDto = savedStateHandle.get<NearByStationDto?>("nearByStationDto")
        } else {
          throw UnsupportedOperationException(NearByStationDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__nearByStationDto == null) {
          throw IllegalArgumentException("Argument \"nearByStationDto\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"nearByStationDto\" is missing and does not have an android:defaultValue")
      }
      return StopDeparturesFragmentArgs(__nearByStationDto)
    }
  }
}
