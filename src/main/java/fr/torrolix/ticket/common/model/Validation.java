/*
 * Records one validation parsed from JSON: its start and end times, an id, and a fleet id whose
 * JSON type is not fixed. Only Gson fills the fields, since the class has no constructor arguments
 * or setters. Equality and hashing cover all four fields.
 */
package fr.torrolix.ticket.common.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Validation
{
    @SerializedName("endingAt")
    private String endingAt;

    /**
     * Typed as Object, so Gson stores whatever JSON type arrives, such as a string, a number as
     * Double, or a map. equals then depends on that runtime type.
     */
    @SerializedName("fleetId")
    private Object fleetId;

    @SerializedName("id")
    private String id;

    @SerializedName("startingAt")
    private String startingAt;

    @Override
    public boolean equals(Object validation)
    {
        if (this != validation)
        {
            if (validation instanceof Validation)
            {
                Validation v = (Validation)validation;
                if (Intrinsics.areEqual(this.endingAt, v.endingAt) && Intrinsics.areEqual(this.fleetId, v.fleetId) && Intrinsics.areEqual(this.id, v.id) && Intrinsics.areEqual(startingAt, v.startingAt))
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
        String endDate = this.endingAt;
        // Nulls add 0 and each step multiplies by 31. With only startingAt set to "a" (hash 97)
        // the result is 97; with only id set to "a" it is 3007.
        int retEndDate = (endDate != null ? endDate.hashCode() : 0) * 31;
        Object fleet = this.fleetId;
        retEndDate = (retEndDate + (fleet != null ? fleet.hashCode() : 0)) * 31;
        String id = this.id;
        retEndDate = (retEndDate + (id != null ? id.hashCode() : 0)) * 31;
        String startDate = this.startingAt;
        retEndDate += ((startDate != null ? startDate.hashCode() : 0));
        return retEndDate;
    }

    @Override
    public String toString()
    {
        return "Validation(endingAt=" + endingAt + ", fleetId=" + fleetId + ", id=" + id + ", startingAt=" + startingAt + ")";
    }
}
