package fr.torrolix.ticket.service;

import android.content.Context;

import fr.torrolix.ticket.common.http.model.BaseResponse;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.BaseUser;
import fr.torrolix.ticket.common.model.Location2D;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.common.model.origindestination.ODStation;
import fr.torrolix.ticket.common.model.payment.Card;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.service.model.ContactResponse;
import fr.torrolix.ticket.service.model.HistoryResponse;
import fr.torrolix.ticket.service.model.LocationResponse;
import fr.torrolix.ticket.service.model.NetworkConfigResponse;
import fr.torrolix.ticket.service.model.NetworkDocumentsResponse;
import fr.torrolix.ticket.service.model.NetworkResponse;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;
import fr.torrolix.ticket.service.model.PrivacyPolicyResponse;
import fr.torrolix.ticket.service.model.StationsResponse;
import fr.torrolix.ticket.service.model.StopsResponse;
import fr.torrolix.ticket.service.model.SubmissionResponse;
import fr.torrolix.ticket.service.model.SubscriptionsResponse;
import fr.torrolix.ticket.service.model.TermsOfUseResponse;
import fr.torrolix.ticket.service.model.UnregisteredCardResponse;
import fr.torrolix.ticket.service.model.UpdateCardResponse;
import fr.torrolix.ticket.service.model.UploadUserDocumentResponse;
import fr.torrolix.ticket.service.model.VoucherResponse;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import td.l_2;

/**
 * Most calls return a deferred wrapper type rather than a plain value. The exceptions are getUser
 * and getLastLoginTimestamp, which return their results directly and synchronously. Callers
 * therefore have to subscribe to or otherwise consume the returned object before any request takes
 * effect.
 */
public interface TorrolixTicketService {
    l_2<NetworkResponse> getNetworks();

    /**
     * The network id is an int here and in getNetworkStops, but a String in getNetworkDocuments,
     * getProductTypes and getCards. Callers must convert the id to match each signature.
     */
    l_2<NetworkConfigResponse> getNetworkConfig(int networkId);

    l_2<NetworkDocumentsResponse> getNetworkDocuments(String networkId);

    l_2<StopsResponse> getNetworkStops(int networkId);

    l_2<List<ProductType>> getProductTypes(String networkId, String appLanguage, String shopId);

    l_2<List<Card>> getCards(String networkId, List<String> cardsIds);

    l_2<List<ODStation>> searchStations(String departureId, String arrivalId);

    l_2<UnregisteredCardResponse> getUnregisteredCard(String idFront);

    /**
     * logout, refresh, removeTickets and switchProfile return a wrapper with no payload type, so
     * callers get completion or failure and no value.
     */
    td.awc_2 logout();

    td.awc_2 refresh();

    l_2<User> updateUserInfo(User user);

    l_2<UpdateCardResponse> updateCard(String cardId, int status);

    l_2<User> refreshUser(BaseUser user);

    l_2<PrivacyPolicyResponse> getPrivacyPolicy(String locale);

    l_2<TermsOfUseResponse> getTermsOfUse(String locale);

    l_2<VoucherResponse> redeemVoucher(String voucherString);

    l_2<SubscriptionsResponse> getSubscriptions();

    l_2<ContactResponse> getContact(String code);

    l_2<SubmissionResponse> createSubmission(String theme, String motivation);

    l_2<HistoryResponse> getHistory();

    l_2<StationsResponse> getStations();

    l_2<Ticket> validateTicket(Ticket ticket, Location2D location, String lookupId);

    td.awc_2 removeTickets(List<Ticket> ticketsToRevoke);

    l_2<List<Ticket>> getTickets();

    l_2<List<Ticket>> getValidTickets();

    l_2<InputStream> getPrintOrder(String payUrl);

    l_2<PlaceOrderResponse> placeOrder(Order newOrder);

    l_2<User> login(String accessToken);

    l_2<User> getUserByCredentials(String username, String password);

    l_2<User> fetchUser();

    /**
     * This returns a value immediately, unlike fetchUser, which is deferred. It may therefore
     * reflect a stored user rather than a fresh server response.
     */
    User getUser();

    /**
     * This is the only call that takes a Context, which suggests the timestamp is read from
     * storage tied to that context.
     */
    long getLastLoginTimestamp(Context context);

    l_2<LocationResponse> sendLocation(double latitude, double longitude, String accuracy);

    l_2<List<ODStation>> searchStationsByName(String searchQuery);

    l_2<BaseResponse<ErrorBody>> getTestError(String baseUrl);

    l_2<String> readFileText(File file);

    l_2<UploadUserDocumentResponse> uploadUserDocument(File file, String docType);

    /**
     * This variant wraps each result in a further generic type, so a caller can observe several
     * emissions for one upload instead of a single result.
     */
    td.e_2<gd.awc_2<UploadUserDocumentResponse>> uploadUserDocumentWithProgress(File file, String docType);

    td.awc_2 switchProfile(User user);
}
