/*
 * Declares the Hilt hook that fills a NearbyFragment's injected dependencies.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations;

public interface NearbyFragment_GeneratedInjector {
  void injectNearbyFragment(NearbyFragment nearbyFragment);
}
