package account;

import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;
import fr.torrolix.ticket.service.model.SubscriptionsResponse;

import java.util.List;

import io.reactivex.Observable;

/**
 * removeCard returns a Completable with no value; the other calls wrap their result in Observable.
 */
public interface Cache{
    Observable<List<Card>> getCards(String searchString, List<String> calls);

    io.reactivex.Completable removeCard(Card card);

    Observable<PlaceOrderResponse> placeOrder(Order order);

    Observable<SubscriptionsResponse> getSubscriptions();
}
