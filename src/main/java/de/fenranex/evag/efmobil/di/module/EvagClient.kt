/*
 * Qualifier for the OkHttpClient that EvagModule builds for EvagApi.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EvagClient
