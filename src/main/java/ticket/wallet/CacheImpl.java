/*
 * Adapts the shop service to the Cache interface for orders, saved payment cards and
 * subscriptions. Calls that fetch data take the shop's result and convert it with toObservable to
 * match the interface, and the card list also goes through mapCards on the way. Card removal
 * returns the shop's Completable directly.
 */
package ticket.wallet;

import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;
import fr.torrolix.ticket.service.model.SubscriptionsResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import account.Cache;

import io.reactivex.Completable;
import io.reactivex.Observable;

import auth.PassShop;

/**
 * Stateless singleton that forwards each call to PassShop.INSTANCE.
 */
public final class CacheImpl implements Cache {
    /**
     * Shared instance that callers use; the class has no fields, so one instance serves every
     * caller.
     */
    public static final CacheImpl INSTANCE = new CacheImpl();

    @Override
    public Observable<PlaceOrderResponse> placeOrder(Order order) {
        // A null order throws NullPointerException before any shop request is made.
        Intrinsics.checkNotNullParameter(order, "order");
        // toObservable adapts the shop's result to the Observable type the Cache interface
        // declares.
        Observable<PlaceOrderResponse> result = PassShop.INSTANCE.prepareOrder(order).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassShop.prepareOr…          .toObservable()");
        return result;
    }

    @Override
    public Observable<List<Card>> getCards(String networkId, List<String> methodsPayment) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        Intrinsics.checkNotNullParameter(methodsPayment, "methodsPayment");
        // mapCards passes the list through unchanged. A null list makes it throw, which ends the
        // stream with that error. The raw Observable type means the element type is not checked at
        // this point.
        Observable result = PassShop.INSTANCE.getCreditsCards(networkId, methodsPayment).map(list -> mapCards(list)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassShop.getCredit…\n        }.toObservable()");
        return result;
    }

    @Override
    public Completable removeCard(Card card) {
        Intrinsics.checkNotNullParameter(card, "card");
        // Returned without conversion because the interface already expects a Completable.
        return PassShop.INSTANCE.removeCreditCard(card);
    }

    @Override
    public Observable<SubscriptionsResponse> getSubscriptions() {
        Observable<SubscriptionsResponse> result = PassShop.INSTANCE.getSubscriptions().toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassShop.getSubscr…          .toObservable()");
        return result;
    }

    // Mapping step that only checks the list is non-null.
    public static final List mapCards(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
