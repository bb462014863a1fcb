/*
 * Puts a StopDao into the stopDao field of a MainFragment. injectMembers fetches a StopDao from
 * the stored provider each time it runs. The static injectStopDao lets a caller that already holds
 * a StopDao assign it directly, without a provider.
 */
package de.fenranex.evag.efmobil.ui;

import dagger.MembersInjector;

import de.fenranex.evag.efmobil.db.dao.StopDao;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<StopDao> stopDaoProvider;

  public MainFragment_MembersInjector(Provider<StopDao> stopDaoProvider) {
    this.stopDaoProvider = stopDaoProvider;
  }

  public static MembersInjector<MainFragment> create(Provider<StopDao> stopDaoProvider) {
    return new MainFragment_MembersInjector(stopDaoProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Each injection calls get() again, so whether fragments share one StopDao depends on how the
    // provider is scoped.
    injectStopDao(instance, stopDaoProvider.get());
  }

  public static void injectStopDao(MainFragment instance, StopDao stopDao) {
    instance.stopDao = stopDao;
  }
}
