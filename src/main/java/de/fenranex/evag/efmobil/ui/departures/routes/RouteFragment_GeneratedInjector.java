/*
 * Declares the Hilt hook that fills a RouteFragment's injected dependencies.
 */
package de.fenranex.evag.efmobil.ui.departures.routes;

public interface RouteFragment_GeneratedInjector {
  void injectRouteFragment(RouteFragment routeFragment);
}
