/*
 * Holds the single boolean navigation argument isSemesterTicket, which defaults to true, and
 * converts it to and from a Bundle or a SavedStateHandle under the same key. Both from-methods
 * fall back to true when the key is absent. The SavedStateHandle path also throws when the key is
 * present but its value is null.
 */
package de.fenranex.evag.efmobil.ui.ticket

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GetTicketFragmentArgs(
  val isSemesterTicket: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isSemesterTicket", this.isSemesterTicket)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isSemesterTicket", this.isSemesterTicket)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GetTicketFragmentArgs {
      bundle.setClassLoader(GetTicketFragmentArgs::class.java.getClassLoader())
      val __isSemesterTicket : Boolean
      // A missing key takes the same default as the constructor, so an empty Bundle yields
      // isSemesterTicket = true.
      if (bundle.containsKey("isSemesterTicket")) {
        __isSemesterTicket = bundle.getBoolean("isSemesterTicket")
      } else {
        __isSemesterTicket = true
      }
      return GetTicketFragmentArgs(__isSemesterTicket)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GetTicketFragmentArgs {
      val __isSemesterTicket : Boolean?
      if (savedStateHandle.contains("isSemesterTicket")) {
        __isSemesterTicket = savedStateHandle["isSemesterTicket"]
        if (__isSemesterTicket == null) {
          throw IllegalArgumentException("Argument \"isSemesterTicket\" of type boolean does not support null values")
        }
      } else {
        __isSemesterTicket = true
      }
      return GetTicketFragmentArgs(__isSemesterTicket)
    }
  }
}
