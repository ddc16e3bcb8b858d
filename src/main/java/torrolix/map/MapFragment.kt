/*
 * An abstract base fragment that shows a MapView inside a ViewSwitcher and manages the map's
 * lifecycle, visibility, toolbar title and a sliding station-details panel. All of this only
 * happens when AppConfig.isGeoEnabled() and isLoading are both true. The floating access button
 * switches the switcher between child 0 (the content) and child 1 (the map). The first time the
 * map opens, initMap creates the MapView from any saved bundle and hands it to MapHelper with this
 * fragment as its callbacks, so onMapReady, onCameraChanged and onCameraPositionChanged feed
 * results back. Fragment lifecycle calls are forwarded to the MapView only once mapInitialized is
 * set. Camera, center, zoom, the selected station and the map-visible flag round-trip through
 * onSaveInstanceState and restoreMapState. Views are fetched through findCachedView, whose cache
 * is cleared in onDestroyView.
 */
package torrolix.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatTextView
import app.resources.ViewIds
import app.session.AppConfig
import logging.Logger
import app.session.MapHelper
import app.session.ProfileViews
import ui.ViewUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.larochesuryon.R
import fr.torrolix.ticket.service.model.Stop
import maps.MapCallbacks
import androidx.core.content.ContextCompat

/**
 * Map fragment
 */
abstract class MapFragment<Action, State, Translator : BaseTranslator<Action, State>> :
    BaseScreenFragment<Action, State, Translator>(),
    MapCallbacks {

    // Currently selected station id
    private var activeStationId: String? = null

    /**
     * Looked up first in the fragment's own view and then in the activity; it stays null if
     * neither has it, so every use goes through a safe call.
     */
    var mapAccessButton: ImageView? = null
        private set
    /**
     * True only while the switcher shows the map child; written solely by setMapLayoutVisible and
     * restoreMapState.
     */
    var mapLayoutDisplayed = false
        private set
    /**
     * Set after MapView.onCreate in initMap and again in onMapReady; every forwarded MapView
     * lifecycle call checks it, so the view never gets onStart, onResume and the like before
     * onCreate.
     */
    private var mapInitialized = false

    // Last camera position
    final override var cameraPosition = 0
        private set

    // Google map instance
    private var googleMap: GoogleMap? = null

    /**
     * Get the current center position.
     * Returns null when not available.
     */
    final override var center: LatLng? = null
        private set

    /**
     * Get the current zoom level.
     */
    final override var zoom = 0f
        private set

    /**
     * Kept from onViewCreated because initMap may run much later, on the first fab tap, and still
     * needs the nested MapView bundle.
     */
    private var savedMapState: Bundle? = null

    override fun getTitleResId(): Int {
        return R.string.map_title
    }

    /**
     * The id is stored even when the map is not active, so a later updateStationDetails call can
     * still open the panel for it.
     */
    override fun onStationSelected(stationId: String?) {
        activeStationId = stationId
        if (AppConfig.isGeoEnabled() && isLoading) updateStationDetails()
    }

    override fun onStationCleared() {
        // On the early return the selected id is kept, so the panel is not cleared when geo is off
        // or isLoading is false.
        if (!AppConfig.isGeoEnabled() || !isLoading) return

        // Hide station details panel
        val slidingLayout = findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout?
        slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.HIDDEN

        activeStationId = null
    }

    override fun onRefresh() {
        refreshMap()
    }

    /**
     * Update button fab visibility
     */
    fun updateMapAccessButton() {
        // When the map can't be shown, the switcher is forced back to the content child and the
        // button is hidden with its listener removed.
        if (!AppConfig.isGeoEnabled() || !isLoading) {
            (findCachedView(ViewIds.switcher_map) as ViewSwitcher).displayedChild = 0
            ViewUtils.refresh(findCachedView(ViewIds.switcher_map) as ViewSwitcher)

            mapAccessButton?.visibility = View.GONE
            mapAccessButton?.setOnClickListener(null)
        } else {
            // Show map access button
            mapAccessButton?.visibility = View.VISIBLE
            // Each tap goes through the companion onFabClick, which toggles the map and
            // initializes it on first open.
            mapAccessButton?.setOnClickListener { view -> onFabClick(this, view) }
        }
    }

    /**
     * Register fragment
     * Initialize the layout
     */
    fun initMap() {
        // Location updates are requested before the isLoading check, so they start even when no
        // map view is created below.
        if (!AppConfig.isGeoEnabled()) return

        MapHelper.requestLocationUpdates2(this)

        if (!isLoading) {
            return
        }

        // Without the map view in the layout nothing is created and mapInitialized stays false,
        // which keeps all lifecycle forwarding off.
        if (findCachedView(ViewIds.panel_map_content) == null) return
        // Only the nested bundle saved under BUNDLE_MAP_FRAGMENT goes to MapView.onCreate. A saved
        // state without that key, for example when the map view was absent at save time, falls
        // back to onCreate(null).
        if (savedMapState != null) {
            if (savedMapState!!.containsKey(BUNDLE_MAP_FRAGMENT)) {
                (findCachedView(ViewIds.panel_map_content) as MapView).onCreate(savedMapState!!.getBundle(BUNDLE_MAP_FRAGMENT))
            } else {
                (findCachedView(ViewIds.panel_map_content) as MapView).onCreate(null)
            }
        } else {
            (findCachedView(ViewIds.panel_map_content) as MapView).onCreate(null)
        }
        mapInitialized = true

        // The fragment is passed as the callbacks object, which is how onMapReady and the camera
        // callbacks below receive their values.
        MapHelper.initMap(findCachedView(ViewIds.panel_map_content) as MapView, this, disposables)
        announceMapForAccessibility()
    }

    fun setupAccessibility(view: View) {
        // With geo enabled, a no-op click handler is supplied; otherwise the two-argument overload
        // is used.
        if (AppConfig.isGeoEnabled()) {
            ProfileViews.bindProfile(
                view,
                activity,
                { ignoreClick(it) }
            )
        } else {
            ProfileViews.bindProfile(view, activity)
        }
    }

    override fun onDestroyView() {
        // Map teardown sits in a try block so a failure is only logged and finishLoading,
        // super.onDestroyView and cache clearing still run.
        try {
            if (AppConfig.isGeoEnabled()) {
                if (isLoading) {
                    if (googleMap != null) {
                        // The reference is dropped after clearing so onFabClick sees googleMap ==
                        // null and can initialize a fresh map later.
                        googleMap!!.clear()
                        googleMap = null
                    }
                    if (mapInitialized && findCachedView(ViewIds.panel_map_content) != null) {
                        (findCachedView(ViewIds.panel_map_content) as MapView?)?.onDestroy()
                    }
                    mapInitialized = false
                }
            }
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
        // Reset again outside the guards so the flag is false even when geo was off or an
        // exception skipped the inner reset.
        mapInitialized = false
        finishLoading()
        super.onDestroyView()
        // Cleared after super so findCachedView can't hand out views from the destroyed hierarchy
        // to a new view.
        this.clearViewCache()
    }

    @Suppress("deprecation")
    override fun onLowMemory() {
        super.onLowMemory()
        if (AppConfig.isGeoEnabled() && isLoading) {
            if (mapInitialized && findCachedView(ViewIds.panel_map_content) != null) {
                (findCachedView(ViewIds.panel_map_content) as MapView?)?.onLowMemory()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMapLocal: GoogleMap) {
        // Setting the flag here as well lets later lifecycle calls reach the MapView even if
        // initMap's flag was reset.
        googleMap = googleMapLocal
        mapInitialized = true

        // onStart and onResume are forwarded directly because the map may become ready after the
        // fragment has already passed those lifecycle points.
        if (findCachedView(ViewIds.panel_map_content) != null) (findCachedView(ViewIds.panel_map_content) as MapView?)?.onStart()
        if (findCachedView(ViewIds.panel_map_content) != null) (findCachedView(ViewIds.panel_map_content) as MapView?)?.onResume()

    }

    override fun onPause() {
        try {
            if (AppConfig.isGeoEnabled()) {
                if (isLoading) {
                    if (mapInitialized && findCachedView(ViewIds.panel_map_content) != null) {
                        // The inner try keeps a MapView failure from skipping the button hide; the
                        // outer one makes sure super.onPause always runs.
                        try {
                            (findCachedView(ViewIds.panel_map_content) as MapView?)?.onPause()
                        } catch (ex: Exception) {
                            Logger.logError(ex)
                        }
                    }
                    // Hidden while paused; onResume shows it again under the same geo and
                    // isLoading condition.
                    mapAccessButton?.visibility = View.GONE
                }
            }
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
        super.onPause()
    }

    override fun onResume() {
        // super runs first here, while onPause and onStop call super last.
        super.onResume()
        try {
            if (AppConfig.isGeoEnabled()) {
                if (isLoading) {
                    if (mapInitialized && findCachedView(ViewIds.panel_map_content) != null) {
                        try {
                            (findCachedView(ViewIds.panel_map_content) as MapView?)?.onResume()
                        } catch (ex: Exception) {
                            Logger.logError(ex)
                        }
                    }
                    // Uses the same condition as updateMapAccessButton's visible branch.
                    mapAccessButton?.visibility = View.VISIBLE
                }
            }
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (AppConfig.isGeoEnabled()) {
            if (isLoading) {
                // These keys are written only when geo is enabled and isLoading is true;
                // restoreMapState checks the same conditions and reads each key only if present.
                outState.putBoolean(BUNDLE_MAP_LAYOUT_DISPLAYED, mapLayoutDisplayed)
                outState.putInt(BUNDLE_MAP_CAMERA_POSITION, cameraPosition)
                outState.putString(BUNDLE_MAP_STATION_ACTIVATED, activeStationId)

                // Center is written only when known, which is why restoreMapState requires both
                // the lat and lng keys.
                if (center != null) {
                    outState.putDouble(BUNDLE_MAP_CENTER_LAT, center!!.latitude)
                    outState.putDouble(BUNDLE_MAP_CENTER_LNG, center!!.longitude)
                }
                outState.putFloat(BUNDLE_MAP_CENTER_ZOOM, zoom)

                // MapView state goes into a fresh nested bundle so its keys don't mix with the
                // fragment's own keys.
                if (findCachedView(ViewIds.panel_map_content) != null) {
                    // Save Map
                    val bundle = Bundle()
                    (findCachedView(ViewIds.panel_map_content) as MapView).onSaveInstanceState(bundle)
                    outState.putBundle(BUNDLE_MAP_FRAGMENT, bundle)
                }
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        try {
            if (AppConfig.isGeoEnabled()) {
                if (isLoading) {
                    if (mapInitialized && findCachedView(ViewIds.panel_map_content) != null) {
                        try {
                            (findCachedView(ViewIds.panel_map_content) as MapView?)?.onStart()
                        } catch (ex: Exception) {
                            Logger.logError(ex)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    override fun onStop() {
        try {
            // The map layout is hidden on every stop, before the geo check, so the fragment comes
            // back showing the content and the default title.
            setMapLayoutVisible(false)
            if (AppConfig.isGeoEnabled()) {
                if (isLoading) {
                    if (mapInitialized && findCachedView(ViewIds.panel_map_content) != null) {
                        try {
                            (findCachedView(ViewIds.panel_map_content) as MapView?)?.onStop()
                        } catch (ex: Exception) {
                            Logger.logError(ex)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Find the map access button in the view, else in the activity
        mapAccessButton = (view.findViewById(R.id.fab_map_access) as ImageView?)
        if (mapAccessButton == null) {
            mapAccessButton = requireActivity().findViewById(R.id.fab_map_access) as ImageView?
        }
        savedMapState = savedInstanceState
        setupAccessibility(view)

        configureSlidingPanel()
        updateStationDetails()
        if (isLoading) updateMapAccessButton()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The saved state is restored before the details update, so a restored activeStationId
        // reopens its panel.
        restoreMapState(savedInstanceState)
        updateStationDetails()
    }

    fun configureSlidingPanel() {

        // The panel always starts hidden. Each call that passes the geo and isLoading checks adds
        // another slide listener.
        if (findCachedView(ViewIds.sliding_layout) != null)
            (findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout).panelState =
                SlidingUpPanelLayout.PanelState.HIDDEN

        // Stop details layout
        if (AppConfig.isGeoEnabled() && isLoading && findCachedView(ViewIds.sliding_layout) != null) (findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout).addPanelSlideListener(
            object :
                SlidingUpPanelLayout.PanelSlideListener {
                override fun onPanelStateChanged(
                    panel: View,
                    previousState: SlidingUpPanelLayout.PanelState,
                    newState: SlidingUpPanelLayout.PanelState
                ) {
                    // EXPANDED shows the down arrow and COLLAPSED the up arrow. Other states keep
                    // the current image, but the tint is reapplied on every state change.
                    if (newState == SlidingUpPanelLayout.PanelState.EXPANDED)
                        (findCachedView(ViewIds.panel_station_details_image) as ImageView).setImageResource(
                            R.drawable.arrow_down
                        )
                    else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED)
                        (findCachedView(ViewIds.panel_station_details_image) as ImageView).setImageResource(
                            R.drawable.arrow_up
                        )

                    (findCachedView(ViewIds.panel_station_details_image) as ImageView).setColorFilter(
                        ContextCompat.getColor(
                            activity!!.applicationContext,
                            R.color.tickets_c3
                        ), PorterDuff.Mode.MULTIPLY
                    )
                }

                // Slide progress is not used; only state changes update the arrow.
                override fun onPanelSlide(panel: View, slideOffset: Float) {

                }
            })
    }

    /**
     * Refresh map
     */
    fun refreshMap() {
        if (!AppConfig.isGeoEnabled() || !isLoading) return
        // Passes the current googleMap, which stays null until onMapReady has run.
        MapHelper.moveCameraDefault(this, googleMap)
    }

    /**
     * Manage Back button
     * @return True to consume the back event
     */
    fun handleBackPress(): Boolean {
        // Back presses close things step by step: EXPANDED becomes COLLAPSED, COLLAPSED becomes
        // HIDDEN, and any other state (for example HIDDEN) closes the map layout. The event is
        // consumed whenever the map is displayed, even if the sliding layout is not found.
        var returnValue = false
        if (mapLayoutDisplayed) {
            if (findCachedView(ViewIds.sliding_layout) != null) {
                if ((findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout).panelState
                    == SlidingUpPanelLayout.PanelState.EXPANDED
                )
                    (findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout).panelState =
                        SlidingUpPanelLayout.PanelState.COLLAPSED
                else if ((findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout).panelState
                    == SlidingUpPanelLayout.PanelState.COLLAPSED
                )
                    (findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout).panelState =
                        SlidingUpPanelLayout.PanelState.HIDDEN
                else
                    setMapLayoutVisible(false)
            }
            returnValue = true
        }
        return returnValue
    }

    /**
     * Restore map state
     * @param savedInstanceState Save state bundle
     */
    fun restoreMapState(savedInstanceState: Bundle?) {
        // A null bundle, as on a first launch, leaves all fields at their defaults.
        if (savedInstanceState == null) return

        if (AppConfig.isGeoEnabled()) {
            if (isLoading) {
                if (savedInstanceState.containsKey(BUNDLE_MAP_LAYOUT_DISPLAYED))
                    this.mapLayoutDisplayed =
                        savedInstanceState.getBoolean(BUNDLE_MAP_LAYOUT_DISPLAYED)

                if (savedInstanceState.containsKey(BUNDLE_MAP_CAMERA_POSITION))
                    this.cameraPosition =
                        savedInstanceState.getInt(BUNDLE_MAP_CAMERA_POSITION)

                if (savedInstanceState.containsKey(BUNDLE_MAP_STATION_ACTIVATED))
                    this.activeStationId = savedInstanceState.getString(BUNDLE_MAP_STATION_ACTIVATED)

                // Both coordinates are required; a bundle with only one leaves center unchanged.
                if (savedInstanceState.containsKey(BUNDLE_MAP_CENTER_LAT)
                    && savedInstanceState.containsKey(BUNDLE_MAP_CENTER_LNG)
                ) {
                    this.center = LatLng(
                        savedInstanceState.getDouble(BUNDLE_MAP_CENTER_LAT),
                        savedInstanceState.getDouble(BUNDLE_MAP_CENTER_LNG)
                    )
                }

                if (savedInstanceState.containsKey(BUNDLE_MAP_CENTER_ZOOM))
                    this.zoom = savedInstanceState.getFloat(BUNDLE_MAP_CENTER_ZOOM)
            }
        }
    }

    /**
     * Change map layout visibility
     * @param visible True When Map layout is visible
     */
    @SuppressLint("MissingPermission")
    fun setMapLayoutVisible(visible: Boolean) {
        // Example: geo enabled, isLoading true and visible true gives true. If any of them is
        // false, the flag becomes false, so a call with visible = true can still end up hiding the
        // map.
        mapLayoutDisplayed = if (AppConfig.isGeoEnabled()) isLoading && visible else false
        if (mapLayoutDisplayed) {
            showMapTitle()

            // Child 1 of the switcher is the map and child 0 is the normal content.
            if (findCachedView(ViewIds.switcher_map) != null) (findCachedView(ViewIds.switcher_map) as ViewSwitcher?)!!.displayedChild =
                1

            ViewUtils.refresh(findCachedView(ViewIds.switcher_map) as ViewSwitcher)
        } else {
            showDefaultTitle()

            if (findCachedView(ViewIds.switcher_map) != null) (findCachedView(ViewIds.switcher_map) as ViewSwitcher?)!!.displayedChild =
                0
            ViewUtils.refresh(findCachedView(ViewIds.switcher_map) as ViewSwitcher)
        }
    }

    /**
     * Announce the map for accessibility services
     */
    fun announceMapForAccessibility() {
        // Checking context first avoids requireContext throwing when the fragment is detached.
        if (null != context) {
            val manager = requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            if (manager.isEnabled) {
                // The announcement carries the map title as its text and is sent only while the
                // accessibility manager reports that it is enabled.
                val event = AccessibilityEvent.obtain()
                event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                event.className = this.javaClass.name
                event.packageName = requireContext().packageName
                event.text
                    .add(getString(R.string.map_title))
                manager.sendAccessibilityEvent(event)
            }
        }
    }

    /**
     * Change toolbar title for map title when open
     */
    open fun showMapTitle() {
        setToolbarTitle(R.string.map_title)
    }

    /**
     * Change toolbar title for fragment title when map closed
     */
    open fun showDefaultTitle() {
        setToolbarTitle(getTitleResId())
    }

    /**
     * Update current map positions
     */
    override fun onCameraChanged(latLng: LatLng?, zoom: Float) {
        // latLng may be null and is stored as is; onSaveInstanceState skips the center keys in
        // that case.
        center = latLng
        this.zoom = zoom
    }

    /**
     * Update the station details visibility
     */
    fun updateStationDetails() {
        // The panel ends up COLLAPSED only when a selected id resolves to a known stop; in every
        // other case it ends up HIDDEN.
        var enableDetailsPanel = false

        if (AppConfig.isGeoEnabled() && isLoading && activeStationId != null) {
            if (activeStationId == null) {
                return
            }

            // An id that is missing from MapHelper.getStops() yields null, so the panel is hidden
            // rather than showing a stale title.
            val station: Stop? = MapHelper.getStops()[activeStationId]
            if (station != null) {
                (findCachedView(ViewIds.panel_station_details_title) as AppCompatTextView).text = station.nameStop
                if (findCachedView(ViewIds.sliding_layout) != null)
                    (findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout).panelState =
                        com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED
                enableDetailsPanel = true
            }
        }

        // This final assignment decides the panel state for both outcomes, including when geo is
        // off or no station is selected.
        if (findCachedView(ViewIds.sliding_layout) != null) {
            (findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout).panelState =
                if (enableDetailsPanel) com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED else com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.HIDDEN
        }
    }

    /**
     * Update current camera position
     * @param currentCameraPosition Current position
     */
    override fun onCameraPositionChanged(currentCameraPosition: Int) {
        // Stored so onSaveInstanceState can persist it under BUNDLE_MAP_CAMERA_POSITION.
        cameraPosition = currentCameraPosition
    }

    /**
     * Update Map display layout
     */
    fun refreshMapLayout() {
        // Re-applies the current flag; setMapLayoutVisible re-checks geo and isLoading, so this
        // can close a map that is no longer allowed.
        setMapLayoutVisible(mapLayoutDisplayed)
    }

    override fun isFullscreen(): Boolean =
        true

    /**
     * Maps view ids to views. Only successful lookups are stored, so a missing view is searched
     * for again on each call.
     */
    private val viewCache3: MutableMap<Int, View?> = mutableMapOf()

    @Suppress("SameParameterValue")
    open fun findCachedView(viewId: Int): View? {
        val cachedView: View? = viewCache3[viewId];

        @Suppress("IfThenToElvis")
        return if (cachedView == null) {
            // view here is the fragment's root view; before onCreateView or after destruction it
            // is null and the lookup returns null.
            val view = view?.findViewById<View>(viewId)
            if (view != null) {
                viewCache3[viewId] = view
            }
            view
        } else {
            cachedView;
        }
    }

    override fun clearViewCache() {
        // Must run whenever the view hierarchy is replaced, or cached views would point at
        // detached views.
        viewCache3.clear()
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and restoreMapState; the first names the
         * nested MapView bundle.
         */
        private const val BUNDLE_MAP_FRAGMENT = "MAP_BUNDLE"
        private const val BUNDLE_MAP_LAYOUT_DISPLAYED = "MAP_LAYOUT_DISPLAYED"
        private const val BUNDLE_MAP_CAMERA_POSITION = "MAP_CAMERA_POSITION"
        private const val BUNDLE_MAP_CENTER_LAT = "MAP_CENTER_LAT"
        private const val BUNDLE_MAP_CENTER_LNG = "MAP_CENTER_LNG"
        private const val BUNDLE_MAP_CENTER_ZOOM = "MAP_CENTER_ZOOM"
        private const val BUNDLE_MAP_STATION_ACTIVATED = "MAP_STATION_ACTIVATED"

        /**
         * Map fab Access click to open map layout content
         * @param view Current view
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onFabClick(
            fragment: MapFragment<*, *, *>,
            view: View
        ) {
            // Each tap toggles the map layout. initMap runs only when the map is now shown, not
            // yet initialized and has no GoogleMap, which is the first open or the first open
            // after onDestroyView reset both.
            if (!AppConfig.isGeoEnabled()) return

            fragment.setMapLayoutVisible(!fragment.mapLayoutDisplayed)
            if (fragment.mapLayoutDisplayed && !fragment.mapInitialized && fragment.googleMap == null) {
                // initialize the map after view display
                fragment.initMap()
            }
        }

        /**
         * Used as the click handler passed to ProfileViews.bindProfile when geo is enabled; clicks
         * have no effect.
         */
        @Suppress("UNUSED_PARAMETER")
        private fun ignoreClick(view: View) = Unit
    }
}
