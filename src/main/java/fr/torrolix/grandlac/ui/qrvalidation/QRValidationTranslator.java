/*
 * Translates QR validation actions into states: each Valid action asks the injected config to
 * validate its token, network id and validation type, and the returned ticket is emitted as a
 * Valid state.
 */
package fr.torrolix.grandlac.ui.qrvalidation;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import javax.inject.Inject;

import qrvalidationmodel.QRValidationAction;
import qrvalidationmodel.QRValidationState;

import io.reactivex.Observable;

import account.Config;

public final class QRValidationTranslator extends BaseTranslator<QRValidationAction, QRValidationState> {

    // fields
    @Inject
    public Config ticketRepository;

    // methods
    @Override
    public void inject(AppComponent component) {
        // The component fills ticketRepository, which validationActions reads each time an action
        // arrives.
        component.injectQrValidation(this);
    }

    @Override
    public Observable<QRValidationState> translate(Observable<QRValidationAction> actions) {
        // Each validation error is mapped to a state on its own, so later validations of this
        // screen still get a reply.
        return Observable.mergeArray(
                validationActions(actions.ofType(QRValidationAction.Valid.class))
        )
        .onErrorReturn(new QRValidationErrorMapper<>());
    }

    public final Config getTicketRepository() {
        return ticketRepository;
    }

    /**
     * flatMap subscribes to each validation as its action arrives, so replies to several scans may
     * come back in a different order than the scans were made.
     */
    public final Observable<QRValidationState> validationActions(Observable<QRValidationAction.Valid> actions) {
        return actions.flatMap(validAction -> getTicketRepository()
                .validate(validAction.getToken(), validAction.getNetworkId(), validAction.getValidationType())
                .flatMap(ticket ->
                        Observable.<QRValidationState>just(new QRValidationState.Valid(ticket))
                )
                .onErrorReturn(new QRValidationErrorMapper<>()));
    }
}
