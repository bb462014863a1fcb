/*
 * Qualifier selecting the EvagApi Retrofit instance built in EvagModule.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EvagApiInjection
