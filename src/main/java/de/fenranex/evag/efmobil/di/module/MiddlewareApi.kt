/*
 * Runtime-retained qualifier separating one binding from others of the same type.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MiddlewareApi
