package fr.torrolix.ticket.common.model;

import f8.awd_2;

/**
 * Adds the picture URL and address on top of BaseUser; both are mutable and nullable.
 */
public class UserInfo extends BaseUser
{

    @awd_2("userPictureUrl")
    private String userPictureUrl;

    @awd_2("address")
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
