package itinerary

import fr.torrolix.ticket.common.model.origindestination.ODStation

/**
 * The trip being chosen, kept for the app's life: the departure stations of the network, the
 * arrivals already loaded for each departure stop, and the chosen departure and arrival (the shop
 * asks the products of that trip).
 */
object ItinerationStore {
    /**
     * Lives as long as the process; nothing here clears it, so values stay until replaced.
     */
    var stations: List<ODStation> = emptyList()

    // arrivals reachable from each departure, by the departure's stopId
    val productsByStop: MutableMap<String?, List<ODStation>> = HashMap()

    /**
     * Null until the user picks a departure; arrival works the same way.
     */
    var departure: ODStation? = null

    var arrival: ODStation? = null
}
