/*
 * Dagger qualifier that selects the PushClient binding over unqualified ones.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PushClient
