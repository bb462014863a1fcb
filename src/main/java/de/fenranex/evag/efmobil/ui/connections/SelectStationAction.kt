/*
 * Turns a database station into a displayable one and stores it as either the departure or the
 * arrival, in both the observable selection and the temp field.
 */
package de.fenranex.evag.efmobil.ui.connections

import de.fenranex.evag.efmobil.db.models.DbStationModel
import de.fenranex.evag.efmobil.ui.models.DisplayableStation

private class SelectStationAction(
    private val dbStation: DbStationModel,
    private val isDeparture: Boolean,
    private val model: ConnectionsViewModel
) {
    operator fun invoke() {
        val station = DisplayableStation.createFromDbStationModel(dbStation)
        if (isDeparture) {
            model._selectedDeparture.value = station
            model._tempDeparture = station
        } else {
            model._selectedArrival.value = station
            model._tempArrival = station
        }
        // Runs after either branch, so the model's validity check always sees the station just
        // stored.
        model.checkValid()
    }
}
