package mapper;

import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.persistence.entities.TicketEntity;

/**
 * Converts between the app's Ticket and the ap_ticket row (TicketEntity) that WalletPersistenceImpl
 * stores: the row's quantity is the ticket's userQuantity; infoText has no column and reads back as
 * null.
 */
public final class TicketMapper {

    /**
     * Stateless: the conversions themselves live on TicketEntity.
     */
    public static final TicketMapper INSTANCE = new TicketMapper();

    public final Ticket toTicket(TicketEntity entity) {
        return entity.toTicket();
    }

    /**
     * A round trip loses infoText: toTicket(toEntity(t)) reads it back as null.
     */
    public final TicketEntity toEntity(Ticket ticket) {
        return TicketEntity.fromTicket(ticket);
    }
}
