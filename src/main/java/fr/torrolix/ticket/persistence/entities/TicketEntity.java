/*
 * Maps a Ticket to one row of the ap_ticket table and back. fromTicket copies each stored Ticket
 * value into its column field, and toTicket hands the fields to the Ticket constructor by
 * position. The repository's entities helper calls the first before each insertAll, and
 * profileTickets calls the second on each row it keeps. Room fills and reads the private columns
 * through the getter and setter pairs, so a change to one column means changing the field, its
 * pair, both copy methods and the schema together.
 */
package fr.torrolix.ticket.persistence.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.origindestination.ODPaidTrip;
import fr.torrolix.ticket.common.model.products.Product;
import fr.torrolix.ticket.persistence.converters.TicketConverters;

import java.util.List;

/**
 * One row of the ap_ticket table of WalletDatabase (schema version 9; WalletDatabase_Impl creates
 * and checks its 26 columns, and TicketDaoImpl binds and reads them). Only ticket_id and is_od are
 * NOT NULL. The object columns (product, ticket_info, colors, od_paid_trip,
 * validation_network_ids) are stored as JSON text through TicketConverters.
 */
@Entity(tableName = "ap_ticket")
@TypeConverters(TicketConverters.class)
public final class TicketEntity {
    /**
     * Primary key: the repository deletes rows by this id in both wallet databases, and the column
     * is NOT NULL, so a ticket without an id cannot be inserted.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "ticket_id")
    public String ticketId;
    /**
     * Holds the Ticket's userQuantity. Like the other boxed columns it accepts NULL, so a null
     * value survives fromTicket and toTicket unchanged.
     */
    @ColumnInfo(name = "quantity")
    private Integer quantity;
    @ColumnInfo(name = "network_id")
    private String networkId;
    /**
     * The profile id the ticket belongs to: profileTickets keeps a row only when this equals the
     * session's profile id by Objects.equals, so a row with null here is read only while no user
     * is signed in.
     */
    @ColumnInfo(name = "user_id")
    private String userId;
    @ColumnInfo(name = "item_id")
    private String itemId;
    /**
     * Boxed like quantity; stored and returned as given, with no check on its range.
     */
    @ColumnInfo(name = "remaining_punches")
    private Integer remainingPunches;
    @ColumnInfo(name = "remaining_connections")
    private Integer remainingConnections;
    @ColumnInfo(name = "valid_before_start")
    private Boolean validBeforeStart;
    /**
     * Stored as Gson JSON by productToString and rebuilt by stringToProduct when the row is read.
     */
    @ColumnInfo(name = "product")
    private Product product;
    @ColumnInfo(name = "ticket_identifier")
    private String ticketIdentifier;
    @ColumnInfo(name = "show_remaining_validations")
    private Boolean showRemainingValidations;
    @ColumnInfo(name = "transport_type")
    private String transportType;
    @ColumnInfo(name = "validation_type")
    private String validationType;
    /**
     * Also JSON text, through ticketInfoToString and stringToTicketInfo.
     */
    @ColumnInfo(name = "ticket_info")
    private TicketInfo ticketInfo;
    /**
     * A JSON array of strings: a two-color list becomes a two-element array, and an empty list
     * stays distinct from NULL.
     */
    @ColumnInfo(name = "colors")
    private List<String> colors;
    @ColumnInfo(name = "photo_mandatory")
    private Boolean photoMandatory;
    @ColumnInfo(name = "user_photo")
    private String userPhoto;
    @ColumnInfo(name = "network_ticket_image")
    private String networkTicketImage;
    @ColumnInfo(name = "background_image")
    private String backgroundImage;
    @ColumnInfo(name = "signature")
    private String signature;
    @ColumnInfo(name = "ticket_token")
    private String ticketToken;
    @ColumnInfo(name = "validation_token")
    private String validationToken;
    /**
     * A primitive boolean, so Room makes is_od NOT NULL; a new entity holds false until fromTicket
     * or setOd sets it.
     */
    @ColumnInfo(name = "is_od")
    private boolean od;
    /**
     * The paid trip as JSON, or NULL when the ticket's getOdPaidTrip is null.
     */
    @ColumnInfo(name = "od_paid_trip")
    private ODPaidTrip odPaidTrip;
    /**
     * Uses the same string-list converter as colors.
     */
    @ColumnInfo(name = "validation_network_ids")
    private List<String> validationNetworkIds;
    @ColumnInfo(name = "network_qrcode_enabled")
    private Boolean networkQrcodeEnabled;

    /**
     * Room matches each private column to the getter and setter named after its field, so renaming
     * one side of a pair without the field breaks the mapping.
     */
    public final String getTicketId() {
        return ticketId;
    }

    public final void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * The is prefix is the boolean getter form Room accepts for the field od.
     */
    public final boolean isOd() {
        return od;
    }

    public final void setOd(boolean od) {
        this.od = od;
    }

    public final Integer getQuantity() {
        return quantity;
    }

    public final void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public final String getNetworkId() {
        return networkId;
    }

    public final void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final Integer getRemainingPunches() {
        return remainingPunches;
    }

    public final void setRemainingPunches(Integer remainingPunches) {
        this.remainingPunches = remainingPunches;
    }

    public final Integer getRemainingConnections() {
        return remainingConnections;
    }

    public final void setRemainingConnections(Integer remainingConnections) {
        this.remainingConnections = remainingConnections;
    }

    public final Boolean getValidBeforeStart() {
        return validBeforeStart;
    }

    public final void setValidBeforeStart(Boolean validBeforeStart) {
        this.validBeforeStart = validBeforeStart;
    }

    public final Product getProduct() {
        return product;
    }

    public final void setProduct(Product product) {
        this.product = product;
    }

    public final String getTicketIdentifier() {
        return ticketIdentifier;
    }

    public final void setTicketIdentifier(String ticketIdentifier) {
        this.ticketIdentifier = ticketIdentifier;
    }

    public final Boolean getShowRemainingValidations() {
        return showRemainingValidations;
    }

    public final void setShowRemainingValidations(Boolean showRemainingValidations) {
        this.showRemainingValidations = showRemainingValidations;
    }

    public final String getTransportType() {
        return transportType;
    }

    public final void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public final String getValidationType() {
        return validationType;
    }

    public final void setValidationType(String validationType) {
        this.validationType = validationType;
    }

    public final TicketInfo getTicketInfo() {
        return ticketInfo;
    }

    public final void setTicketInfo(TicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public final List<String> getColors() {
        return colors;
    }

    public final void setColors(List<String> colors) {
        this.colors = colors;
    }

    public final Boolean getPhotoMandatory() {
        return photoMandatory;
    }

    public final void setPhotoMandatory(Boolean photoMandatory) {
        this.photoMandatory = photoMandatory;
    }

    public final String getUserPhoto() {
        return userPhoto;
    }

    public final void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public final String getNetworkTicketImage() {
        return networkTicketImage;
    }

    public final void setNetworkTicketImage(String networkTicketImage) {
        this.networkTicketImage = networkTicketImage;
    }

    public final String getBackgroundImage() {
        return backgroundImage;
    }

    public final void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getTicketToken() {
        return ticketToken;
    }

    public final void setTicketToken(String ticketToken) {
        this.ticketToken = ticketToken;
    }

    public final String getValidationToken() {
        return validationToken;
    }

    public final void setValidationToken(String validationToken) {
        this.validationToken = validationToken;
    }

    public final ODPaidTrip getOdPaidTrip() {
        return odPaidTrip;
    }

    public final void setOdPaidTrip(ODPaidTrip odPaidTrip) {
        this.odPaidTrip = odPaidTrip;
    }

    public final List<String> getValidationNetworkIds() {
        return validationNetworkIds;
    }

    public final void setValidationNetworkIds(List<String> validationNetworkIds) {
        this.validationNetworkIds = validationNetworkIds;
    }

    public final Boolean getNetworkQrcodeEnabled() {
        return networkQrcodeEnabled;
    }

    public final void setNetworkQrcodeEnabled(Boolean networkQrcodeEnabled) {
        this.networkQrcodeEnabled = networkQrcodeEnabled;
    }

    /**
     * The row for a ticket: every stored field copied; the ticket's userQuantity goes to quantity.
     * infoText has no column and is not kept.
     */
    public static TicketEntity fromTicket(Ticket ticket) {
        // Starts from an entity whose boxed columns are null and od is false, then sets every one
        // of the 26 columns.
        TicketEntity entity = new TicketEntity();
        entity.ticketId = ticket.getTicketId();
        entity.quantity = ticket.getUserQuantity();
        entity.networkId = ticket.getNetworkId();
        entity.userId = ticket.getUserId();
        entity.itemId = ticket.getItemId();
        entity.remainingPunches = ticket.getRemainingPunches();
        entity.remainingConnections = ticket.getRemainingConnections();
        // isValidBeforeStart feeds the boxed validBeforeStart column, which toTicket hands back as
        // the seventh argument.
        entity.validBeforeStart = ticket.isValidBeforeStart();
        entity.product = ticket.getProduct();
        entity.ticketIdentifier = ticket.getTicketIdentifier();
        entity.showRemainingValidations = ticket.getShowRemainingValidations();
        entity.transportType = ticket.getTransportType();
        entity.validationType = ticket.getValidationType();
        entity.ticketInfo = ticket.getTicketInfo();
        entity.colors = ticket.getColors();
        entity.photoMandatory = ticket.getPhotoMandatory();
        entity.userPhoto = ticket.getUserPhoto();
        entity.networkTicketImage = ticket.getNetworkTicketImage();
        entity.backgroundImage = ticket.getBackgroundImage();
        entity.signature = ticket.getSignature();
        entity.ticketToken = ticket.getTicketToken();
        entity.validationToken = ticket.getValidationToken();
        // isOD fills the NOT NULL is_od column.
        entity.od = ticket.isOD();
        // The paid trip goes in as the ticket holds it; the converter turns it into text only when
        // Room writes the row.
        entity.odPaidTrip = ticket.getOdPaidTrip();
        entity.validationNetworkIds = ticket.getValidationNetworkIds();
        // The Ticket getter spells QrCode while the field and column use qrcode; the names are
        // tied only here and by toTicket's last argument.
        entity.networkQrcodeEnabled = ticket.getNetworkQrCodeEnabled();
        return entity;
    }

    /**
     * The ticket of this row (infoText null).
     */
    public final Ticket toTicket() {
        // Passes 27 arguments by position, which must follow the Ticket constructor's order:
        // quantity first, then background image, colors and the rest, with the literal null as the
        // 23rd, between validationToken and od, for infoText. Many neighbours are Strings or
        // Booleans, so two swapped arguments still compile; a round trip through fromTicket and
        // toTicket should give back every field but infoText, a quick check after editing either
        // list.
        return new Ticket(quantity, backgroundImage, colors, itemId, networkId, networkTicketImage,
                validBeforeStart, photoMandatory, product, remainingPunches, remainingConnections,
                signature, ticketId, ticketIdentifier, showRemainingValidations, transportType,
                validationType, ticketInfo, ticketToken, userId, userPhoto, validationToken, null, od,
                odPaidTrip, validationNetworkIds, networkQrcodeEnabled);
    }
}
