/*
 * Creates ConnectionDetailViewModel instances whose only dependency is a LocationService. get()
 * pulls one from the stored provider and passes it to newInstance, which invokes the constructor.
 * create only wraps the provider and does not call it.
 */
package de.fenranex.evag.efmobil.ui.connections.connectiondetail;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.di.LocationService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConnectionDetailViewModel_Factory implements Factory<ConnectionDetailViewModel> {
  private final Provider<LocationService> locationServiceProvider;

  public ConnectionDetailViewModel_Factory(Provider<LocationService> locationServiceProvider) {
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public ConnectionDetailViewModel get() {
    // The provider is called on every get(), so each new ViewModel receives whatever
    // LocationService that provider returns at that moment.
    return newInstance(locationServiceProvider.get());
  }

  public static ConnectionDetailViewModel_Factory create(
      Provider<LocationService> locationServiceProvider) {
    return new ConnectionDetailViewModel_Factory(locationServiceProvider);
  }

  public static ConnectionDetailViewModel newInstance(LocationService locationService) {
    return new ConnectionDetailViewModel(locationService);
  }
}
