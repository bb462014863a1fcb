/*
 * Maps a stored user to a UserDto, turning the contract number into text and formatting the birth
 * date.
 */
package de.fenranex.evag.efmobil.ui.ticket.dto

import de.fenranex.evag.efmobil.db.models.DbUser
import de.fenranex.evag.efmobil.domain.UserDto
import de.fenranex.evag.efmobil.util.formattedDateString

fun DbUser.toUserDto() = UserDto(this.contractNumber.toString(), this.birthDate.formattedDateString())
