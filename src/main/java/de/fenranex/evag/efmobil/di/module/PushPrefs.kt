/*
 * Dagger qualifier that marks the PushPrefs binding, kept at runtime.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PushPrefs
