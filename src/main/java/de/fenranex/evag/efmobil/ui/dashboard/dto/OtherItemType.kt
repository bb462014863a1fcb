/*
 * Kinds of entries in OtherData.otherDataList; each appears there exactly once.
 */
package de.fenranex.evag.efmobil.ui.dashboard.dto

enum class OtherItemType {
    CONTACT,
    SETTINGS,
    INFORMATION,
    RATE_APP
}
