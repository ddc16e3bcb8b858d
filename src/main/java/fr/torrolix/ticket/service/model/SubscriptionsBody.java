/*
 * Response body extending ErrorBody with a final reference to a list of Subscription read from
 * "subscriptions"; getSubscriptions returns that list as it is. The no-argument constructor passes
 * through the masked constructor into the list constructor, the same shape ProductData uses.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.payment.Subscription;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class SubscriptionsBody extends ErrorBody {

    @SerializedName("subscriptions")
    private final List<Subscription> subscriptions;

    public final List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public SubscriptionsBody() {
        // Bit 1 is set in the mask, so the list argument is forced to null and the instance starts
        // with no list.
        this(null,1,null);
    }

    public SubscriptionsBody(List<Subscription> list) {
        this.subscriptions = list;
    }

    // A set bit 1 in i replaces list with its default (null).
    public SubscriptionsBody(List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : list);
    }
}
