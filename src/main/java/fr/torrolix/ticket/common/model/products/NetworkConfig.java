/*
 * Holds a network's configuration, filled by Gson from the JSON keys named in each @SerializedName
 * and passed between Android components as a Parcelable. NetworkConfig keeps 26 nullable fields
 * and nests Payment, MultiplePaymentInstallments and Link values, while Colors sits beside them as
 * its own Parcelable pair of strings. Each type writes its fields to a Parcel in a fixed order,
 * and its Creator reads them back in exactly that order, so writer and reader must always change
 * together. Nullable Booleans, numbers, nested objects and lists are preceded by a presence int (1
 * present, 0 null), while strings rely on Parcel's own null handling. equals and hashCode cover
 * every field declared in the type, treating null as a value.
 */
package fr.torrolix.ticket.common.model.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and nullable, so any key missing from the JSON or absent from a parcel
 * simply stays null. Only the fields declared here are parcelled, compared and hashed; nothing
 * from ErrorBody is written, read or compared by these methods.
 */
public final class NetworkConfig extends ErrorBody implements Parcelable {
    /**
     * Android finds this field by reflection when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<NetworkConfig> CREATOR = new Creator();

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("description")
    private final String description;

    @SerializedName("logo")
    private final String logo;

    @SerializedName("timezone")
    private final String timezone;

    @SerializedName("currency")
    private final String currency;

    /**
     * Coordinates are kept as the raw strings received, so any numeric use needs parsing by the
     * caller.
     */
    @SerializedName("lat")
    private final String lat;

    @SerializedName("lng")
    private final String lng;

    @SerializedName("payment_company")
    private final String paymentCompany;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("contact_email")
    private final String contactEmail;

    @SerializedName("registered_address")
    private final String registeredAddress;

    @SerializedName("network_id")
    private final String networkId;

    /**
     * Boxed Booleans give three states (true, false, null for absent), and each one is parcelled
     * as a presence int followed by 0 or 1.
     */
    @SerializedName("profiling")
    private final Boolean profiling;

    @SerializedName("phone_mandatory")
    private final Boolean phoneMandatory;

    @SerializedName("multiple_payment")
    private final Boolean multiplePayment;

    @SerializedName("shipping_available")
    private final Boolean shippingAvailable;

    /**
     * Held as a string rather than a Boolean, so it is parcelled with writeString, not with the
     * presence-flag scheme used for the Boolean fields.
     */
    @SerializedName("save_cards")
    private final String saveCards;

    @SerializedName("qrcode_available")
    private final String qrcodeAvailable;

    @SerializedName("has_od")
    private final Boolean hasOd;

    @SerializedName("use_preauthorization")
    private final String usePreauthorization;

    @SerializedName("use_mailing_platform")
    private final String useMailingPlatform;

    @SerializedName("has_subscriptions")
    private final Boolean hasSubscriptions;

    /**
     * In the parcel this list is written as a presence int, then its size, then each element's
     * body with no per-element flag.
     */
    @SerializedName("multiple_payment_installments")
    private final List<MultiplePaymentInstallments> multiplePaymentInstallments;

    @SerializedName("payment")
    private final Payment payment;

    /**
     * Unlike the installments list, each entry here carries its own presence flag in the parcel,
     * so null entries survive a round trip.
     */
    @SerializedName("links")
    private final List<Link> links;

    /**
     * Returns null when the key was absent, so callers must handle three states rather than
     * treating null as false.
     */
    public final Boolean getHasSubscriptions() {
        return this.hasSubscriptions;
    }

    /**
     * May be null (key absent) or empty; the two are kept apart through parcelling because the
     * list's presence flag is written separately from its size.
     */
    public final List<MultiplePaymentInstallments> getMultiplePaymentInstallments() {
        return this.multiplePaymentInstallments;
    }

    /**
     * Stores the references as given, with no copying or validation, so callers that pass a
     * mutable list share it with this object.
     */
    public NetworkConfig(String id, String name, String description, String logo, String timezone, String currency, String lat, String lng, String paymentCompany, String phone, String contactEmail, String registeredAddress, String networkId, Boolean profiling, Boolean phoneMandatory, Boolean multiplePayment, Boolean shippingAvailable, String saveCards, String qrcodeAvailable, Boolean hasOd, String usePreauthorization, String useMailingPlatform, Boolean hasSubscriptions, List<MultiplePaymentInstallments> multiplePaymentInstallments, Payment payment, List<Link> links) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.logo = logo;
        this.timezone = timezone;
        this.currency = currency;
        this.lat = lat;
        this.lng = lng;
        this.paymentCompany = paymentCompany;
        this.phone = phone;
        this.contactEmail = contactEmail;
        this.registeredAddress = registeredAddress;
        this.networkId = networkId;
        this.profiling = profiling;
        this.phoneMandatory = phoneMandatory;
        this.multiplePayment = multiplePayment;
        this.shippingAvailable = shippingAvailable;
        this.saveCards = saveCards;
        this.qrcodeAvailable = qrcodeAvailable;
        this.hasOd = hasOd;
        this.usePreauthorization = usePreauthorization;
        this.useMailingPlatform = useMailingPlatform;
        this.hasSubscriptions = hasSubscriptions;
        this.multiplePaymentInstallments = multiplePaymentInstallments;
        this.payment = payment;
        this.links = links;
    }

    // Each bit set in mask replaces the matching argument with null.
    public NetworkConfig(String id, String name, String description, String logo, String timezone, String currency, String lat, String lng, String paymentCompany, String phone, String contactEmail, String registeredAddress, String networkId, Boolean profiling, Boolean phoneMandatory, Boolean multiplePayment, Boolean shippingAvailable, String saveCards, String qrcodeAvailable, Boolean hasOd, String usePreauthorization, String useMailingPlatform, Boolean hasSubscriptions, List multiplePaymentInstallments, Payment payment, List links, int mask, DefaultConstructorMarker marker) {
        // Bit k, counting from 0, nulls the k-th argument; for example, mask 5 (1 + 4) nulls id
        // and description and keeps all the rest.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : name, (mask & 4) != 0 ? null : description, (mask & 8) != 0 ? null : logo, (mask & 16) != 0 ? null : timezone, (mask & 32) != 0 ? null : currency, (mask & 64) != 0 ? null : lat, (mask & 128) != 0 ? null : lng, (mask & 256) != 0 ? null : paymentCompany, (mask & 512) != 0 ? null : phone, (mask & 1024) != 0 ? null : contactEmail, (mask & 2048) != 0 ? null : registeredAddress, (mask & 4096) != 0 ? null : networkId, (mask & 8192) != 0 ? null : profiling, (mask & 16384) != 0 ? null : phoneMandatory, (mask & 32768) != 0 ? null : multiplePayment, (mask & 65536) != 0 ? null : shippingAvailable, (mask & 131072) != 0 ? null : saveCards, (mask & 262144) != 0 ? null : qrcodeAvailable, (mask & 524288) != 0 ? null : hasOd, (mask & 1048576) != 0 ? null : usePreauthorization, (mask & 2097152) != 0 ? null : useMailingPlatform, (mask & 4194304) != 0 ? null : hasSubscriptions, (mask & 8388608) != 0 ? null : multiplePaymentInstallments, (mask & 16777216) != 0 ? null : payment, (mask & 33554432) != 0 ? null : links);
    }

    public NetworkConfig() {
        // 67108863 is 2^26 - 1, setting all 26 mask bits so every field starts null; this
        // no-argument form also gives Gson a constructor to call.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 67108863, null);
    }

    /**
     * Groups the payment settings; its parcel form is a presence int and a 0/1 for
     * transferEnabled, then transferDayOfMonth, then provider.
     */
    public static final class Payment implements Parcelable {
        public static final Parcelable.Creator<Payment> CREATOR = new Creator();

        @SerializedName("provider")
        private final String provider;

        @SerializedName("transfer_day_of_month")
        private final String transferDayOfMonth;

        @SerializedName("transfer_enabled")
        private final Boolean transferEnabled;

        public static final class Creator implements Parcelable.Creator<Payment> {
            public Payment createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "in");
                // Java evaluates the arguments left to right, so the Boolean is read first and the
                // two strings land in transferDayOfMonth and then provider, matching the write
                // order in writeToParcel.
                return new Payment(parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readString(), parcel.readString());
            }

            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        }

        /**
         * Parameters come in a different order from the field declarations; positional calls must
         * follow this signature, not the field list.
         */
        public Payment(Boolean transferEnabled, String transferDayOfMonth, String provider) {
            this.transferEnabled = transferEnabled;
            this.transferDayOfMonth = transferDayOfMonth;
            this.provider = provider;
        }

        public Payment(Boolean transferEnabled, String transferDayOfMonth, String provider, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : transferEnabled, (mask & 2) != 0 ? null : transferDayOfMonth, (mask & 4) != 0 ? null : provider);
        }

        public Payment() {
            // Mask 7 is 1 + 2 + 4, nulling all three fields.
            this(null, null, null, 7, null);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The Boolean takes one int when null (0) and two ints when present (1, then 1 or 0),
         * which is exactly what createFromParcel expects.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            int value;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Boolean transferEnabled = this.transferEnabled;
            if (transferEnabled != null) {
                parcel.writeInt(1);
                value = transferEnabled.booleanValue() ? 1 : 0;
            } else {
                // Only the single 0 flag is written for null; the later writeInt(value) call
                // supplies that flag, so no extra value int follows.
                value = 0;
            }
            parcel.writeInt(value);
            parcel.writeString(this.transferDayOfMonth);
            parcel.writeString(this.provider);
        }

        public String toString() {
            return "Payment(transferEnabled=" + this.transferEnabled + ", transferDayOfMonth=" + this.transferDayOfMonth + ", provider=" + this.provider + ")";
        }

        /**
         * Standard 31-multiplier combination with 0 for null fields; for example, transferEnabled
         * true (Boolean hash 1231) with both strings null gives 1231 * 31 * 31 = 1182991.
         */
        public int hashCode() {
            Boolean transferEnabled = this.transferEnabled;
            int providerHash = 0;
            int result = (transferEnabled != null ? transferEnabled.hashCode() : 0) * 31;
            String transferDayOfMonth = this.transferDayOfMonth;
            result = (result + (transferDayOfMonth != null ? transferDayOfMonth.hashCode() : 0)) * 31;
            String provider = this.provider;
            if (provider != null) {
                providerHash = provider.hashCode();
            }
            return result + providerHash;
        }

        /**
         * Intrinsics.areEqual is null-safe, so two nulls in the same field count as equal.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Payment)) {
                return false;
            }
            Payment payment = (Payment) obj;
            return Intrinsics.areEqual((Object) this.transferEnabled, (Object) payment.transferEnabled) && Intrinsics.areEqual((Object) this.transferDayOfMonth, (Object) payment.transferDayOfMonth) && Intrinsics.areEqual((Object) this.provider, (Object) payment.provider);
        }
    }

    /**
     * One installment option, pairing an amount with a count; both are optional, and each is
     * parcelled as a presence int followed by its value.
     */
    public static final class MultiplePaymentInstallments implements Parcelable {
        public static final Parcelable.Creator<MultiplePaymentInstallments> CREATOR = new Creator();

        @SerializedName("amount")
        private final Float amount;

        @SerializedName("installments")
        private final Integer installments;

        public static final class Creator implements Parcelable.Creator<MultiplePaymentInstallments> {
            public MultiplePaymentInstallments createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "in");
                Float amount = null;
                if (parcel.readInt() != 0) {
                    // The amount is read in its own statement before the constructor call so that
                    // its flag and float are consumed before the installments flag.
                    amount = Float.valueOf(parcel.readFloat());
                }
                return new MultiplePaymentInstallments(amount, parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null);
            }

            public MultiplePaymentInstallments[] newArray(int size) {
                return new MultiplePaymentInstallments[size];
            }
        }

        /**
         * Stores the values as given; neither is checked for sign or range.
         */
        public MultiplePaymentInstallments(Float amount, Integer installments) {
            this.amount = amount;
            this.installments = installments;
        }

        public final Integer getInstallments() {
            return this.installments;
        }

        public MultiplePaymentInstallments(Float amount, Integer installments, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : amount, (mask & 2) != 0 ? null : installments);
        }

        public MultiplePaymentInstallments() {
            // Mask 3 is 1 + 2, nulling both fields.
            this(null, null, 3, null);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * A fully populated entry takes four slots (1, amount, 1, installments); a fully null one
         * takes two zeros.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Float amount = this.amount;
            if (amount != null) {
                parcel.writeInt(1);
                parcel.writeFloat(amount.floatValue());
            } else {
                parcel.writeInt(0);
            }
            Integer installments = this.installments;
            if (installments != null) {
                parcel.writeInt(1);
                parcel.writeInt(installments.intValue());
                // Returning here skips the trailing writeInt(0), which belongs only to the null
                // branch.
                return;
            }
            parcel.writeInt(0);
        }

        public String toString() {
            return "MultiplePaymentInstallments(amount=" + this.amount + ", installments=" + this.installments + ")";
        }

        /**
         * For example, amount null and installments 3 gives 0 * 31 + 3 = 3.
         */
        public int hashCode() {
            Float amount = this.amount;
            int installmentsHash = 0;
            int result = (amount != null ? amount.hashCode() : 0) * 31;
            Integer installments = this.installments;
            if (installments != null) {
                installmentsHash = installments.hashCode();
            }
            return result + installmentsHash;
        }

        /**
         * Float comparison goes through Float.equals, so NaN equals NaN and 0.0f differs from
         * -0.0f.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof MultiplePaymentInstallments) {
                    MultiplePaymentInstallments multiplePaymentInstallments = (MultiplePaymentInstallments) obj;
                    if (Intrinsics.areEqual((Object) this.amount, (Object) multiplePaymentInstallments.amount) && Intrinsics.areEqual((Object) this.installments, (Object) multiplePaymentInstallments.installments)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }

    /**
     * A pair of colour strings for the primary colour and the QR code, parcelled as two plain
     * strings.
     */
    public static final class Colors implements Parcelable {
        public static final Parcelable.Creator<Colors> CREATOR = new Creator();

        @SerializedName("primary")
        private final String primary;

        @SerializedName("qrcode")
        private final String qrCode;

        public static final class Creator implements Parcelable.Creator<Colors> {
            public Colors createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "in");
                // Reads primary then qrCode, the same order writeToParcel writes them.
                return new Colors(parcel.readString(), parcel.readString());
            }

            public Colors[] newArray(int size) {
                return new Colors[size];
            }
        }

        public Colors(String primary, String qrCode) {
            this.primary = primary;
            this.qrCode = qrCode;
        }

        public Colors(String primary, String qrCode, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : primary, (mask & 2) != 0 ? null : qrCode);
        }

        /**
         * Mask 3 nulls both strings.
         */
        public Colors() {
            this(null, null, 3, null);
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeString(this.primary);
            parcel.writeString(this.qrCode);
        }

        public String toString() {
            return "Colors(primary=" + this.primary + ", qrCode=" + this.qrCode + ")";
        }

        /**
         * For example, primary "a" (hash 97) and qrCode null give 97 * 31 + 0 = 3007.
         */
        public int hashCode() {
            String primary = this.primary;
            int qrCodeHash = 0;
            int result = (primary != null ? primary.hashCode() : 0) * 31;
            String qrCode = this.qrCode;
            if (qrCode != null) {
                qrCodeHash = qrCode.hashCode();
            }
            return result + qrCodeHash;
        }

        /**
         * Two Colors are equal when both strings match null-safely; identity short-cuts to true.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Colors) {
                    Colors colors = (Colors) obj;
                    if (Intrinsics.areEqual((Object) this.primary, (Object) colors.primary) && Intrinsics.areEqual((Object) this.qrCode, (Object) colors.qrCode)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Rebuilds a NetworkConfig from a parcel written by NetworkConfig.writeToParcel; any change to
     * the field order there must be mirrored here step by step.
     */
    public static final class Creator implements Parcelable.Creator<NetworkConfig> {
        public final NetworkConfig createFromParcel(Parcel in) {
            Integer profilingValue;
            Boolean profiling;
            Boolean phoneMandatory;
            Boolean multiplePayment;
            Boolean shippingAvailable;
            Payment payment;
            ArrayList<MultiplePaymentInstallments> installments;
            ArrayList<Link> links;
            Intrinsics.checkNotNullParameter(in, "in");
            // The 13 strings are read in declaration order, from id through networkId, just as
            // writeToParcel writes them.
            String id = in.readString();
            String name = in.readString();
            String description = in.readString();
            String logo = in.readString();
            String timezone = in.readString();
            String currency = in.readString();
            String lat = in.readString();
            String lng = in.readString();
            String paymentCompany = in.readString();
            String phone = in.readString();
            String contactEmail = in.readString();
            String registeredAddress = in.readString();
            String networkId = in.readString();
            // Each Boolean is read as a presence flag, then an int that becomes true when
            // non-zero; a flag of 0 leaves the field null and consumes no value int.
            if (in.readInt() != 0) {
                profilingValue = Integer.valueOf(in.readInt());
            } else {
                profilingValue = null;
            }
            Boolean hasOd = null;
            // Starts false and is set only when the installments flag is 0, selecting a null list
            // rather than an empty one.
            boolean noInstallments = false;
            if (profilingValue != null) {
                profiling = Boolean.valueOf(profilingValue.intValue() != 0);
            } else {
                profiling = null;
            }
            Integer phoneMandatoryValue = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
            if (phoneMandatoryValue != null) {
                phoneMandatory = Boolean.valueOf(phoneMandatoryValue.intValue() != 0);
            } else {
                phoneMandatory = null;
            }
            Integer multiplePaymentValue = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
            if (multiplePaymentValue != null) {
                multiplePayment = Boolean.valueOf(multiplePaymentValue.intValue() != 0);
            } else {
                multiplePayment = null;
            }
            Integer shippingAvailableValue = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
            if (shippingAvailableValue != null) {
                shippingAvailable = Boolean.valueOf(shippingAvailableValue.intValue() != 0);
            } else {
                shippingAvailable = null;
            }
            String saveCards = in.readString();
            String qrcodeAvailable = in.readString();
            Integer hasOdValue = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
            if (hasOdValue != null) {
                hasOd = Boolean.valueOf(hasOdValue.intValue() != 0);
            }
            String usePreauthorization = in.readString();
            String useMailingPlatform = in.readString();
            // The same flag-then-value scheme as the Booleans above, written in one expression.
            Boolean hasSubscriptions = in.readInt() != 0 ? Boolean.valueOf(in.readInt() != 0) : null;
            // The presence flag and the count are read together; a present list of size 0 yields
            // an empty ArrayList, not null.
            Integer installmentCount = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
            if (installmentCount == null) {
                noInstallments = true;
            }
            if (noInstallments) {
                installments = null;
            } else {
                // A negative count makes the ArrayList constructor throw IllegalArgumentException
                // before the loop runs.
                int remaining = installmentCount.intValue();
                ArrayList<MultiplePaymentInstallments> installmentList = new ArrayList<>(remaining);
                while (remaining != 0) {
                    // Element bodies are read back to back with no per-element flag, matching the
                    // writer, which writes each element without one.
                    installmentList.add(MultiplePaymentInstallments.CREATOR.createFromParcel(in));
                    remaining--;
                }
                installments = installmentList;
            }
            // Payment comes after the installments and before the links, following the write
            // order.
            Payment readPayment = in.readInt() != 0 ? Payment.CREATOR.createFromParcel(in) : null;
            Integer linkCount = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
            if (linkCount == null) {
                payment = readPayment;
                links = null;
            } else {
                int remainingLinks = linkCount.intValue();
                links = new ArrayList<>(remainingLinks);
                while (remainingLinks != 0) {
                    // Each link has its own flag, so a 0 there adds a null entry and consumes
                    // nothing more.
                    links.add(in.readInt() != 0 ? Link.CREATOR.createFromParcel(in) : null);
                    remainingLinks--;
                }
                payment = readPayment;
            }
            // Arguments follow the 26-argument constructor's order exactly, which differs from the
            // order of neither the reads nor the declarations.
            return new NetworkConfig(id, name, description, logo, timezone, currency, lat, lng, paymentCompany, phone, contactEmail, registeredAddress, networkId, profiling, phoneMandatory, multiplePayment, shippingAvailable, saveCards, qrcodeAvailable, hasOd, usePreauthorization, useMailingPlatform, hasSubscriptions, installments, payment, links);
        }

        public final NetworkConfig[] newArray(int size) {
            return new NetworkConfig[size];
        }
    }

    /**
     * Lists and the nested Payment are rendered through their own toString methods.
     */
    public String toString() {
        return "NetworkConfig(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ", logo=" + this.logo + ", timezone=" + this.timezone + ", currency=" + this.currency + ", lat=" + this.lat + ", lng=" + this.lng + ", paymentCompany=" + this.paymentCompany + ", phone=" + this.phone + ", contactEmail=" + this.contactEmail + ", registeredAddress=" + this.registeredAddress + ", networkId=" + this.networkId + ", profiling=" + this.profiling + ", phoneMandatory=" + this.phoneMandatory + ", multiplePayment=" + this.multiplePayment + ", shippingAvailable=" + this.shippingAvailable + ", saveCards=" + this.saveCards + ", qrcodeAvailable=" + this.qrcodeAvailable + ", hasOd=" + this.hasOd + ", usePreauthorization=" + this.usePreauthorization + ", useMailingPlatform=" + this.useMailingPlatform + ", hasSubscriptions=" + this.hasSubscriptions + ", multiplePaymentInstallments=" + this.multiplePaymentInstallments + ", payment=" + this.payment + ", links=" + this.links + ")";
    }

    /**
     * Folds all 26 fields with a factor of 31 and wraps on int overflow; nulls add 0. For example,
     * with only links set to an empty list (List hash 1), the result is 1.
     */
    public int hashCode() {
        String id = this.id;
        int linksHash = 0;
        int result = (id != null ? id.hashCode() : 0) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        String description = this.description;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        String logo = this.logo;
        result = (result + (logo != null ? logo.hashCode() : 0)) * 31;
        String timezone = this.timezone;
        result = (result + (timezone != null ? timezone.hashCode() : 0)) * 31;
        String currency = this.currency;
        result = (result + (currency != null ? currency.hashCode() : 0)) * 31;
        String lat = this.lat;
        result = (result + (lat != null ? lat.hashCode() : 0)) * 31;
        String lng = this.lng;
        result = (result + (lng != null ? lng.hashCode() : 0)) * 31;
        String paymentCompany = this.paymentCompany;
        result = (result + (paymentCompany != null ? paymentCompany.hashCode() : 0)) * 31;
        String phone = this.phone;
        result = (result + (phone != null ? phone.hashCode() : 0)) * 31;
        String contactEmail = this.contactEmail;
        result = (result + (contactEmail != null ? contactEmail.hashCode() : 0)) * 31;
        String registeredAddress = this.registeredAddress;
        result = (result + (registeredAddress != null ? registeredAddress.hashCode() : 0)) * 31;
        String networkId = this.networkId;
        result = (result + (networkId != null ? networkId.hashCode() : 0)) * 31;
        Boolean profiling = this.profiling;
        result = (result + (profiling != null ? profiling.hashCode() : 0)) * 31;
        Boolean phoneMandatory = this.phoneMandatory;
        result = (result + (phoneMandatory != null ? phoneMandatory.hashCode() : 0)) * 31;
        Boolean multiplePayment = this.multiplePayment;
        result = (result + (multiplePayment != null ? multiplePayment.hashCode() : 0)) * 31;
        Boolean shippingAvailable = this.shippingAvailable;
        result = (result + (shippingAvailable != null ? shippingAvailable.hashCode() : 0)) * 31;
        String saveCards = this.saveCards;
        result = (result + (saveCards != null ? saveCards.hashCode() : 0)) * 31;
        String qrcodeAvailable = this.qrcodeAvailable;
        result = (result + (qrcodeAvailable != null ? qrcodeAvailable.hashCode() : 0)) * 31;
        Boolean hasOd = this.hasOd;
        result = (result + (hasOd != null ? hasOd.hashCode() : 0)) * 31;
        String usePreauthorization = this.usePreauthorization;
        result = (result + (usePreauthorization != null ? usePreauthorization.hashCode() : 0)) * 31;
        String useMailingPlatform = this.useMailingPlatform;
        result = (result + (useMailingPlatform != null ? useMailingPlatform.hashCode() : 0)) * 31;
        Boolean hasSubscriptions = this.hasSubscriptions;
        result = (result + (hasSubscriptions != null ? hasSubscriptions.hashCode() : 0)) * 31;
        List<MultiplePaymentInstallments> multiplePaymentInstallments = this.multiplePaymentInstallments;
        result = (result + (multiplePaymentInstallments != null ? multiplePaymentInstallments.hashCode() : 0)) * 31;
        Payment payment = this.payment;
        result = (result + (payment != null ? payment.hashCode() : 0)) * 31;
        List<Link> links = this.links;
        if (links != null) {
            linksHash = links.hashCode();
        }
        return result + linksHash;
    }

    /**
     * Lists are compared with List.equals, so order matters and their elements are compared by
     * their own equals; Payment uses the equals defined above.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NetworkConfig) {
            NetworkConfig networkConfig = (NetworkConfig) obj;
            if (Intrinsics.areEqual((Object) this.id, (Object) networkConfig.id) && Intrinsics.areEqual((Object) this.name, (Object) networkConfig.name) && Intrinsics.areEqual((Object) this.description, (Object) networkConfig.description) && Intrinsics.areEqual((Object) this.logo, (Object) networkConfig.logo) && Intrinsics.areEqual((Object) this.timezone, (Object) networkConfig.timezone) && Intrinsics.areEqual((Object) this.currency, (Object) networkConfig.currency) && Intrinsics.areEqual((Object) this.lat, (Object) networkConfig.lat) && Intrinsics.areEqual((Object) this.lng, (Object) networkConfig.lng) && Intrinsics.areEqual((Object) this.paymentCompany, (Object) networkConfig.paymentCompany) && Intrinsics.areEqual((Object) this.phone, (Object) networkConfig.phone) && Intrinsics.areEqual((Object) this.contactEmail, (Object) networkConfig.contactEmail) && Intrinsics.areEqual((Object) this.registeredAddress, (Object) networkConfig.registeredAddress) && Intrinsics.areEqual((Object) this.networkId, (Object) networkConfig.networkId) && Intrinsics.areEqual((Object) this.profiling, (Object) networkConfig.profiling) && Intrinsics.areEqual((Object) this.phoneMandatory, (Object) networkConfig.phoneMandatory) && Intrinsics.areEqual((Object) this.multiplePayment, (Object) networkConfig.multiplePayment) && Intrinsics.areEqual((Object) this.shippingAvailable, (Object) networkConfig.shippingAvailable) && Intrinsics.areEqual((Object) this.saveCards, (Object) networkConfig.saveCards) && Intrinsics.areEqual((Object) this.qrcodeAvailable, (Object) networkConfig.qrcodeAvailable) && Intrinsics.areEqual((Object) this.hasOd, (Object) networkConfig.hasOd) && Intrinsics.areEqual((Object) this.usePreauthorization, (Object) networkConfig.usePreauthorization) && Intrinsics.areEqual((Object) this.useMailingPlatform, (Object) networkConfig.useMailingPlatform) && Intrinsics.areEqual((Object) this.hasSubscriptions, (Object) networkConfig.hasSubscriptions) && Intrinsics.areEqual((Object) this.multiplePaymentInstallments, (Object) networkConfig.multiplePaymentInstallments) && Intrinsics.areEqual((Object) this.payment, (Object) networkConfig.payment) && Intrinsics.areEqual((Object) this.links, (Object) networkConfig.links)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Layout: 13 strings, 4 flagged Booleans, 2 strings, flagged hasOd, 2 strings, flagged
     * hasSubscriptions, then the installments list, payment and links, each led by a presence int.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.logo);
        parcel.writeString(this.timezone);
        parcel.writeString(this.currency);
        parcel.writeString(this.lat);
        parcel.writeString(this.lng);
        parcel.writeString(this.paymentCompany);
        parcel.writeString(this.phone);
        parcel.writeString(this.contactEmail);
        parcel.writeString(this.registeredAddress);
        parcel.writeString(this.networkId);
        // For example, true writes 1, 1; false writes 1, 0; null writes a single 0.
        if (this.profiling != null) {
            parcel.writeInt(1);
            parcel.writeInt(this.profiling.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        if (this.phoneMandatory != null) {
            parcel.writeInt(1);
            parcel.writeInt(this.phoneMandatory.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        if (this.multiplePayment != null) {
            parcel.writeInt(1);
            parcel.writeInt(this.multiplePayment.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        if (this.shippingAvailable != null) {
            parcel.writeInt(1);
            parcel.writeInt(this.shippingAvailable.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.saveCards);
        parcel.writeString(this.qrcodeAvailable);
        if (this.hasOd != null) {
            parcel.writeInt(1);
            parcel.writeInt(this.hasOd.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.usePreauthorization);
        parcel.writeString(this.useMailingPlatform);
        if (this.hasSubscriptions != null) {
            parcel.writeInt(1);
            parcel.writeInt(this.hasSubscriptions.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        // For example, a list of two entries, each with amount 10.5 and installments 3, writes 1,
        // 2, then 1, 10.5f, 1, 3 twice.
        List<MultiplePaymentInstallments> installmentList = this.multiplePaymentInstallments;
        if (installmentList != null) {
            parcel.writeInt(1);
            parcel.writeInt(installmentList.size());
            // No per-element flag is written, so every element of this list must be non-null when
            // parcelling.
            for (MultiplePaymentInstallments installments : installmentList) {
                installments.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        // The nested Payment is written inline after its flag; Payment.CREATOR reads it back at
        // the same point.
        Payment payment = this.payment;
        if (payment != null) {
            parcel.writeInt(1);
            payment.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        // Links are written last; each entry gets its own flag so null entries can be kept.
        List<Link> linkList = this.links;
        if (linkList != null) {
            parcel.writeInt(1);
            parcel.writeInt(linkList.size());
            for (Link link : linkList) {
                if (link != null) {
                    parcel.writeInt(1);
                    link.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
            }
            // Returning here skips the trailing writeInt(0), which marks only a null list.
            return;
        }
        parcel.writeInt(0);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * A typed link, parcelled as type and then link.
     */
    public static final class Link implements Parcelable {
        public static final Parcelable.Creator<Link> CREATOR = new Creator();

        @SerializedName("link")
        private final String link;

        @SerializedName("type")
        private final String type;

        public static final class Creator implements Parcelable.Creator<Link> {
            public Link createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "in");
                // The first string read becomes type and the second becomes link, matching the
                // constructor's parameter order and the write order.
                return new Link(parcel.readString(), parcel.readString());
            }

            public Link[] newArray(int size) {
                return new Link[size];
            }
        }

        /**
         * Parameters are (type, link), the reverse of the field declaration order.
         */
        public Link(String type, String link) {
            this.type = type;
            this.link = link;
        }

        public Link(String type, String link, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? null : link);
        }

        public Link() {
            this(null, null, 3, null);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes type before link, the order createFromParcel relies on.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeString(this.type);
            parcel.writeString(this.link);
        }

        public String toString() {
            return "Link(type=" + this.type + ", link=" + this.link + ")";
        }

        /**
         * For example, type "a" (hash 97) and link null give 97 * 31 + 0 = 3007.
         */
        public int hashCode() {
            String type = this.type;
            int linkHash = 0;
            int result = (type != null ? type.hashCode() : 0) * 31;
            String link = this.link;
            if (link != null) {
                linkHash = link.hashCode();
            }
            return result + linkHash;
        }

        /**
         * Two Links are equal when type and link both match null-safely.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Link) {
                    Link other = (Link) obj;
                    if (Intrinsics.areEqual((Object) this.type, (Object) other.type) && Intrinsics.areEqual((Object) this.link, (Object) other.link)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }
}
