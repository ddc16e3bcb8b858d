package fr.torrolix.ticket.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Account model adding token, profiles and status to UserInfo; the annotations name the serialized
 * keys.
 */
public class User extends UserInfo
{

    @SerializedName("userToken")
    private String torrolixToken;
    @SerializedName("isParent")
    private Boolean isParent;
    @SerializedName("profiles")
    private List<? extends User> profiles;
    @SerializedName("userId")
    private String profileId;
    @SerializedName("userPaymentId")
    private String userPaymentId;
    @SerializedName("listOfNetwork")
    private String listOfNetwork;
    @SerializedName("userNetworksId")
    private List<Integer> userNetworksId;
    @SerializedName("userStatus")
    private String userStatus;
    @SerializedName("documents")
    private List<Document> documents;
    @SerializedName("parent")
    private Parent parent;

    public final String getTorrolixToken()
    {
        return torrolixToken;
    }


    /**
     * A null first or last name comes out as the text "null", and the single space is always
     * present.
     */
    public final String getFullName()
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getFirstName());
        stringBuilder.append(" ");
        stringBuilder.append(getLastName());
        return stringBuilder.toString();
    }


    public final String getProfileId()
    {
        return profileId;
    }


    /**
     * This is an unchecked cast from List<? extends User>; it is safe for reads, but adding a User
     * through it can break a list of a narrower subtype.
     */
    public final List<User> getProfiles()
    {
        return (List<User>) profiles;
    }


    public final Boolean getIsParent()
    {
        return isParent;
    }


    public final void setProfileId(String profileId)
    {
        this.profileId = profileId;
    }


    public final void setProfiles(List<? extends User> profiles)
    {
        this.profiles = profiles;
    }


    /**
     * Kept with the stored session (UserPreferences.updateUser copies it); the backend sends no
     * such key, so it is not annotated with a wire name.
     */
    private String gender;

    public final String getGender()
    {
        return gender;
    }


    public final void setGender(String gender)
    {
        this.gender = gender;
    }


    /**
     * The account's password as the user typed it in this session (re-authentication before an
     * e-mail change); the backend sends none, and transient keeps it out of Gson, so the stored
     * session never holds it. Null until set.
     */
    private transient String password;

    public final String getPassword()
    {
        return password;
    }

    public final void setPassword(String password)
    {
        this.password = password;
    }


    /**
     * The profiles are shown only by count ("null" when absent) and not listed, which keeps nested
     * users out of the output.
     */
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("User(torrolixToken=");
        stringBuilder.append(this.torrolixToken);
        stringBuilder.append(", profileId=");
        stringBuilder.append(this.profileId);
        stringBuilder.append(", userMail=");
        stringBuilder.append(this.getUserMail());
        stringBuilder.append(", userPaymentId=");
        stringBuilder.append(this.userPaymentId);
        stringBuilder.append(", listOfNetwork=");
        stringBuilder.append(this.listOfNetwork);
        stringBuilder.append(", userNetworksId=");
        stringBuilder.append(this.userNetworksId);
        stringBuilder.append(", userStatus=");
        stringBuilder.append(this.userStatus);
        stringBuilder.append(", isParent=");
        stringBuilder.append(this.isParent);
        stringBuilder.append(", documents=");
        stringBuilder.append(this.documents);
        stringBuilder.append(", parent=");
        stringBuilder.append(this.parent);
        stringBuilder.append(", profiles size =");
        List list = this.profiles;
        stringBuilder.append(list != null ? list.size() : null);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * The parent account of a child profile ("parent"); shown only in toString. No code in the
     * tree reads its fields yet.
     */
    public static final class Parent
    {
    }
}
