/*
 * Registers NearByViewModel with Hilt's view-model maps. BindsModule maps its class key to the
 * instance typed as ViewModel, and KeyModule maps the same key to true, marking the class as an
 * injectable view model.
 */
package de.fenranex.evag.efmobil.ui.departures.nearbystations;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NearByViewModel_HiltModules {
  private NearByViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NearByViewModel.class)
    public abstract ViewModel binds(NearByViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NearByViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
