/*
 * Holds two Dagger modules keyed by ConnectionsViewModel's class. KeyModule puts a true value into
 * a class-keyed Boolean map, which marks the ViewModel as present. BindsModule maps the same key
 * to the injected ConnectionsViewModel, exposed as a ViewModel.
 */
package de.fenranex.evag.efmobil.ui.connections;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConnectionsViewModel_HiltModules {
  private ConnectionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectionsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConnectionsViewModel.class)
    public abstract ViewModel binds(ConnectionsViewModel connectionsViewModel);
  }
}
