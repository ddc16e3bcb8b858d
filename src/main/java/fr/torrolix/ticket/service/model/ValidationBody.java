/*
 * Holds the Gson-mapped reply to a validation request and turns its nested wallet into flat ticket
 * lists. The "user" object has a wallet keyed first by state ("in_use", "to_use") and then by an
 * inner key, and each inner key holds a list of tickets. getInUseTickets and getToUseTickets go
 * through userData, then the wallet, then the state map, and return an empty list if any level is
 * missing. getValidation reads the "torrolixTicket" entry through the same null check on userData.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.Ticket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

public final class ValidationBody extends ErrorBody {

    /**
     * Null when the JSON has no "user" object, so every getter checks it first.
     */
    @SerializedName("user") private UserData userData;

    public final List<Ticket> getInUseTickets() {
        UserData userData = this.userData;
        if (userData != null) {
            Map<String, Map<String, List<Ticket>>> wallet = userData.getWallet();
            if (wallet != null) {
                Map<String, List<Ticket>> map = wallet.get("in_use");
                if (map != null) {
                    // Joins every inner list in map iteration order, so {"a":[t1,t2],"b":[t3]}
                    // gives [t1,t2,t3], and each call builds a new list.
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry<String, List<Ticket>> entry : map.entrySet()) {
                        CollectionsKt.addAll(arrayList, entry.getValue());
                    }
                    return arrayList;
                }
            }
        }
        // Shared empty list when the user, the wallet or the "in_use" entry is missing, so callers
        // never receive null.
        return CollectionsKt.emptyList();
    }

    public final List<Ticket> getToUseTickets() {
        UserData userData = this.userData;
        if (userData != null) {
            Map<String, Map<String, List<Ticket>>> wallet = userData.getWallet();
            if (wallet != null) {
                // Same flattening as getInUseTickets, but under the "to_use" key.
                Map<String, List<Ticket>> map = wallet.get("to_use");
                if (map != null) {
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry<String, List<Ticket>> entry : map.entrySet()) {
                        CollectionsKt.addAll(arrayList, entry.getValue());
                    }
                    return arrayList;
                }
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Returns null when the reply has no "user" object or that object has no "torrolixTicket".
     */
    public final Ticket getValidation() {
        UserData userData = this.userData;
        if (userData != null) {
            return userData.getValidation();
        }
        return null;
    }

    public static final class UserData {

        @SerializedName("torrolixTicket") private Ticket validation;

        /**
         * The outer key is the ticket state and the inner key groups ticket lists; either level
         * may be absent.
         */
        @SerializedName("wallet") private Map<String, Map<String, List<Ticket>>> rawWallet;

        public final Map<String, Map<String, List<Ticket>>> getWallet() {
            return rawWallet;
        }

        public final Ticket getValidation() {
            return validation;
        }

    }

}
