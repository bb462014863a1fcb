/*
 * Builds an AlertDialog that, in destination mode, lists the entries of the navigation_destination
 * string array and passes the chosen entry's text to a listener stored in a shared mutable field.
 * Callers must assign _destinationInterface before the user taps an item, because the private
 * getter force-unwraps it. Without isDestination the builder gets no items, so the returned dialog
 * is empty.
 */
package de.fenranex.evag.efmobil.util

import android.app.AlertDialog
import android.content.Context
import de.fenranex.evag.efmobil.R

object EvagPicker {

    /**
     * Shared across all dialogs built here; the last assigned listener receives every later
     * selection.
     */
    var _destinationInterface: DestinationInterface? = null

    fun dialog(
        context: Context,
        isDestination: Boolean = false,
    ) : AlertDialog {
        val dialog: AlertDialog

        // Initialize an AlertDialog Builder object
        val builder = AlertDialog.Builder(context)
        // Set a simple list items
        if(isDestination) {
            builder.setItems(context.resources.getStringArray(R.array.navigation_destination)) { dialog, which ->
                    when(which) {
                        0 -> {
                            destinationInterface.getDestination(context.resources.getStringArray(R.array.navigation_destination)[0].toString())
                        }
                        1 -> {
                            destinationInterface.getDestination(context.resources.getStringArray(R.array.navigation_destination)[1].toString())
                        }
                        2 -> {
                            destinationInterface.getDestination(context.resources.getStringArray(R.array.navigation_destination)[2].toString())
                        }
                        3 -> {
                            destinationInterface.getDestination(context.resources.getStringArray(R.array.navigation_destination)[3].toString())
                        }
                    }
            }
        }
        // Finally, make the alert dialog using builder
        dialog = builder.create()
        return dialog
    }

    /**
     * Throws NullPointerException if read while _destinationInterface is still null.
     */
    private val destinationInterface: DestinationInterface
        get() = _destinationInterface!!

    interface DestinationInterface {
        fun getDestination(destination: String)
    }
}
