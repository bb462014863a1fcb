/*
 * Declares top-level log tag constants; JvmName makes Java callers see them as members of
 * ConstantsKt.
 */
@file:JvmName("ConstantsKt")

package de.fenranex.evag.efmobil.util

const val EFM_DEBUG_TAG = "EFM_DEBUG_TAG_FOO"
const val ROUTE_UPDATE_DEBUG_TAG = "ROUTE_UPDATE_DEBUG_TAG_FOO"
const val STATIONS_UPDATE_DEBUG_TAG = "STATIONS_UPDATE_DEBUG_TAG_FOO"
const val ABO_DEBUG_TAG = "ABO_DEBUG_TAG_FOO"
const val PUSH_TAG = "PUSH_TAG_FOO"
