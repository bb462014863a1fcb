/*
 * Dagger qualifier that marks which binding is the PushApiUrl one.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PushApiUrl
