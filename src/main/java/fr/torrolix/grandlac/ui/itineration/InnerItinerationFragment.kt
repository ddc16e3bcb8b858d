/*
 * Lets the user pick a departure and an arrival station and hands the choice to the parent
 * fragment for a search. Selections and loaded station lists live in the shared ItinerationStore,
 * so they outlive this view. The fragment sends requests through addAction and receives results in
 * render, which routes each UI model to a handler. Departures are loaded when none are cached;
 * arrivals are requested for each chosen departure and cached in productsByStop under its stop id.
 * A tap that comes before its list has loaded sets a pending flag, and the load handler then
 * clicks the spinner again to open the popup.
 */
package fr.torrolix.grandlac.ui.itineration

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import torrolix.map.NavigationListener
import torrolix.map.TranslatorFragment
import itinerary.ItinerationAction
import itinerary.ItinerationParent
import itinerary.ItinerationStore
import itinerary.ItinerationUIModel
import app.popup.PopupDefaults
import app.popup.PopupFactory
import com.lxj.xpopup.interfaces.OnSelectListener
import app.session.AppUtils
import ui.ViewUtils
import com.lxj.xpopup.core.BasePopupView
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.larochesuryon.R
import fr.torrolix.ticket.common.model.origindestination.ODStation
import kotlinx.android.synthetic.main.fragment_inner_itineration.*

class InnerItinerationFragment :
    TranslatorFragment<ItinerationAction, ItinerationUIModel, ItinerationTranslator>() {
    // Kept so that a second tap while the popup is showing is ignored instead of opening another
    // one.
    private var departurePopup: BasePopupView? = null
    private var arrivalPopup: BasePopupView? = null

    // set when a popup must be opened once its stations are loaded
    private var pendingDepartureOpen = false
    private var pendingArrivalOpen = false
    
    // The popup reports the tapped label text, not a station. A null label becomes an empty name,
    // which matches no station unless one has an empty name, so the selection becomes null.
    private val departureSelector by lazy {
        OnSelectListener { _: Int, cln: String? ->
            selectDepartureStation(cln.orEmpty())
        }
    }
    private val arrivalSelector by lazy {
        OnSelectListener { _: Int, cln: String? ->
            selectArrivalStation(cln.orEmpty())
        }
    }
    // Read from a configuration flag; when it is false, updateButtons never changes the swap
    // button's visibility.
    private val swapEnabled by lazy {
        resources.getBoolean(R.bool.configuration_is_swap_button_enabled)
    }

    private val defaultDepartureOffset: Int
        get() = -1

    private val defaultArrivalOffset: Int
        get() = -1

    private val departureStation: ODStation?
        get() = ItinerationStore.departure

    private val arrivalStation: ODStation?
        get() = ItinerationStore.arrival

    // Arrivals for the current departure, taken from the cache. The list is empty both when no
    // departure is chosen and when its list has not been loaded yet, and onArrivalClicked treats
    // empty as the cue to request it.
    private val availableArrivals: List<ODStation>
        get() {
            val station = departureStation ?: return emptyList()
            return if (ItinerationStore.productsByStop.containsKey(station.stopId)) {
                ItinerationStore.productsByStop[station.stopId]!!
            } else {
                emptyList()
            }
        }

    // Each UI model type goes to one handler; the Departures and Arrivals handlers also write
    // their lists into the store.
    override fun render(ui: ItinerationUIModel) {
        when (ui) {
            is ItinerationUIModel.Departures -> onStationsUpdated(ui)
            is ItinerationUIModel.Arrivals -> onArrivalOptionsLoaded(ui.arrivals)
            is ItinerationUIModel.OnLoading -> setLoading(ui.isLoading)
            is ItinerationUIModel.OnError -> onLoadFailed(ui.throwable)
            is ItinerationUIModel.ErrorMessage -> onError(ui.message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_inner_itineration, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // The load is requested only when the cache is empty; a recreated view reuses the cached
        // stations.
        if (ItinerationStore.stations.isEmpty()) {
            addAction(ItinerationAction.DeparturesRequested())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        // buttons
        bindClickListeners()

        // labels
        val appName = resources.getString(R.string.app_name)
        // The welcome text is a format string that receives the app name. The spinners show the
        // stored station names, so earlier selections reappear when the view is rebuilt.
        txtWelcome.text = String.format(resources.getString(R.string.od_search_label_welcome), appName)
        spinnerDeparture.text = departureStation?.name
        spinnerArrival.text = arrivalStation?.name

        updateButtons()
    }

    private fun bindClickListeners() {
        spinnerDeparture.setOnClickListener(::onDepartureClicked)
        spinnerArrival.setOnClickListener(::onArrivalClicked)
        btnSwap.setOnClickListener(::onSwapClicked)
        btnSearch.setOnClickListener(::onSearchClicked)
    }

    private fun showToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    private fun onDepartureClicked(view: View) {
        // With no cached stations, a tap becomes a refresh with pendingDepartureOpen set, and
        // onStationsUpdated runs this handler again once the list arrives. When offline it only
        // shows a toast.
        if (departurePopup?.isShow == true) return

        if (ItinerationStore.stations.isEmpty()) {
            if (AppUtils.isNetworkAvailable(context)) {
                pendingDepartureOpen = true
                addAction(ItinerationAction.RefreshDepartures())
            } else {
                showToast(getString(R.string.common_alert_network_error))
            }
        } else {
            departurePopup = PopupDefaults.PopupBuilder(context)
                .setDismissible(false)
                .apply(
                    PopupFactory.customPopup(requireContext()) {
                        setTitle(
                            resources.getString(R.string.od_search_placeholder_departure)
                        )
                        // The items are station names, so selectDepartureStation matches the
                        // choice back by name; two stations with the same name resolve to the
                        // first one.
                        setItems(ItinerationStore.stations.map(ODStation::getName).toTypedArray())
                        setCheckedPosition(defaultArrivalOffset)
                        setOnSelectListener(departureSelector)
                    }
                )
            departurePopup?.show()
        }
    }

    private fun onArrivalClicked(view: View) {
        if (arrivalPopup?.isShow == true) return

        // Arrivals depend on the departure, so a tap with no departure chosen does nothing.
        val station = departureStation ?: return
        val arrivals = availableArrivals
        if (arrivals.isEmpty()) {
            if (AppUtils.isNetworkAvailable(context)) {
                pendingArrivalOpen = true
                addAction(ItinerationAction.ArrivalsRequested(station))
            } else {
                showToast(getString(R.string.common_alert_network_error))
            }
        } else {
            arrivalPopup = PopupDefaults.PopupBuilder(context)
                .setDismissible(false)
                .apply(
                    PopupFactory.customPopup(requireContext()) {
                        setTitle(
                            resources.getString(R.string.od_search_placeholder_arrival)
                        )
                        setItems(arrivals.map(ODStation::getName).toTypedArray())
                        setCheckedPosition(defaultDepartureOffset)
                        setOnSelectListener(arrivalSelector)
                    }
                )
            arrivalPopup?.show()
        }
    }

    private fun onSwapClicked(view: View) {
        swapStations()
    }

    // The network is checked before anything else. The current selections are then written to the
    // store, and the parent fragment, when it implements ItinerationParent, runs the search.
    private fun onSearchClicked(view: View) {
        if (!AppUtils.isNetworkAvailable(context)) {
            showToast(getString(R.string.common_alert_network_error))
            return
        }
        val departure = departureStation
        val arrival = arrivalStation

        ItinerationStore.departure = departure
        ItinerationStore.arrival = arrival

        (parentFragment as? ItinerationParent)?.onSearchRequested()
    }

    // A temporary keeps the old departure so both values survive the swap. No arrival list is
    // requested here for the new departure.
    private fun swapStations() {
        val tmp = ItinerationStore.departure
        ItinerationStore.departure = ItinerationStore.arrival
        spinnerDeparture.text = ItinerationStore.departure?.name
        ItinerationStore.arrival = tmp
        spinnerArrival.text = ItinerationStore.arrival?.name
    }

    private fun onStationsUpdated(ui: ItinerationUIModel.Departures) {
        // The received stations replace the cache whether or not a tap is pending.
        ItinerationStore.stations = ui.stations

        if (pendingDepartureOpen) {
            pendingDepartureOpen = false
            // Re-running the click handler shows the popup now that the station list is no longer
            // empty; an empty answer asks nothing again.
            if (ItinerationStore.stations.isNotEmpty()) spinnerDeparture.callOnClick()
        }
    }

    // Loading is stopped first so the indicator does not stay up. A null or empty message falls
    // back to the generic error text.
    private fun onError(msg: String?) {
        setLoading(false)
        showToast(if (msg.isNullOrEmpty()) resources.getString(R.string.common_alert_error) else msg)
    }

    // The search button is enabled again before the error is shown; a Throwable with no message
    // gets the generic text.
    private fun onLoadFailed(e: Throwable?) {
        setSearchEnabled(true)
        onError(e?.message)
    }

    // For example, picking "B" stores the first station named "B" and requests its arrivals. When
    // offline, the arrival is cleared and the buttons are updated instead, since the new
    // departure's options are unknown.
    private fun selectDepartureStation(cln: String) {
        ItinerationStore.departure = ItinerationStore.stations.firstOrNull { it.name == cln }
        spinnerDeparture.text = ItinerationStore.departure?.name
        updateButtons()

        // load the arrival options of the selected departure
        departureStation?.let {
            if (AppUtils.isNetworkAvailable(context)) {
                addAction(ItinerationAction.ArrivalsRequested(it))
            } else {
                showToast(getString(R.string.common_alert_network_error))
                ItinerationStore.arrival = null
                spinnerArrival.text = null
                updateButtons()
            }
        }
    }

    private fun selectArrivalStation(cln: String) {
        // The name is matched among the cached arrivals of the current departure; with no match
        // the arrival becomes null, which hides the search button.
        ItinerationStore.arrival = availableArrivals.find { it.name == cln }
        spinnerArrival.text = ItinerationStore.arrival?.name
        updateButtons()
    }


    // The list is cached under the current departure's stop id.
    private fun onArrivalOptionsLoaded(arrivals: List<ODStation>) {
        departureStation?.let { ItinerationStore.productsByStop[it.stopId] = arrivals }

        val arrival = arrivalStation
        // An arrival missing from the new list is dropped, matched by stop id: an arrival at stop
        // 7 with options for stops 3 and 5 ends up cleared.
        if (arrivals.find { it.stopId == arrival?.stopId } == null) {
            ItinerationStore.arrival = null
            spinnerArrival.text = null
        }
        updateButtons()
        // A pending tap reopens the arrival popup only when the list is non-empty, so an empty
        // result does not trigger another request.
        if (pendingArrivalOpen) {
            pendingArrivalOpen = false
            if (arrivals.isNotEmpty()) spinnerArrival.callOnClick()
        }
    }

    // Loading is shown only when the host activity implements NavigationListener; otherwise the
    // call has no effect.
    private fun setLoading(loading: Boolean) {
        val host = requireActivity()
        if (host is NavigationListener) {
            if (loading) host.showLoading() else host.finishLoading()
        }
    }

    // Search and swap appear only when both ends are chosen, and the arrival arrow is tinted grey
    // once a departure exists.
    private fun updateButtons() {
        if (departureStation != null && arrivalStation != null)  {
            ViewUtils.show(btnSearch)
            if (swapEnabled) ViewUtils.show(btnSwap)
        } else {
            ViewUtils.gone(btnSearch)
            if (swapEnabled) ViewUtils.gone(btnSwap)
        }

        if (departureStation != null)
            imgArrivalArrow.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_grey), PorterDuff.Mode.MULTIPLY)
        else
            imgArrivalArrow.setColorFilter(null)
    }

    // The disabled state is also shown by lowering alpha to 0.8.
    private fun setSearchEnabled(enabled: Boolean) {
        btnSearch.isEnabled = enabled
        btnSearch.alpha = if (enabled) 1f else 0.8f
    }

    // The translator is scoped to the activity, so it is shared with other fragments of that
    // activity and survives when this view is recreated.
    override fun createTranslator(): ItinerationTranslator {
        return ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(ItinerationTranslator::class.java)
    }
}
