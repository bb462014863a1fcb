/*
 * Dagger component hook that injects an ErrorTicketFragment's members.
 */
package de.fenranex.evag.efmobil.ui.ticket;

public interface ErrorTicketFragment_GeneratedInjector {
  void injectErrorTicketFragment(ErrorTicketFragment errorTicketFragment);
}
