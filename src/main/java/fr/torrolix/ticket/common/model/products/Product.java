/*
 * Carries one product's display and ownership data, read from JSON by Gson and passed between
 * Android components as a Parcelable. Every field is final and nullable. equals, hashCode and
 * toString cover all ten fields. writeToParcel and Creator.createFromParcel must write and read
 * the fields in the same order and with the same null-marker scheme, or values shift into the
 * wrong fields.
 */
package fr.torrolix.ticket.common.model.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Product implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild Product instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Product.Creator();

   @SerializedName("infoText")
   private final String infoText;

    @SerializedName("maxOwned")
    private final Integer maxOwned;

    @SerializedName("photoMandatory")
    private final Boolean photoMandatory;

    @SerializedName("productId")
    private final Integer productId;

    @SerializedName("productName")
    private final String productName;

    @SerializedName("qtyOwned")
    private final Integer qtyOwned;

    @SerializedName("birthdayMandatory")
    private final Boolean birthdayMandatory;

    @SerializedName("addressMandatory")
    private final Boolean addressMandatory;

    @SerializedName("productImageURL")
    private final String productImageURL;
    @SerializedName("dematerialized")
    private final Boolean dematerialized;

    /**
     * The parameters follow this order, not the field declaration order. The Creator reads parcel
     * values in this order, and writeToParcel writes them the same way.
     */
    public Product(Integer productId, String productName, Boolean photoMandatory,
                   Boolean birthdayMandatory, Boolean addressMandatory, String productImageURL,
                   Boolean dematerialized, Integer qtyOwned, Integer maxOwned, String infoText) {
        this.productId = productId;
        this.productName = productName;
        this.photoMandatory = photoMandatory;
        this.birthdayMandatory = birthdayMandatory;
        this.addressMandatory = addressMandatory;
        this.productImageURL = productImageURL;
        this.dematerialized = dematerialized;
        this.qtyOwned = qtyOwned;
        this.maxOwned = maxOwned;
        this.infoText = infoText;
    }

    public final String getInfoText() {
        return infoText;
    }

    public final Integer getMaxOwned() {
        return maxOwned;
    }

    public final Boolean getPhotoMandatory() {
        return photoMandatory;
    }

    public final Integer getProductId() {
        return productId;
    }

    public final String getProductName() {
        return productName;
    }

    public final Integer getQtyOwned() {
        return qtyOwned;
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Product) {
                Product product = (Product) other;
                // All ten fields are compared null-safely, so a null field matches only another
                // null.
                if (Intrinsics.areEqual(productId, product.productId) && Intrinsics.areEqual(productName, product.productName) && Intrinsics.areEqual(photoMandatory, product.photoMandatory) && Intrinsics.areEqual(birthdayMandatory, product.birthdayMandatory) && Intrinsics.areEqual(addressMandatory, product.addressMandatory) && Intrinsics.areEqual(productImageURL, product.productImageURL) && Intrinsics.areEqual(dematerialized, product.dematerialized) && Intrinsics.areEqual(qtyOwned, product.qtyOwned) && Intrinsics.areEqual(maxOwned, product.maxOwned) && Intrinsics.areEqual(infoText, product.infoText)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * Folds the fields in constructor order with multiplier 31, and each null adds 0. Large values
     * wrap around int overflow silently, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        Integer number = productId;
        int result = (number != null ? number.hashCode() : 0) * 31;
        String text = productName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Boolean flag = photoMandatory;
        result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = birthdayMandatory;
        result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = addressMandatory;
        result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
        text = productImageURL;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        flag = dematerialized;
        result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
        number = qtyOwned;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        number = maxOwned;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        text = infoText;
        return result + (text != null ? text.hashCode() : 0);
    }


    @Override
    public String toString() {
        return "Product(productId=" + productId + ", productName=" + productName + ", photoMandatory=" + photoMandatory + ", birthdayMandatory=" + birthdayMandatory + ", addressMandatory=" + addressMandatory + ", productImageURL=" + productImageURL + ", dematerialized=" + dematerialized + ", qtyOwned=" + qtyOwned + ", maxOwned=" + maxOwned + ", infoText=" + infoText + ")";
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }


    /**
     * Each nullable Integer or Boolean is written as a marker int, 1 then the value or 0 alone,
     * and a Boolean value is written as 1 or 0. Strings go through writeString, which records null
     * itself. Example: productId 7 writes 1, 7; a null productId writes only 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Integer number = productId;
        if (number != null) {
            parcel.writeInt(1);
            parcel.writeInt(number.intValue());
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(productName);
        Boolean flag = photoMandatory;
        if (flag != null) {
            parcel.writeInt(1);
            parcel.writeInt(flag.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        flag = birthdayMandatory;
        if (flag != null) {
            parcel.writeInt(1);
            parcel.writeInt(flag.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        flag = addressMandatory;
        if (flag != null) {
            parcel.writeInt(1);
            parcel.writeInt(flag.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(productImageURL);
        flag = dematerialized;
        if (flag != null) {
            parcel.writeInt(1);
            parcel.writeInt(flag.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        number = qtyOwned;
        if (number != null) {
            parcel.writeInt(1);
            parcel.writeInt(number.intValue());
        } else {
            parcel.writeInt(0);
        }

        number = maxOwned;
        if (number != null) {
            parcel.writeInt(1);
            parcel.writeInt(number.intValue());
        } else {
            parcel.writeInt(0);
        }

        // The last write. Any new field must be added here and in createFromParcel at the same
        // position.
        parcel.writeString(infoText);
    }

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Throws on a null parcel.
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Java evaluates arguments left to right, so each marker read happens just before its
            // value read, and the reads follow the write order exactly. A 0 marker gives null and
            // skips the value read, matching the single int written for null.
            Product product = new Product(parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString(), parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readString(), parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString()) ;
            return product;
        }

        @Override
        public final Object[] newArray(int size) {
            // Used by Android to size arrays of Products when unparcelling lists.
            return new Product[size];
        }
    }
}
