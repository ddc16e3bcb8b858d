/*
 * Models one purchasable shop entry read from JSON by Gson. It is either a plain item with its own
 * string price or an origin-destination item whose price and station names come from an attached
 * reservable trip. getPrice chooses the price source by the isOD flag. getTripLabel joins the
 * trip's station names. getItemKey builds an identifier that separates the same shop item across
 * different trips.
 */
package fr.torrolix.ticket.common.model.products;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.model.Document;
import fr.torrolix.ticket.common.model.origindestination.ODReservableTrip;
import fr.torrolix.ticket.common.model.origindestination.ODStation;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class ShopItem {
    /**
     * Holds no members here and only gives the class a static Companion instance.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * The same separator as the "*" literal that getItemKey writes between the id and the trip
     * hash.
     */
    public static final String DIVIDER = "*";

    @SerializedName("shopItemId")
    private String shopItemId;
    @SerializedName("fields")
    private List<Field> fields;
    @SerializedName("maxBuyAtOnce")
    private Integer maxBuyAtOnce;
    @SerializedName("products")
    private List<Products> products;
    @SerializedName("shopItemDescription")

    private String shopItemDescription;
    @SerializedName("shopItemImage")
    private String shopItemImage;
    @SerializedName("shopItemName")
    private String shopItemName;
    @SerializedName("shopItemPrice")
    private String shopItemPrice;
    @SerializedName("shopItemPromoPrice")
    private String shopItemPromoPrice;
    @SerializedName("shopItemVAT")
    private String shopItemVAT;
    @SerializedName("shopItemCoef")
    private Float shopItemCoef;
    @SerializedName("isRenewable")
    private boolean isRenewable;
    @SerializedName("documents")
    private List<Document> documents;
    /**
     * Read from JSON key "isOD". getPrice uses it to choose the price source, while getItemKey
     * looks only at whether a trip is present.
     */
    @SerializedName("isOD")
    private boolean isOriginDestination;
    @SerializedName("odTrip")
    private ODReservableTrip originDestinationTrip;
    @SerializedName("installments")
    private  List<Integer> installments;
    @SerializedName("infoText")
    private String infoText;

    public ShopItem() {
        super();
    }

    // Getter for shopItemId
    public final String getShopItemId() {
        return shopItemId;
    }

    public final List<Document> getDocuments() {
        return documents;
    }

    public final List<Field> getFields() {
        return fields;
    }

    public final List<Integer> getInstallments() {
        return installments;
    }

    // Getter for maxBuyAtOnce
    public final Integer getMaxBuyAtOnce() {
        return maxBuyAtOnce;
    }

    public final ODReservableTrip getOriginDestinationTrip() {
        return originDestinationTrip;
    }

    // Getter for products
    public final List<Products> getProducts() {
        return products;
    }

    public final String getShopItemDescription() {
        return shopItemDescription;
    }

    public final String getShopItemImage() {
        return shopItemImage;
    }

    public final String getShopItemName() {
        return shopItemName;
    }

    /**
     * An origin-destination item takes its price from the trip float through String.valueOf, so
     * 12.5f gives "12.5". It returns null when the trip or its price is missing. Any other item
     * returns shopItemPrice as is, even when a trip is attached.
     */
    public final String getPrice() {
        String price = null;

        if (this.isOriginDestination) {
            if (this.originDestinationTrip != null) {
                Float priceAsFloat = this.originDestinationTrip.getPrice();
                if (priceAsFloat != null) {
                    price = String.valueOf(priceAsFloat);
                }
            }
        } else {
            price = shopItemPrice;
        }

        return price;
    }

    public final String getShopItemVAT() {
        return shopItemVAT;
    }

    public final String getTripLabel() {
        String departureName = null;
        String arrivalName = null;

        if (originDestinationTrip != null) {
            ODStation departureStation = originDestinationTrip.getDepartureStation();
            if (departureStation != null) {
                departureName = departureStation.getName();
            }
        }

        if (originDestinationTrip != null) {
            ODStation arrivalStation = originDestinationTrip.getArrivalStation();
            if (arrivalStation != null) {
                arrivalName = arrivalStation.getName();
            }
        }

        // Returns an empty string unless both station names are non-empty. For example, "A" and
        // "B" give "A <> B", while "A" and null give "".
        if ((departureName == null || departureName.length() == 0) ||
                (arrivalName == null || arrivalName.length() == 0)) {
            return "";
        }

        return departureName + " <> " + arrivalName;
    }

    /**
     * With a trip, the key is shopItemId, "*", then the trip id's hashCode, or 0 for a null trip
     * id. For example, id "42" and a trip id hashing to 123 give "42*123". Without a trip, the key
     * is the plain id. A null result becomes "".
     */
    public final String getItemKey() {
        String key;

        try {

            if(this.originDestinationTrip != null) {
                // A null shopItemId is appended as "null" by StringBuilder, so a key built from a
                // trip is never empty.
                StringBuilder builder = new StringBuilder().append(this.shopItemId).append("*");
                String tripId = this.originDestinationTrip.getTripId();
                key = builder.append(tripId != null ? tripId.hashCode() : 0).toString();
            }else {
                key = this.shopItemId;
            }

        } catch (Exception e) {
            key = this.shopItemId;
        }

        return key == null ? "" : key;
    }

    public final boolean isRenewable() {
        return this.isRenewable;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor and ignores the marker; this is the constructor
         * the static Companion field uses.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
