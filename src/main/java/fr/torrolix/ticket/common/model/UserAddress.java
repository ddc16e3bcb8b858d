/*
 * Carries a postal address mapped to and from JSON under the annotated keys. The city, postal
 * code, route and street number can each be read and replaced on their own.
 */
package fr.torrolix.ticket.common.model;

import com.google.gson.annotations.SerializedName;

public final class UserAddress
{
    @SerializedName("addressState")
    private String addressState;

    @SerializedName("addressCity")
    private String addressCity;

    @SerializedName("addressPostalCode")
    private String addressPostalCode;

    @SerializedName("addressRoute")
    private String addressRoute;

    @SerializedName("addressStreetNumber")
    private String addressStreetNumber;


    // Every address is reported as valid.
    public final boolean isValid()
    {
        return true;
    }


    public final String getAddressCity()
    {
        return addressCity;
    }


    public final String getAddressPostalCode()
    {
        return addressPostalCode;
    }


    public final String getAddressRoute()
    {
        return addressRoute;
    }


    public final String getAddressStreetNumber()
    {
        return addressStreetNumber;
    }


    public final void setAddressCity(String mAddressCity)
    {
        addressCity = mAddressCity;
    }


    public final void setAddressPostalCode(String mAddressPostalCode)
    {
        addressPostalCode = mAddressPostalCode;
    }


    public final void setAddressRoute(String mAddressRoute)
    {
        addressRoute = mAddressRoute;
    }


    public final void setAddressStreetNumber(String mAddressStreetNumber)
    {
        addressStreetNumber = mAddressStreetNumber;
    }


    /**
     * Leaves every field null. Gson uses a no-argument constructor like this one before it fills
     * fields from JSON.
     */
    public UserAddress()
    {

    }


    /**
     * Sets the four parts that have accessors; addressState stays null because no parameter covers
     * it.
     */
    public UserAddress(String city, String postalCode, String route, String streetNumber)
    {
        addressCity = city;
        addressPostalCode = postalCode;
        addressRoute = route;
        addressStreetNumber = streetNumber;
    }
}
