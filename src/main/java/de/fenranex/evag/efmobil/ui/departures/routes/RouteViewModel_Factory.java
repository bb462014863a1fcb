/*
 * Creates RouteViewModel instances for Dagger from a route repository provider and a location
 * service provider. Each get call reads both providers again and constructs a new view model,
 * passing the repository first and the location service second.
 */
package de.fenranex.evag.efmobil.ui.departures.routes;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.di.LocationService;
import de.fenranex.evag.efmobil.repository.RouteRepository;

import javax.inject.Provider;

public final class RouteViewModel_Factory implements Factory<RouteViewModel> {
  private final Provider<RouteRepository> repositoryProvider;

  private final Provider<LocationService> locationServiceProvider;

  public RouteViewModel_Factory(Provider<RouteRepository> repositoryProvider,
      Provider<LocationService> locationServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public RouteViewModel get() {
    return newInstance(repositoryProvider.get(), locationServiceProvider.get());
  }

  /**
   * create only stores the providers; nothing is looked up until get is called.
   */
  public static RouteViewModel_Factory create(Provider<RouteRepository> repositoryProvider,
      Provider<LocationService> locationServiceProvider) {
    return new RouteViewModel_Factory(repositoryProvider, locationServiceProvider);
  }

  /**
   * Direct construction for callers that already hold both dependencies.
   */
  public static RouteViewModel newInstance(RouteRepository repository,
      LocationService locationService) {
    return new RouteViewModel(repository, locationService);
  }
}
