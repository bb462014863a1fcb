/*
 * Dagger qualifier that keeps the PushApiInjection binding apart from other bindings of its type.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PushApiInjection
