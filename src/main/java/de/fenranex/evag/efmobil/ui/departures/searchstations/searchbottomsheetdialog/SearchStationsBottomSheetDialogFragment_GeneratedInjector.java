/*
 * Declares one method that injects dependencies into a given
 * SearchStationsBottomSheetDialogFragment, for a dependency-injection component to implement.
 */
package de.fenranex.evag.efmobil.ui.departures.searchstations.searchbottomsheetdialog;

public interface SearchStationsBottomSheetDialogFragment_GeneratedInjector  {
  void injectSearchStationsBottomSheetDialogFragment(SearchStationsBottomSheetDialogFragment searchStationsBottomSheetDialogFragment);
}
