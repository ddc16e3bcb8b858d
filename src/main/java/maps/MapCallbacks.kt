package maps

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/**
 * What a map screen (torrolix.map.MapFragment) answers to the shared map code (app.session.MapHelper,
 * MapReadyCallback, StopsCallback): where the camera should start, the taps on stops and on the map,
 * the map once ready, the camera's moves, and a refresh once new data (stops, a location) is in.
 */
interface MapCallbacks {
    /** How far the camera was placed: 0 not yet, 1 on the network's default place, 2 on the user. */
    val cameraPosition: Int

    /** The centre to put the camera back on (a restored screen), or null for the default place. */
    val center: LatLng?

    /** The zoom that goes with [center]. */
    val zoom: Float

    /** A stop's marker was tapped. */
    fun onStationSelected(stationId: String?)

    /** The map was tapped outside the markers. */
    fun onStationCleared()

    /** New data (stops, the user's location) is in: the map should be brought up to date. */
    fun onRefresh()

    /**
     * Gets the map once it exists; until then there is no GoogleMap to draw stops on or move the
     * camera of, so work that needs the map waits for this call.
     */
    fun onMapReady(googleMap: GoogleMap)

    /** The camera stopped at latLng with this zoom. */
    fun onCameraChanged(latLng: LatLng?, zoom: Float)

    /** The camera was placed (see [cameraPosition]). */
    fun onCameraPositionChanged(currentCameraPosition: Int)
}
