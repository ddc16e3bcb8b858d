/*
 * Holds a user's profile strings under the JSON keys given by SerializedName, with the birth date
 * kept as a string in the yyyy-MM-dd server format. setBirthDate(Date) writes that string and
 * getBirthDateAsDate parses it back, each with a new SimpleDateFormat built on SERVER_DATE_FORMAT,
 * so the stored form and the parsed form share one pattern. getEmail/setEmail and
 * getPhone/setPhone reach the same fields as the userMail and phoneNumber accessors, so either
 * pair changes one value.
 */
package fr.torrolix.ticket.common.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class BaseUser {

    /**
     * This pattern is used both to format and to parse the birth date, so changing it changes the
     * string sent under userBirthday and what getBirthDateAsDate accepts.
     */
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";

    public static final Companion Companion = new Companion(null);

    @SerializedName("userName")
    private String firstName;

    @SerializedName("userLastname")
    private String lastName;

    @SerializedName("userBirthday")
    private String birthDate;

    @SerializedName("userPhoneNumber")
    private String phoneNumber;

    @SerializedName("userMail")
    private String userMail;

    public final void setBirthDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Each call builds a new formatter with the default locale and time zone, so the day
        // written depends on the device's time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SERVER_DATE_FORMAT);
        // Format.format accepts the millisecond count from getTime as a Number, which gives the
        // same text as formatting the Date itself.
        this.birthDate = simpleDateFormat.format(date.getTime());
    }

    public final String getBirthDate() {
        return this.birthDate;
    }

    public final Date getBirthDateAsDate() {
        Date date = null;
        // A null birth date gives null. A string that fails to parse also gives null, after the
        // exception goes to Timber.e.
        String str = this.birthDate;
        if (str != null) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SERVER_DATE_FORMAT);


                date = simpleDateFormat.parse(str);
            } catch (Exception e) {
                Timber.e(e);
                return null;
            }
        }
        return date;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getUserMail() {
        return this.userMail;
    }

    /**
     * Stores the string without checks; a value SimpleDateFormat cannot parse only shows up later,
     * when getBirthDateAsDate logs the failure and returns null.
     */
    public final void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String str) {
        this.lastName = str;
    }

    public final void setPhoneNumber(String str) {
        this.phoneNumber = str;
    }

    public final void setUserMail(String str) {
        this.userMail = str;
    }

    /**
     * The mail under the name UserInfoBody and NewProfileBody use.
     */
    public final String getEmail() {
        return this.userMail;
    }

    public final void setEmail(String email) {
        this.userMail = email;
    }

    /**
     * The phone number under the name UserInfoBody uses.
     */
    public final String getPhone() {
        return this.phoneNumber;
    }

    public final void setPhone(String phone) {
        this.phoneNumber = phone;
    }

    @Override
    public String toString() {
        // The text leaves out userMail and labels the birthDate field as birthdayDate.
        return "BaseUser(firstName=" + this.firstName + ", lastName=" + this.lastName + ", birthdayDate=" + this.birthDate + ", phoneNumber=" + this.phoneNumber + ")";
    }

    /**
     * Holds no members beyond its constructors.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
