/*
 * Dagger component hook that injects a TicketItemFragment's members.
 */
package de.fenranex.evag.efmobil.ui.ticket;

public interface TicketItemFragment_GeneratedInjector {
  void injectTicketItemFragment(TicketItemFragment ticketItemFragment);
}
