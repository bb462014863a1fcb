/*
 * Registers RouteViewModel with Hilt's view-model maps. BindsModule maps its class key to the
 * instance typed as ViewModel, and KeyModule maps the same key to true, marking the class as
 * injectable.
 */
package de.fenranex.evag.efmobil.ui.departures.routes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RouteViewModel_HiltModules {
  private RouteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RouteViewModel.class)
    public abstract ViewModel binds(RouteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RouteViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
