/*
 * Turns payment-settings actions into PaymentUiState values. NetworkSelected loads the user's
 * saved payment methods for the configured network. CardSelected removes a card and then reloads
 * the list the same way, so a successful removal ends with a fresh Cards state. Card requests run
 * on an IO thread and deliver on the main thread, framed by Loading(true) and Loading(false).
 * inject sets paymentRepository through the AppComponent.
 */
package fr.torrolix.grandlac.ui.settings.payment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.AppConfig;

import account.Cache;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.payment.PaymentMethod;
import fr.torrolix.ticket.common.model.products.NetworkConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

import app.settings.payment.PaymentState;
import app.settings.payment.PaymentUiState;

public final class SettingsPaymentTranslator extends BaseTranslator<PaymentState, PaymentUiState> {

    @Inject
    public Cache paymentRepository;


    @Override
    @NonNull
    public Observable<PaymentUiState> translate(Observable<PaymentState> actions) {
        // Each request maps its own failure to a state, so later actions still get a reply; the
        // mapper on the merged stream covers any other failure.
        return Observable.mergeArray(
                actions.ofType(PaymentState.NetworkSelected.class).compose(this::handleLoadActions),
                actions.ofType(PaymentState.CardSelected.class).compose(this::removeUserCreditCard)
        ).onErrorReturn(new PaymentErrorMapper<>());
    }

    @NonNull
    public final Observable<PaymentUiState> removeUserCreditCard(Observable<PaymentState.CardSelected> actions) {
        return actions.flatMap(action -> {
            // andThen subscribes to the card reload only after removeCard completes, so a failed
            // removal never starts the reload.
            Observable<PaymentUiState> state = getPaymentRepository()
                    .removeCard(action.getCard())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(getCreditsCards(action.getConfig()));
            // The reload carries its own Loading pair, so a successful removal emits
            // Loading(true), Loading(true), Cards, Loading(false), Loading(false). A failure emits
            // Loading(true) and then the mapped Alert or Notice.
            return addLoading(state).onErrorReturn(new PaymentErrorMapper<>());
        });
    }

    public final Observable<PaymentUiState> getCreditsCards(@Nullable NetworkConfig config) {
        // Transfer is offered only when the network has subscriptions
        var hasSubscriptions = config != null && Boolean.TRUE.equals(config.getHasSubscriptions());
        // For example, with hasSubscriptions true the request lists the CARD and TRANSFER values.
        // With false, with null, or with no config at all, it lists only CARD.
        var methods = hasSubscriptions
                ? CollectionsKt.listOf(PaymentMethod.CARD.getValue(), PaymentMethod.TRANSFER.getValue())
                : CollectionsKt.listOf(PaymentMethod.CARD.getValue());

        Observable<PaymentUiState> observable = getPaymentRepository()
                .getCards(AppConfig.getNetworkIdString(), methods)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(SettingsPaymentTranslator::toCardsState);
        return addLoading(observable);
    }

    /**
     * Each emitted card list becomes exactly one Cards state.
     */
    private static ObservableSource<? extends PaymentUiState> toCardsState(List cards) {
        return Observable.just(new PaymentUiState.Cards(cards));
    }

    @NonNull
    public final Observable<PaymentUiState> handleLoadActions(Observable<PaymentState.NetworkSelected> actions) {
        // The error mapper applies to each selection separately, so a failed load ends only that
        // attempt, with Loading(true) and then an Alert or Notice, and the next NetworkSelected
        // still loads.
        return actions.flatMap(it-> getCreditsCards(it.getConfig()).onErrorReturn(new PaymentErrorMapper<>()));
    }

    public final Observable<PaymentUiState> addLoading(Observable<PaymentUiState> observable) {
        return observable.startWith(new PaymentUiState.Loading(true))
                         .concatWith(Observable.just(new PaymentUiState.Loading(false)));
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectSettingsPayment(this);
    }

    public final Cache getPaymentRepository() {
        return this.paymentRepository;
    }
}
