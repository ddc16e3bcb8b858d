/*
 * Watches activity lifecycle events to track whether the app is in the foreground or background,
 * using a 2000 ms timer started on each pause that a later resume cancels. On resume it may show a
 * survey, reports foreground transitions to the TransitionListener and refreshes the auth token
 * when the auth holder asks for it. A token refresh is a forced retrieval followed by
 * authenticate, and any failure ends in logout. The two repositories are filled in by inject
 * through the app component, so inject must run before any resume or logout, or the getters throw.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import app.common.ActivityChecks;
import app.di.AppComponent;

import auth.TorrolixPassAuthHolder;
import auth.UserSession;

import fr.torrolix.ticket.common.model.User;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public final class AccountData implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, AppComponent.ComponentInjector
{
    /**
     * Lets callers read the static reconnecting flag as isReconnecting.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Filled by dependency injection through AccountDataInjector; read through getUserRepository,
     * which throws while it is still null.
     */
    public account.Session userRepository;
    public account.Connection ticketCounterRepository;
    public final SurveyTagger surveyManager = new SurveyTagger();
    public Timer timer;
    /**
     * Static, so one refresh guard is shared by every instance; refreshToken sets it and both
     * reconnect handlers clear it.
     */
    public static boolean reconnecting = false;
    /**
     * Starts true so that the first resume counts as a return from background, which dispatches
     * foreground and lets the survey check run.
     */
    public boolean isBackground = true;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public TimerTask timerTask;
    public final TransitionListener transitionListener = new TransitionLogger();
    @Override
    public void inject(AppComponent appComponent) {
        AccountData accountData = this;
        Intrinsics.checkNotNullParameter(appComponent, "component");
        appComponent.injectAccountData(accountData);
        appComponent.injectSurveyTagger(surveyManager);
    }
    /**
     * Throws UninitializedPropertyAccessException instead of returning null when injection has not
     * happened yet.
     */
    public final account.Session getUserRepository() {
        account.Session repository = userRepository;
        if (repository != null) {
            return repository;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("userRepository");
            return null;
        }
    }
    public final void dispatchBackground() {
        transitionListener.onBackground();
    }
    public final void dispatchForeground() {
        transitionListener.onForeground();
    }
    /**
     * Performs logout flow given by {@link account.Session#logout()}.
     */
    public final void logout() {
        getUserRepository().logout();
    }
    /**
     * Calls made while a refresh is in flight return at once, so only one forced token retrieval
     * runs at a time.
     */
    public final void refreshToken() {
        if (reconnecting)
            return;

        reconnecting = true;
        AccountData accountData = this;
        // The token is fetched on the io scheduler and passed to authenticate. Success only logs
        // and clears the flag; an error logs, logs out and then clears it.
        Disposable disposable = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().forceRetrieveToken()
                .subscribeOn(Schedulers.io())
                .flatMap(token -> authenticate(token))
                .subscribe(user -> onReconnectSuccess(user), error -> onReconnectError(accountData, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "TorrolixPassAuthFactory.ai\u2026      }\n                )");
        // Tracking the subscription in disposables keeps it reachable as part of this object's
        // group.
        DisposableKt.addTo(disposable, disposables);
    }
    /**
     * Cancels the background task and the timer thread from the latest pause. The null checks
     * cover a resume that comes before any pause.
     */
    public final void cancelTimers() {
        TimerTask timerTask = this.timerTask;
        if (timerTask != null) {
            Intrinsics.checkNotNull(timerTask);
            timerTask.cancel();
        }
        Timer timer = this.timer;
        if (timer != null) {
            Intrinsics.checkNotNull(timer);
            timer.cancel();
        }
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityChecks.checkActivity(activity);
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Example: pause at t=0 and another activity resumes at t=500 ms, so cancelTimers stops
        // the task and no background event is sent. With no resume by t=2000 ms, the task runs on
        // the timer thread, sets isBackground and dispatches background.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                setInBackground(AccountData.this, true);
                enterBackground(AccountData.this);
            }
        };
        Timer it = timer;
        Intrinsics.checkNotNull(it);
        it.schedule(timerTask, 2000);
    }
    @Override
    public void onActivityResumed(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (BasketUtils.isSurveyMonkeyEnabled()) {
            Timber.i("Survey: isBackgroundApplication = %s", Boolean.valueOf(isBackground));
            // The survey only shows on a return from background and when the tagger's shouldTag
            // accepts its tag name. The current ticket count is stored under that tag first.
            if (isBackground && surveyManager.shouldTag(surveyManager.getTagName())) {
                Timber.i("Survey: isSurveyConditionsSatisfied = true");
                getTicketCounterRepository().storeCurrentCount(surveyManager.getTagName());
                surveyManager.showSurvey(activity);
            }
        }
        // Foreground is dispatched only on the background-to-foreground transition, so this check
        // must come before isBackground is cleared below.
        if (isBackground) {
            dispatchForeground();
        }
        cancelTimers();
        this.isBackground = false;
        // Runs on every resume, but refreshToken's flag stops overlapping refreshes.
        if (TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().shouldRefreshToken()) {
            refreshToken();
        }
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }
    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
    }
    @Override
    public void onLowMemory() {
    }
    @Override
    public void onTrimMemory(int level) {
    }

    /**
     * Same lazy-init guard as getUserRepository, for the counter repository used in the survey
     * step.
     */
    public final account.Connection getTicketCounterRepository() {
        account.Connection repository = ticketCounterRepository;
        if (repository != null) {
            return repository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ticketCounterRepository");
        return null;
    }

    /**
     * Called from the timer task, so this write happens on the timer thread.
     */
    public static final void setInBackground(AccountData accountData, boolean inBackground) {
        accountData.isBackground = inBackground;
    }

    public static final void enterBackground(AccountData accountData) {
        accountData.dispatchBackground();
    }
    /**
     * With profiling enabled, this reselects the current user's profile, and the result is null if
     * there is no current user or profile id. Otherwise it logs in with the token. Exceptions are
     * not rethrown; they are wrapped with Single.error and returned.
     */
    public static final SingleSource<User> authenticate(String token) {
        Single<User> single;
        Intrinsics.checkNotNullParameter(token, "token");
        try {
            if (AppConfig.isProfilingEnabled()) {
                single = null;
                UserSession userSession = UserSession.INSTANCE;
                User currentUser = userSession.getCurrentUser();
                if (currentUser != null) {
                    String profileId = currentUser.getProfileId();
                    if (profileId != null) {
                        Single<User> result = userSession.selectProfile(token, profileId);
                        single = result;
                    }
                }
            } else {
                Single<User> loginResult = UserSession.INSTANCE.login(token);
                single = loginResult;
            }
        } catch (Exception ex) {
            Single<User> errorResult = Single.error(ex);
            single = errorResult;
        }
        return single;
    }
    public static final void onReconnectSuccess(User it) {
        Timber.i("reconnect successful by email");
        reconnecting = false;
    }
    /**
     * Logs out before clearing the flag, so isReconnecting stays true until the logout call
     * returns.
     */
    public static final void onReconnectError(AccountData accountData, Throwable it) {
        Intrinsics.checkNotNullParameter(accountData, "this$0");
        Timber.e(it);
        accountData.logout();
        reconnecting = false;
    }
    public interface TransitionListener {
        void onBackground();
        void onForeground();
    }

    /**
     * The default listener, which only writes transitions to the debug log.
     */
    public static final class TransitionLogger implements TransitionListener {
        @Override
        public void onForeground() {
            Timber.d("Transition: App in Foreground");
        }

        @Override
        public void onBackground() {
            Timber.d("Transition: App in Background");
        }
    }

    public static final boolean isReconnecting() {
        return reconnecting;
    }

    public static final class Companion {
        public Companion() {
        }
        public final boolean isReconnecting() {
            return AccountData.isReconnecting();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
