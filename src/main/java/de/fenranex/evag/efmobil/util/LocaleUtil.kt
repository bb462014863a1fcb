package de.fenranex.evag.efmobil.util

import java.util.Locale

/**
 * The language of the device, e.g. "de" or "en". Callers read it as a property or call the function.
 */
object LocaleUtil {
    val systemLanguage: String
        @JvmName("systemLanguage") get() = Locale.getDefault().language

    fun getSystemLanguage(): String = systemLanguage
}
