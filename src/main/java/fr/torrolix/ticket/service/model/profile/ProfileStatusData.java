/*
 * Gson-mapped reply that lists profile status entries under "status", next to the inherited error
 * fields.
 */
package fr.torrolix.ticket.service.model.profile;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.ProfileInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProfileStatusData extends ErrorBody {

    /**
     * Starts as an empty list, so a reply that leaves out "status" still gives a non-null list.
     */
    @SerializedName("status") private List<ProfileInfo> infos = CollectionsKt.emptyList();

}
