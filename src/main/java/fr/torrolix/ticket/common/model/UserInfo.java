/*
 * Extends BaseUser with a picture URL and a nested UserAddress. Both are read from JSON under the
 * annotated keys and can be replaced through setters.
 */
package fr.torrolix.ticket.common.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo extends BaseUser
{

    @SerializedName("userPictureUrl")
    private String userPictureUrl;

    /**
     * Stays null when the JSON has no address object.
     */
    @SerializedName("address")
    private UserAddress address;


    public final UserAddress getAddress()
    {
        return address;
    }


    public final String getUserPictureUrl()
    {
        return userPictureUrl;
    }


    public final void setAddress(UserAddress address)
    {
        this.address = address;
    }


    public final void setUserPictureUrl(String userPictureUrl)
    {
        this.userPictureUrl = userPictureUrl;
    }
}
