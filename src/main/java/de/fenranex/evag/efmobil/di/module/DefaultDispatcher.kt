package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

/**
 * CoroutineDispatcher Qualifiers
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultDispatcher
