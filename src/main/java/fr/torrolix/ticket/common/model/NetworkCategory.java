/*
 * Describes a network category (id, name, icon, order index), which Gson fills from the id, name,
 * icon and order_index keys and which Android passes as a Parcel. The three strings go into the
 * Parcel in field order, followed by orderIndex in a flagged form, and the Creator reads them back
 * in the same order. equals, hashCode and toString cover all four fields, so two categories with
 * the same values behave as one in sets and maps.
 */
package fr.torrolix.ticket.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkCategory implements Parcelable {
    /**
     * Android looks up this Creator by the CREATOR name when it rebuilds a NetworkCategory from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("order_index")
    private Integer orderIndex;


    public NetworkCategory(String id, String name, String icon, Integer orderIndex) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.orderIndex = orderIndex;
    }


    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NetworkCategory) {
                NetworkCategory other = (NetworkCategory) o;
                // Each field comparison is null-safe through Intrinsics.areEqual, and all four
                // fields must match.
                if (Intrinsics.areEqual(this.id, other.id)                        && Intrinsics.areEqual(this.name, other.name)                        && Intrinsics.areEqual(this.icon, other.icon) && Intrinsics.areEqual(this.orderIndex, other.orderIndex)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Combines id, name, icon and orderIndex with a multiplier of 31, counting null as 0; an
        // instance with all four fields null hashes to 0.
        int result = this.id == null ? 0 : this.id.hashCode();
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.icon == null ? 0 : this.icon.hashCode());
        int orderIndexHash = this.orderIndex == null ? 0 : this.orderIndex.hashCode();
        return result * 31 + orderIndexHash;
    }

    @Override
    public String toString() {
        String id = this.id;
        String name = this.name;
        String icon = this.icon;
        Integer orderIndex = this.orderIndex;
        return "NetworkCategory(id=" + id + ", name=" + name + ", icon=" + icon + ", orderIndex=" + orderIndex + ")";
    }


    public void writeToParcel(Parcel parcel, int i) {

       int orderIndexValue;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.icon);
        Integer num = this.orderIndex;
        // A non-null value writes flag 1 and then the value. A null writes just one 0, which the
        // Creator reads as the absent flag, so null costs one int and a value costs two.
        if (num != null) {
            parcel.writeInt(1);
            orderIndexValue = num.intValue();
        } else {
            orderIndexValue = 0;
        }
        parcel.writeInt(orderIndexValue);
    }

    public static final class Creator implements Parcelable.Creator {
        public NetworkCategory createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            String id = parcel.readString();
            String name = parcel.readString();
            String icon = parcel.readString();
            // A non-zero flag means a value follows. For example, the ints 1, 7 give orderIndex 7,
            // and a single 0 gives null without reading further.
            Integer orderIndex = parcel.readInt() != 0 ? parcel.readInt() : null;
            return new NetworkCategory(id, name, icon, orderIndex);
        }


        public NetworkCategory[] newArray(int size) {
            return new NetworkCategory[size];        }
    }

    // Fields whose bit is set in the mask are left null
    public NetworkCategory(String id, String name, String icon, Integer orderIndex, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 8 nulls only orderIndex and keeps id, name and icon.
        this((String)((i & 1) != 0 ? null : id),
                (String)((i & 2) != 0 ? null : name),
                (String)((i & 4) != 0 ? null : icon),
                (Integer)((i & 8) != 0 ? null : orderIndex));
    }

    public NetworkCategory() {
        // Mask 15 sets all four bits, so all four fields start null.
        this((String)null, (String)null,(String) null, (Integer)null, 15, (DefaultConstructorMarker)null);
    }
}
