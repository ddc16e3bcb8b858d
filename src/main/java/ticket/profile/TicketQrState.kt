/*
 * The states the presentation screens can be given. Ticket states carry the ticket, error states
 * the throwable, and image states the loaded image. BackRequested, CloseRequested and QrRequested
 * are singletons carrying no data. TicketProfileFragment acts on only some of the ticket and image
 * states.
 */
package ticket.profile

import app.image.Image
import app.ticketdata.Ticket2

/** States of the ticket presentation screens, produced by TicketPresentationReducerVM. */
abstract class TicketQrState {
    class TicketLoaded(val ticket: Ticket2) : TicketQrState()
    class Valid(val ticket: Ticket2) : TicketQrState()
    class Invalid(val ticket: Ticket2) : TicketQrState()
    object BackRequested : TicketQrState()
    object CloseRequested : TicketQrState()
    object QrRequested : TicketQrState()
    class TokenError(val error: Throwable) : TicketQrState()
    class Error(val error: Throwable) : TicketQrState()
    class ImageError(val error: Throwable) : TicketQrState()
    class AvatarLoaded(val image: Image) : TicketQrState()
    class Background(val image: Image) : TicketQrState()
    class BackgroundExpired(val image: Image) : TicketQrState()
    class Idle : TicketQrState()
    class Orientation(val isLandscape: Boolean) : TicketQrState()
    class Refresh : TicketQrState()
    class Retry : TicketQrState()
}
