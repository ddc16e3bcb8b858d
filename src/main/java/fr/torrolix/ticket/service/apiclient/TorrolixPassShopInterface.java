package fr.torrolix.ticket.service.apiclient;

import androidx.annotation.Keep;

import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.service.model.HistoryResponse;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;
import fr.torrolix.ticket.service.model.SubscriptionsResponse;
import fr.torrolix.ticket.service.model.UpdateCardResponse;
import fr.torrolix.ticket.service.model.VoucherResponse;

import java.io.InputStream;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Kept against shrinking. Shop calls for products, origin-destination stations, orders, cards and
 * vouchers.
 */
@Keep
public interface TorrolixPassShopInterface  {

    /**
     * Static handle on the single CompanionObject instance, so it can be reached through the
     * interface name.
     */
    CompanionObject Companion = CompanionObject.INSTANCE;

    /**
     * Has no members; INSTANCE is its only instance.
     */
    final class CompanionObject {
        public static final CompanionObject INSTANCE = new CompanionObject();
    }

    /**
     * Get Products
     */
    Single<List<ProductType>> getProducts(String prod);

    /**
     * Get OD from one station
     *
     * @param prod Product
     * @param departureId Departure ID
     * @param arrivalId Arrival ID
     */
    Single<List<ProductType>> getOdProducts(String prod, String departureId, String arrivalId);

    /**
     * Get departures station
     *
     * @param prod Product
     */
    Single<List<ODStation>> getOdDepartures(String prod);

    /**
     * Get arrivals station from a stationId
     *
     * @param departureId Departure ID
     * @param prod Product
     */
    Single<List<ODStation>> getOdArrivals(String departureId, String prod);

    /**
     * Prepare order
     */
    Single<PlaceOrderResponse> prepareOrder(Order order);

    /**
     * Get Credits cards for a user
     * @param userId User ID
     * @param cardCodes Cards Codes
     */
    Single<List<Card>> getCreditsCards(String userId, List<String> cardCodes);

    /**
     * Get Transactions
     */
    Single<HistoryResponse> getTransactions();

    /**
     * Get Subscription
     */
    Single<SubscriptionsResponse> getSubscriptions();

    /**
     * Get print ticket order
     */
    Single<InputStream> getPrintOrder(String orderId);

    /**
     * Remove Credit Card
     */
    Completable removeCreditCard(Card data);

    /**
     * Redeem Voucher Code
     */
    Single<VoucherResponse> redeemVoucher(String code);

    /**
     * Update Card
     */
    Single<UpdateCardResponse> updateCard(String cardId, int cardCodeNetwork);
}
