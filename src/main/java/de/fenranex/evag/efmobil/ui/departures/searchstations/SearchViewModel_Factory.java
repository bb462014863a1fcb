/*
 * Produces SearchViewModel instances for Dagger from four providers: location service, local
 * cache, departures repository and station repository. The providers are held from construction
 * and resolved only inside get. Each get call queries all four and builds a new view model from
 * the results.
 */
package de.fenranex.evag.efmobil.ui.departures.searchstations;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.di.LocalCache;
import de.fenranex.evag.efmobil.di.LocationService;
import de.fenranex.evag.efmobil.repository.DeparturesRepository;
import de.fenranex.evag.efmobil.repository.StationRepository;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<LocationService> locationServiceProvider;

  private final Provider<LocalCache> localCacheProvider;

  private final Provider<DeparturesRepository> departureRepositoryProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  public SearchViewModel_Factory(Provider<LocationService> locationServiceProvider,
      Provider<LocalCache> localCacheProvider,
      Provider<DeparturesRepository> departureRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider) {
    this.locationServiceProvider = locationServiceProvider;
    this.localCacheProvider = localCacheProvider;
    this.departureRepositoryProvider = departureRepositoryProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // Order matters here: newInstance expects the location service, local cache, departures
    // repository and station repository in that order, matching the SearchViewModel constructor
    // call below.
    return newInstance(locationServiceProvider.get(), localCacheProvider.get(), departureRepositoryProvider.get(), stationRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the four providers without resolving any of them.
   */
  public static SearchViewModel_Factory create(Provider<LocationService> locationServiceProvider,
      Provider<LocalCache> localCacheProvider,
      Provider<DeparturesRepository> departureRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider) {
    return new SearchViewModel_Factory(locationServiceProvider, localCacheProvider, departureRepositoryProvider, stationRepositoryProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, bypassing the
   * providers entirely.
   */
  public static SearchViewModel newInstance(LocationService locationService, LocalCache localCache,
      DeparturesRepository departureRepository, StationRepository stationRepository) {
    return new SearchViewModel(locationService, localCache, departureRepository, stationRepository);
  }
}
