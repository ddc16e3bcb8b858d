/*
 * Value holder for a connection token and a new-user flag, serialized under "token" and
 * "isNewUser". The constructor rejects a null token, but the Boolean flag may be null. equals and
 * hashCode both use exactly these two fields, so equal instances share a hash.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserConnectionInfo {

    @SerializedName("token")
    private String token;
    @SerializedName("isNewUser")
    private Boolean isNewUser;

    public UserConnectionInfo(String token, Boolean isNewUser) {
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
        this.isNewUser = isNewUser;
    }

    public final String getToken() {
        return this.token;
    }

    public final Boolean getIsNewUser() {
        return this.isNewUser;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UserConnectionInfo) {
                UserConnectionInfo userConnectionInfo = (UserConnectionInfo) obj;
                // Both fields are compared with areEqual, so a null flag matches only another null
                // flag.
                if (!Intrinsics.areEqual(this.token, userConnectionInfo.token) || !Intrinsics.areEqual(this.isNewUser, userConnectionInfo.isNewUser)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * The result is the token's hash times 31 plus the flag's hash, or 0 when the flag is null.
     * Example: token "a" (hash 97) and true (hash 1231) give 97 * 31 + 1231 = 4238.
     */
    public final int hashCode() {
        String token = this.token;
        int i = 0;
        int hashCode = (token != null ? token.hashCode() : 0) * 31;
        Boolean isNewUser = this.isNewUser;
        if (isNewUser != null) {
            i = isNewUser.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        return "UserConnectionInfo(token=" + this.token + ", isNewUser=" + this.isNewUser + ")";
    }
}
