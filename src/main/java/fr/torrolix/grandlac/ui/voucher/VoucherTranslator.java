package fr.torrolix.grandlac.ui.voucher;

import account.Config;

import app.di.AppComponent;

import fr.torrolix.grandlac.App;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.service.model.VoucherBody;
import fr.torrolix.ticket.service.model.VoucherResponse;

import io.reactivex.Observable;

import logging.Logger;

import util.RxUtilsKt;

import voucher.VoucherAction;
import voucher.VoucherState;

/**
 * Redeems a gift code through the ticket repository: Redeemed when the backend accepts it, Refused
 * with the backend's message when it does not (unknown code, already used) or the call fails. Each
 * redemption is wrapped between OnLoading(true) and OnLoading(false).
 */
public final class VoucherTranslator extends BaseTranslator<VoucherAction, VoucherState> {

    /**
     * Set through injectVoucher in inject.
     */
    public Config ticketRepository;

    @Override
    public void inject(AppComponent component) {
        component.injectVoucher(this);
    }

    @Override
    public Observable<VoucherState> translate(Observable<VoucherAction> actions) {
        // With flatMap, two codes in flight run side by side, each with its own OnLoading(true)
        // and OnLoading(false) pair.
        return actions.ofType(VoucherAction.Redeem.class).flatMap(action ->
                ticketRepository.redeemVoucher(action.getCode())
                        .map(VoucherTranslator::toState)
                        .onErrorReturn(error -> {
                            Logger.logError(error);
                            return new VoucherState.Refused(RxUtilsKt.getErrorMessage(error, App.getAppContext()));
                        })
                        .startWith(new VoucherState.OnLoading(true))
                        .concatWith(Observable.just(new VoucherState.OnLoading(false))));
    }

    private static VoucherState toState(VoucherResponse response) {
        VoucherBody body = response.getBody();
        if (response.isSuccess()) {
            return new VoucherState.Redeemed(body);
        }
        // Without a body, the refusal carries a null message.
        return new VoucherState.Refused(body != null ? body.getMessage() : null);
    }
}
