package mapper;

import fr.torrolix.ticket.common.model.Ticket;

/**
 * Converts between the app's Ticket and the ap_ticket row (model.Ticket) that WalletPersistenceImpl
 * stores. The row's quantity is the ticket's userQuantity; infoText has no column and reads back as
 * null.
 */
public final class TicketMapper {

    public static final TicketMapper INSTANCE = new TicketMapper();

    public final Ticket toTicket(model.Ticket entity) {
        return new Ticket(
                entity.getQuantity(),
                entity.getBackgroundImage(),
                entity.getColors(),
                entity.getItemId(),
                entity.getNetworkId(),
                entity.getNetworkTicketImage(),
                entity.getValidBeforeStart(),
                entity.getPhotoMandatory(),
                entity.getProduct(),
                entity.getRemainingPunches(),
                entity.getRemainingConnections(),
                entity.getSignature(),
                entity.getTicketId(),
                entity.getTicketIdentifier(),
                entity.getShowRemainingValidations(),
                entity.getTransportType(),
                entity.getValidationType(),
                entity.getTicketInfo(),
                entity.getTicketToken(),
                entity.getUserId(),
                entity.getUserPhoto(),
                entity.getValidationToken(),
                null,
                entity.isOd(),
                entity.getOdPaidTrip(),
                entity.getValidationNetworkIds(),
                entity.getNetworkQrcodeEnabled());
    }

    public final model.Ticket toEntity(Ticket ticket) {
        model.Ticket entity = new model.Ticket();
        entity.setTicketId(ticket.getTicketId());
        entity.setQuantity(ticket.getUserQuantity());
        entity.setNetworkId(ticket.getNetworkId());
        entity.setUserId(ticket.getUserId());
        entity.setItemId(ticket.getItemId());
        entity.setRemainingPunches(ticket.getRemainingPunches());
        entity.setRemainingConnections(ticket.getRemainingConnections());
        entity.setValidBeforeStart(ticket.isValidBeforeStart());
        entity.setProduct(ticket.getProduct());
        entity.setTicketIdentifier(ticket.getTicketIdentifier());
        entity.setShowRemainingValidations(ticket.getShowRemainingValidations());
        entity.setTransportType(ticket.getTransportType());
        entity.setValidationType(ticket.getValidationType());
        entity.setTicketInfo(ticket.getTicketInfo());
        entity.setColors(ticket.getColors());
        entity.setPhotoMandatory(ticket.getPhotoMandatory());
        entity.setUserPhoto(ticket.getUserPhoto());
        entity.setNetworkTicketImage(ticket.getNetworkTicketImage());
        entity.setBackgroundImage(ticket.getBackgroundImage());
        entity.setSignature(ticket.getSignature());
        entity.setTicketToken(ticket.getTicketToken());
        entity.setValidationToken(ticket.getValidationToken());
        entity.setOd(ticket.isOD());
        entity.setOdPaidTrip(ticket.getOdPaidTrip());
        entity.setValidationNetworkIds(ticket.getValidationNetworkIds());
        entity.setNetworkQrcodeEnabled(ticket.getNetworkQrCodeEnabled());
        return entity;
    }
}
