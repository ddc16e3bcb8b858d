/*
 * Turns wallet and shop calls into Observable or Single results for the ticket screens. The
 * ticket-list methods chain three Singles that fill one shared HashMap under "toUse", "inUse" and,
 * in getTicketsByGroup, "expired", subscribing to each list only after the previous one has
 * emitted. getTicketsForPeriod and isAvailable run refreshWallet first and read lists only once it
 * completes, while getTicketsByGroup reads without refreshing. The activation methods pick their
 * PassWallet call by whether a location is given, and history responses are reduced to a plain
 * list.
 */
package ticket.wallet;

import com.google.android.gms.maps.model.LatLng;

import app.session.AppConfig;

import auth.PassShop;
import auth.PassWallet;

import fr.torrolix.ticket.common.model.Location2D;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.service.apiclient.TorrolixPassWalletInterface;
import fr.torrolix.ticket.service.model.History;
import fr.torrolix.ticket.service.model.HistoryBody;
import fr.torrolix.ticket.service.model.HistoryResponse;
import fr.torrolix.ticket.service.model.VoucherResponse;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import account.Config;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Function;

/**
 * Wallet and shop data access for the ticket screens. Every method delegates to the
 * TorrolixPassWallet or TorrolixPassShop singletons and returns a reactive stream. The static helpers
 * below mirror the lambdas used inside the methods.
 */
public final class WalletRepository implements Config {
    /**
     * passVoucher only null-checks the emitted response and returns it unchanged, so the caller
     * gets PassShop's own VoucherResponse, converted to an Observable.
     */
    @Override
    public Observable<VoucherResponse> redeemVoucher(String voucher) {
        Intrinsics.checkNotNullParameter(voucher, "voucher");
        return PassShop.INSTANCE.redeemVoucher(voucher).map(response -> passVoucher(response)).toObservable();
    }

    /**
     * The result map holds exactly the keys "toUse", "inUse" and "expired", all in one HashMap
     * mutated by each step. An error from any of the three reads ends the stream, so no partial
     * map is ever emitted.
     */
    @Override
    public Observable<HashMap<String, List<Ticket>>> getTicketsByGroup(String networkId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        PassWallet wallet = PassWallet.INSTANCE;
        // Reads the tickets of the configured network; networkId is only null-checked
        Single<List<Ticket>> toUse = wallet.getAvailableTickets(AppConfig.getNetworkIdString());
        Single<List<Ticket>> inUse = wallet.getInUseTickets(AppConfig.getNetworkIdString());
        Single<List<Ticket>> expired = wallet.getExpiredTickets(AppConfig.getNetworkIdString());
        Observable observable = toUse.map(toUseTickets -> {
            Intrinsics.checkNotNullParameter(toUseTickets, "toUseTickets");
            HashMap map = new HashMap();
            map.put("toUse", toUseTickets);
            return map;
        }).flatMap(map -> inUse.map(inUseTickets -> {
            Intrinsics.checkNotNullParameter(map, "$map");
            Intrinsics.checkNotNullParameter(inUseTickets, "inUseTickets");
            map.put("inUse", inUseTickets);
            return map;
        })).flatMap(map -> expired.map(expiredTicket -> {
            Intrinsics.checkNotNullParameter(map, "$map");
            Intrinsics.checkNotNullParameter(expiredTicket, "expiredTicket");
            map.put("expired", expiredTicket);
            return map;
        })).toObservable();
        return observable;
    }

    /**
     * passStream leaves the InputStream untouched, so the subscriber receives it exactly as
     * PassShop emits it.
     */
    @Override
    public Observable<InputStream> getPrintOrder(String historyId) {
        Intrinsics.checkNotNullParameter(historyId, "historyId");
        return PassShop.INSTANCE.getPrintOrder(historyId).map(stream -> passStream(stream)).toObservable();
    }

    @Override
    public Observable<List<History>> getHistory() {
        // A failed response, a missing body and a missing history list all give the same result,
        // the value from CollectionsKt.emptyList(). Callers cannot tell these three cases apart from a successful
        // but empty history.
        return PassShop.INSTANCE.getTransactions().map(historyResponse -> {
            Intrinsics.checkNotNullParameter(historyResponse, "it");
            List<History> history;
            // Errors emitted by getTransactions itself are not caught by this map and still reach
            // the subscriber. Only an unsuccessful response and null parts are turned into an
            // empty list.
            if (historyResponse.isSuccess()) {
                HistoryBody body = historyResponse.getBody();
                history = body == null ? null : body.getHistory();
                if (history == null) {
                    history = CollectionsKt.emptyList();
                }
            } else {
                history = CollectionsKt.emptyList();
            }
            return history;
        }).toObservable();
    }

    /**
     * Gathers toUse and inUse like getTicketsByGroup, but reads with the given networkId and
     * merges the expired tickets into "inUse" through addExpiredToInUse instead of storing them
     * under their own key. The result therefore holds only "toUse" and "inUse". For example, inUse
     * [A] and expired [B, C] give inUse [A, B, C].
     */
    @Override
    public Observable<HashMap<String, List<Ticket>>> getTicketsForPeriod(String networkId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        PassWallet wallet = PassWallet.INSTANCE;
        Single<List<Ticket>> toUse = wallet.getAvailableTickets(networkId);
        Single<List<Ticket>> inUse = wallet.getInUseTickets(networkId);
        Single<List<Ticket>> expired = wallet.getExpiredTickets(networkId);
        // The refresh is subscribed on Schedulers.io(), and andThen reaches the toUse step only
        // after it completes. If the refresh fails, no ticket list is read and its error is
        // emitted.
        Observable observable = wallet.refreshWallet()
                .subscribeOn(Schedulers.io())
                .andThen(toUse.map(toUseTickets -> {
                    Intrinsics.checkNotNullParameter(toUseTickets, "toUseTickets");
                    HashMap map = new HashMap();
                    map.put("toUse", toUseTickets);
                    return map;
                }))
                .flatMap(map -> inUse.map(inUseTicket -> {
                    Intrinsics.checkNotNullParameter(map, "$map");
                    Intrinsics.checkNotNullParameter(inUseTicket, "inUseTicket");
                    map.put("inUse", inUseTicket);
                    return map;
                }))
                .flatMap(map -> expired.map(expiredTickets -> addExpiredToInUse(map, expiredTickets)))
                .toObservable();
        Intrinsics.checkNotNullExpressionValue(observable, "TorrolixPassWallet.refresh\u2026         }.toObservable()");
        return observable;
    }

    /**
     * Emits true only when, after a refresh, both the available and the in-use lists are empty. A
     * non-empty available list short-circuits to false without reading in-use tickets, and
     * available [] with inUse [T] also gives false. Both reads use the no-argument overloads, so
     * no network id is passed.
     */
    @Override
    public Single<Boolean> isAvailable() {
        PassWallet wallet = PassWallet.INSTANCE;
        Single<Boolean> map = wallet.refreshWallet()
                .andThen(wallet.getAvailableTickets())
                .flatMap(it -> {
                    Intrinsics.checkNotNullParameter(it, "it");
                    return !it.isEmpty() ? Single.just(false) : PassWallet.INSTANCE.getInUseTickets().map(List::isEmpty);
                });
        Intrinsics.checkNotNullExpressionValue(map, "TorrolixPassWallet.refresh\u2026      }\n                }");
        return map;
    }

    @Override
    public Observable<Ticket> activateTicket(
            Ticket ticket,
            LatLng location,
            String code
    ) {
        Intrinsics.checkNotNullParameter(ticket, "ticket");
        Intrinsics.checkNotNullParameter(code, "code");
        // With a location, validateTicket is called directly with a Location2D built from its
        // latitude and longitude. Without one, the call goes through
        // DefaultImpls.validateTicketDefault with a null location and the same code.
        if (location != null) {
            Observable<Ticket> observable = PassWallet.INSTANCE.validateTicket(
                    ticket,
                    new Location2D(
                            location.latitude,
                            location.longitude),
                    code
            ).toObservable();
            Intrinsics.checkNotNullExpressionValue(observable, "{\n            TorrolixPass\u2026.toObservable()\n        }");
            return observable;
        }
        Observable<Ticket> observable = TorrolixPassWalletInterface.DefaultImpls.validateTicketDefault(
                PassWallet.INSTANCE,
                ticket,
                null,
                code,
                2,
                null
        ).toObservable();
        Intrinsics.checkNotNullExpressionValue(observable, "{\n            TorrolixPass\u2026.toObservable()\n        }");
        return observable;
    }

    @Override
    public Observable<Ticket> setTicketLocation(
            Ticket ticket,
            LatLng location
    ) {
        Intrinsics.checkNotNullParameter(ticket, "ticket");
        // Both branches go through validateTicketDefault with a null code; only the location
        // argument and the int passed alongside it differ between the two calls.
        if (location != null) {
            Observable<Ticket> observable = TorrolixPassWalletInterface.DefaultImpls.validateTicketDefault(
                    PassWallet.INSTANCE,
                    ticket,
                    new Location2D(
                            location.latitude,
                            location.longitude),
                    null,
                    4,
                    null
            ).toObservable();
            Intrinsics.checkNotNullExpressionValue(observable, "{\n            TorrolixPass\u2026.toObservable()\n        }");
            return observable;
        }
        Observable<Ticket> observable = TorrolixPassWalletInterface.DefaultImpls.validateTicketDefault(
                PassWallet.INSTANCE,
                ticket,
                null,
                null,
                2,
                null
        ).toObservable();
        Intrinsics.checkNotNullExpressionValue(observable, "{\n            TorrolixPass\u2026.toObservable()\n        }");
        return observable;
    }

    /**
     * Punches the first ticket to use of networkId whose validation type is validationType (any
     * ticket when validationType is null), sending the scanned token as the QR code and no
     * location. Fails with NoSuchElementException when no ticket fits.
     */
    @Override
    public Observable<Ticket> validate(String token, String networkId, String validationType) {
        Intrinsics.checkNotNullParameter(token, "token");
        // networkId is passed as given, without the null check the other methods apply.
        return PassWallet.INSTANCE.getAvailableTickets(networkId)
                .map(tickets -> {
                    // Tickets are scanned in list order and the first match wins. equals is called
                    // on validationType, so a ticket whose own validation type is null simply
                    // fails to match a non-null validationType and raises no error.
                    for (Ticket ticket : tickets) {
                        if (validationType == null || validationType.equals(ticket.getValidationType())) {
                            return ticket;
                        }
                    }
                    // Thrown inside map, this becomes an error of the Single and so of the
                    // returned Observable, and validateTicket is then never called.
                    throw new java.util.NoSuchElementException("no ticket to validate for " + validationType);
                })
                .flatMap(ticket -> PassWallet.INSTANCE.validateTicket(ticket, null, token))
                .toObservable();
    }

    @Override
    public Observable<List<ProductType>> getProductTypes(String networkId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        // The map step only null-checks the list and returns it, so the products reach the caller
        // unchanged.
        Observable<List<ProductType>> observable =
                PassShop.INSTANCE.getProducts(networkId).map(list -> {
            Intrinsics.checkNotNullParameter(list, "it");
            return list;
        }).toObservable();
        Intrinsics.checkNotNullExpressionValue(observable, "TorrolixPassShop.getProduc\u2026\n        }.toObservable()");
        return observable;
    }

    /**
     * Returns its argument unchanged after a null check that throws on null; redeemVoucher uses it
     * as its map step.
     */
    public static final VoucherResponse passVoucher(VoucherResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }

    /**
     * The same identity step, used by getPrintOrder.
     */
    public static final InputStream passStream(InputStream it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }

    /**
     * The same identity step, for List values.
     */
    public static final List passList(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }

    /**
     * Shared instance; the class has no instance fields, so every call through it behaves alike.
     */
    public static final WalletRepository instance = new WalletRepository();

    /**
     * Named form of the last step of getTicketsForPeriod: once expired emits, its list is merged
     * into the given map by addExpiredToInUse.
     */
    public static final SingleSource attachExpiredTickets(Single expired, HashMap map) {
        Intrinsics.checkNotNullParameter(expired, "$expired");
        Intrinsics.checkNotNullParameter(map, "map");
        return expired.map((Function<List, HashMap>) (expiredTickets) -> {
            Intrinsics.checkNotNullParameter(expiredTickets, "expiredTickets");
            return addExpiredToInUse(map, expiredTickets);
        });
    }

    /**
     * map must already hold a non-null "inUse" list, or Intrinsics.checkNotNull throws before
     * anything changes. That is why the expired step in getTicketsForPeriod runs after the inUse
     * step.
     */
    public static final HashMap addExpiredToInUse(HashMap map, List expiredTickets) {
        Intrinsics.checkNotNullParameter(map, "$map");
        Intrinsics.checkNotNullParameter(expiredTickets, "expiredTickets");
        Object obj = map.get("inUse");
        Intrinsics.checkNotNull(obj);
        Intrinsics.checkNotNullExpressionValue(obj, "map[\"inUse\"]!!");
        // The "inUse" entry is replaced with the result of combining it with expiredTickets
        // through CollectionsKt.plus. The map is mutated in place and returned.
        map.put("inUse", CollectionsKt.plus((Collection) obj, expiredTickets));
        return map;
    }

    /**
     * Same rule as the flatMap in isAvailable. Given the available tickets, an empty list leads to
     * reading in-use tickets and emitting whether they are empty, while a non-empty one emits
     * false at once.
     */
    public static final SingleSource checkInUseEmpty(List it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (it.isEmpty()) ? PassWallet.INSTANCE
                .getInUseTickets()
                .map(List::isEmpty)
                :
                Single.just(false);
    }

    /**
     * Starts the shared map of the ticket chains with only the "toUse" entry; later steps mutate
     * this same object.
     */
    public static final HashMap createToUseMap(List toUseTickets) {
        Intrinsics.checkNotNullParameter(toUseTickets, "toUseTickets");
        HashMap map = new HashMap();
        map.put("toUse", toUseTickets);
        return map;
    }

    /**
     * Named form of the inUse step: maps the list of the inUse Single into the given map through
     * putInUse.
     */
    public static final SingleSource attachInUseTickets(Single inUse, HashMap map) {
        Intrinsics.checkNotNullParameter(inUse, "$inUse");
        Intrinsics.checkNotNullParameter(map, "map");
        return inUse.map((Function<List, HashMap>) (inUseTickets) -> {
            Intrinsics.checkNotNullParameter(inUseTickets, "inUseTickets");
            return putInUse(map, inUseTickets);
        });
    }

    /**
     * Overwrites any earlier "inUse" entry and returns the same map, not a new one.
     */
    public static final HashMap putInUse(HashMap map, List inUseTickets) {
        Intrinsics.checkNotNullParameter(map, "$map");
        Intrinsics.checkNotNullParameter(inUseTickets, "inUseTickets");
        map.put("inUse", inUseTickets);
        return map;
    }

    /**
     * Named form of the expired step of getTicketsByGroup, storing the list under its own
     * "expired" key through putExpired.
     */
    public static final SingleSource attachExpired(Single expired,  HashMap map) {
        Intrinsics.checkNotNullParameter(expired, "$expired");
        Intrinsics.checkNotNullParameter(map, "map");
        return expired.map((Function<List, HashMap>) (expiredTicket) -> {
            Intrinsics.checkNotNullParameter(expiredTicket, "expiredTicket");
            return putExpired(map, expiredTicket);
        });
    }

    /**
     * Puts the list under "expired", replacing any earlier value, and returns the same map.
     */
    public static final HashMap putExpired(HashMap map, List expiredTicket) {
        Intrinsics.checkNotNullParameter(map, "$map");
        Intrinsics.checkNotNullParameter(expiredTicket, "expiredTicket");
        map.put("expired", expiredTicket);
        return map;
    }

    /**
     * Same fallback as getHistory. Failure, a null body or a null list all yield CollectionsKt.emptyList().
     */
    public static final List extractHistory(HistoryResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        List<History> list;
        if (it.isSuccess()) {
            HistoryBody body = it.getBody();
            list = body == null ? null : body.getHistory();
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    /**
     * Same as createToUseMap: a fresh map holding only "toUse".
     */
    public static final HashMap createToUseMapFromAvailable(List toUseTickets) {
        Intrinsics.checkNotNullParameter(toUseTickets, "toUseTickets");
        HashMap map = new HashMap();
        map.put("toUse", toUseTickets);
        return map;
    }
    /**
     * Same as attachInUseTickets, but delegating to putInUseTicket, which stores the list under
     * "inUse" just as putInUse does.
     */
    public static final SingleSource attachInUseWithRefresh(Single inUse,  HashMap map) {
        Intrinsics.checkNotNullParameter(inUse, "$inUse");
        Intrinsics.checkNotNullParameter(map, "map");
        return inUse.map((Function<List, HashMap>) (inUseTicket) -> {
            Intrinsics.checkNotNullParameter(inUseTicket, "inUseTicket");
            return putInUseTicket(map, inUseTicket);
        });
    }

    /**
     * Replaces any "inUse" entry and returns the same map instance.
     */
    public static final HashMap putInUseTicket(HashMap map, List inUseTicket) {
        Intrinsics.checkNotNullParameter(map, "$map");
        Intrinsics.checkNotNullParameter(inUseTicket, "inUseTicket");
        map.put("inUse", inUseTicket);
        return map;
    }
}
