/*
 * Fills NfcActivity's injected field. injectMembers pulls an AnalyticsHelper from the provider
 * given to the constructor or to create(). It then assigns it through the static
 * injectAnalyticsHelper, which can also be called with an instance already at hand.
 */
package de.fenranex.evag.efmobil.ui.nfc;

import dagger.MembersInjector;

import de.fenranex.evag.efmobil.di.AnalyticsHelper;

import javax.inject.Provider;

public final class NfcActivity_MembersInjector implements MembersInjector<NfcActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public NfcActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<NfcActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new NfcActivity_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(NfcActivity instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectAnalyticsHelper(NfcActivity instance,
      AnalyticsHelper analyticsHelper) {
    // The field is written directly, so NfcActivity.analyticsHelper has to stay non-private and
    // visible within this package.
    instance.analyticsHelper = analyticsHelper;
  }
}
