/*
 * Constructs ConnectionsViewModel objects from four providers: a LocationService, a
 * StationRepository, a DeparturesRepository and a ConnectionsRepository. create only stores the
 * providers. get() resolves each provider and hands the four values to newInstance, which calls
 * the constructor with the same argument order. Code that already holds all four dependencies can
 * call newInstance directly and skip the providers.
 */
package de.fenranex.evag.efmobil.ui.connections;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.di.LocationService;
import de.fenranex.evag.efmobil.repository.ConnectionsRepository;
import de.fenranex.evag.efmobil.repository.DeparturesRepository;
import de.fenranex.evag.efmobil.repository.StationRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConnectionsViewModel_Factory implements Factory<ConnectionsViewModel> {
  private final Provider<LocationService> locationServiceProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<DeparturesRepository> departuresRepositoryProvider;

  private final Provider<ConnectionsRepository> connectionsRepositoryProvider;

  // The providers are kept as given and not invoked here, so building the factory resolves none of
  // the dependencies.
  public ConnectionsViewModel_Factory(Provider<LocationService> locationServiceProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<DeparturesRepository> departuresRepositoryProvider,
      Provider<ConnectionsRepository> connectionsRepositoryProvider) {
    this.locationServiceProvider = locationServiceProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.departuresRepositoryProvider = departuresRepositoryProvider;
    this.connectionsRepositoryProvider = connectionsRepositoryProvider;
  }

  @Override
  public ConnectionsViewModel get() {
    // Java evaluates the arguments left to right, so the location service is obtained first and
    // the connections repository last. Each call yields a new ViewModel.
    return newInstance(locationServiceProvider.get(), stationRepositoryProvider.get(), departuresRepositoryProvider.get(), connectionsRepositoryProvider.get());
  }

  public static ConnectionsViewModel_Factory create(
      Provider<LocationService> locationServiceProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<DeparturesRepository> departuresRepositoryProvider,
      Provider<ConnectionsRepository> connectionsRepositoryProvider) {
    return new ConnectionsViewModel_Factory(locationServiceProvider, stationRepositoryProvider, departuresRepositoryProvider, connectionsRepositoryProvider);
  }

  // The parameter order must match the ConnectionsViewModel constructor, because the four values
  // are passed through by position.
  public static ConnectionsViewModel newInstance(LocationService locationService,
      StationRepository stationRepository, DeparturesRepository departuresRepository,
      ConnectionsRepository connectionsRepository) {
    return new ConnectionsViewModel(locationService, stationRepository, departuresRepository, connectionsRepository);
  }
}
