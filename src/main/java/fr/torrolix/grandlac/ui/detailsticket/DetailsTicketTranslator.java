/*
 * Translator for the ticket details screen whose translate merges zero sources. The result
 * completes at once without emitting anything, and inject requests no dependencies.
 */
package fr.torrolix.grandlac.ui.detailsticket;

import app.di.AppComponent;

import app.ui.details.DetailsTicketUi;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import io.reactivex.Observable;

final public class DetailsTicketTranslator extends BaseTranslator<Object, DetailsTicketUi> {
    @Override
    public Observable<DetailsTicketUi> translate(Observable<Object> upstreams) {
        return Observable.mergeArray();
    }

    @Override
    public void inject(AppComponent component) {

    }
}
