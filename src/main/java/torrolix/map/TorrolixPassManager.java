/*
 * Static helpers that load the current user, recover a session from a freshly retrieved token,
 * move legacy tickets into the wallet and switch profile. Each asynchronous step adds its
 * Disposable to the caller's CompositeDisposable, so clearing that composite drops any pending
 * callback. Results reach the screen through NavigationListener, and every recovery path calls
 * finishLoading then openWallet. The wallet migration flag in TicketPreferences, set by
 * openWallet, later stops loadUser from logging in with the stored token and makes
 * migrateLegacyTickets do nothing.
 */
package torrolix.map;

import ticket.home.TicketMapper;

import androidx.fragment.app.FragmentManager;

import fr.torrolix.grandlac.App;
import fr.torrolix.grandlac.legacy.model.TorrolixTicket;
import fr.torrolix.ticket.common.model.Ticket;
import fr.torrolix.ticket.common.model.User;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.ticket2.TicketRepository;

import app.session.AppConfig;
import app.session.PreferenceKeys;
import app.session.PreferenceStore;
import app.session.StepNavigation;
import app.session.TicketPreferences;

import auth.TorrolixPassAuthHolder;
import auth.PassWallet;
import auth.UserSession;

import kotlin.text.StringsKt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.rxkotlin.DisposableKt;

import io.reactivex.schedulers.Schedulers;

import logging.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import app.basket.BasketManager;

public final class TorrolixPassManager {
    /**
     * Sets the wallet migration flag before navigating; from then on loadUser skips its
     * stored-token login branch and migrateLegacyTickets returns without work.
     */
    public static final void openWallet(final FragmentManager fragmentManager, final NavigationListener navigationListener) {
        TicketPreferences.instance.setApMigrationDone();
        StepNavigation.instance.resetToFragment(fragmentManager, navigationListener);
    }

    /**
     * Picks the source by session state. A logged-in session shows loading and fetches the user.
     * Otherwise, while the wallet migration flag is unset, it logs in with the token saved under
     * LAST_FIREBASE_TOKEN. In any other case nothing is subscribed, and neither the listener nor
     * the supplier is called. Work runs on the io scheduler and results arrive on the main thread.
     * Only the logged-in branch calls showLoading, while both result callbacks call finishLoading.
     */
    public static final void loadUser(final UserListener userListener, CompositeDisposable compositeDisposable, final NavigationListener navigationListener, Function0<Unit> supplier) {
        Single<User> observable;
        Single<User> observeOn;
        Intrinsics.checkNotNullParameter(userListener, "obj");
        Intrinsics.checkNotNullParameter((Object) compositeDisposable, "disposable");
        Intrinsics.checkNotNullParameter(navigationListener, "listener");
        Logger.debugf("TEST SDK TorrolixPassAccount.isLogged() %s", Boolean.valueOf(UserSession.INSTANCE.isLogged()));
        Logger.debugf("TEST SDK isMovixPassMigrated %s", Boolean.valueOf(TicketPreferences.instance.isApMigrationDone()));
        if (UserSession.INSTANCE.isLogged()) {
            navigationListener.showLoading();
            observable = UserSession.INSTANCE.fetchUser();
        } else if (!TicketPreferences.instance.isApMigrationDone()) {
            observable = UserSession.INSTANCE.login(PreferenceStore.getInstance(App.getAppContext()).getString(PreferenceKeys.LAST_FIREBASE_TOKEN));

        } else {
            observable = null;
        }

        if (observable != null) {
            Single<User> subscribeOn2 = observable.subscribeOn(Schedulers.io());
            if (!(subscribeOn2 == null || (observeOn = subscribeOn2.observeOn(AndroidSchedulers.mainThread())) == null)) {
                Disposable subscribe = observeOn.subscribe(
                        (Consumer<? super User>)
                                user -> onUserLoaded(userListener, navigationListener, supplier, user),
                        (Consumer<? super Throwable>)
                                e -> onUserLoadError(navigationListener, e));
                if (subscribe != null) {
                    DisposableKt.addTo(subscribe, (CompositeDisposable) compositeDisposable);
                }
            }
        }
    }

    /**
     * Fills defaults by bitmask: bit value 8 marks the fourth parameter as omitted, so i = 8 or 12
     * passes null, while i = 0 or 4 passes supplier through.
     */
    public static void loadUser$default(UserListener userListener, CompositeDisposable compositeDisposable, NavigationListener navigationListener, Function0 supplier, int i, Object obj) {
        loadUser(userListener,
                compositeDisposable,
                navigationListener,
                (i & 8) != 0 ? null : supplier);
    }

    /**
     * Success path: a null user, or a user whose profiles are null, is reported as an empty list,
     * so the listener never gets null. The listener is told before loading ends, and the supplier
     * runs last and only on success.
     */
    public static final void onUserLoaded(UserListener userListener, NavigationListener navigationListener, Function0<Unit> supplier, User user) {
        Intrinsics.checkNotNullParameter(userListener, "$obj");
        Intrinsics.checkNotNullParameter(navigationListener, "$listener");

        List<User> profiles = user == null ? null : user.getProfiles();
        userListener.onUsersLoaded(profiles == null ? CollectionsKt.emptyList() : profiles);

        navigationListener.finishLoading();
        if (supplier != null) {
            supplier.invoke();
        }
    }

    /**
     * Error path: logs and ends loading without notifying the UserListener or running the
     * supplier.
     */
    public static final void onUserLoadError(NavigationListener navigationListener, Throwable th) {
        Intrinsics.checkNotNullParameter(navigationListener, "$listener");
        Logger.error(th);
        navigationListener.finishLoading();
    }

    /**
     * Starts recovery by migrating legacy tickets, which reads the legacy database synchronously
     * on the calling thread before loading is shown. It then forces a new token. This subscription
     * sets no schedulers, so the token callbacks run on whichever thread the token Single emits
     * on.
     */
    public static final void startSessionRecovery(final FragmentManager fragmentManager, final NavigationListener navigationListener, final CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(navigationListener, "listener");
        Intrinsics.checkNotNullParameter(compositeDisposable, "disposable");
        migrateLegacyTickets(compositeDisposable);
        navigationListener.showLoading();
        Single<String> forceRetrieveToken = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().forceRetrieveToken();
        Disposable subscribe = forceRetrieveToken.subscribe(
                (Consumer<? super String>)
                        fireBaseToken -> onFirebaseTokenReceived(navigationListener, fragmentManager, compositeDisposable, fireBaseToken),
                (Consumer<? super Throwable>)
                        e -> onFirebaseTokenFailed(navigationListener, fragmentManager, e)
        );

        Intrinsics.checkNotNullExpressionValue(subscribe, "TorrolixPassAuthFactory.ai\u2026          }\n            )");
        DisposableKt.addTo(subscribe, compositeDisposable);
    }

    /**
     * With profiling enabled, it restores the profile saved under LAST_USER_ID through
     * selectProfile(token, id). A null or blank id such as "  " ends recovery at once, without a
     * login call. With profiling off, it logs in with the token alone. The login runs on io and
     * reports on the main thread.
     */
    public static final void onFirebaseTokenReceived(NavigationListener navigationListener, final FragmentManager fragmentManager, CompositeDisposable compositeDisposable, final String str) {
        Single<User> login;
        Intrinsics.checkNotNullParameter(navigationListener, "$listener");
        Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
        Intrinsics.checkNotNullParameter(compositeDisposable, "$disposable");
        Logger.debug("MovixPass session recovering starting...");
        if (AppConfig.isProfilingEnabled()) {
            String string = PreferenceStore.getInstance(App.getAppContext()).getString(PreferenceKeys.LAST_USER_ID);
            if (!(string == null || StringsKt.isBlank(string))) {
                UserSession instance = UserSession.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(str, "firebaseToken");
                login = instance.selectProfile(str, string);
            } else {
                Logger.debug("MovixPass session recovering  finished: fail to retrieve profile id!");
                navigationListener.finishLoading();
                openWallet(fragmentManager, navigationListener);
                return;
            }
        } else {
            UserSession instance2 = UserSession.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(str, "firebaseToken");
            login = instance2.login(str);
        }
        Disposable subscribe = login.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (Consumer<? super User>) user -> onSessionRecovered(navigationListener, fragmentManager, user),
                (Consumer<? super Throwable>) e -> onSessionLoginFailed(navigationListener, fragmentManager, e)
        );
        Intrinsics.checkNotNullExpressionValue(subscribe, "if (TicketConfiguration.\u2026                        )");
        DisposableKt.addTo(subscribe, compositeDisposable);
    }

    /**
     * Loading ends and the wallet opens before onLoggedIn, which is called only when profiling is
     * enabled.
     */
    public static final void onSessionRecovered(NavigationListener navigationListener, FragmentManager fragmentManager, User user) {
        Intrinsics.checkNotNullParameter(navigationListener, "$listener");
        Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
        Logger.debug("MovixPass session recovering finished: session recovered");
        navigationListener.finishLoading();
        openWallet(fragmentManager, navigationListener);
        if (AppConfig.isProfilingEnabled()) {
            navigationListener.onLoggedIn();
        }
    }

    /**
     * A failed login is only logged; the user still lands on the wallet, as on success, but
     * without onLoggedIn.
     */
    public static final void onSessionLoginFailed(NavigationListener navigationListener, FragmentManager fragmentManager, Throwable th) {
        Intrinsics.checkNotNullParameter(navigationListener, "$listener");
        Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
        Logger.error(th);
        Logger.debug("MovixPass session recovering finished: fail to login to Movix!");
        navigationListener.finishLoading();
        openWallet(fragmentManager, navigationListener);
    }

    /**
     * Token failure skips login entirely and goes to the wallet after ending loading.
     */
    public static final void onFirebaseTokenFailed(NavigationListener navigationListener, FragmentManager fragmentManager, Throwable th) {
        Intrinsics.checkNotNullParameter(navigationListener, "$listener");
        Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
        Logger.error(th);
        Logger.debug("MovixPass session recovering  finished: fail to retrieve firebase token!");
        navigationListener.finishLoading();
        openWallet(fragmentManager, navigationListener);
    }

    /**
     * Runs only when neither the wallet migration flag nor the database migration flag is set. A
     * read failure from the legacy database is logged and leaves the database migration flag
     * unset, so it is attempted again on the next call.
     */
    public static final void migrateLegacyTickets(CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(compositeDisposable, "disposable");
        List<TorrolixTicket> list;
        // Ends up true when either flag is set: the wallet flag is read first, and the database
        // flag is read only when the wallet flag is unset.
        boolean isApMigrationDone = TicketPreferences.instance.isApMigrationDone();
        if (!isApMigrationDone) {
            isApMigrationDone = TicketPreferences.instance.isDatabaseMigrationDone();
        }
        if (!isApMigrationDone) {
            Logger.debug("MovixPass db migration starting...");
            try {
                // Runs synchronously on the calling thread, not on a scheduler, and only
                // RuntimeException is caught here.
                list = new TicketRepository().getNetworkTickets();
                Intrinsics.checkNotNullExpressionValue(list, "{\n            LegacyAirw\u2026Impl().getAll()\n        }");
            } catch (RuntimeException e) {
                Logger.error(e);
                return;
            }
            Logger.debug("MovixPass db migration: TicketVirtuelleLakeside.db in-use tickets = " + list.size());
            // An empty legacy list marks the database migration done at once; a non-empty one sets
            // the flag only after the wallet insert completes.
            if (!list.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                for (TorrolixTicket torrolixTicket : list) {
                    ticket.home.TicketMapper instance = ticket.home.TicketMapper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(torrolixTicket, "it");
                    // Tickets the mapper cannot convert come back null and are dropped: for 5
                    // legacy tickets with 2 null conversions, 3 are migrated. A list where every
                    // conversion fails still goes to migrateInUseTickets, empty.
                    Ticket convert = instance.toTicket(torrolixTicket);
                    if (convert != null) {
                        arrayList.add(convert);
                    }
                }
                Logger.debug("MovixPass db migration: converted tickets = " + arrayList.size());
                // Both subscribe and observe on io, so the completion and error callbacks run off
                // the main thread; the "finished" log below is written before this insert
                // completes.
                Disposable subscribe = PassWallet.INSTANCE.migrateInUseTickets(arrayList).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                        () -> onTicketsMigrated(),
                        (Consumer<? super Throwable>) th -> onMigrationError(th)
                );
                Intrinsics.checkNotNullExpressionValue(subscribe, "TorrolixPassWallet.migrate\u2026  }\n                    )");
                DisposableKt.addTo(subscribe, compositeDisposable);
            } else {
                TicketPreferences.instance.setDatabaseMigrationDone();
            }
            Logger.debug("MovixPass db migration finished.");
        }
    }

    /**
     * Marks the database migration done; for a non-empty legacy read, this is the only place the
     * flag is set.
     */
    public static final void onTicketsMigrated() {
        Logger.debug("MovixPass db migration: inserted converted ticket to new database");
        TicketPreferences.instance.setDatabaseMigrationDone();
    }

    /**
     * Only logs, so the database flag stays unset and the next migrateLegacyTickets call tries the
     * whole migration again.
     */
    public static final void onMigrationError(Throwable th) {
        Logger.error(th);
    }

    /**
     * A null profileId does nothing: no request and no listener call. Otherwise it forces a fresh
     * token and chains selectProfile on it. This method calls no showLoading, but both outcomes
     * call finishLoading.
     */
    public static final void switchProfile(final String profileId, final NavigationListener navigationListener, CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(navigationListener, "listener");
        Intrinsics.checkNotNullParameter(compositeDisposable, "disposable");
        if (profileId != null) {
            Single<String> forceRetrieveToken = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().forceRetrieveToken();
            Disposable subscribe = forceRetrieveToken
                    .flatMap(lastFirebaseToken -> selectProfileSingle(profileId, lastFirebaseToken))
                    .subscribe(
                            (Consumer<? super User>) user -> onProfileSwitched(navigationListener, user),
                            (Consumer<? super Throwable>) th -> onProfileSwitchError(navigationListener, th)
                    );
            Intrinsics.checkNotNullExpressionValue(subscribe, "TorrolixPassAuthFactory.ai…      }\n                )");
            DisposableKt.addTo(subscribe, compositeDisposable);
        }
    }

    /**
     * str is the profile id and str2 the token; they are passed to selectProfile as (token, id),
     * the same order onFirebaseTokenReceived uses. Results come back on the main thread.
     */
    public static final SingleSource<User> selectProfileSingle(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "lastFirebaseToken");
        return UserSession.INSTANCE.selectProfile(str2, str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The basket is cleared before onSessionExpired, so it is already empty when the host handles
     * the expiry.
     */
    public static final void onProfileSwitched(NavigationListener navigationListener, User user) {
        Intrinsics.checkNotNullParameter(navigationListener, "$listener");
        navigationListener.finishLoading();
        BasketManager.INSTANCE.getBasket(App.getAppContext()).clear();
        navigationListener.onSessionExpired();
    }

    /**
     * Shows the error's message, or the fixed text below when the message is null.
     */
    public static final void onProfileSwitchError(NavigationListener navigationListener, Throwable th) {
        Intrinsics.checkNotNullParameter(navigationListener, "$listener");
        Logger.error(th);
        Logger.warn("profile switch fails!!");
        navigationListener.finishLoading();
        String message = th.getMessage();
        if (message == null) {
            message = "credential not found!!";
        }
        navigationListener.showError(message);
    }
}
