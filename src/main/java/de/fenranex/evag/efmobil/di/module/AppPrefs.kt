/*
 * Qualifier marking the app's main SharedPreferences binding from AppModule.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppPrefs
