package account;

import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;
import fr.torrolix.ticket.service.model.SubscriptionsResponse;

import java.util.List;

import td.e_2;

/**
 * removeCard returns td.awc_2 with no value; the other calls wrap their result in e_2.
 */
public interface Cache{
    e_2<List<Card>> getCards(String searchString, List<String> calls);

    td.awc_2 removeCard(Card card);

    e_2<PlaceOrderResponse> placeOrder(Order order);

    e_2<SubscriptionsResponse> getSubscriptions();
}
