/*
 * Turns account-settings form actions into view states, dispatching each action type to its own
 * handler and merging their outputs. Field checks (names, phone, identical names, changed info)
 * are answered at once with pass or fail states that carry a string resource for the message.
 * Validate copies the form values into the user. When the names and any mandatory phone pass, it
 * either updates an existing profile or creates a new one through the injected Session, with
 * network work on the IO scheduler and results on the main thread. Those requests are bracketed by
 * OnLoading states and map their own errors, so a failed save does not end the action stream.
 */
package fr.torrolix.grandlac.ui.settings.account;

import app.session.AppUtils;

import auth.TorrolixPassAuthHolder;
import auth.UserSession;

import app.basket.BasketManager;

import app.di.AppComponent;

import fr.torrolix.grandlac.App;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.common.model.UserAddress;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

import logging.Logger;

import profile.SettingsAccountAction;
import profile.SettingsAccountState;

import account.Session;

import app.util3.AppUtilsKt;

import android.text.TextUtils;

import app.util3.NameValidator;
import network.ErrorChecker;
import app.util3.ValidationHelper;

/**
 * In charge of translating {@link SettingsAccountAction} into {@link SettingsAccountState}.
 */
public final class SettingsAccountTranslator extends BaseTranslator<SettingsAccountAction, SettingsAccountState> {

    /**
     * Set by inject(). The save, create and avatar paths dereference it, so it must be injected
     * before Validate actions arrive.
     */
    @Inject public Session userRepository;

    @Override public void inject(final AppComponent component) {
        component.injectSettingsAccount(this);
    }

    @Override
    public Observable<SettingsAccountState> translate(final Observable<SettingsAccountAction> actions) {
        // An error escaping any handler is turned into one final state, after which the whole
        // merged stream completes and every handler stops.
        return Observable.mergeArray(
                actions.ofType(SettingsAccountAction.Init.class).compose(this::handleInit),
                actions.ofType(SettingsAccountAction.Validate.class).compose(this::handleValidate),
                actions.ofType(SettingsAccountAction.VerifyFirstName.class).compose(this::handleVerifyFirstName),
                actions.ofType(SettingsAccountAction.VerifyLastName.class).compose(this::handleVerifyLastName),
                actions.ofType(SettingsAccountAction.VerifyPhoneNumber.class).compose(this::handlePhoneNumber),
                actions.ofType(SettingsAccountAction.VerifyNameIdentical.class).compose(this::handleNameIdentical),
                actions.ofType(SettingsAccountAction.VerifyInfo.class).compose(this::handleVerifyInfo)
        ).onErrorReturn(new SettingsAccountErrorMapper<>());
    }

    public final Observable<SettingsAccountState> handleInit(final Observable<SettingsAccountAction.Init> actions) {
        return actions.flatMap((Function<SettingsAccountAction.Init, ObservableSource<? extends SettingsAccountState>>) action -> {
            final boolean isMainProfile = action.isMainProfile();
            // With no session user an empty User stands in, so the checks below never see null.
            final User currentUser = Optional.ofNullable(UserSession.INSTANCE.getCurrentUser()).orElseGet(User::new);
            // A null isParent counts as false. For example, isParent TRUE on a secondary profile
            // still gives false.
            final boolean isMainParent = ((currentUser.getIsParent() != null)
                    ? currentUser.getIsParent() : Boolean.FALSE)
                    && isMainProfile;

            // Secondary profiles start from an empty User, so the form opens blank for a new
            // profile.
            return Observable.just(new SettingsAccountState.Loaded(
                    isMainProfile ? currentUser : new User(),
                    isMainParent));
        });
    }

    public final Observable<SettingsAccountState> withLoading(final Observable<SettingsAccountState> source) {
        // Emits OnLoading(true), then the source's states, then OnLoading(false) after the source
        // completes. Callers apply onErrorReturn first so the closing state still arrives.
        return source.startWith(new SettingsAccountState.OnLoading(true))
                .concatWith(Observable.just(new SettingsAccountState.OnLoading(false)));
    }

    public final Observable<SettingsAccountState> handleValidate(final Observable<SettingsAccountAction.Validate> actions) {
        return actions.flatMap((Function<SettingsAccountAction.Validate, ObservableSource<? extends SettingsAccountState>>) action -> {
            // The action's User is changed in place, so the form values end up on the same object
            // the caller passed in.
            final User user = action.getUser();

            final boolean existingUser = action.isExistingUser();

            final File imageFile = action.getFile();

            user.setFirstName(action.getFirstName());
            user.setLastName(action.getLastName());
            user.setPhone(action.getPhone());

            final Date birthDate = action.getBirthDate();
            if (birthDate != null) {
                user.setBirthDate(birthDate);
                // Setting the Date and reading it back yields a string form, which is then
                // replaced with ErrorChecker.toIsoDate of that string. A null read-back stores
                // null.
                final String birthDateFormatted = user.getBirthDate();
                user.setBirthDate((birthDateFormatted == null) ? null : ErrorChecker.toIsoDate(birthDateFormatted));
            }

            // Creates an address when it is missing, so the four setters below have an object to
            // write to.
            if (user.getAddress() == null) {
                user.setAddress(new UserAddress());
            }

            final UserAddress address = user.getAddress();
            address.setAddressStreetNumber(action.getStreetNumber());
            address.setAddressRoute(action.getRoute());
            address.setAddressCity(action.getCity());
            address.setAddressPostalCode(action.getPostalCode());

            // The existing-user flag picks update over creation. Each path maps its own errors, so
            // the action stream survives a failed request.
            if (isUserInfoComplete(user)) {
                if (existingUser) {
                    return uploadImageAndUpdate(user, imageFile).onErrorReturn(new SettingsAccountErrorMapper<>()).compose(this::withLoading);
                } else {
                    return createUserProfile(user, imageFile).onErrorReturn(new SettingsAccountErrorMapper<>()).compose(this::withLoading);
                }
            } else {
                // Incomplete info is still bracketed with OnLoading states, and its message is a
                // fixed text rather than a resource.
                return Observable.<SettingsAccountState>just(new SettingsAccountState.ErrorMessage("User info not complete")).compose(this::withLoading);
            }
        });
    }

    public final boolean isUserInfoComplete(final User user) {
        // Both names must pass isValidName. The phone is checked only when
        // configuration_is_phone_mandatory is true, so an empty phone passes when that flag is
        // false.
        return isValidName(user.getFirstName()) &&
                isValidName(user.getLastName()) &&
                (!AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_phone_mandatory) ||
                        isValidPhone(user.getPhone()));

    }

    public final Observable<SettingsAccountState> uploadImageAndUpdate(final User user, final File imageFile) {
        // Uploads the avatar, then saves the user returned by that upload. subscribeOn starts the
        // upload on the IO scheduler, and the saved user becomes UserUpdated on the main thread.
        return userRepository.updateAvatar(user, imageFile) // upload the profile picture
                    .subscribeOn(Schedulers.io())
                    .flatMap(it -> userRepository.saveProfile(it))
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(it -> {
                        Logger.info("ok: user info updated successfully.");
                        return Observable.just(new SettingsAccountState.UserUpdated(it));
                    });
    }

    public final Observable<SettingsAccountState> createUserProfile(final User user, final File imageFile) {
        // Creates the profile, copies its id onto the local user, selects it with the cached
        // token, optionally uploads the avatar, selects it again, then emits ProfileCreated. The
        // id must be copied first because both selections read user.getProfileId().
        return userRepository.createProfile(user)
                    .subscribeOn(Schedulers.io())
                    .flatMap(it -> {
                        user.setProfileId(it.getProfileId());
                        return userRepository.selectProfile(TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getCacheToken(), user.getProfileId());
                    })
                    .flatMap(it -> uploadImage(imageFile, this, user, it))
                    .flatMap(it -> fetchProfile(this, user, it))
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(it -> onProfileCreated(user, it));
    }

    /**
     * Emits the locally built user, not the one returned by the preceding selection.
     */
    private static ObservableSource<SettingsAccountState> onProfileCreated(final User user, final User it) {
        return Observable.just(new SettingsAccountState.ProfileCreated(user));
    }

    /**
     * Ignores the incoming user and selects the profile again with the cached token, so the chain
     * continues with the user that selection returns.
     */
    private static ObservableSource<User> fetchProfile(final SettingsAccountTranslator settingsAccountTranslator, final User user, final User it) {
        return settingsAccountTranslator.userRepository.selectProfile(TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getCacheToken(), user.getProfileId());
    }

    private static ObservableSource<User> uploadImage(final File imageFile, final SettingsAccountTranslator settingsAccountTranslator, final User user, final User it) {
        // Clears the basket from the application context on every profile creation, before any
        // avatar work.
        BasketManager.INSTANCE.getBasket(App.getContext()).clear();
        // With no image, the local user passes through unchanged and no upload is made.
        return imageFile == null ? Observable.just(user) : settingsAccountTranslator.userRepository.updateAvatar(user, imageFile);
    }

    public final Observable<SettingsAccountState> handleVerifyFirstName(final Observable<SettingsAccountAction.VerifyFirstName> actions) {
        return actions.flatMap((Function<SettingsAccountAction.VerifyFirstName, ObservableSource<? extends SettingsAccountState>>) it -> {
            final String firstName = it.getFirstName();
            // A valid name needs no message. Otherwise the first matching cause below picks the
            // resource, and common_alert_first_name_check is used when none matches.
            if (isValidName(firstName)) {
                return Observable.just(new SettingsAccountState.FirstNameCheck(true));
            } else {
                int resource = R.string.common_alert_first_name_check;
                // Order matters: emptiness and length come before the vowel check, which comes
                // before the special-character check. For example, a non-empty name that is long
                // enough but has no vowel gets common_alert_name_format2.
                if (!NameValidator.isNotEmpty(firstName) || !NameValidator.hasMinLength(firstName)) {
                    resource = R.string.common_alert_name_format4;
                } else if (!ValidationHelper.containsVowel(firstName)) {
                    resource = R.string.common_alert_name_format2;
                } else if (ValidationHelper.containsSpecialChar(firstName) || !AppUtils.isValidName(firstName)) {
                    resource = R.string.common_alert_last_name_check;
                }
                return Observable.just(new SettingsAccountState.FirstNameCheck(false, Integer.valueOf(resource)));
            }
        });
    }

    public final boolean isValidName(final String name) {
        // A null name maps to null and then to false, so null never passes.
        final Boolean isValidName = Optional.ofNullable(name).map(AppUtils::isValidName).orElse(null);
        return isValidName != null ? isValidName : false;
    }

    public final Observable<SettingsAccountState> handleVerifyLastName(final Observable<SettingsAccountAction.VerifyLastName> actions) {
        return actions.flatMap(it -> {
            final String lastName = it.getLastName();
            if (isValidName(lastName)) {
                return Observable.just(new SettingsAccountState.LastNameCheck(true));
            } else {
                int resource = R.string.common_alert_first_name_check;
                // Same checks as for the first name, except an empty or too short last name gets
                // common_alert_name_format5.
                if (!NameValidator.isNotEmpty(lastName) || !NameValidator.hasMinLength(lastName)) {
                    resource = R.string.common_alert_name_format5;
                } else if (!ValidationHelper.containsVowel(lastName)) {
                    resource = R.string.common_alert_name_format2;
                } else if (ValidationHelper.containsSpecialChar(lastName) || !AppUtils.isValidName(lastName)) {
                    resource = R.string.common_alert_last_name_check;
                }
                return Observable.just(new SettingsAccountState.LastNameCheck(false, Integer.valueOf(resource)));
            }
        });
    }

    public final Observable<SettingsAccountState> handleNameIdentical(final Observable<SettingsAccountAction.VerifyNameIdentical> actions) {
        return actions.flatMap(it -> {
            CharSequence firstName = it.getFirstName();
            CharSequence lastName = it.getLastName();

            // Only two non-empty names are compared. If either is null or empty, the check fails
            // without a message resource.
            if (firstName != null && lastName != null && firstName.length() > 0 &&
                    lastName.length() > 0) {
                // Objects.equals uses the CharSequence's own equals. As Strings, "Anne" and "Anne"
                // fail with common_alert_name_format3, while "Anne" and "anne" pass.
                return (Observable<? extends SettingsAccountState>) (Objects.equals(firstName, lastName) ?
                        Observable.just(new SettingsAccountState.NameCheck(false, Integer.valueOf(R.string.common_alert_name_format3))) :
                        Observable.just(new SettingsAccountState.NameCheck(true)));
            } else {
                return (Observable<? extends SettingsAccountState>) Observable.just(new SettingsAccountState.NameCheck(false));
            }
        });
    }

    public final Observable<SettingsAccountState> handlePhoneNumber(final Observable<SettingsAccountAction.VerifyPhoneNumber> actions) {
        return actions.flatMap((Function<SettingsAccountAction.VerifyPhoneNumber, ObservableSource<? extends SettingsAccountState>>) it -> {
            final String phone = it.getPhone();
            // not mandatory case
            return (phone.length() == 0 || isValidPhone(phone)) ?
                    Observable.just(new SettingsAccountState.PhoneCheck(true)) :
                    Observable.just(new SettingsAccountState.PhoneCheck(false, Integer.valueOf(R.string.common_alert_phone_check_customized)));
        });
    }

    public final boolean isValidPhone(final String phone) {
        if (phone == null) {
            return false;
        }

        final String phoneFormat = App.getContext().getString(R.string.regex_pattern_phone_number);
        // no pattern configured: any number is accepted
        if (TextUtils.isEmpty(phoneFormat)) {
            return true;
        }
        // String.matches needs the whole number to match the pattern. An empty phone fails when a
        // pattern exists, but passes above when none does.
        return phone.length() > 0 ? phone.matches(phoneFormat) : false;
    }

    public final Observable<SettingsAccountState> handleVerifyInfo(final Observable<SettingsAccountAction.VerifyInfo> actions) {
        return actions.flatMap((Function<SettingsAccountAction.VerifyInfo, ObservableSource<? extends SettingsAccountState>>) it -> {
            final String firstName = it.getFirstName();
            final String lastName = it.getLastName();
            final String phone = it.getPhone();
            final String route = it.getRoute();
            final String streetNumber = it.getStreetNumber();
            final String city = it.getCity();
            final String postalCode = it.getPostalCode();
            final Date birthDate = it.getBirthDate();
            final File file = it.getFile();
            final boolean isMainProfile = it.isMainProfile();

            // May be null. For the main profile, a missing session user gives InfoCheck(false).
            final User currentUser = UserSession.INSTANCE.getCurrentUser();

            // A session user without an address has each address field compared against null. So
            // an empty-string city from the form counts as a change and gives true.
            if (isMainProfile) {
                // the info counts as changed only when a field differs from the current user
                if ((currentUser == null) ||
                        (Objects.equals(firstName, currentUser.getFirstName()) &&
                                Objects.equals(lastName, currentUser.getLastName()) &&
                                Objects.equals(phone, currentUser.getPhone()) &&
                                Objects.equals(streetNumber, currentUser.getAddress() != null ? currentUser.getAddress().getAddressStreetNumber() : null) &&
                                Objects.equals(route, currentUser.getAddress() != null ? currentUser.getAddress().getAddressRoute() : null) &&
                                Objects.equals(city, currentUser.getAddress() != null ? currentUser.getAddress().getAddressCity() : null) &&
                                Objects.equals(postalCode, currentUser.getAddress() != null ? currentUser.getAddress().getAddressPostalCode() : null) &&
                                Objects.equals(birthDate, currentUser.getBirthDateAsDate()) &&
                                file == null)) {
                    return Observable.just(new SettingsAccountState.InfoCheck(false));
                }

                return Observable.just(new SettingsAccountState.InfoCheck(true));
            }

            // Other profiles only need both names non-empty; for example, "Anne" with an empty
            // last name gives false. The remaining fields are not compared.
            if ((it.getFirstName().length() != 0) && (it.getLastName().length() != 0)) {
                return Observable.just(new SettingsAccountState.InfoCheck(true));
            }

            return Observable.just(new SettingsAccountState.InfoCheck(false));
        });
    }

    /**
     * Exposes the injected Session, which is null before inject().
     */
    public final Session getUserRepository() {
        return userRepository;
    }

}
