/*
 * Request body for creating a profile. It copies the first name, last name, email and birth date
 * from a given BaseUser into its own inherited fields, and adds the token, network id and language
 * for serialization.
 */
package fr.torrolix.ticket.service.model.profile;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.model.BaseUser;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NewProfileBody extends BaseUser {

    @SerializedName("userToken") private final String torrolixToken;

    @SerializedName("network_id") private final String networkId;

    @SerializedName("lang") private final String lang;

    /**
     * Default-argument entry point: when mask has the 2 bit set, networkId counts as omitted and
     * becomes an empty string.
     */
    public /* synthetic */ NewProfileBody(String torrolixToken, String networkId, BaseUser user, String lang, int mask, DefaultConstructorMarker marker) {
        this(torrolixToken, (mask & 2) != 0 ? "" : networkId, user, lang);
    }

    public NewProfileBody(String torrolixToken, String networkId, BaseUser user, String lang) {
        this.torrolixToken = torrolixToken;
        this.networkId = networkId;
        this.lang = lang;
        // user must be non-null, because its getters are called directly.
        setFirstName(user.getFirstName());
        setLastName(user.getLastName());
        setEmail(user.getEmail());
        setBirthDate(user.getBirthDate());
    }

}
