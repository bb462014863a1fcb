/*
 * Builds TicketViewModel instances for Dagger from five ticket use-case providers: get user,
 * replace tickets, replace user, get ticket and clear ticket data. create() only stores the
 * providers. get() resolves all five and passes them through newInstance to the constructor. The
 * constructor takes the concrete Impl classes, so any binding for these use cases has to supply
 * those exact types.
 */
package de.fenranex.evag.efmobil.ui.ticket;

import dagger.internal.Factory;

import de.fenranex.evag.efmobil.domain.usecase.ticket.ClearTicketDataUseCaseImpl;
import de.fenranex.evag.efmobil.domain.usecase.ticket.GetTicketUseCaseImpl;
import de.fenranex.evag.efmobil.domain.usecase.ticket.GetUserUseCaseImpl;
import de.fenranex.evag.efmobil.domain.usecase.ticket.ReplaceTicketsUseCaseImpl;
import de.fenranex.evag.efmobil.domain.usecase.ticket.ReplaceUserUseCaseImpl;

import javax.inject.Provider;

public final class TicketViewModel_Factory implements Factory<TicketViewModel> {
  private final Provider<GetUserUseCaseImpl> getUserUseCaseImplProvider;

  /**
   * Supplies the ReplaceTicketsUseCaseImpl passed as the constructor's second argument.
   */
  private final Provider<ReplaceTicketsUseCaseImpl> replaceTicketUseCaseProvider;

  private final Provider<ReplaceUserUseCaseImpl> replaceUserUseCaseProvider;

  private final Provider<GetTicketUseCaseImpl> getTicketUseCaseProvider;

  private final Provider<ClearTicketDataUseCaseImpl> clearTicketDataUseCaseProvider;

  public TicketViewModel_Factory(Provider<GetUserUseCaseImpl> getUserUseCaseImplProvider,
      Provider<ReplaceTicketsUseCaseImpl> replaceTicketUseCaseProvider,
      Provider<ReplaceUserUseCaseImpl> replaceUserUseCaseProvider,
      Provider<GetTicketUseCaseImpl> getTicketUseCaseProvider,
      Provider<ClearTicketDataUseCaseImpl> clearTicketDataUseCaseProvider) {
    this.getUserUseCaseImplProvider = getUserUseCaseImplProvider;
    this.replaceTicketUseCaseProvider = replaceTicketUseCaseProvider;
    this.replaceUserUseCaseProvider = replaceUserUseCaseProvider;
    this.getTicketUseCaseProvider = getTicketUseCaseProvider;
    this.clearTicketDataUseCaseProvider = clearTicketDataUseCaseProvider;
  }

  @Override
  public TicketViewModel get() {
    // All five providers are resolved on every call, in constructor order, so each get() returns a
    // new TicketViewModel built from whatever the providers give back at that time.
    return newInstance(getUserUseCaseImplProvider.get(), replaceTicketUseCaseProvider.get(), replaceUserUseCaseProvider.get(), getTicketUseCaseProvider.get(), clearTicketDataUseCaseProvider.get());
  }

  /**
   * Only wraps the providers; no use case is created until get() is called.
   */
  public static TicketViewModel_Factory create(
      Provider<GetUserUseCaseImpl> getUserUseCaseImplProvider,
      Provider<ReplaceTicketsUseCaseImpl> replaceTicketUseCaseProvider,
      Provider<ReplaceUserUseCaseImpl> replaceUserUseCaseProvider,
      Provider<GetTicketUseCaseImpl> getTicketUseCaseProvider,
      Provider<ClearTicketDataUseCaseImpl> clearTicketDataUseCaseProvider) {
    return new TicketViewModel_Factory(getUserUseCaseImplProvider, replaceTicketUseCaseProvider, replaceUserUseCaseProvider, getTicketUseCaseProvider, clearTicketDataUseCaseProvider);
  }

  /**
   * Argument order must match the TicketViewModel constructor exactly: get user, replace tickets,
   * replace user, get ticket, clear ticket data.
   */
  public static TicketViewModel newInstance(GetUserUseCaseImpl getUserUseCaseImpl,
      ReplaceTicketsUseCaseImpl replaceTicketUseCase, ReplaceUserUseCaseImpl replaceUserUseCase,
      GetTicketUseCaseImpl getTicketUseCase, ClearTicketDataUseCaseImpl clearTicketDataUseCase) {
    return new TicketViewModel(getUserUseCaseImpl, replaceTicketUseCase, replaceUserUseCase, getTicketUseCase, clearTicketDataUseCase);
  }
}
