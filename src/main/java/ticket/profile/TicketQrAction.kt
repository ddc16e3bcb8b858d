package ticket.profile

/** Actions of the ticket presentation screens (profile and QR), reduced by TicketPresentationReducerVM. */
sealed class TicketQrAction {
    /**
     * Back is a single shared object; the others are classes, so each send creates a new instance.
     */
    object Back : TicketQrAction()
    class Failure(val error: Throwable) : TicketQrAction()
    class TicketProfile : TicketQrAction()
    class Idle : TicketQrAction()
    class Retry : TicketQrAction()
    class Load : TicketQrAction()
    class Refresh : TicketQrAction()
    class Orientation(val isLandscape: Boolean) : TicketQrAction()
    class LoadAvatar : TicketQrAction()
    class LoadBackground(val isExpired: Boolean) : TicketQrAction()
}
