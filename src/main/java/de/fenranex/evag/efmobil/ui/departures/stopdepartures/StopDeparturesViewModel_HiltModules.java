/*
 * Registers StopDeparturesViewModel in two Dagger map multibindings, both keyed lazily by its
 * class. BindsModule maps that key to the injected view model itself. KeyModule maps the same key
 * to the constant true, marking the class as present.
 */
package de.fenranex.evag.efmobil.ui.departures.stopdepartures;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StopDeparturesViewModel_HiltModules {
  private StopDeparturesViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(StopDeparturesViewModel.class)
    public abstract ViewModel binds(StopDeparturesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(StopDeparturesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
