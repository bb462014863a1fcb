/*
 * Declares the Hilt hook that fills a DashboardFragment's injected dependencies.
 */
package de.fenranex.evag.efmobil.ui.dashboard;

public interface DashboardFragment_GeneratedInjector {
  void injectDashboardFragment(DashboardFragment dashboardFragment);
}
