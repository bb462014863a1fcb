/*
 * Pairs a contract number with a birth date, both strings that default to empty.
 */
package de.fenranex.evag.efmobil.domain

data class UserDto(
    val contractNumber: String = "",
    val birthDate: String = ""
)
