// Stand-in for androidx.navigation:navigation-ui (not served by the package registry here): only the
// members this app calls. Written on top of navigation-runtime 2.8.5.
package androidx.navigation.ui

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions

object NavigationUI {

    /**
     * Navigates to the destination with the item's id as a single top, popping the back stack up
     * to the graph's start destination and saving the popped entries' state, and restoring the
     * target's saved state. Returns true when the current destination is then that destination (or
     * inside it); false when navigation failed, e.g. because the id is unknown to the graph.
     */
    @JvmStatic
    fun onNavDestinationSelected(item: MenuItem, navController: NavController): Boolean {
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .setPopUpTo(navController.graph.findStartDestination().id, inclusive = false, saveState = true)
            .build()
        return try {
            navController.navigate(item.itemId, null, options)
            navController.currentDestination?.hierarchy?.any { it.id == item.itemId } == true
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
