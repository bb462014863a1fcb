/*
 * Carries the connection detail screen's one required argument, a
 * DisplayableConnectionsSearchResult, into and out of a Bundle or a SavedStateHandle under the key
 * "selectedConnectionSearchResult". Writing stores the value as Parcelable if its type implements
 * Parcelable, otherwise as Serializable, and otherwise throws. Reading checks that the key exists,
 * that the type can be stored, and that the stored value is not null, and throws for any failure.
 * toBundle pairs with fromBundle and toSavedStateHandle with fromSavedStateHandle, and each pair
 * uses the same key.
 */
package de.fenranex.evag.efmobil.ui.connections.connectiondetail

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import de.fenranex.evag.efmobil.ui.connections.model.DisplayableConnectionsSearchResult

import java.io.Serializable

data class ConnectionDetailFragmentArgs(
    val selectedConnectionSearchResult: DisplayableConnectionsSearchResult
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the instance, so every call takes the
        // same branch; Parcelable wins when the type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(DisplayableConnectionsSearchResult::class.java)) {
            result.putParcelable("selectedConnectionSearchResult",
                this.selectedConnectionSearchResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DisplayableConnectionsSearchResult::class.java)) {
            result.putSerializable("selectedConnectionSearchResult",
                this.selectedConnectionSearchResult as Serializable)
        } else {
            throw UnsupportedOperationException(DisplayableConnectionsSearchResult::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(DisplayableConnectionsSearchResult::class.java)) {
            // The checks run in the same order as in toBundle, so both containers hold the value
            // in the same form.
            result.set("selectedConnectionSearchResult",
                this.selectedConnectionSearchResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DisplayableConnectionsSearchResult::class.java)) {
            result.set("selectedConnectionSearchResult",
                this.selectedConnectionSearchResult as Serializable)
        } else {
            throw UnsupportedOperationException(DisplayableConnectionsSearchResult::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConnectionDetailFragmentArgs {
            // The class loader is set before anything is read so the bundle can rebuild the app's
            // own result class while unmarshalling.
            bundle.classLoader = ConnectionDetailFragmentArgs::class.java.classLoader
            if (bundle.containsKey("selectedConnectionSearchResult")) {
                // The type check runs only when the key is present; a missing key goes straight to
                // the IllegalArgumentException in the else branch.
                if (!Parcelable::class.java.isAssignableFrom(DisplayableConnectionsSearchResult::class.java) && !Serializable::class.java.isAssignableFrom(DisplayableConnectionsSearchResult::class.java)) {
                    throw UnsupportedOperationException(DisplayableConnectionsSearchResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected by the elvis throw, and a
                // value of some other type makes the cast throw ClassCastException.
                val selectedConnectionSearchResult = bundle.get("selectedConnectionSearchResult") as DisplayableConnectionsSearchResult?
                        ?: throw IllegalArgumentException("Argument \"selectedConnectionSearchResult\" is marked as non-null but was passed a null value.")

                return ConnectionDetailFragmentArgs(selectedConnectionSearchResult)
            } else {
                throw IllegalArgumentException("Required argument \"selectedConnectionSearchResult\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConnectionDetailFragmentArgs {
            // Unlike fromBundle, no class loader is set before the value is read.
            if (savedStateHandle.contains("selectedConnectionSearchResult")) {
                if (!Parcelable::class.java.isAssignableFrom(DisplayableConnectionsSearchResult::class.java) && !Serializable::class.java.isAssignableFrom(DisplayableConnectionsSearchResult::class.java)) {
                    throw UnsupportedOperationException(DisplayableConnectionsSearchResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Because the key check comes first, reaching this throw means the key exists but
                // holds null, which is reported separately from a missing key.
                val selectedConnectionSearchResult = savedStateHandle.get<DisplayableConnectionsSearchResult?>("selectedConnectionSearchResult")
                        ?: throw IllegalArgumentException("Argument \"selectedConnectionSearchResult\" is marked as non-null but was passed a null value")
                return ConnectionDetailFragmentArgs(selectedConnectionSearchResult)
            } else {
                throw IllegalArgumentException("Required argument \"selectedConnectionSearchResult\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
