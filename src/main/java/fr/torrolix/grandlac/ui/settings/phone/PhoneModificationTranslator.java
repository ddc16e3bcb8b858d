package fr.torrolix.grandlac.ui.settings.phone;

import auth.UserSession;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import app.ui.phone.PhoneAction;
import app.ui.phone.PhoneModificationUi;

import account.Session;

/**
 * The [PhoneModificationTranslator] class implements the business logic of the phone modification feature.
 *
 * @see PhoneAction
 * @see PhoneModificationUi
 * @see BaseTranslator
 */
public final class PhoneModificationTranslator extends BaseTranslator<PhoneAction, PhoneModificationUi> {

    @Inject
    public Session userRepository;

    @Override
    public void inject(AppComponent component) {
        component.injectPhoneModification(this);
    }

    @Override
    public Observable<PhoneModificationUi> translate(Observable<PhoneAction> actions) {
        // Save failures are mapped per action in updatePhone, so the stream stays open for later
        // actions; the error mapper after the merge covers any other failure.
        return Observable.mergeArray(
            updatePhone(actions.ofType(PhoneAction.PhoneNumberAction.class))
        ).onErrorReturn(new PhoneErrorMapper<>());
    }

    /**
     * Saves the phone number of each action on the current user.
     */
    public final Observable<PhoneModificationUi> updatePhone(Observable<PhoneAction.PhoneNumberAction> actions) {
        return actions.flatMap(action -> {
            User user = UserSession.INSTANCE.getCurrentUser();

            // With no signed-in user a blank user is sent, carrying only the new phone number.
            if (user == null) {
                user = new User();
            }

            user.setPhoneNumber(action.getPhoneNumber());

            // The network call runs on the io scheduler and its result is delivered on the main
            // thread, where states are rendered.
            Observable<PhoneModificationUi> observable = getUserRepository().saveProfile(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(updatedUser -> Observable.just(new PhoneModificationUi.Success(updatedUser)));
            // Each action gets its own loading pair; an error skips the closing loaded state and
            // goes to the error mapper.
            return addLoading(observable).onErrorReturn(new PhoneErrorMapper<>());
        });
    }

    /**
     * Emits a loading state before the given states and a loaded state after them.
     */
    public final Observable<PhoneModificationUi> addLoading(Observable<PhoneModificationUi> observable) {
        // The closing loaded state is concatenated, so it only appears if the inner stream
        // completes without error.
        return observable
                .startWith(new PhoneModificationUi.Loading(true))
                .concatWith(Observable.just(new PhoneModificationUi.Loading(false)));
    }

    public final Session getUserRepository() {
        return userRepository;
    }
}
