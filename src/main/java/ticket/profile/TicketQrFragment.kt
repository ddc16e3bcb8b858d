/*
 * Shows one ticket's code, validity dates and a QR code that is redrawn on a timer, with the
 * screen at full brightness while it is visible. onViewCreated lays out the view and sends Load or
 * Failure to the activity-scoped reducer view model. A TicketLoaded state reaches render, and
 * bindTicket then fills the text views and accessibility descriptions and starts the QR stream
 * through showQrCode. That stream joins the base fragment's disposables, and savedBrightness
 * carries the window brightness from raiseBrightness to restoreBrightness.
 */
package ticket.profile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.util.DateFormatKt.safeFormat
import app.ui.mvi.BaseFragment
import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM
import fr.torrolix.mticketsdk.ui.ticketpresentation.TicketPresentationReducerVM
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import logging.Logger
import app.ticketdata.Ticket2
import app.ticketdata.TicketDates
import fr.torrolix.larochesuryon.R
import app.util4.QrCodeDecoder
import app.util4.StatusBarUtils
import app.parser.ValidationTagParser
import java.util.concurrent.TimeUnit

class TicketQrFragment : BaseFragment<TicketQrAction, TicketQrState, TicketPresentationReducerVM>() {

    /**
     * Holds the window brightness read by raiseBrightness; if restoreBrightness runs first, the
     * default 1F is written instead.
     */
    private var savedBrightness = 1F

    /**
     * Scoped to the activity with the BaseReducerVM.Companion factory, so each call returns the
     * same instance that other fragments of this activity share.
     */
    override fun reducerViewModel()
        = ViewModelProvider(requireActivity(), BaseReducerVM.Companion).get(TicketPresentationReducerVM::class.java)

    /**
     * Only TicketLoaded changes the view; any other state is ignored.
     */
    override fun render(state: TicketQrState) {
        when (state) {
            is TicketQrState.TicketLoaded -> bindTicket(state.ticket)
        }
    }

    /**
     * Pushes the status-bar spacer, toolbar and body down by the status bar height; the toolbar
     * margin is set only when its layout params support margins.
     */
    private fun applyWindowInsets() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext())
        requireView().findViewById<FrameLayout>(R.id.space_status_bar_qr).layoutParams.height = statusBarHeight
        val toolbarLayoutParams = requireView().findViewById<ConstraintLayout>(R.id.toolbar_qr).layoutParams
        if (toolbarLayoutParams is ViewGroup.MarginLayoutParams) {
            toolbarLayoutParams.topMargin = statusBarHeight
        }
        // Only the top padding is replaced; left, right and bottom keep their current values.
        requireView().findViewById<ConstraintLayout>(R.id.scrollView_body)
            .setPadding(
                requireView().findViewById<ConstraintLayout>(R.id.scrollView_body).paddingLeft,
                statusBarHeight,
                requireView().findViewById<ConstraintLayout>(R.id.scrollView_body).paddingRight,
                requireView().findViewById<ConstraintLayout>(R.id.scrollView_body).paddingBottom
            )
    }

    private fun setupBackButton() {
        requireView().findViewById<ImageButton>(R.id.btn_back).setOnClickListener { addAction(TicketQrAction.Back) }
    }

    /**
     * Parses the token once, and each timer tick re-encodes the same payload, so only the bitmap
     * work repeats.
     */
    private fun showQrCode(token: String) {
        val validationTagParser = ValidationTagParser(requireContext())
        val validationTagData: ValidationTagParser.ParseResult = validationTagParser.parse(token)

        // A missing payload ends here with a warning, so no QR is drawn and no timer is started.
        if (validationTagData.payload == null) {
            Logger.warn("invalid validationTagData")
            return
        }

        // The QR code is regenerated every 15 seconds
        val disposable = Observable.interval(0, 15, TimeUnit.SECONDS)
            .flatMap {
                // If the bitmap is null or generation throws, onError ends the whole flatMap
                // chain, so refreshing stops and the error handler logs it.
                Observable.create<Bitmap> { emitter ->
                    val json = ValidationTagParser(requireContext()).encode(validationTagData.payload!!)
                    val b = QrCodeDecoder.generate(json)
                    try {
                        if (b != null) {
                            emitter.onNext(b)
                            emitter.onComplete()
                        } else {
                            emitter.onError(RuntimeException("Qr code decodeUrlSafe error"))
                        }
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                val qrCodeImageView = requireView().findViewById<ImageView>(R.id.qr_code)
                // The first bitmap is set directly; later ones go through the fade so the code
                // does not change abruptly.
                if (qrCodeImageView.drawable == null) {
                    requireView().findViewById<ImageView>(R.id.qr_code).setImageBitmap(bitmap)
                } else {
                    // The new bitmap is applied only in onAnimationRepeat, so the fade resource
                    // must repeat at least once or later codes never appear.
                    val animationListener = QrAnimationListener(bitmap)
                    val outAnim = AnimationUtils.loadAnimation(context, R.anim.mts__fade_in_out)
                    outAnim.setAnimationListener(animationListener)
                    requireView().findViewById<ImageView>(R.id.qr_code).setAnimation(outAnim)
                    requireView().findViewById<ImageView>(R.id.qr_code).startAnimation(outAnim)
                }
            }, { e -> Logger.error(e) })

        // The interval keeps running until the base fragment's disposable container is cleared.
        disposable.addTo(getDisposables())
    }

    // Swaps in the new QR code bitmap while the fade animation repeats
    private inner class QrAnimationListener(private val bitmap: Bitmap) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
            // The view can be gone if the fragment's view is destroyed mid-animation; the safe
            // calls then skip the update.
            val qrCodeImageView = view?.findViewById<ImageView>(R.id.qr_code)
            qrCodeImageView?.setImageBitmap(bitmap)
        }

        override fun onAnimationEnd(animation: Animation?) {
        }

        override fun onAnimationStart(animation: Animation?) {
        }
    }

    /**
     * Fills every ticket field before building the combined accessibility text, which reads values
     * from these views.
     */
    private fun bindTicket(ticket: Ticket2) {
        val ticketCodeTextVew = requireView().findViewById<TextView>(R.id.txt_ticket_code)
        ticketCodeTextVew.text = ticket.code
        // The date and time formats come from the ticket and are shared by the period and
        // validation-end fields.
        val dateFormat = TicketDates.dateFormat(ticket)
        val timeFormat = TicketDates.timeFormat(ticket)
        val startDate = TicketDates.startDate(ticket)
        val endDate = TicketDates.endDate(ticket)
        requireView().findViewById<TextView>(R.id.txt_period_start_date).text =
            safeFormat(dateFormat, startDate)
        requireView().findViewById<TextView>(R.id.txt_period_start_time).text =
                safeFormat(timeFormat, startDate)
        requireView().findViewById<TextView>(R.id.txt_period_end_date).text =
            safeFormat(dateFormat, endDate)
        requireView().findViewById<TextView>(R.id.txt_period_end_time).text =
            safeFormat(timeFormat, endDate)

        val validationEndDate = TicketDates.validationEndDate(ticket)
        requireView().findViewById<TextView>(R.id.txt_validation_end_date).text =
            safeFormat(dateFormat, validationEndDate)

        requireView().findViewById<TextView>(R.id.txt_validation_end_time).text =
            safeFormat(timeFormat, validationEndDate)

        val vehicleId = ticket.vehicleId
        // The vehicle rows are only made visible here, never hidden, so with no vehicleId their
        // visibility stays as the layout defines it.
        if(vehicleId!=null) {
            requireView().findViewById<TextView>(R.id.txt_vehicle_id).text = vehicleId
            requireView().findViewById<TextView>(R.id.txt_vehicle_label).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.container_vehicle).visibility = View.VISIBLE
        }

        // A null token becomes an empty string, so showQrCode's payload check decides whether any
        // QR is shown.
        showQrCode(ticket.token ?: "" )

        // Dashes become spaces so a screen reader reads the groups separately, for example
        // "AB-12-CD" is read as "AB 12 CD".
        ticketCodeTextVew.contentDescription = ticketCodeTextVew.text.toString().replace("-"," ").trim()
        requireView().findViewById<TextView>(R.id.txt_validation_end_date).contentDescription =
            TicketDates.describe(ticket, validationEndDate)
        requireView().findViewById<TextView>(R.id.txt_period_start_date).contentDescription =
            TicketDates.describe(ticket, startDate)
        requireView().findViewById<TextView>(R.id.txt_period_end_date).contentDescription =
            TicketDates.describe(ticket, endDate)

        // Must run after the date descriptions above, because it joins each date's description
        // with its time text, for example "<date description>, <time>".
        val accessibilityLocation =  requireView().findViewById<ConstraintLayout>(R.id.accessibility_qr_block);
        accessibilityLocation.contentDescription =
            resources.getString(R.string.mts__voiceover_ticket_back, ticketCodeTextVew.contentDescription.toString(),
                requireView().findViewById<TextView>(R.id.txt_validation_end_date).contentDescription.toString()+", "+
                        requireView().findViewById<TextView>(R.id.txt_validation_end_time).text.toString(),
                requireView().findViewById<TextView>(R.id.txt_period_start_date).contentDescription.toString()+", "+
                        requireView().findViewById<TextView>(R.id.txt_period_start_time).text.toString(),
                requireView().findViewById<TextView>(R.id.txt_period_end_date).contentDescription.toString()+", "+
                        requireView().findViewById<TextView>(R.id.txt_period_end_time).text.toString())

    }

    /**
     * Writes savedBrightness back; a missing activity skips the write. It is called from both
     * onDestroyView and onDestroy, and both write the same saved value.
     */
    private fun restoreBrightness() {
        activity?.let { activity ->
            val attributes = activity.window.attributes
            attributes.screenBrightness = savedBrightness
            activity.window.attributes = attributes
        }
    }

    // Keeps the previous brightness and shows the QR code at full brightness
    private fun raiseBrightness() {
        activity?.let { activity ->
            val attributes = activity.window.attributes
            // Saved before the override so restoreBrightness can return to the user's previous
            // level.
            savedBrightness = attributes.screenBrightness
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            activity.window.attributes = attributes
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Raised here because the window is only reachable through the activity.
        raiseBrightness()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mts__fragment_ticket_qr, container, false)
    }

    /**
     * Restores again in case the view teardown path did not run.
     */
    override fun onDestroy() {
        restoreBrightness()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets()
        setupBackButton()
        // When the view model is not ready, a Failure action is sent instead of loading.
        if (reducerViewModel().isReady()) {
            addAction(TicketQrAction.Load())
        } else {
            addAction(TicketQrAction.Failure(Throwable("token is null")))
        }
    }

    override fun onDestroyView() {
        restoreBrightness()
        super.onDestroyView()
    }

    companion object {
        /**
         * Factory with no arguments; the ticket comes from the shared view model, not from
         * fragment arguments.
         */
        fun create() = TicketQrFragment()
    }
}
