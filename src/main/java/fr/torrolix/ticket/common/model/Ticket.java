/*
 * Holds one ticket as an immutable value. Gson fills it from the JSON keys given by each field's
 * SerializedName, and Android passes it between components as a Parcelable. The primary
 * constructor stores all 27 values and rejects only a null ticketId; the mask constructor swaps in
 * defaults for eight arguments before delegating to it. equals, hashCode and toString each cover
 * every field in the same order. writeToParcel and Creator.createFromParcel must share one field
 * order and encoding, because a Parcel carries no field names.
 */
package fr.torrolix.ticket.common.model;

/**
 * Final, with only final fields, so an instance never changes after construction; nested objects
 * and lists are held by reference.
 */
public final class Ticket implements android.os.Parcelable {

    /**
     * Gson matches the annotation value, not the field name, so renaming a field keeps its JSON
     * mapping only while the annotation stays the same.
     */
    @com.google.gson.annotations.SerializedName(value = "backgroundImage")
    private final java.lang.String backgroundImage;

    /**
     * Null when absent; travels through the Parcel as a string list and comes back as an
     * ArrayList.
     */
    @com.google.gson.annotations.SerializedName(value = "colors")
    private final java.util.List<java.lang.String> colors;

    @com.google.gson.annotations.SerializedName(value = "itemId")
    private final java.lang.String itemId;

    @com.google.gson.annotations.SerializedName(value = "networkId")
    private final java.lang.String networkId;

    @com.google.gson.annotations.SerializedName(value = "networkTicketImage")
    private final java.lang.String networkTicketImage;

    /**
     * The JSON key is isOd while the field is isOD. Being primitive, it cannot be null, unlike the
     * boxed flags, and the Parcel stores it as one int with no presence marker.
     */
    @com.google.gson.annotations.SerializedName(value = "isOd")
    private final boolean isOD;

    /**
     * Read from the JSON key validBeforeStart. Null, TRUE and FALSE are distinct values; the mask
     * constructor defaults it to TRUE, but the primary constructor keeps whatever is passed, null
     * included.
     */
    @com.google.gson.annotations.SerializedName(value = "validBeforeStart")
    private final java.lang.Boolean isValidBeforeStart;

    @com.google.gson.annotations.SerializedName(value = "infoText")
    private final java.lang.String infoText;

    /**
     * Read from the JSON key odData rather than from a key matching the field name.
     */
    @com.google.gson.annotations.SerializedName(value = "odData")
    private final fr.torrolix.ticket.common.model.origindestination.ODPaidTrip odPaidTrip;

    /**
     * Boxed flag, so null stays distinct from FALSE through a Parcel round trip.
     */
    @com.google.gson.annotations.SerializedName(value = "networkQrCodeEnabled")
    private final java.lang.Boolean networkQrCodeEnabled;

    @com.google.gson.annotations.SerializedName(value = "photoMandatory")
    private final java.lang.Boolean photoMandatory;

    /**
     * Nested Parcelable; equals and hashCode here depend on Product's own implementations.
     */
    @com.google.gson.annotations.SerializedName(value = "product")
    private final fr.torrolix.ticket.common.model.products.Product product;

    /**
     * Boxed count, so null stays distinct from zero; the Parcel marks which case applies with a
     * leading presence int.
     */
    @com.google.gson.annotations.SerializedName(value = "remainingPunches")
    private final java.lang.Integer remainingPunches;

    @com.google.gson.annotations.SerializedName(value = "remainingConnections")
    private final java.lang.Integer remainingConnections;

    @com.google.gson.annotations.SerializedName(value = "signature")
    private final java.lang.String signature;

    /**
     * The only field the constructor checks for null.
     */
    @com.google.gson.annotations.SerializedName(value = "ticketId")
    private final java.lang.String ticketId;

    @com.google.gson.annotations.SerializedName(value = "ticketIdentifier")
    private final java.lang.String ticketIdentifier;

    /**
     * The mask constructor defaults this to FALSE.
     */
    @com.google.gson.annotations.SerializedName(value = "showRemainingValidations")
    private final java.lang.Boolean showRemainingValidations;

    /**
     * Holds the string value of a TransportType constant; the mask constructor defaults it to the
     * BUS value.
     */
    @com.google.gson.annotations.SerializedName(value = "transportType")
    private final java.lang.String transportType;

    /**
     * Holds the string value of a ValidationType constant; the mask constructor defaults it to the
     * CONNECTION value.
     */
    @com.google.gson.annotations.SerializedName(value = "validationType")
    private final java.lang.String validationType;

    /**
     * Source of the ticket and validation dates read by TicketExtensionKt; it travels in the
     * Parcel through writeParcelable.
     */
    @com.google.gson.annotations.SerializedName(value = "ticketInfo")
    private final fr.torrolix.ticket.common.model.TicketInfo ticketInfo;

    @com.google.gson.annotations.SerializedName(value = "ticketToken")
    private final java.lang.String ticketToken;

    @com.google.gson.annotations.SerializedName(value = "userId")
    private final java.lang.String userId;

    @com.google.gson.annotations.SerializedName(value = "userPhoto")
    private final java.lang.String userPhoto;

    @com.google.gson.annotations.SerializedName(value = "userQuantity")
    private final java.lang.Integer userQuantity;

    /**
     * Like colors, a nullable list, which the mask constructor defaults to null.
     */
    @com.google.gson.annotations.SerializedName(value = "validationNetworkIds")
    private final java.util.List<java.lang.String> validationNetworkIds;

    @com.google.gson.annotations.SerializedName(value = "validationToken")
    private final java.lang.String validationToken;
    /**
     * Android looks up this static field by name to rebuild Ticket objects from a Parcel; it is
     * declared with the raw Creator type.
     */
    public static final android.os.Parcelable.Creator CREATOR = new fr.torrolix.ticket.common.model.Ticket.Creator();

    /**
     * Stores every argument as given, without copying lists or checking any value other than
     * ticketId. The parameter order differs from the field declaration order, and both Creator and
     * the mask constructor pass arguments in this order.
     */
    public Ticket(
        java.lang.Integer userQuantity,
        java.lang.String backgroundImage,
        java.util.List<java.lang.String> colors,
        java.lang.String itemId,
        java.lang.String networkId,
        java.lang.String networkTicketImage,
        java.lang.Boolean isValidBeforeStart,
        java.lang.Boolean photoMandatory,
        fr.torrolix.ticket.common.model.products.Product product,
        java.lang.Integer remainingPunches,
        java.lang.Integer remainingConnections,
        java.lang.String signature,
        java.lang.String ticketId,
        java.lang.String ticketIdentifier,
        java.lang.Boolean showRemainingValidations,
        java.lang.String transportType,
        java.lang.String validationType,
        fr.torrolix.ticket.common.model.TicketInfo ticketInfo,
        java.lang.String ticketToken,
        java.lang.String userId,
        java.lang.String userPhoto,
        java.lang.String validationToken,
        java.lang.String infoText,
        boolean isOD,
        fr.torrolix.ticket.common.model.origindestination.ODPaidTrip odPaidTrip,
        java.util.List<java.lang.String> validationNetworkIds,
        java.lang.Boolean networkQrCodeEnabled
    ) {
        super();
        // A null ticketId makes this throw before any field is assigned, so every Ticket built
        // through a constructor has a non-null ticketId, including one rebuilt from a Parcel.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ticketId, "ticketId");
        this.userQuantity = userQuantity;
        this.backgroundImage = backgroundImage;
        this.colors = colors;
        this.itemId = itemId;
        this.networkId = networkId;
        this.networkTicketImage = networkTicketImage;
        this.isValidBeforeStart = isValidBeforeStart;
        this.photoMandatory = photoMandatory;
        this.product = product;
        this.remainingPunches = remainingPunches;
        this.remainingConnections = remainingConnections;
        this.signature = signature;
        this.ticketId = ticketId;
        this.ticketIdentifier = ticketIdentifier;
        this.showRemainingValidations = showRemainingValidations;
        this.transportType = transportType;
        this.validationType = validationType;
        this.ticketInfo = ticketInfo;
        this.ticketToken = ticketToken;
        this.userId = userId;
        this.userPhoto = userPhoto;
        this.validationToken = validationToken;
        this.infoText = infoText;
        this.isOD = isOD;
        this.odPaidTrip = odPaidTrip;
        this.validationNetworkIds = validationNetworkIds;
        this.networkQrCodeEnabled = networkQrCodeEnabled;
    }

    // Substitutes the default value for every argument whose bit is set in the mask.
    public Ticket(
        java.lang.Integer userQuantity,
        java.lang.String backgroundImage,
        java.util.List colors,
        java.lang.String itemId,
        java.lang.String networkId,
        java.lang.String networkTicketImage,
        java.lang.Boolean isValidBeforeStart,
        java.lang.Boolean photoMandatory,
        fr.torrolix.ticket.common.model.products.Product product,
        java.lang.Integer remainingPunches,
        java.lang.Integer remainingConnections,
        java.lang.String signature,
        java.lang.String ticketId,
        java.lang.String ticketIdentifier,
        java.lang.Boolean showRemainingValidations,
        java.lang.String transportType,
        java.lang.String validationType,
        fr.torrolix.ticket.common.model.TicketInfo ticketInfo,
        java.lang.String ticketToken,
        java.lang.String userId,
        java.lang.String userPhoto,
        java.lang.String validationToken,
        java.lang.String infoText,
        boolean isOD,
        fr.torrolix.ticket.common.model.origindestination.ODPaidTrip odPaidTrip,
        java.util.List validationNetworkIds,
        java.lang.Boolean networkQrCodeEnabled,
        int mask,
        kotlin.jvm.internal.DefaultConstructorMarker marker
    ) {
        // Bit 1 << i of mask stands for parameter i, counted from zero. For example, 64 is 1 << 6
        // for isValidBeforeStart, 16384 is 1 << 14 for showRemainingValidations, 65536 is 1 << 16
        // for validationType, and 4194304 through 33554432 cover infoText, isOD, odPaidTrip and
        // validationNetworkIds at positions 22 to 25. The char literal acts as the bit for
        // transportType. With mask 64 and isValidBeforeStart null, the primary constructor
        // receives TRUE. Arguments without a bit check pass through unchanged whatever the mask
        // holds, and marker is ignored.
        this(
            userQuantity,
            backgroundImage,
            colors,
            itemId,
            networkId,
            networkTicketImage,
            (mask & 64) != 0 ? java.lang.Boolean.TRUE : isValidBeforeStart,
            photoMandatory,
            product,
            remainingPunches,
            remainingConnections,
            signature,
            ticketId,
            ticketIdentifier,
            (mask & 16384) != 0 ? java.lang.Boolean.FALSE : showRemainingValidations,
            (mask & '耀') != 0 ? fr.torrolix.ticket.common.model.TransportType.BUS.getValue() : transportType,
            (mask & 65536) != 0 ? fr.torrolix.ticket.common.model.ValidationType.CONNECTION.getValue() : validationType,
            ticketInfo,
            ticketToken,
            userId,
            userPhoto,
            validationToken,
            (mask & 4194304) != 0 ? null : infoText,
            (mask & 8388608) != 0 ? false : isOD,
            (mask & 16777216) != 0 ? null : odPaidTrip,
            (mask & 33554432) != 0 ? null : validationNetworkIds,
            networkQrCodeEnabled
        );
    }

    public final java.lang.Integer getUserQuantity() {
        return this.userQuantity;
    }

    public final java.lang.String getBackgroundImage() {
        return this.backgroundImage;
    }

    /**
     * Returns the stored reference, which may be null; no copy is made here.
     */
    public final java.util.List<java.lang.String> getColors() {
        return this.colors;
    }

    public final java.lang.String getItemId() {
        return this.itemId;
    }

    public final java.lang.String getNetworkId() {
        return this.networkId;
    }

    public final java.lang.String getNetworkTicketImage() {
        return this.networkTicketImage;
    }

    /**
     * Unlike the boxed getters, this never returns null.
     */
    public final boolean isOD() {
        return this.isOD;
    }

    /**
     * Can return null, so callers that unbox it need a null check.
     */
    public final java.lang.Boolean isValidBeforeStart() {
        return this.isValidBeforeStart;
    }

    public final java.lang.Boolean getPhotoMandatory() {
        return this.photoMandatory;
    }

    public final fr.torrolix.ticket.common.model.products.Product getProduct() {
        return this.product;
    }

    public final java.lang.Integer getRemainingPunches() {
        return this.remainingPunches;
    }

    public final java.lang.Integer getRemainingConnections() {
        return this.remainingConnections;
    }

    public final java.lang.String getSignature() {
        return this.signature;
    }

    /**
     * Non-null for any Ticket built through either constructor.
     */
    public final java.lang.String getTicketId() {
        return this.ticketId;
    }

    public final java.lang.String getTicketIdentifier() {
        return this.ticketIdentifier;
    }

    public final java.lang.Boolean getShowRemainingValidations() {
        return this.showRemainingValidations;
    }

    public final java.lang.String getTransportType() {
        return this.transportType;
    }

    public final java.lang.String getValidationType() {
        return this.validationType;
    }

    /**
     * May be null; the date checks in TicketExtensionKt return false in that case.
     */
    public final fr.torrolix.ticket.common.model.TicketInfo getTicketInfo() {
        return this.ticketInfo;
    }

    public final java.lang.String getTicketToken() {
        return this.ticketToken;
    }

    public final java.lang.String getUserId() {
        return this.userId;
    }

    public final java.lang.String getUserPhoto() {
        return this.userPhoto;
    }

    public final java.lang.String getValidationToken() {
        return this.validationToken;
    }

    public final fr.torrolix.ticket.common.model.origindestination.ODPaidTrip getOdPaidTrip() {
        return this.odPaidTrip;
    }

    /**
     * Returns the stored reference, which may be null.
     */
    public final java.util.List<java.lang.String> getValidationNetworkIds() {
        return this.validationNetworkIds;
    }

    public final java.lang.Boolean getNetworkQrCodeEnabled() {
        return this.networkQrCodeEnabled;
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors for this object.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all 27 fields in constructor order and stops at the first difference. areEqual
     * treats two nulls as equal and otherwise calls equals, so lists compare by content and
     * product, ticketInfo and odPaidTrip by their own equals.
     */
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof fr.torrolix.ticket.common.model.Ticket)) {
            return false;
        } else {
            fr.torrolix.ticket.common.model.Ticket ticket = (fr.torrolix.ticket.common.model.Ticket)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.userQuantity, ticket.userQuantity)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.backgroundImage, ticket.backgroundImage)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.colors, ticket.colors)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.itemId, ticket.itemId)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.networkId, ticket.networkId)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.networkTicketImage, ticket.networkTicketImage)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.isValidBeforeStart, ticket.isValidBeforeStart)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.photoMandatory, ticket.photoMandatory)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.product, ticket.product)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.remainingPunches, ticket.remainingPunches)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.remainingConnections, ticket.remainingConnections)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.signature, ticket.signature)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.ticketId, ticket.ticketId)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.ticketIdentifier, ticket.ticketIdentifier)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.showRemainingValidations, ticket.showRemainingValidations)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.transportType, ticket.transportType)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.validationType, ticket.validationType)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.ticketInfo, ticket.ticketInfo)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.ticketToken, ticket.ticketToken)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.userId, ticket.userId)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.userPhoto, ticket.userPhoto)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.validationToken, ticket.validationToken)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.infoText, ticket.infoText)) {
                return false;
            } else if (this.isOD != ticket.isOD) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.odPaidTrip, ticket.odPaidTrip)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.validationNetworkIds, ticket.validationNetworkIds)) {
                return false;
            } else {
                return kotlin.jvm.internal.Intrinsics.areEqual(this.networkQrCodeEnabled, ticket.networkQrCodeEnabled);
            }
        }
    }

    /**
     * Folds the fields in the same order as equals, using result = (result + fieldHash) * 31, with
     * a null field adding 0, so equal Tickets hash alike. Example with userQuantity 2 and every
     * other field null or false: the first step gives 62, and each later step except the last
     * multiplies by 31, so the result is 62 * 31^25, wrapped by int overflow.
     */
    public int hashCode() {
        int fieldHash = this.userQuantity != null ? this.userQuantity.hashCode() : 0;
        fieldHash *= 31;
        int result = fieldHash;
        fieldHash = this.backgroundImage != null ? this.backgroundImage.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.colors != null ? this.colors.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.itemId != null ? this.itemId.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.networkId != null ? this.networkId.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.networkTicketImage != null ? this.networkTicketImage.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.isValidBeforeStart != null ? this.isValidBeforeStart.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.photoMandatory != null ? this.photoMandatory.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.product != null ? this.product.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.remainingPunches != null ? this.remainingPunches.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.remainingConnections != null ? this.remainingConnections.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.signature != null ? this.signature.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.ticketId != null ? this.ticketId.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.ticketIdentifier != null ? this.ticketIdentifier.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.showRemainingValidations != null ? this.showRemainingValidations.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.transportType != null ? this.transportType.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.validationType != null ? this.validationType.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.ticketInfo != null ? this.ticketInfo.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.ticketToken != null ? this.ticketToken.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.userId != null ? this.userId.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.userPhoto != null ? this.userPhoto.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.validationToken != null ? this.validationToken.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.infoText != null ? this.infoText.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        // isOD contributes 1 when true and 0 when false; both branches leave odHash equal to
        // odBit.
        byte odBit = (byte) (this.isOD ? 1 : 0);
        byte odHash;
        if (odBit != 0) {
            odHash = 1;
        } else {
            odHash = odBit;
        }

        fieldHash = (result + odHash) * 31;
        result = fieldHash;
        fieldHash = this.odPaidTrip != null ? this.odPaidTrip.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        fieldHash = this.validationNetworkIds != null ? this.validationNetworkIds.hashCode() : 0;
        fieldHash = (result + fieldHash) * 31;
        result = fieldHash;
        // The last field is added without a trailing * 31, unlike every step before it.
        fieldHash = this.networkQrCodeEnabled != null ? this.networkQrCodeEnabled.hashCode() : 0;
        return result + fieldHash;
    }

    /**
     * Lists all 27 fields in constructor order as name=value; nulls appear as the text null and
     * nested objects use their own toString.
     */
    public java.lang.String toString() {
        return "Ticket(userQuantity=" + this.userQuantity + ", backgroundImage=" + this.backgroundImage + ", colors=" + this.colors + ", itemId=" + this.itemId + ", networkId=" + this.networkId + ", networkTicketImage=" + this.networkTicketImage + ", isValidBeforeStart=" + this.isValidBeforeStart + ", photoMandatory=" + this.photoMandatory + ", product=" + this.product + ", remainingPunches=" + this.remainingPunches + ", remainingConnections=" + this.remainingConnections + ", signature=" + this.signature + ", ticketId=" + this.ticketId + ", ticketIdentifier=" + this.ticketIdentifier + ", showRemainingValidations=" + this.showRemainingValidations + ", transportType=" + this.transportType + ", validationType=" + this.validationType + ", ticketInfo=" + this.ticketInfo + ", ticketToken=" + this.ticketToken + ", userId=" + this.userId + ", userPhoto=" + this.userPhoto + ", validationToken=" + this.validationToken + ", infoText=" + this.infoText + ", isOD=" + this.isOD + ", odPaidTrip=" + this.odPaidTrip + ", validationNetworkIds=" + this.validationNetworkIds + ", networkQrCodeEnabled=" + this.networkQrCodeEnabled + ")";
    }

    /**
     * Writes fields in constructor order, and createFromParcel reads them back in exactly this
     * order. Inserting, removing or reordering a write without the matching read shifts every
     * later value. Boxed Integer and Boolean fields get a presence int first: 1 followed by the
     * value, or a lone 0 for null. Strings and string lists go through writeString and
     * writeStringList, and nested Parcelables through writeParcelable with the same flags.
     */
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Holds 1 for the true cases of isOD and networkQrCodeEnabled below.
        byte trueBit = 1;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        java.lang.Integer quantity = this.userQuantity;
        // Example: userQuantity 3 writes 1 then 3, while null writes only 0, so the reader must
        // check the first int before reading a second.
        if (quantity != null) {
            parcel.writeInt(1);
            parcel.writeInt(quantity);
        } else {
            parcel.writeInt(0);
        }

        // writeString and writeStringList accept null and mark it themselves, so these fields need
        // no presence int of their own.
        parcel.writeString(this.backgroundImage);
        parcel.writeStringList(this.colors);
        parcel.writeString(this.itemId);
        parcel.writeString(this.networkId);
        parcel.writeString(this.networkTicketImage);
        java.lang.Boolean boolValue = this.isValidBeforeStart;
        // A present Boolean takes two ints: FALSE writes 1, 0 and TRUE writes 1, 1, while null
        // writes a single 0.
        if (boolValue != null) {
            parcel.writeInt(1);
            int bit;
            if (boolValue) {
                bit = 1;
            } else {
                bit = 0;
            }

            parcel.writeInt(bit);
        } else {
            parcel.writeInt(0);
        }

        boolValue = this.photoMandatory;
        byte bitValue;
        if (boolValue != null) {
            parcel.writeInt(1);
            if (boolValue) {
                bitValue = 1;
            } else {
                bitValue = 0;
            }

            parcel.writeInt(bitValue);
        } else {
            parcel.writeInt(0);
        }

        // writeParcelable stores the class name ahead of the contents, so readParcelable can pick
        // the matching Creator; a null product is allowed.
        parcel.writeParcelable(this.product, flags);
        java.lang.Integer count = this.remainingPunches;
        if (count != null) {
            parcel.writeInt(1);
            parcel.writeInt(count);
        } else {
            parcel.writeInt(0);
        }

        count = this.remainingConnections;
        if (count != null) {
            parcel.writeInt(1);
            parcel.writeInt(count);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(this.signature);
        parcel.writeString(this.ticketId);
        parcel.writeString(this.ticketIdentifier);
        boolValue = this.showRemainingValidations;
        if (boolValue != null) {
            parcel.writeInt(1);
            if (boolValue) {
                bitValue = 1;
            } else {
                bitValue = 0;
            }

            parcel.writeInt(bitValue);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(this.transportType);
        parcel.writeString(this.validationType);
        parcel.writeParcelable(this.ticketInfo, flags);
        parcel.writeString(this.ticketToken);
        parcel.writeString(this.userId);
        parcel.writeString(this.userPhoto);
        parcel.writeString(this.validationToken);
        parcel.writeString(this.infoText);
        // isOD is primitive, so it is written as one int with no presence marker and is read back
        // with a single readInt.
        if (this.isOD) {
            bitValue = trueBit;
        } else {
            bitValue = 0;
        }

        parcel.writeInt(bitValue);
        parcel.writeParcelable(this.odPaidTrip, flags);
        parcel.writeStringList(this.validationNetworkIds);
        boolValue = this.networkQrCodeEnabled;
        if (boolValue != null) {
            parcel.writeInt(1);
            if (boolValue) {
                bitValue = trueBit;
            } else {
                bitValue = 0;
            }

            parcel.writeInt(bitValue);
        } else {
            parcel.writeInt(0);
        }

    }

    /**
     * Reverses writeToParcel field by field; each read must mirror the write at the same position.
     */
    public static final class Creator implements android.os.Parcelable.Creator {
        public fr.torrolix.ticket.common.model.Ticket createFromParcel(android.os.Parcel in) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(in, "in");
            // Reads the presence int first, and consumes a second int as the value only when the
            // first is non-zero, matching the 1, value or lone 0 written above.
            java.lang.Integer userQuantity = in.readInt() != 0 ? java.lang.Integer.valueOf(in.readInt()) : null;
            java.lang.String backgroundImage = in.readString();
            // createStringArrayList returns null for a list written as null, otherwise a new
            // ArrayList.
            java.util.ArrayList<java.lang.String> colors = in.createStringArrayList();
            java.lang.String itemId = in.readString();
            java.lang.String networkId = in.readString();
            java.lang.String networkTicketImage = in.readString();
            // A present Boolean takes two ints: a non-zero presence int, then non-zero for TRUE.
            // Example: 1, 0 gives FALSE, and a lone 0 gives null.
            java.lang.Boolean isValidBeforeStart = in.readInt() != 0 ? java.lang.Boolean.valueOf(in.readInt() != 0) : null;
            java.lang.Boolean photoMandatory = in.readInt() != 0 ? java.lang.Boolean.valueOf(in.readInt() != 0) : null;
            // Uses Ticket's class loader to resolve the nested class whose name was written ahead
            // of its data; the cast result is null when null was written.
            fr.torrolix.ticket.common.model.products.Product product = (fr.torrolix.ticket.common.model.products.Product)in.readParcelable(fr.torrolix.ticket.common.model.Ticket.class.getClassLoader());
            java.lang.Integer remainingPunches = in.readInt() != 0 ? java.lang.Integer.valueOf(in.readInt()) : null;
            java.lang.Integer remainingConnections = in.readInt() != 0 ? java.lang.Integer.valueOf(in.readInt()) : null;
            java.lang.String signature = in.readString();
            // If the stored string is null, the constructor call below throws on the ticketId
            // check.
            java.lang.String ticketId = in.readString();
            java.lang.String ticketIdentifier = in.readString();
            java.lang.Boolean showRemainingValidations = in.readInt() != 0 ? java.lang.Boolean.valueOf(in.readInt() != 0) : null;
            java.lang.String transportType = in.readString();
            java.lang.String validationType = in.readString();
            fr.torrolix.ticket.common.model.TicketInfo ticketInfo = (fr.torrolix.ticket.common.model.TicketInfo)in.readParcelable(fr.torrolix.ticket.common.model.Ticket.class.getClassLoader());
            java.lang.String ticketToken = in.readString();
            java.lang.String userId = in.readString();
            java.lang.String userPhoto = in.readString();
            java.lang.String validationToken = in.readString();
            java.lang.String infoText = in.readString();
            // A single int, matching the unflagged write of isOD.
            boolean isOD = in.readInt() != 0;
            fr.torrolix.ticket.common.model.origindestination.ODPaidTrip odPaidTrip = (fr.torrolix.ticket.common.model.origindestination.ODPaidTrip)in.readParcelable(fr.torrolix.ticket.common.model.Ticket.class.getClassLoader());
            java.util.ArrayList<java.lang.String> validationNetworkIds = in.createStringArrayList();
            java.lang.Boolean networkQrCodeEnabled = in.readInt() != 0 ? java.lang.Boolean.valueOf(in.readInt() != 0) : null;
            // Passes values in the primary constructor's parameter order, so the mask
            // constructor's defaults do not apply: a null isValidBeforeStart stays null rather
            // than becoming TRUE.
            return new fr.torrolix.ticket.common.model.Ticket(userQuantity, backgroundImage, colors, itemId, networkId, networkTicketImage, isValidBeforeStart, photoMandatory, product, remainingPunches, remainingConnections, signature, ticketId, ticketIdentifier, showRemainingValidations, transportType, validationType, ticketInfo, ticketToken, userId, userPhoto, validationToken, infoText, isOD, odPaidTrip, validationNetworkIds, networkQrCodeEnabled);
        }

        /**
         * Returns a new array of the requested length whose slots are all null.
         */
        public fr.torrolix.ticket.common.model.Ticket[] newArray(int size) {
            return new fr.torrolix.ticket.common.model.Ticket[size];
        }
    }
}
