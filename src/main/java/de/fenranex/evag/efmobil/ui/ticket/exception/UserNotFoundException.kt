/*
 * Exception for a user that is missing from the database; the message has a default.
 */
package de.fenranex.evag.efmobil.ui.ticket.exception

class UserNotFoundException(message: String = "User not found in db.") : Exception(message)
