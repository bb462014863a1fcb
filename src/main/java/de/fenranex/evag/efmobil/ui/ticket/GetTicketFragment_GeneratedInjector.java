/*
 * Dagger component hook that injects a GetTicketFragment's members.
 */
package de.fenranex.evag.efmobil.ui.ticket;

public interface GetTicketFragment_GeneratedInjector {
  void injectGetTicketFragment(GetTicketFragment getTicketFragment);
}
