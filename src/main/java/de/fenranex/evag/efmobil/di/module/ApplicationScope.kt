/*
 * Qualifier annotation; DataBaseModule binds its scope with its own nested namesake instead.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
