/*
 * Lays out the Dagger Hilt component tree for the app as nested abstract classes and modules.
 * SingletonC sits at the top. Each builder module names one child subcomponent and uses @Binds to
 * expose that child's Builder under the library's builder interface. In this way SingletonC builds
 * ActivityRetainedC and ServiceC, ActivityRetainedC builds ActivityC and ViewModelC, ActivityC
 * builds FragmentC and ViewC, and FragmentC builds ViewWithFragmentC. A child sees every binding
 * of its ancestors, but bindings installed in a child stay invisible to its parent and siblings.
 * The injector interfaces each component implements decide which app classes it can inject.
 */
package de.fenranex.evag.efmobil.di;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import de.fenranex.evag.efmobil.MainActivityViewModel_HiltModules;
import de.fenranex.evag.efmobil.MainActivity_GeneratedInjector;
import de.fenranex.evag.efmobil.di.module.AppModule;
import de.fenranex.evag.efmobil.di.module.DataBaseModule;
import de.fenranex.evag.efmobil.di.module.EvagModule;
import de.fenranex.evag.efmobil.di.module.MiddlewareModule;
import de.fenranex.evag.efmobil.di.module.ScopesModule;
import de.fenranex.evag.efmobil.ui.MainFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.MainViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.connections.ConnectionsFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.connections.ConnectionsViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.connections.connectiondetail.ConnectionDetailFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.connections.connectiondetail.ConnectionDetailViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.connections.datetimesearch.DateFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.connections.datetimesearch.DateTimeBottomSheetDialogFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.connections.datetimesearch.SearchBottomSheetDialogFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.connections.datetimesearch.TimeFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.connections.favorites.FavoriteBottomSheetDialogFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.dashboard.DashboardFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.dashboard.DashboardViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.dashboard.NewsDetailFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.departures.DeparturesFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.departures.nearbystations.NearByViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.departures.nearbystations.NearbyFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.departures.routedetail.RouteDetailFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.departures.routes.RouteFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.departures.routes.RouteViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.departures.searchstations.SearchFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.departures.searchstations.SearchViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.departures.searchstations.searchbottomsheetdialog.SearchStationsBottomSheetDialogFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.departures.stopdepartures.StopDeparturesFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.departures.stopdepartures.StopDeparturesViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.feedback.FeedbackFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.feedback.FeedbackViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.news.NewsFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.nfc.NfcActivity_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.onboarding.privacy.InitialPrivacyFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.onboarding.privacy.InitialPrivacyViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.onboarding.privacy.PrivacyFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.onboarding.settings.InitialSettingsFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.onboarding.settings.InitialSettingsViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.onboarding.settings.SettingsFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.onboarding.settings.SettingsViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.ticket.ErrorTicketFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.ticket.GetTicketFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.ticket.ShowTicketFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.ticket.TicketFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.ticket.TicketItemFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.ui.ticket.TicketViewModel_HiltModules;
import de.fenranex.evag.efmobil.ui.tutorial.TutorialFragment_GeneratedInjector;
import de.fenranex.evag.efmobil.util.PushService_GeneratedInjector;

import javax.inject.Singleton;

/**
 * A class containing all components needed for build. SingletonC is the root component.
 */
public final class HiltApplication_HiltComponents {
  /**
   * Private so the holder class is never instantiated; only its nested types are used.
   */
  private HiltApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          AppModule.class,
          DataBaseModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ScopesModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements HiltApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, 
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, 
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Declaring ActivityRetainedC as a subcomponent here makes it a child of SingletonC, because
   * SingletonC installs this module. It also puts the ActivityRetainedC Builder into the
   * SingletonC graph.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Sits above both ActivityC and ViewModelC, so bindings in its modules can be shared by both.
   * Its KeyModule list and the BindsModule list in ViewModelC name the same fourteen view models.
   * Each KeyModule lets the view model factories in the activity and fragment components tell
   * which view models this graph knows, while the matching BindsModule supplies the instance
   * inside ViewModelC. Adding a view model therefore means installing both halves.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ConnectionDetailViewModel_HiltModules.KeyModule.class,
          ConnectionsViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          FeedbackViewModel_HiltModules.KeyModule.class,
          InitialPrivacyViewModel_HiltModules.KeyModule.class,
          InitialSettingsViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          NearByViewModel_HiltModules.KeyModule.class,
          RouteViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          StopDeparturesViewModel_HiltModules.KeyModule.class,
          TicketViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, 
      ActivityComponentManager.ActivityComponentBuilderEntryPoint, 
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Builder that the retained component manager reaches through the entry point on SingletonC to
    // create an ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Makes ActivityC a child of ActivityRetainedC, since only ActivityRetainedC installs this
   * module.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Lets ActivityComponentManager obtain an ActivityC.Builder through the
     * ActivityComponentBuilderEntryPoint that ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Implementing MainActivity_GeneratedInjector and NfcActivity_GeneratedInjector gives this
   * component inject methods for those two activities. Those activities can then receive values
   * from bindings here and from every ancestor. The DefaultViewModelFactories and
   * HiltViewModelFactory entry points let an activity's view model factory build view models
   * through ViewModelC. Its two builder modules make FragmentC and ViewC its children.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, 
      DefaultViewModelFactories.ActivityEntryPoint, 
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, 
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, 
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector,
      NfcActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed only in ActivityC, so fragment components always hang under an activity component
   * and can use its bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Exposes FragmentC.Builder as FragmentComponentBuilder for FragmentComponentManager, which
     * reaches it through the FragmentComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Each fragment injector interface it implements adds an inject method for one fragment class,
   * so a fragment absent from this list cannot be injected by it. The FragmentEntryPoint gives
   * fragments the same view model factory route as activities. The single module it installs makes
   * ViewWithFragmentC its child.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, 
      DefaultViewModelFactories.FragmentEntryPoint, 
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, MainFragment_GeneratedInjector, ConnectionsFragment_GeneratedInjector, ConnectionDetailFragment_GeneratedInjector, DateFragment_GeneratedInjector, DateTimeBottomSheetDialogFragment_GeneratedInjector, SearchBottomSheetDialogFragment_GeneratedInjector, TimeFragment_GeneratedInjector, FavoriteBottomSheetDialogFragment_GeneratedInjector, DashboardFragment_GeneratedInjector, NewsDetailFragment_GeneratedInjector, DeparturesFragment_GeneratedInjector, NearbyFragment_GeneratedInjector, RouteDetailFragment_GeneratedInjector, RouteFragment_GeneratedInjector, de.fenranex.evag.efmobil.ui.departures.searchstations.SearchFragment_GeneratedInjector, SearchStationsBottomSheetDialogFragment_GeneratedInjector, de.fenranex.evag.efmobil.ui.departures.stopdepartures.StopDeparturesFragment_GeneratedInjector, FeedbackFragment_GeneratedInjector, NewsFragment_GeneratedInjector, InitialPrivacyFragment_GeneratedInjector, PrivacyFragment_GeneratedInjector, InitialSettingsFragment_GeneratedInjector, de.fenranex.evag.efmobil.ui.onboarding.settings.SettingsFragment_GeneratedInjector, ErrorTicketFragment_GeneratedInjector, GetTicketFragment_GeneratedInjector, ShowTicketFragment_GeneratedInjector, TicketFragment_GeneratedInjector, TicketItemFragment_GeneratedInjector, TutorialFragment_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so views built through ViewC see activity-level bindings but nothing
   * from FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Exposes ViewC.Builder as ViewComponentBuilder for ViewComponentManager, found via the
     * ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installs no modules and lists no app injector, so everything resolved in it comes from
   * ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than its
   * child. View models therefore cannot use activity-level or fragment-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC.Builder as ViewModelComponentBuilder so the view model factory can build
     * a ViewModelC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Holds the BindsModule halves of the fourteen view models whose KeyModules sit in
   * ActivityRetainedC, plus MiddlewareModule and EvagModule. Those last two are installed only
   * here, so their bindings are visible to view models and their dependencies, but not to
   * activities, fragments, views or services. ViewModelFactoriesEntryPoint is how
   * HiltViewModelFactory reads the view model bindings out of this component.
   */
  @Subcomponent(
      modules = {
          ConnectionDetailViewModel_HiltModules.BindsModule.class,
          ConnectionsViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          FeedbackViewModel_HiltModules.BindsModule.class,
          InitialPrivacyViewModel_HiltModules.BindsModule.class,
          InitialSettingsViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          NearByViewModel_HiltModules.BindsModule.class,
          RouteViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          StopDeparturesViewModel_HiltModules.BindsModule.class,
          TicketViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MiddlewareModule.class,
          EvagModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, 
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed only in FragmentC, so a ViewWithFragmentC can use fragment bindings as well as
   * activity ones.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes ViewWithFragmentC.Builder to ViewComponentManager through the
     * ViewWithFragmentComponentBuilderEntryPoint on FragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Works like ViewC one level lower, for views tied to a fragment, and has no modules of its own.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC, so services sit directly under the top-level component and see only
   * its bindings, not activity, fragment or view model ones.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Lets ServiceComponentManager obtain ServiceC.Builder through the
     * ServiceComponentBuilderEntryPoint on SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Its one app injector, PushService_GeneratedInjector, adds the method that injects PushService;
   * it installs no modules.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, PushService_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
