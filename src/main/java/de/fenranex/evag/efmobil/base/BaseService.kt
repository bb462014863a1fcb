/*
 * Declares callbacks for a removal and for a move in range.
 */
package de.fenranex.evag.efmobil.base

interface BaseService {
    fun notifyRemoved()

    fun notifyMovedInRange()
}
