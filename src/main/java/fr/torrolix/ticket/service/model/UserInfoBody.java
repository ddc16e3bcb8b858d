/*
 * Request body that extends UserInfo with a user token and a language code, serialized as
 * "userToken" and "lang". Both constructors require a non-null token and language. The
 * three-argument constructor builds on the two-argument one and then copies profile values from a
 * given UserInfo through the inherited setters.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoBody extends UserInfo {

    @SerializedName("userToken")
    private String torrolixToken;

    @SerializedName("lang")
    private String lang;

    public UserInfoBody(String torrolixToken, String lang) {
        Intrinsics.checkNotNullParameter(torrolixToken, "torrolixToken");
        Intrinsics.checkNotNullParameter(lang, "lang");
        this.torrolixToken = torrolixToken;
        this.lang = lang;
    }

    public UserInfoBody(String torrolixToken, UserInfo userInfo, String lang) {
        // Java requires this(...) to come first, so the token and lang are checked and stored
        // before userInfo is checked; a null userInfo throws only after that.
        this(torrolixToken, lang);
        Intrinsics.checkNotNullParameter(torrolixToken, "torrolixToken");
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        Intrinsics.checkNotNullParameter(lang, "lang");
        setAddress(userInfo.getAddress());
        setUserPictureUrl(userInfo.getUserPictureUrl());
        setFirstName(userInfo.getFirstName());
        setLastName(userInfo.getLastName());
        setEmail(userInfo.getEmail());
        setPhone(userInfo.getPhone());
        setBirthDate(userInfo.getBirthDate());
    }
}
