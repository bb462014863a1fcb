/*
 * Declares the single method through which Hilt injects dependencies into a
 * FavoriteBottomSheetDialogFragment instance.
 */
package de.fenranex.evag.efmobil.ui.connections.favorites;

public interface FavoriteBottomSheetDialogFragment_GeneratedInjector {
  void injectFavoriteBottomSheetDialogFragment(FavoriteBottomSheetDialogFragment favoriteBottomSheetDialogFragment);
}
