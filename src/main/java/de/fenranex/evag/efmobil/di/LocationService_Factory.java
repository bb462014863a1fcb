/*
 * Builds LocationService objects from a Context, a LocationRequest and a
 * FusedLocationProviderClient, each reached through its own provider. The three providers are
 * stored untouched at construction. get pulls one value from each and passes them to newInstance,
 * which invokes the LocationService constructor, so every get call returns a new LocationService.
 */
package de.fenranex.evag.efmobil.di;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationService_Factory implements Factory<LocationService> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationRequest> locationRequestProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  public LocationService_Factory(Provider<Context> contextProvider,
      Provider<LocationRequest> locationRequestProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
    this.contextProvider = contextProvider;
    this.locationRequestProvider = locationRequestProvider;
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
  }

  @Override
  public LocationService get() {
    // Providers are queried in parameter order: context, then request, then client. If any of them
    // throws, the exception propagates and no LocationService is built.
    return newInstance(contextProvider.get(), locationRequestProvider.get(), fusedLocationProviderClientProvider.get());
  }

  public static LocationService_Factory create(Provider<Context> contextProvider,
      Provider<LocationRequest> locationRequestProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
    return new LocationService_Factory(contextProvider, locationRequestProvider, fusedLocationProviderClientProvider);
  }

  public static LocationService newInstance(Context context, LocationRequest locationRequest,
      FusedLocationProviderClient fusedLocationProviderClient) {
    return new LocationService(context, locationRequest, fusedLocationProviderClient);
  }
}
