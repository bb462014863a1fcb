/*
 * Builds FeedbackViewModel instances for Dagger from providers of the feedback repository,
 * location service and push manager. get() resolves all three and hands them to newInstance, which
 * calls the constructor. create() wraps a set of providers in a new factory. newInstance serves
 * callers that already hold the dependencies.
 */
package de.fenranex.evag.efmobil.ui.feedback;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.di.LocationService;
import de.fenranex.evag.efmobil.di.PushManager;
import de.fenranex.evag.efmobil.repository.FeedbackRepository;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<PushManager> pushManagerProvider;

  public FeedbackViewModel_Factory(Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<LocationService> locationServiceProvider, Provider<PushManager> pushManagerProvider) {
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.pushManagerProvider = pushManagerProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // Every call resolves the providers again and constructs a new view model, so no
    // FeedbackViewModel is reused between calls.
    return newInstance(feedbackRepositoryProvider.get(), locationServiceProvider.get(), pushManagerProvider.get());
  }

  public static FeedbackViewModel_Factory create(
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<LocationService> locationServiceProvider, Provider<PushManager> pushManagerProvider) {
    return new FeedbackViewModel_Factory(feedbackRepositoryProvider, locationServiceProvider, pushManagerProvider);
  }

  /**
   * The argument order is repository, location service, push manager, and it must match the
   * constructor's parameter order.
   */
  public static FeedbackViewModel newInstance(FeedbackRepository feedbackRepository,
      LocationService locationService, PushManager pushManager) {
    return new FeedbackViewModel(feedbackRepository, locationService, pushManager);
  }
}
