/*
 * Defines the screen names and event names used for analytics reporting as string constants. Only
 * the string values leave the app, so renaming a Kotlin constant is local, while editing a value
 * changes the name every reader of that constant sends. Screen labels are German text, while the
 * two event names are lowercase identifiers with underscores.
 */
package de.fenranex.evag.efmobil.util

object FirebaseConstants {

    // Screen names
    const val tracking_news = "Neuigkeiten"
    const val tracking_connections = "Verbindungen"
    const val tracking_search_stations = "Suche-Haltestellensuche"
    const val tracking_departures_stations = "Abfahrten-Haltestellen"
    const val tracking_departure_overview = "Haltestellenübersicht"
    const val tracking_departures_route_detail = "Linienverlauf"
    const val tracking_ticket_overview = "Ticketübersicht"
    const val tracking_ticket_registration = "Ticketanmeldung"
    const val tracking_connection_search = "Verbindungssuche"
    const val tracking_connection_search_datetime = "Verbindungssuche-Datum/Zeit"
    const val tracking_connection_search_start = "Suche-Verbindung-Start"
    const val tracking_connection_search_end = "Suche-Verbindung-Ziel"
    const val tracking_connections_search_favorites = "Verbindungssuche-Favoriten"
    const val tracking_connection_overview = "Verbindungsübersicht"
    const val tracking_settings = "Einstellungen"
    const val tracking_departures_search = "Abfahrten-Suche"
    const val tracking_short_term = "Meldungen-Kurzfristig"
    const val tracking_dashboard = "Dashboard"
    const val tracking_long_term = "Meldungen-Langfristig"
    const val tracking_privacy = "Datenschutzhinweis"
    const val tracking_ticket_display = "Ticket"
    const val tracking_tutorial = "Tutorial"
    const val tracking_contact = "Kontakt"
    const val tracking_abo_order = "Abo abschließen"

    // Event names
    const val analytics_event_faq = "open_faq"
    /**
     * Event names follow a snake_case form unlike the screen names above, so new events should
     * keep that form.
     */
    const val analytics_event_fairtiq = "open_fairtiq"
}
