package de.fenranex.evag.efmobil.db.models

import java.time.LocalDate

/**
 * birthDate is a LocalDate with no time or zone; equality compares both fields.
 */
data class DbUser(
    val contractNumber: Int,
    val birthDate: LocalDate,
)
