/*
 * Declares the Hilt hook that fills a RouteDetailFragment's injected dependencies.
 */
package de.fenranex.evag.efmobil.ui.departures.routedetail;

public interface RouteDetailFragment_GeneratedInjector {
  void injectRouteDetailFragment(RouteDetailFragment routeDetailFragment);
}
