/*
 * Describes the entries of the dashboard's other section. Each entry pairs a drawable and a string
 * resource ID with an OtherItemType, and the companion holds the fixed list of four entries.
 */
package de.fenranex.evag.efmobil.ui.dashboard.dto

import de.fenranex.evag.efmobil.R

data class OtherData(
    val imageRes: Int = R.drawable.ic_settings_dash ,
    val text: Int = R.string.feedback_tile_title,
    val type: OtherItemType = OtherItemType.CONTACT
) {
    companion object {
        /**
         * Built once and shared by every caller. It has exactly one entry per OtherItemType value,
         * in the order contact, settings, information, rate app.
         */
        val otherDataList = listOf(
            OtherData(
                R.drawable.ic_contact_dash,
                R.string.contact_tile_title,
                OtherItemType.CONTACT
            ),
            OtherData(
                R.drawable.ic_settings_dash,
                R.string.settings_tile_title,
                OtherItemType.SETTINGS
            ),
            OtherData(
                R.drawable.ic_info_dash,
                R.string.info_tile_title,
                OtherItemType.INFORMATION
            ),
            OtherData(
                R.drawable.ic_feedback_dash,
                R.string.feedback_tile_title,
                OtherItemType.RATE_APP
            )
        )
    }
}
