/*
 * Response body extending ErrorBody that holds NetworkItem entries under the "networks" key; Gson
 * fills the private field directly.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.NetworkItem;

import java.util.List;

public final class NetworkBody extends ErrorBody {

    @SerializedName("networks")
    private List<NetworkItem> networks;
}
