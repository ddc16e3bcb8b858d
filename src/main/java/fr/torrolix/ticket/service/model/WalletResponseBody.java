/*
 * Gson-mapped reply to a wallet fetch. Its "wallet" map is keyed by ticket state ("in_use",
 * "to_use", "deleted") and then by a grouping key that holds ticket lists. Each getter looks up
 * one state and joins the inner lists in map iteration order. It returns an empty list when the
 * wallet or that state is missing. getDeletedTicketIds also reduces the joined deleted tickets to
 * their ids.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.Ticket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

public final class WalletResponseBody extends ErrorBody {

    /**
     * Null when the reply has no "wallet" object.
     */
    @SerializedName("wallet") private Map<String, ? extends Map<String, ? extends List<Ticket>>> rawWallet;

    public final List<Ticket> getInUseTickets() {
        Map<String, ? extends List<Ticket>> map;
        Map<String, ? extends Map<String, ? extends List<Ticket>>> map2 = this.rawWallet;
        // The assignment to map runs only when the wallet exists, so this one condition covers
        // both missing levels.
        if (map2 == null || (map = map2.get("in_use")) == null) {
            return CollectionsKt.emptyList();
        }
        // For example, {"x":[t1],"y":[t2,t3]} gives [t1,t2,t3].
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, ? extends List<Ticket>> entry : map.entrySet()) {
            CollectionsKt.addAll(arrayList, entry.getValue());
        }
        return arrayList;
    }

    public final List<Ticket> getToUseTickets() {
        Map<String, ? extends List<Ticket>> map;
        Map<String, ? extends Map<String, ? extends List<Ticket>>> map2 = this.rawWallet;
        if (map2 == null || (map = map2.get("to_use")) == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, ? extends List<Ticket>> entry : map.entrySet()) {
            CollectionsKt.addAll(arrayList, entry.getValue());
        }
        return arrayList;
    }

    public final List<String> getDeletedTicketIds() {
        Map<String, ? extends List<Ticket>> map;
        Map<String, ? extends Map<String, ? extends List<Ticket>>> map2 = this.rawWallet;
        // Same guard in negated form: the body runs only when both the wallet and its "deleted"
        // entry exist.
        if (!(map2 == null || (map = map2.get("deleted")) == null)) {
            ArrayList arrayList = new ArrayList();
            for (Map.Entry<String, ? extends List<Ticket>> entry : map.entrySet()) {
                CollectionsKt.addAll(arrayList, entry.getValue());
            }
            // Sized to the count of joined tickets (10 applies only to non-collections), and the
            // ids keep ticket order, so [t1,t2] gives [t1's id, t2's id].
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(((Ticket) it.next()).getTicketId());
            }
            return arrayList2;
        }
        return CollectionsKt.emptyList();
    }

}
