/*
 * Implements account sessions by chaining the auth object from TorrolixPassAuthHolder with account
 * calls on UserSession. A typical flow calls the auth side, then flatMaps its result into
 * UserSession login, updateUserInfo or selectProfile through the static helpers, and finally
 * converts the Single to an Observable. Results wrapped in UserProvider carry true on the new-user
 * paths and false on the existing-user paths. Several helpers modify the User passed in before
 * saving it, so the caller's object is changed by the chain.
 */
package ticket.wallet;

import android.content.Context;

import fr.torrolix.grandlac.App;
import fr.torrolix.ticket.common.model.BaseUser;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.service.apiclient.TorrolixPassAuthInterface;
import fr.torrolix.ticket.service.model.SubmissionResponse;
import fr.torrolix.ticket.service.model.UserConnectionInfo;

import kotlin.jvm.internal.Intrinsics;

import app.session.PushHelper;
import app.session.AppConfig;

import login.LoginWrapper;

import java.io.File;

import region.UserProvider;

import account.Session;

import kotlin.text.StringsKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.SingleSource;

import io.reactivex.schedulers.Schedulers;

import logging.Logger;

import app.basket.BasketManager;

import auth.UserSession;
import auth.TorrolixPassAuthHolder;
import io.reactivex.Single;

public final class SessionImpl implements Session {
    public static final SessionImpl INSTANCE = new SessionImpl();

    /**
     * Used on the wrapper-login path when the connection info marks the user as not new. The false
     * flag records an existing user.
     */
    public static final UserProvider existingUserAfterWrapperLogin(User it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new UserProvider(it, false);
    }

    /**
     * The two arguments are swapped when passed on: UserSession.selectProfile takes the token
     * first and the profile id second.
     */
    public static final SingleSource<User> selectProfileWithToken(String profileId, String firebaseToken) {
        Intrinsics.checkNotNullParameter(profileId, "$profileId");
        Intrinsics.checkNotNullParameter(firebaseToken, "firebaseToken");
        return UserSession.INSTANCE.selectProfile(firebaseToken, profileId);
    }

    /**
     * Logging side effect only. doOnSuccess passes the signup result on unchanged to the next
     * step.
     */
    public static final void logSignUpSuccess(String s) {
        Logger.debug("ok: firebase login successfully.");
    }

    /**
     * Exchanges the string emitted by signup for a logged-in User through UserSession.login.
     */
    public static final SingleSource<User> loginAfterSignUp(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return UserSession.INSTANCE.login(token);
    }

    /**
     * Runs after the post-signup login. It subscribes to push if the config enables it, then trims
     * and sets the four fields on the returned user and saves it. Example: a first name of "  Ann
     * " is stored as "Ann". The push subscription happens before the save, so it takes place even
     * if updateUserInfo later fails.
     */
    public static final SingleSource<User> fillNewUserInfo(String firstName, String lastName, String email, String phone, User user) {
        Intrinsics.checkNotNullParameter(firstName, "$firstName");
        Intrinsics.checkNotNullParameter(lastName, "$lastName");
        Intrinsics.checkNotNullParameter(email, "$email");
        Intrinsics.checkNotNullParameter(phone, "$phone");
        Intrinsics.checkNotNullParameter(user, "user");
        if (AppConfig.isPushEnabled()) {
            PushHelper.INSTANCE.subscribe();
        }
        user.setFirstName(StringsKt.trim(firstName).toString());
        user.setLastName(StringsKt.trim(lastName).toString());
        user.setUserMail(StringsKt.trim(email).toString());
        user.setPhoneNumber(StringsKt.trim(phone).toString());
        return UserSession.INSTANCE.updateUserInfo(user);
    }

    /**
     * The Boolean is only null-checked. In every non-null case the user's mail is set to newEmail
     * and the user is saved.
     */
    public static final SingleSource<User> applyNewEmail(User user, String newEmail, Boolean it) {
        Intrinsics.checkNotNullParameter(user, "$user");
        Intrinsics.checkNotNullParameter(newEmail, "$newEmail");
        Intrinsics.checkNotNullParameter(it, "it");
        user.setUserMail(newEmail);
        return UserSession.INSTANCE.updateUserInfo(user);
    }

    /**
     * Saves the user as given once the auth check emits. The Boolean is only null-checked and does
     * not change the outcome.
     */
    public static final SingleSource<User> updateUserAfterCheck(User user, Boolean it) {
        Intrinsics.checkNotNullParameter(user, "$user");
        Intrinsics.checkNotNullParameter(it, "it");
        return UserSession.INSTANCE.updateUserInfo(user);
    }

    /**
     * newImage is whatever uploadUserPhoto emitted. It becomes the user's picture URL before the
     * save.
     */
    public static final SingleSource<User> applyNewAvatar(User user, String newImage) {
        Intrinsics.checkNotNullParameter(user, "$user");
        Intrinsics.checkNotNullParameter(newImage, "newImage");
        user.setUserPictureUrl(newImage);
        return UserSession.INSTANCE.updateUserInfo(user);
    }

    public static final SingleSource<User> loginWithToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return UserSession.INSTANCE.login(token);
    }

    /**
     * New-user token path: sets the phone number on the logged-in user, saves it, and wraps the
     * saved user with the new-user flag set to true.
     */
    public static final SingleSource<UserProvider> applyPhoneNumber(String phoneNumber, User loggedUser) {
        Intrinsics.checkNotNullParameter(phoneNumber, "$phoneNumber");
        Intrinsics.checkNotNullParameter(loggedUser, "loggedUser");
        loggedUser.setPhoneNumber(phoneNumber);
        return UserSession.INSTANCE.updateUserInfo(loggedUser).map(user -> newUserAfterTokenLogin(user));
    }

    /**
     * Wraps a user saved on the new-user token path, with true.
     */
    public static final UserProvider newUserAfterTokenLogin(User it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new UserProvider(it, true);
    }

    /**
     * Wraps a user on the existing-user token path, with false.
     */
    public static final UserProvider existingUserAfterTokenLogin(User it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new UserProvider(it, false);
    }

    /**
     * A null isNewUser flag throws before any login starts. New users are logged in with the
     * info's token, and then the caller's user (not the logged-in one) is saved and wrapped with
     * true. Existing users are logged in and the logged-in user is wrapped with false. Example:
     * isNewUser true with caller user U leads to updateNewUser(U, logged), which yields a
     * UserProvider holding updateUserInfo's result and true.
     */
    public static final SingleSource<UserProvider> loginWithConnectionInfo(User user, UserConnectionInfo userConnectionInfo) {
        Intrinsics.checkNotNullParameter(user, "$user");
        Intrinsics.checkNotNullParameter(userConnectionInfo, "userConnectionInfo");
        Boolean isNewUser = userConnectionInfo.getIsNewUser();
        Intrinsics.checkNotNull(isNewUser);
        return isNewUser.booleanValue() ? UserSession.INSTANCE.login(userConnectionInfo.getToken()).flatMap(loggedUser -> updateNewUser(user, loggedUser))
                : UserSession.INSTANCE.login(userConnectionInfo.getToken()).map(loggedUser -> existingUserAfterWrapperLogin(loggedUser));
    }

    /**
     * The logged-in user it is only null-checked. The user actually saved is the one the caller
     * supplied.
     */
    public static final SingleSource<UserProvider> updateNewUser(User user, User it) {
        Intrinsics.checkNotNullParameter(user, "$user");
        Intrinsics.checkNotNullParameter(it, "it");
        return UserSession.INSTANCE.updateUserInfo(user).map(updated -> newUserAfterWrapperLogin(updated));
    }

    public static final UserProvider newUserAfterWrapperLogin(User it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new UserProvider(it, true);
    }

    @Override
    public Observable<User> register(final String email, String password, final String firstName, final String lastName, final String phone) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(phone, "phone");
        // Signs up with email and password on the io scheduler, logs success, and logs in with the
        // emitted value. It then fills and saves the profile fields from this call's arguments. A
        // failure at any step ends the stream with that error, and later steps do not run.
        Observable result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().signUpFirebase(email, password).subscribeOn(Schedulers.io()).doOnSuccess(s -> logSignUpSuccess(s)).flatMap(s -> loginAfterSignUp(s))
                .flatMap(user -> fillNewUserInfo(firstName, lastName, email, phone, user)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAuthFactory.ai…         }.toObservable()");
        return result;
    }

    @Override
    public Observable<User> updateAvatar(final User user, File file) {
        Observable avatarResult;
        done: {
            Intrinsics.checkNotNullParameter(user, "user");
            Observable observable;
            // With no file, the user is re-emitted unchanged through Observable.just and nothing
            // is uploaded. With a file, the photo is uploaded first and its result becomes the
            // picture URL before the save.
            if (file != null) {
                observable = UserSession.INSTANCE.uploadUserPhoto(file).flatMap(newImage -> applyNewAvatar(user, newImage)).toObservable();
                if (observable != null) {
                    avatarResult = observable;
                    break done;
                }
            }

            observable = Observable.just(user);
            Intrinsics.checkNotNullExpressionValue(observable, "run {\n            Observable.just(user)\n        }");
            avatarResult = observable;
        }

        return avatarResult;
    }

    @Override
    public Completable sendVerificationCode(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        // ignoreElement drops the emitted value, so only completion or an error reaches the
        // caller.
        Completable result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().forgetPasswordFirebase(email).ignoreElement();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAuthFactory.ai…se(email).ignoreElement()");
        return result;
    }

    @Override
    public Observable<User> login(String email, String password) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        // Only the token produced by the auth login is passed on to UserSession.login.
        Observable result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().loginFirebase(email, password).subscribeOn(Schedulers.io()).flatMap(token -> loginWithToken(token)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAuthFactory.ai…         }.toObservable()");
        return result;
    }

    @Override
    public Observable<UserProvider> getAuthToken(String token, boolean isNewUser, final String phoneNumber) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Single result;
        // isNewUser is the caller's flag. true routes through applyPhoneNumber so the phone number
        // is saved, while false only wraps the logged-in user.
        if (isNewUser) {
            result = UserSession.INSTANCE.login(token).subscribeOn(Schedulers.io()).flatMap(loggedUser -> applyPhoneNumber(phoneNumber, loggedUser));
        } else {
            result = UserSession.INSTANCE.login(token).subscribeOn(Schedulers.io()).map(loggedUser -> existingUserAfterTokenLogin(loggedUser));
        }

        Observable observable = result.toObservable();
        Intrinsics.checkNotNullExpressionValue(observable, "if (isNewUser) {\n       …\n        }.toObservable()");
        return observable;
    }

    @Override
    public Observable<User> updatePassword(final User user, String password, final String newEmail) {
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(newEmail, "newEmail");
        // The auth call receives newEmail and the password. Once it emits, applyNewEmail writes
        // newEmail onto the given user and saves it.
        Observable result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().updateEmailFirebase(newEmail, password).subscribeOn(Schedulers.io()).flatMap(changed -> applyNewEmail(user, newEmail, changed)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAuthFactory.ai…         }.toObservable()");
        return result;
    }

    @Override
    public Observable<Boolean> isEmailAvailable(String password, String newPassword) {
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        TorrolixPassAuthHolder.TorrolixPassAuthImpl auth = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth();
        // The current user's mail is read when this method is called, not at subscription. With no
        // current user, null is passed as the email to the auth call.
        BaseUser currentUser = UserSession.INSTANCE.getCurrentUser();
        Observable<Boolean> result = auth.updatePasswordFirebase(currentUser == null ? null : currentUser.getUserMail(), password, newPassword).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAuthFactory.ai…wPassword).toObservable()");
        return result;
    }

    @Override
    public Observable<Boolean> verifyCredentials(String email, String password) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        // Returns the auth call's Boolean unchanged, with no scheduler set here.
        Observable<Boolean> result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().linkPasswordFirebase(email, password).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAuthFactory.ai… password).toObservable()");
        return result;
    }

    @Override
    public Observable<UserProvider> uploadAvatar(LoginWrapper loginWrapper, final User user) {
        Intrinsics.checkNotNullParameter(loginWrapper, "loginWrapper");
        Intrinsics.checkNotNullParameter(user, "user");
        // The wrapper's token is exchanged for connection info. loginWithConnectionInfo uses that
        // info to pick the new-user or existing-user branch, and saves the given user only on the
        // new-user branch.
        Observable result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().loginFirebase(loginWrapper.getToken()).subscribeOn(Schedulers.io()).flatMap(info -> loginWithConnectionInfo(user, info)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAuthFactory.ai…         }.toObservable()");
        return result;
    }

    @Override
    public Observable<User> saveProfile(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        Observable<User> result = UserSession.INSTANCE.updateUserInfo(user).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAccount.update…Info(user).toObservable()");
        return result;
    }

    @Override
    public Observable<User> createProfile(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        Observable<User> result = UserSession.INSTANCE.createProfile(user).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAccount.create…file(user).toObservable()");
        return result;
    }

    @Override
    public Observable<SubmissionResponse> createSubmission(String documentIds, String itemId) {
        Intrinsics.checkNotNullParameter(documentIds, "documentIds");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Observable<SubmissionResponse> result = UserSession.INSTANCE.createSubmission(documentIds, itemId).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAccount.create…s, itemId).toObservable()");
        return result;
    }

    @Override
    public Observable<User> deleteProfile(final User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        TorrolixPassAuthHolder.TorrolixPassAuthImpl auth = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth();
        // The user's mail must be non-null, or checkNotNull throws before any request. After the
        // auth call emits, updateUserAfterCheck saves the user unchanged.
        String email = user.getUserMail();
        Intrinsics.checkNotNull(email);
        // Called without a password, so the interface default is used.
        Observable result = TorrolixPassAuthInterface.DefaultImpls.updateEmailFirebaseDefault(auth, email, null, 2, null).subscribeOn(Schedulers.io()).flatMap(verified -> updateUserAfterCheck(user, verified)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAuthFactory.ai…         }.toObservable()");
        return result;
    }

    @Override
    public Completable logout() {
        BasketManager basketManager = BasketManager.INSTANCE;
        Context context = App.getAppContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext()");
        // The basket clear is started with subscribe() and not awaited, so sign-out continues
        // without waiting for it to finish.
        basketManager.clear(context).subscribe();
        Completable signOutFirebase = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().signOut().ignoreElement();
        Completable logOutTorrolix = UserSession.INSTANCE.logout();
        // andThen subscribes to the UserSession logout only after the auth sign-out completes. If
        // sign-out fails, the session logout is never subscribed.
        Completable result = signOutFirebase.andThen(logOutTorrolix);
        Intrinsics.checkNotNullExpressionValue(result, "signOutFirebase.andThen(logOutTorrolix)");
        return result;
    }

    @Override
    public Observable<User> selectProfile(final String token, final String profileId) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        // A fresh token is forced from the auth side and used in place of the token argument,
        // which is only null-checked.
        Observable result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().forceRetrieveToken().flatMap(firebaseToken -> selectProfileWithToken(profileId, firebaseToken)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassAuthFactory.ai…\n        }.toObservable()");
        return result;
    }
}
