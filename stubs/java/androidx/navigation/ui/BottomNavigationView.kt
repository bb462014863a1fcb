// Stand-in for androidx.navigation:navigation-ui (not served by the package registry here): only the
// members this app calls. Written on top of navigation-runtime 2.8.5 and material 1.12.0.
package androidx.navigation.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/**
 * Selecting an item navigates to the destination with the item's id (see
 * NavigationUI.onNavDestinationSelected); on every destination change the item whose id is the
 * destination, or one of its parent graphs, becomes checked. The view is held weakly; once it is
 * gone the destination listener removes itself.
 */
fun BottomNavigationView.setupWithNavController(navController: NavController) {
    setOnItemSelectedListener { item -> NavigationUI.onNavDestinationSelected(item, navController) }
    val viewRef = WeakReference(this)
    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            val view = viewRef.get()
            if (view == null) {
                controller.removeOnDestinationChangedListener(this)
                return
            }
            val menu = view.menu
            for (index in 0 until menu.size()) {
                val item = menu.getItem(index)
                if (destination.hierarchy.any { it.id == item.itemId }) {
                    item.isChecked = true
                    return
                }
            }
        }
    })
}
