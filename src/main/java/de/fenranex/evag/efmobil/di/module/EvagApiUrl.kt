/*
 * Qualifier for the base URL String that EvagModule reads from properties.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EvagApiUrl
