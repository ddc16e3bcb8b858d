/*
 * Holds a ticket's validity and validation windows, its time zone and a fleet id as raw JSON
 * strings, all fixed at construction. Equality and hashing use all six fields. To move between
 * Android components, writeToParcel writes the fields in constructor-argument order and CREATOR
 * reads them back in that same order.
 */
package fr.torrolix.ticket.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TicketInfo
        implements Parcelable
{
    /**
     * The JSON key endDate fills validationEndDate and startDate fills validationStartDate; the
     * ticket's own window comes from the ticketEndDate and ticketStartDate keys.
     */
    @SerializedName("endDate")
    private final String validationEndDate;

    @SerializedName("startDate")
    private final String validationStartDate;

    @SerializedName("ticketEndDate")
    private final String ticketEndDate;

    @SerializedName("ticketStartDate")
    private final String ticketStartDate;

    @SerializedName("timezone")
    private final String timeZone;

    @SerializedName("fleetId")
    private final String fleetId;


    public final String getValidationEndDate()
    {
        return this.validationEndDate;
    }

    public final String getValidationStartDate()
    {
        return this.validationStartDate;
    }

    public final String getTicketEndDate()
    {
        return this.ticketEndDate;
    }

    public final String getTicketStartDate()
    {
        return ticketStartDate;
    }

    public final String getTimeZone()
    {
        return this.timeZone;
    }

    public final String getFleetId()
    {
        return fleetId;
    }


    /**
     * Parameter order differs from field order: fleetId comes second and the validation start
     * third. writeToParcel and createFromParcel both rely on exactly this order.
     */
    public TicketInfo(String validationEndDate, String fleetId,
            String validationStartDate, String ticketEndDate, String ticketStartDate,
            String timezone)
    {
        this.validationEndDate = validationEndDate;
        this.validationStartDate = validationStartDate;
        this.ticketEndDate = ticketEndDate;
        this.ticketStartDate = ticketStartDate;
        this.timeZone = timezone;
        this.fleetId = fleetId;
    }


    @Override
    public boolean equals(Object info)
    {
        if (this != info)
        {
            if (info instanceof TicketInfo)
            {
                TicketInfo t = (TicketInfo)info;
                // Each pair is compared null-safely, so two nulls count as equal and a null
                // against a value does not.
                if (Intrinsics.areEqual(this.validationEndDate, t.validationEndDate) && Intrinsics.areEqual(fleetId, t.fleetId) && Intrinsics.areEqual(validationStartDate, t.validationStartDate) && Intrinsics.areEqual(ticketEndDate, t.ticketEndDate) && Intrinsics.areEqual(ticketStartDate, t.ticketStartDate) && Intrinsics.areEqual(timeZone, t.timeZone))
                {
                    return true;
                }
            }
            return false;
        }

        return true;
    }


    @Override
    public int hashCode()
    {
        String endDate = validationEndDate;
        // Nulls add 0 and each step multiplies by 31, over the same fields equals compares. With
        // every field null the result is 0; with only ticketStartDate set to "a" (hash 97) it is
        // 97 * 31 = 3007. Large sums wrap around int silently.
        int retEndDate = (endDate != null ? endDate.hashCode() : 0) * 31;
        String fleet = this.fleetId;
        int retFleet = (retEndDate + (fleet != null ? fleet.hashCode() : 0)) * 31;
        String startDate = this.validationStartDate;
        int retStartDate = (retFleet + (startDate != null ? startDate.hashCode() : 0)) * 31;
        String ticketE = this.ticketEndDate;
        int retTicketE = (retStartDate + (ticketE != null ? ticketE.hashCode() : 0)) * 31;
        String tickestS = this.ticketStartDate;
        int retTicketS = (retTicketE + (tickestS != null ? tickestS.hashCode() : 0)) * 31;
        String timeZoneHash = this.timeZone;
        return retTicketS + (timeZoneHash != null ? timeZoneHash.hashCode() : 0);
    }


    @Override
    public String toString()
    {
        return "TicketInfo(validationEndDate=" + validationEndDate + ", fleetId=" + fleetId + ", validationStartDate=" + validationStartDate + ", ticketEndDate=" + ticketEndDate + ", ticketStartDate=" + ticketStartDate + ", timeZone=" + timeZone + ")";
    }


    @Override
    public void writeToParcel(Parcel parcel, int arg0)
    {
        // createFromParcel reads the strings by position, so this order must match the
        // constructor's arguments; swapping two lines swaps those fields on the receiving side.
        // Null strings go through as null.
        parcel.writeString(this.validationEndDate);
        parcel.writeString(this.fleetId);
        parcel.writeString(this.validationStartDate);
        parcel.writeString(this.ticketEndDate);
        parcel.writeString(this.ticketStartDate);
        parcel.writeString(this.timeZone);
    }


    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        public final TicketInfo createFromParcel(Parcel in)
        {
            // Java evaluates arguments left to right, so the six reads fill the constructor
            // parameters in the order writeToParcel wrote them.
            return new TicketInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }


        public final TicketInfo[] newArray(int i)
        {
            // The framework uses this to size arrays for parcelled lists; the slots start as null.
            return new TicketInfo[i];
        }
    };
}
