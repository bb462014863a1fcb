package de.fenranex.evag.efmobil

/**
 * Lets callers change the toolbar title without holding a reference to the toolbar.
 */
interface ToolbarManager {

  /**
   * Sets the given title in the toolbar
   */
  fun setToolbarTitle(title: String)
}
