package app.scan

import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.torrolix.ticket.common.model.Ticket

/**
 * Screen that validates [ticket] by scanning a validator's QR code (HomeFragment.presentTicket,
 * after the camera permission). It carries the ticket in its arguments; the camera scanner itself
 * is not in the tree yet.
 */
class TicketScanFragment : Fragment() {

    val ticket: Ticket?
        get() = arguments?.getParcelable(ARG_TICKET)

    companion object {
        private const val ARG_TICKET = "ticket"

        @JvmStatic
        fun newInstance(ticket: Ticket): TicketScanFragment = TicketScanFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_TICKET, ticket) }
        }
    }
}
