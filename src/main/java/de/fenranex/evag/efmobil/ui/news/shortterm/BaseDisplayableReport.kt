package de.fenranex.evag.efmobil.ui.news.shortterm

/**
 * Items in the short term news list expose only a description and a time text.
 */
abstract class BaseDisplayableReport {
    /**
     * Short term public transport message details
     *
     * @property description details of the news
     */
    abstract val description: String

    /**
     * Short term public transport message time
     */
    abstract val time: String
}
