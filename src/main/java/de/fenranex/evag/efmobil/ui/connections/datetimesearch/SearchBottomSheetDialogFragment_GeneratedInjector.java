/*
 * Declares one method for injecting dependencies into a given SearchBottomSheetDialogFragment
 * instance.
 */
package de.fenranex.evag.efmobil.ui.connections.datetimesearch;

public interface SearchBottomSheetDialogFragment_GeneratedInjector {
  void injectSearchBottomSheetDialogFragment(
      SearchBottomSheetDialogFragment searchBottomSheetDialogFragment);
}
