/*
 * Dagger component hook that injects a ShowTicketFragment's members.
 */
package de.fenranex.evag.efmobil.ui.ticket;

public interface ShowTicketFragment_GeneratedInjector {
  void injectShowTicketFragment(ShowTicketFragment showTicketFragment);
}
