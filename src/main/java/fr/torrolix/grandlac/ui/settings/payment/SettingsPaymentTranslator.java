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

import payment.SettingsPaymentAction;
import payment.SettingsPaymentState;

public final class SettingsPaymentTranslator extends BaseTranslator<SettingsPaymentAction, SettingsPaymentState> {

    @Inject
    public Cache paymentRepository;


    @Override
    @NonNull
    public Observable<SettingsPaymentState> translate(Observable<SettingsPaymentAction> actions) {
        // One failure in either branch emits a single mapped state and ends the merged stream.
        return Observable.mergeArray(
                actions.ofType(SettingsPaymentAction.GetCreditsCards.class).compose(this::handleLoadActions),
                actions.ofType(SettingsPaymentAction.RemoveUserCreditCard.class).compose(this::removeUserCreditCard)
        ).onErrorReturn(new PaymentErrorMapper<>());
    }

    @NonNull
    public final Observable<SettingsPaymentState> removeUserCreditCard(Observable<SettingsPaymentAction.RemoveUserCreditCard> actions) {
        return actions.flatMap(action -> {
            // The list is reloaded only after removal completes, so the shown cards reflect the
            // removal.
            Observable<SettingsPaymentState> state = getPaymentRepository()
                    .removeCard(action.getCard())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(getCreditsCards(action.getNetworkConfig()));
            // The reload already adds its own loading brackets, so a removal emits OnLoading(true)
            // twice before the cards and OnLoading(false) twice after.
            return addLoading(state);
        });
    }

    public final Observable<SettingsPaymentState> getCreditsCards(@Nullable NetworkConfig config) {
        // Transfer is offered only when the network has subscriptions
        var hasSubscriptions = config != null && Boolean.TRUE.equals(config.getHasSubscriptions());
        // Example: a config with subscriptions asks for card and transfer methods; a null config
        // or null flag asks for card only.
        var methods = hasSubscriptions
                ? CollectionsKt.listOf(PaymentMethod.CARD.getValue(), PaymentMethod.TRANSFER.getValue())
                : CollectionsKt.listOf(PaymentMethod.CARD.getValue());

        Observable<SettingsPaymentState> observable = getPaymentRepository()
                .getCards(AppConfig.getNetworkIdString(), methods)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(SettingsPaymentTranslator::toCardsState);
        return addLoading(observable);
    }

    private static ObservableSource<? extends SettingsPaymentState> toCardsState(List cards) {
        return Observable.just(new SettingsPaymentState.Cards(cards));
    }

    @NonNull
    public final Observable<SettingsPaymentState> handleLoadActions(Observable<SettingsPaymentAction.GetCreditsCards> actions) {
        return actions.flatMap(it-> getCreditsCards(it.getNetworkConfig()));
    }

    public final Observable<SettingsPaymentState> addLoading(Observable<SettingsPaymentState> observable) {
        return observable.startWith(new SettingsPaymentState.OnLoading(true))
                         .concatWith(Observable.just(new SettingsPaymentState.OnLoading(false)));
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.injectSettingsPayment(this);
    }

    public final Cache getPaymentRepository() {
        return this.paymentRepository;
    }
}
