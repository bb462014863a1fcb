/*
 * Supplies Dagger with NearByViewModel instances built from a location service, a station
 * repository and a departures repository. The three providers are kept from construction. Every
 * get call queries each of them and passes the results, in that order, to a new view model.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.di.LocationService;
import de.fenranex.evag.efmobil.repository.DeparturesRepository;
import de.fenranex.evag.efmobil.repository.StationRepository;

import javax.inject.Provider;

public final class NearByViewModel_Factory implements Factory<NearByViewModel> {
  private final Provider<LocationService> locationServiceProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<DeparturesRepository> departureRepositoryProvider;

  public NearByViewModel_Factory(Provider<LocationService> locationServiceProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<DeparturesRepository> departureRepositoryProvider) {
    this.locationServiceProvider = locationServiceProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.departureRepositoryProvider = departureRepositoryProvider;
  }

  @Override
  public NearByViewModel get() {
    return newInstance(locationServiceProvider.get(), stationRepositoryProvider.get(), departureRepositoryProvider.get());
  }

  /**
   * create is a static wrapper around the constructor; no dependency is resolved here, only when
   * get runs.
   */
  public static NearByViewModel_Factory create(Provider<LocationService> locationServiceProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<DeparturesRepository> departureRepositoryProvider) {
    return new NearByViewModel_Factory(locationServiceProvider, stationRepositoryProvider, departureRepositoryProvider);
  }

  /**
   * Lets code that already holds the three dependencies build the view model directly, bypassing
   * the providers.
   */
  public static NearByViewModel newInstance(LocationService locationService,
      StationRepository stationRepository, DeparturesRepository departureRepository) {
    return new NearByViewModel(locationService, stationRepository, departureRepository);
  }
}
