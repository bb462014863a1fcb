/*
 * Dagger component hook that injects a TicketFragment's members.
 */
package de.fenranex.evag.efmobil.ui.ticket;

public interface TicketFragment_GeneratedInjector {
  void injectTicketFragment(TicketFragment ticketFragment);
}
