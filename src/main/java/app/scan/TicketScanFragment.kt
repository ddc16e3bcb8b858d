package app.scan

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.session.AppState
import fr.torrolix.grandlac.drawer.DrawerItem
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.grandlac.ui.qrvalidation.QRValidationTranslator
import fr.torrolix.larochesuryon.R
import fr.torrolix.scanner.qrcode.fragment.QRCodeScannerFragment
import fr.torrolix.ticket.common.model.Ticket
import loading.LoadingHost
import qrvalidationmodel.QRValidationAction
import qrvalidationmodel.QRValidationState
import torrolix.map.BaseScreenFragment

/**
 * Screen that validates [ticket] by scanning a validator's QR code (HomeFragment.presentTicket,
 * after the camera permission). It hosts the camera scanner (QRCodeScannerFragment); the code read
 * goes to QRValidationTranslator with the ticket's network and validation type. A punched ticket
 * is left in AppState for the home screen (which refreshes and opens it) and the screen closes; a
 * refusal shows its message.
 */
class TicketScanFragment : BaseScreenFragment<QRValidationAction, QRValidationState, QRValidationTranslator>(),
    QRCodeScannerFragment.OnScanListener {

    /**
     * Read from the arguments on each access. It is null when the screen was created without
     * newInstance.
     */
    val ticket: Ticket?
        get() = arguments?.getParcelable(ARG_TICKET)

    /** A code was sent and its answer is awaited: the frames that follow are not sent again. */
    private var validating = false

    val scanner: QRCodeScannerFragment?
        get() = childFragmentManager.findFragmentById(R.id.ticket_scan_container) as QRCodeScannerFragment?

    override fun createTranslator(): QRValidationTranslator =
        ViewModelProvider(this, BaseTranslator.FACTORY).get(QRValidationTranslator::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated screen gets its scanner back from the fragment manager, so adding only when
        // absent keeps a single scanner. commitNow makes it present before this returns.
        if (scanner == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.ticket_scan_container, QRCodeScannerFragment.newInstance())
                .commitNow()
        }
    }

    override fun onScanSuccess(rawValue: String) {
        // The scanner keeps reporting codes; only the first is sent until an answer arrives.
        val ticket = ticket ?: return
        if (validating) {
            return
        }
        validating = true
        addAction(QRValidationAction.Valid(rawValue, ticket.networkId, ticket.validationType))
    }

    /**
     * A scanner error leaves validating as it is.
     */
    override fun onScanError(e: Exception) {
        showError(e.message)
    }

    override fun render(state: QRValidationState) {
        when (state) {
            is QRValidationState.Valid -> {
                // validating stays set: the screen is closing, so no later frame is sent.
                AppState.setTicket(state.ticket)
                (activity as? LoadingHost)?.navigateBack(1)
            }
            is QRValidationState.ErrorMessage -> {
                // Cleared on a refusal or failure so that the next code read is sent.
                validating = false
                showError(state.message)
            }
            is QRValidationState.ErrorThrowable -> {
                validating = false
                showError(state.throwable.message)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_ticket_scan

    override fun getTitleResId(): Int = R.string.wallet_button_scan_qrcode

    override fun requiresLogin(): Boolean = true

    override fun getDrawerMenu(): DrawerItem? = DrawerItem.MENU_HOME

    override fun hasToolbar(): Boolean = true

    companion object {
        private const val ARG_TICKET = "ticket"

        @JvmStatic
        fun newInstance(ticket: Ticket): TicketScanFragment = TicketScanFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_TICKET, ticket) }
        }
    }
}
