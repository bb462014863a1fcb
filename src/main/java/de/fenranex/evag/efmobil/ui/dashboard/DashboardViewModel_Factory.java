/*
 * Builds DashboardViewModel instances for Dagger from three providers: a news repository, a tiles
 * use case and a departures use case. The providers are stored at construction and queried only
 * when get runs. Each get call asks every provider again and passes the results to a brand new
 * view model.
 */
package de.fenranex.evag.efmobil.ui.dashboard;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.domain.usecase.departures.DeparturesUseCaseImpl;
import de.fenranex.evag.efmobil.domain.usecase.tile.GetTilesUseCaseImpl;
import de.fenranex.evag.efmobil.repository.NewsRepository;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<GetTilesUseCaseImpl> tilesUseCaseProvider;

  private final Provider<DeparturesUseCaseImpl> departuresUseCaseProvider;

  public DashboardViewModel_Factory(Provider<NewsRepository> newsRepositoryProvider,
      Provider<GetTilesUseCaseImpl> tilesUseCaseProvider,
      Provider<DeparturesUseCaseImpl> departuresUseCaseProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.tilesUseCaseProvider = tilesUseCaseProvider;
    this.departuresUseCaseProvider = departuresUseCaseProvider;
  }

  @Override
  public DashboardViewModel get() {
    return newInstance(newsRepositoryProvider.get(), tilesUseCaseProvider.get(), departuresUseCaseProvider.get());
  }

  /**
   * create only wraps the providers and resolves none of them; nothing is looked up until get is
   * called.
   */
  public static DashboardViewModel_Factory create(Provider<NewsRepository> newsRepositoryProvider,
      Provider<GetTilesUseCaseImpl> tilesUseCaseProvider,
      Provider<DeparturesUseCaseImpl> departuresUseCaseProvider) {
    return new DashboardViewModel_Factory(newsRepositoryProvider, tilesUseCaseProvider, departuresUseCaseProvider);
  }

  /**
   * Static path that lets callers already holding the three dependencies build the view model
   * without a factory instance.
   */
  public static DashboardViewModel newInstance(NewsRepository newsRepository,
      GetTilesUseCaseImpl tilesUseCase, DeparturesUseCaseImpl departuresUseCase) {
    return new DashboardViewModel(newsRepository, tilesUseCase, departuresUseCase);
  }
}
