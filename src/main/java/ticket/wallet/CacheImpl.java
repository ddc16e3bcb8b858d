package ticket.wallet;

import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;
import fr.torrolix.ticket.service.model.SubscriptionsResponse;

import gf.d_2;

import java.util.List;

import account.Cache;

import td.awc_2;
import td.e_2;

import auth.TorrolixPassShop;

/**
 * Stateless singleton that forwards each call to TorrolixPassShop.INSTANCE.
 */
public final class CacheImpl implements Cache {
    public static final CacheImpl INSTANCE = new CacheImpl();

    @Override
    public e_2<PlaceOrderResponse> placeOrder(Order order) {
        d_2.awf(order, "order");
        e_2<PlaceOrderResponse> result = TorrolixPassShop.INSTANCE.prepareOrder(order).p();
        d_2.awe(result, "TorrolixPassShop.prepareOr…          .toObservable()");
        return result;
    }

    @Override
    public e_2<List<Card>> getCards(String networkId, List<String> methodsPayment) {
        d_2.awf(networkId, "networkId");
        d_2.awf(methodsPayment, "methodsPayment");
        e_2 result = TorrolixPassShop.INSTANCE.getCreditsCards(networkId, methodsPayment).h(list -> mapCards(list)).p();
        d_2.awe(result, "TorrolixPassShop.getCredit…\n        }.toObservable()");
        return result;
    }

    @Override
    public awc_2 removeCard(Card card) {
        d_2.awf(card, "card");
        // The shop's result is returned as is, with no mapping step.
        return TorrolixPassShop.INSTANCE.removeCreditCard(card);
    }

    @Override
    public e_2<SubscriptionsResponse> getSubscriptions() {
        e_2<SubscriptionsResponse> result = TorrolixPassShop.INSTANCE.getSubscriptions().p();
        d_2.awe(result, "TorrolixPassShop.getSubscr…          .toObservable()");
        return result;
    }

    // Mapping step that only checks the list is non-null.
    public static final List mapCards(List it) {
        d_2.awf(it, "it");
        return it;
    }
}
