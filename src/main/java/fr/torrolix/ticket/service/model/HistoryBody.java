/*
 * Response body extending ErrorBody that holds the History list under the "history" key;
 * getHistory returns that same list reference.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

import java.util.List;

public final class HistoryBody extends ErrorBody {
    @SerializedName("history")
    private List<History> history;

    public final List<History> getHistory() {
        return history;
    }
}
