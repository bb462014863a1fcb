/*
 * Dagger qualifier that tells the PushGson binding apart from other Gson bindings.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PushGson
