/*
 * Implements the pass-shop interface by forwarding each call to the SDK service that CoreClient
 * holds, returning its reactive Single or Completable unchanged so subscribers drive the request.
 * The service is looked up on every call rather than cached, so it reflects whatever CoreClient
 * returns at that moment. Product listing and card removal add small adaptations.
 */
package auth;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.service.TorrolixTicketService;
import fr.torrolix.ticket.service.apiclient.TorrolixPassShopInterface;
import fr.torrolix.ticket.service.model.HistoryResponse;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;
import fr.torrolix.ticket.service.model.SubscriptionsResponse;
import fr.torrolix.ticket.service.model.UpdateCardResponse;
import fr.torrolix.ticket.service.model.VoucherResponse;

import java.io.InputStream;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class PassShop implements TorrolixPassShopInterface {
    public static final PassShop INSTANCE = new PassShop();

    public final TorrolixTicketService getSdkService() {
        return CoreClient.INSTANCE.getService();
    }

    @Override
    public Single<List<Card>> getCreditsCards(String networkId, List<String> cardIds) {
        // Card ids are passed straight to the service; an empty list is not special-cased here.
        return getSdkService().getCards(networkId, cardIds);
    }

    @Override
    public Single<List<ODStation>> getOdArrivals(String networkId, String departureId) {
        return getSdkService().searchStations(networkId, departureId);
    }

    @Override
    public Single<List<ODStation>> getOdDepartures(String networkId) {
        return getSdkService().searchStationsByName(networkId);
    }

    @Override
    public Single<List<ProductType>> getOdProducts(String networkId, String departureId, String arrivalId) {
        return getSdkService().getProductTypes(networkId, departureId, arrivalId);
    }

    @Override
    public Single<InputStream> getPrintOrder(String orderId) {
        return getSdkService().getPrintOrder(orderId);
    }

    @Override
    public Single<List<ProductType>> getProducts(String networkId) {
        // Passes null departure and arrival, so the same call as getOdProducts runs with no
        // stations given.
        return getSdkService().getProductTypes(networkId, null, null);
    }

    @Override
    public Single<SubscriptionsResponse> getSubscriptions() {
        return getSdkService().getSubscriptions();
    }

    @Override
    public Single<HistoryResponse> getTransactions() {
        return getSdkService().getHistory();
    }

    @Override
    public Single<PlaceOrderResponse> prepareOrder(Order order) {
        return getSdkService().placeOrder(order);
    }

    @Override
    public Single<VoucherResponse> redeemVoucher(String voucher) {
        return getSdkService().redeemVoucher(voucher);
    }

    @Override
    public Completable removeCreditCard(Card card) {
        // A card without an id cannot be unregistered, so it yields an error Completable instead
        // of a service call.
        String cardId = card.getId();
        if (cardId != null) {
            // ignoreElement drops the service's returned value, so subscribers only learn success
            // or failure.
            Completable completable = INSTANCE.getSdkService().getUnregisteredCard(cardId).ignoreElement();
            if (completable != null) {
                return completable;
            }
        }
        // Reached only for a null id; the failure goes to subscribers rather than being thrown
        // here.
        return Completable.error(new Throwable("card id not found!!"));
    }

    @Override
    public Single<UpdateCardResponse> updateCard(String subscriptionId, int status) {
        return getSdkService().updateCard(subscriptionId, status);
    }
}
