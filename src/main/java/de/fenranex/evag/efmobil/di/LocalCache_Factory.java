/*
 * Builds LocalCache objects from a StopDao and a FavoriteConnectionsDao, each held behind a
 * provider. The constructor only stores the providers, so neither DAO is requested until get runs.
 * get then asks each provider once and passes the pair to newInstance, which calls the LocalCache
 * constructor and so yields a new LocalCache per call.
 */
package de.fenranex.evag.efmobil.di;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.db.dao.FavoriteConnectionsDao;
import de.fenranex.evag.efmobil.db.dao.StopDao;

import javax.inject.Provider;

public final class LocalCache_Factory implements Factory<LocalCache> {
  private final Provider<StopDao> stopDaoProvider;

  private final Provider<FavoriteConnectionsDao> favoriteConnectionsDaoProvider;

  public LocalCache_Factory(Provider<StopDao> stopDaoProvider,
      Provider<FavoriteConnectionsDao> favoriteConnectionsDaoProvider) {
    this.stopDaoProvider = stopDaoProvider;
    this.favoriteConnectionsDaoProvider = favoriteConnectionsDaoProvider;
  }

  @Override
  public LocalCache get() {
    return newInstance(stopDaoProvider.get(), favoriteConnectionsDaoProvider.get());
  }

  public static LocalCache_Factory create(Provider<StopDao> stopDaoProvider,
      Provider<FavoriteConnectionsDao> favoriteConnectionsDaoProvider) {
    return new LocalCache_Factory(stopDaoProvider, favoriteConnectionsDaoProvider);
  }

  public static LocalCache newInstance(StopDao stopDao,
      FavoriteConnectionsDao favoriteConnectionsDao) {
    return new LocalCache(stopDao, favoriteConnectionsDao);
  }
}
