/*
 * Runtime-retained qualifier; Dagger matches injection points to bindings by this annotation.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
