/*
 * Builds StopDeparturesViewModel instances for Dagger from three providers held in final fields.
 * get() asks each provider for its current value and passes the results to newInstance, which
 * calls the view model constructor. create() wraps a set of providers in a new factory.
 * newInstance can also be called directly when the three dependencies are already at hand.
 */
package de.fenranex.evag.efmobil.ui.departures.stopdepartures;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.di.LocationService;
import de.fenranex.evag.efmobil.repository.DeparturesRepository;
import de.fenranex.evag.efmobil.repository.StationRepository;

import javax.inject.Provider;

public final class StopDeparturesViewModel_Factory implements Factory<StopDeparturesViewModel> {
  private final Provider<LocationService> locationServiceProvider;

  private final Provider<DeparturesRepository> departureRepositoryProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  public StopDeparturesViewModel_Factory(Provider<LocationService> locationServiceProvider,
      Provider<DeparturesRepository> departureRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider) {
    this.locationServiceProvider = locationServiceProvider;
    this.departureRepositoryProvider = departureRepositoryProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
  }

  @Override
  public StopDeparturesViewModel get() {
    // Every call resolves all three providers and calls the constructor, so two get() calls always
    // give two distinct view models, even if the providers return shared dependencies.
    return newInstance(locationServiceProvider.get(), departureRepositoryProvider.get(), stationRepositoryProvider.get());
  }

  public static StopDeparturesViewModel_Factory create(
      Provider<LocationService> locationServiceProvider,
      Provider<DeparturesRepository> departureRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider) {
    return new StopDeparturesViewModel_Factory(locationServiceProvider, departureRepositoryProvider, stationRepositoryProvider);
  }

  /**
   * The argument order is location service, departures repository, station repository, and it must
   * match the constructor's parameter order.
   */
  public static StopDeparturesViewModel newInstance(LocationService locationService,
      DeparturesRepository departureRepository, StationRepository stationRepository) {
    return new StopDeparturesViewModel(locationService, departureRepository, stationRepository);
  }
}
