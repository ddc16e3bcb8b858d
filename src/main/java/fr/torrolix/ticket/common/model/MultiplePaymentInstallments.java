/*
 * Holds an optional amount and an optional number of installments, with value equality and Parcel
 * support. Each Integer goes into the Parcel as a presence flag, 1 or 0, followed by the value
 * only when it is present. Creator reads a flag and then reads a value only if the flag is
 * non-zero, so writer and reader must keep the same order. The class has no getters or setters, so
 * the fields are set only through the constructors.
 */
package fr.torrolix.ticket.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MultiplePaymentInstallments implements Parcelable {
    public static final Parcelable.Creator<MultiplePaymentInstallments> CREATOR = new Creator();

    private Integer amount;
    private Integer installments;

    public MultiplePaymentInstallments(Integer amount, Integer installments) {
        this.amount = amount;
        this.installments = installments;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MultiplePaymentInstallments) {
                MultiplePaymentInstallments that = (MultiplePaymentInstallments) o;
                // Intrinsics.areEqual handles nulls, so two instances whose amounts are both null
                // compare equal on that field.
                if (Intrinsics.areEqual(this.amount, that.amount) && Intrinsics.areEqual(this.installments, that.installments)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Integer amount = this.amount;
        // Null fields hash as 0. For example, amount 100 and installments 3 give 100*31 + 3 =
        // 3103, since Integer.hashCode is the value itself.
        int result = (amount != null ? amount.hashCode() : 0) * 31;
        Integer installments = this.installments;
        return result + (installments != null ? installments.hashCode() : 0);
    }

    public String toString() {
        return "MultiplePaymentInstallments(amount=" + this.amount + ", installments=" + this.installments + ")";
    }



    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Integer amount = this.amount;
        if (amount != null) {
            parcel.writeInt(1);
            parcel.writeInt(amount.intValue());
        } else {
            // A null amount writes only the 0 flag, so the next int in the Parcel is already the
            // installments flag.
            parcel.writeInt(0);
        }
        Integer installments = this.installments;
        if (installments != null) {
            parcel.writeInt(1);
            parcel.writeInt(installments.intValue());
            // Returning here skips the absent flag written below.
            return;
        }
        parcel.writeInt(0);
    }

    public static final class Creator implements Parcelable.Creator<MultiplePaymentInstallments> {
        public final MultiplePaymentInstallments createFromParcel(Parcel parcel) {
            Integer amount;
            Integer installments;
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads the presence flag. For a null amount and 3 installments the Parcel holds 0, 1,
            // 3, which yields amount null and installments 3.
            if (parcel.readInt() != 0) {
                amount = Integer.valueOf(parcel.readInt());
            } else {
                amount = null;
            }
            if (parcel.readInt() != 0) {
                installments = Integer.valueOf(parcel.readInt());
            } else {
                installments = null;
            }
            return new MultiplePaymentInstallments(amount, installments);
        }

        public final MultiplePaymentInstallments[] newArray(int i) {
            return new MultiplePaymentInstallments[i];
        }
    }

    // Fields whose bit is set in the mask are left null
    public MultiplePaymentInstallments(Integer amount, Integer installments, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(
                (i & 1) != 0 ? null : amount,
                (i & 2) != 0 ? null : installments
        );
    }

    public MultiplePaymentInstallments() {
        // Mask 3 sets both bits, so both fields start null.
        this( null,  null, 3, null);
    }
}
