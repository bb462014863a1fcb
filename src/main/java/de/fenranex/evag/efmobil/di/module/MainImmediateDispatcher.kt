/*
 * Unlike its sibling qualifiers, it is kept in class files but not at runtime.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainImmediateDispatcher
