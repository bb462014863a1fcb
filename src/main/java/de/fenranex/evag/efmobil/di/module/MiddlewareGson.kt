/*
 * Qualifier that EvagModule requires on the Gson passed to its Retrofit converter.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MiddlewareGson
