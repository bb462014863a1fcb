/*
 * Qualifier keeping this String binding apart from @PushApiUrl and @EvagApiUrl.
 */
package de.fenranex.evag.efmobil.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MiddlewareApiUrl
