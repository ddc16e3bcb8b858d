package model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.origindestination.ODPaidTrip;
import fr.torrolix.ticket.common.model.products.Product;

import java.util.List;

/**
 * One row of the wallet's ap_ticket table (the entity that WalletDatabase_Impl's schema check
 * calls TicketEntity), read and written by TicketDaoImpl. mapper.TicketMapper turns it into the
 * app's Ticket and back; product, ticketInfo, colors, odPaidTrip and validationNetworkIds are stored
 * as JSON text through converter.TicketConverters.
 */
@Entity(tableName = "ap_ticket")
public class Ticket {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "ticket_id")
    public String ticketId;

    @ColumnInfo(name = "quantity")
    private Integer quantity;

    @ColumnInfo(name = "network_id")
    private String networkId;

    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "item_id")
    private String itemId;

    @ColumnInfo(name = "remaining_punches")
    private Integer remainingPunches;

    @ColumnInfo(name = "remaining_connections")
    private Integer remainingConnections;

    @ColumnInfo(name = "valid_before_start")
    private Boolean validBeforeStart;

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

    @ColumnInfo(name = "ticket_info")
    private TicketInfo ticketInfo;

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

    @ColumnInfo(name = "is_od")
    private boolean od;

    @ColumnInfo(name = "od_paid_trip")
    private ODPaidTrip odPaidTrip;

    @ColumnInfo(name = "validation_network_ids")
    private List<String> validationNetworkIds;

    @ColumnInfo(name = "network_qrcode_enabled")
    private Boolean networkQrcodeEnabled;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getRemainingPunches() {
        return remainingPunches;
    }

    public void setRemainingPunches(Integer remainingPunches) {
        this.remainingPunches = remainingPunches;
    }

    public Integer getRemainingConnections() {
        return remainingConnections;
    }

    public void setRemainingConnections(Integer remainingConnections) {
        this.remainingConnections = remainingConnections;
    }

    public Boolean getValidBeforeStart() {
        return validBeforeStart;
    }

    public void setValidBeforeStart(Boolean validBeforeStart) {
        this.validBeforeStart = validBeforeStart;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getTicketIdentifier() {
        return ticketIdentifier;
    }

    public void setTicketIdentifier(String ticketIdentifier) {
        this.ticketIdentifier = ticketIdentifier;
    }

    public Boolean getShowRemainingValidations() {
        return showRemainingValidations;
    }

    public void setShowRemainingValidations(Boolean showRemainingValidations) {
        this.showRemainingValidations = showRemainingValidations;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getValidationType() {
        return validationType;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }

    public TicketInfo getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(TicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public List<String> getColors() {
        return colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public Boolean getPhotoMandatory() {
        return photoMandatory;
    }

    public void setPhotoMandatory(Boolean photoMandatory) {
        this.photoMandatory = photoMandatory;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getNetworkTicketImage() {
        return networkTicketImage;
    }

    public void setNetworkTicketImage(String networkTicketImage) {
        this.networkTicketImage = networkTicketImage;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTicketToken() {
        return ticketToken;
    }

    public void setTicketToken(String ticketToken) {
        this.ticketToken = ticketToken;
    }

    public String getValidationToken() {
        return validationToken;
    }

    public void setValidationToken(String validationToken) {
        this.validationToken = validationToken;
    }

    public boolean isOd() {
        return od;
    }

    public void setOd(boolean od) {
        this.od = od;
    }

    public ODPaidTrip getOdPaidTrip() {
        return odPaidTrip;
    }

    public void setOdPaidTrip(ODPaidTrip odPaidTrip) {
        this.odPaidTrip = odPaidTrip;
    }

    public List<String> getValidationNetworkIds() {
        return validationNetworkIds;
    }

    public void setValidationNetworkIds(List<String> validationNetworkIds) {
        this.validationNetworkIds = validationNetworkIds;
    }

    public Boolean getNetworkQrcodeEnabled() {
        return networkQrcodeEnabled;
    }

    public void setNetworkQrcodeEnabled(Boolean networkQrcodeEnabled) {
        this.networkQrcodeEnabled = networkQrcodeEnabled;
    }

}
