/*
 * Turns Load events into subscription list states. Each Load fetches the subscriptions from the
 * payment repository, keeps those of the configured network, and emits Progress(true),
 * Loaded(list) and Progress(false) in that order. Failures become Error or Warning states through
 * SubscriptionsErrorMapper.
 */
package fr.torrolix.grandlac.ui.settings.subscriptions;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.payment.Subscription;
import fr.torrolix.ticket.service.model.SubscriptionsBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

import account.Cache;

import app.session.AppConfig;

import ui.subscriptions.SubscriptionEvent;
import ui.subscriptions.SubscriptionsUiState;

/**
 * The [SettingsSubscriptionsTranslator] class implements the business logic of the settings feature.
 *
 * @see SubscriptionEvent
 * @see SubscriptionsUiState
 * @see BaseTranslator
 */
public final class SettingsSubscriptionsTranslator extends BaseTranslator<SubscriptionEvent, SubscriptionsUiState> {

    /**
     * Source of getSubscriptions; it is filled by inject and stays null until then.
     */
    @Inject
    public Cache paymentRepository;

    @Override
    public void inject(AppComponent component) {
        component.injectSettingsSubscriptions(this);
    }

    @Override
    public Observable<SubscriptionsUiState> translate(Observable<SubscriptionEvent> actions) {
        // Each fetch maps its own errors, so a failed fetch leaves the stream open for later
        // actions; this mapping covers any other failure.
        return Observable.mergeArray(
                handleFetchSubscriptions(actions.ofType(SubscriptionEvent.Load.class))
        ).onErrorReturn(new SubscriptionsErrorMapper<>());
    }

    public final Observable<SubscriptionsUiState> handleFetchSubscriptions(Observable<SubscriptionEvent.Load> actions) {
        // Each Load starts its own fetch, and flatMap does not cancel earlier ones, so overlapping
        // loads can interleave their states.
        return actions.flatMap(it -> {
            // The request runs on the IO scheduler, and the mapping below runs on the main thread.
            Observable<SubscriptionsUiState> observable = getPaymentRepository().getSubscriptions()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(subscriptionsResponse -> {
                        SubscriptionsBody subscriptionBody = subscriptionsResponse.getBody();
                        // The list stays null when the body or its subscription list is missing.
                        List<Subscription> subscriptions = null;
                        if (subscriptionBody != null && subscriptionBody.getSubscriptions() != null) {
                            // The configured id string is parsed with toIntOrNull, so "12" keeps
                            // subscriptions with network id 12, while a non-numeric string gives
                            // null and only subscriptions whose network id is also null match.
                            subscriptions = subscriptionBody.getSubscriptions();
                            // Keeps only the subscriptions of the configured network
                            subscriptions = subscriptions.stream()
                                    .filter(subscription -> Objects.equals(subscription.getNetworkId(), kotlin.text.StringsKt.toIntOrNull(AppConfig.getNetworkIdString())))
                                    .collect(Collectors.toList());
                        }
                        // Replacing null with an empty list means Loaded never carries null.
                        if (subscriptions == null) {
                            subscriptions = CollectionsKt.emptyList();
                        }
                        return Observable.just(new SubscriptionsUiState.Loaded(subscriptions));
                    });
            // Errors are mapped after addLoading, so on failure Progress(true) has already been
            // emitted and the error state takes the place of Progress(false).
            return addLoading(observable).onErrorReturn(new SubscriptionsErrorMapper<>());
        });
    }

    /**
     * Emits a loading state before the given states and a loaded state after them.
     */
    public final Observable<SubscriptionsUiState> addLoading(Observable<SubscriptionsUiState> observable) {
        // For one fetch the order is Progress(true), Loaded(list), Progress(false).
        return observable
                .startWith(new SubscriptionsUiState.Progress(true))
                .concatWith(Observable.just(new SubscriptionsUiState.Progress(false)));
    }

    public final Cache getPaymentRepository() {
        return paymentRepository;
    }
}
