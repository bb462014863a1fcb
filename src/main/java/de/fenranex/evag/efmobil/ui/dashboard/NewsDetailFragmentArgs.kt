/*
 * Carries the single required argument, the selected news item, into NewsDetailFragment under the
 * key "selectedNews". It converts the argument to and from a Bundle or a SavedStateHandle. When
 * writing, it checks at runtime whether DisplayableDashboardNews is Parcelable, then whether it is
 * Serializable, and stores the item as the first type that matches. When reading, it accepts
 * either type and casts back. A missing key or a null value throws IllegalArgumentException, and a
 * class that is neither type throws UnsupportedOperationException, so a successful read never
 * yields a null news item.
 */
package de.fenranex.evag.efmobil.ui.dashboard

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class NewsDetailFragmentArgs(
  val selectedNews: DisplayableDashboardNews
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a class implementing both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(DisplayableDashboardNews::class.java)) {
      result.putParcelable("selectedNews", this.selectedNews as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DisplayableDashboardNews::class.java)) {
      result.putSerializable("selectedNews", this.selectedNews as Serializable)
    } else {
      throw UnsupportedOperationException(DisplayableDashboardNews::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(DisplayableDashboardNews::class.java)) {
      result.set("selectedNews", this.selectedNews as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DisplayableDashboardNews::class.java)) {
      result.set("selectedNews", this.selectedNews as Serializable)
    } else {
      throw UnsupportedOperationException(DisplayableDashboardNews::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NewsDetailFragmentArgs {
      // Setting this class's loader lets the bundle find the app's own DisplayableDashboardNews
      // class when it unpacks the stored value.
      bundle.setClassLoader(NewsDetailFragmentArgs::class.java.classLoader)
      val __selectedNews : DisplayableDashboardNews?
      if (bundle.containsKey("selectedNews")) {
        if (Parcelable::class.java.isAssignableFrom(DisplayableDashboardNews::class.java) ||
            Serializable::class.java.isAssignableFrom(DisplayableDashboardNews::class.java)) {
          // bundle.get returns the stored object whichever way it was written, so one cast covers
          // both the Parcelable and the Serializable case.
          __selectedNews = bundle.get("selectedNews") as DisplayableDashboardNews?
        } else {
          throw UnsupportedOperationException(DisplayableDashboardNews::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This covers a key that is present but maps to null, which the containsKey check above
        // lets through.
        if (__selectedNews == null) {
          throw IllegalArgumentException("Argument \"selectedNews\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedNews\" is missing and does not have an android:defaultValue")
      }
      return NewsDetailFragmentArgs(__selectedNews)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NewsDetailFragmentArgs {
      // This mirrors fromBundle without the class-loader step, and it keeps the same order of
      // checks: the key must exist, the type must qualify, and the value must be non-null.
      val __selectedNews : DisplayableDashboardNews?
      if (savedStateHandle.contains("selectedNews")) {
        if (Parcelable::class.java.isAssignableFrom(DisplayableDashboardNews::class.java) ||
            Serializable::class.java.isAssignableFrom(DisplayableDashboardNews::class.java)) {
          __selectedNews = savedStateHandle.get<DisplayableDashboardNews?>("selectedNews")
        } else {
          throw UnsupportedOperationException(DisplayableDashboardNews::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selectedNews == null) {
          throw IllegalArgumentException("Argument \"selectedNews\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedNews\" is missing and does not have an android:defaultValue")
      }
      return NewsDetailFragmentArgs(__selectedNews)
    }
  }
}
