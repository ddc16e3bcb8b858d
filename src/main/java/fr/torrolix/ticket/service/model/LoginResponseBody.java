/*
 * Response body extending ErrorBody that carries one User and a list of User profiles, which Gson
 * reads from "user" and "profiles".
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.User;

import java.util.List;

public final class LoginResponseBody extends ErrorBody {

    @SerializedName("profiles")
    private List<? extends User> profiles;
    @SerializedName("user")
    private User user;

    public final List<User> getProfiles() {
        // The field is declared as a wildcard list, so this cast is unchecked; it only lets
        // callers treat the list as List<User>.
        return (List<User>) profiles;
    }

    public final User getUser() {
        return user;
    }
}
