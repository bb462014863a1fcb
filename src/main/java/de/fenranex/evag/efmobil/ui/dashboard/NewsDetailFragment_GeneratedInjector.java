/*
 * Declares the Hilt hook that fills a NewsDetailFragment's injected dependencies.
 */
package de.fenranex.evag.efmobil.ui.dashboard;

public interface NewsDetailFragment_GeneratedInjector {
  void injectNewsDetailFragment(NewsDetailFragment newsDetailFragment);
}
