package ticket.wallet;

import android.content.Context;

import fr.torrolix.grandlac.App;
import fr.torrolix.ticket.common.model.BaseUser;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.service.apiclient.TorrolixPassAuthInterface;
import fr.torrolix.ticket.service.model.SubmissionResponse;
import fr.torrolix.ticket.service.model.UserConnectionInfo;

import gf.d_2;

import app.session.PushHelper;
import app.session.AppConfig;

import login.LoginWrapper;

import java.io.File;

import region.UserProvider;

import account.Session;

import of.h_2;

import td.awc_2;
import td.e_2;
import td.p_2;

import qe.awb_2;

import logging.Logger;

import basket.BasketManager;

import auth.UserSession;
import auth.TorrolixPassAuthHolder;

/**
 * Stateless singleton. The static helpers below are the steps of the login and profile chains, and
 * they capture only their arguments.
 */
public final class SessionImpl implements Session {
    public static final SessionImpl INSTANCE = new SessionImpl();

    /**
     * Flags the user as existing (false). Only the new-user paths pass true.
     */
    public static final UserProvider existingUserAfterWrapperLogin(User it) {
        d_2.awf(it, "it");
        return new UserProvider(it, false);
    }

    /**
     * selectProfile takes the Firebase token first and the profile id second, the reverse of this
     * helper's parameters.
     */
    public static final p_2<User> selectProfileWithToken(String profileId, String firebaseToken) {
        d_2.awf(profileId, "$profileId");
        d_2.awf(firebaseToken, "firebaseToken");
        return UserSession.INSTANCE.selectProfile(firebaseToken, profileId);
    }

    /**
     * The sign-up value is not used here. This step only writes a debug line.
     */
    public static final void logSignUpSuccess(String s) {
        Logger.debug("ok: firebase login successfully.");
    }

    public static final p_2<User> loginAfterSignUp(String token) {
        d_2.awf(token, "token");
        return UserSession.INSTANCE.login(token);
    }

    /**
     * Push subscription happens before the profile is filled in, and only when
     * AppConfig.isPushEnabled().
     */
    public static final p_2<User> fillNewUserInfo(String firstName, String lastName, String email, String phone, User user) {
        d_2.awf(firstName, "$firstName");
        d_2.awf(lastName, "$lastName");
        d_2.awf(email, "$email");
        d_2.awf(phone, "$phone");
        d_2.awf(user, "user");
        if (AppConfig.isPushEnabled()) {
            PushHelper.subscribe();
        }
        // The caller's user object is changed in place before updateUserInfo runs, so it holds the
        // new values whatever the update returns.
        user.setFirstName(h_2.E0(firstName).toString());
        user.setLastName(h_2.E0(lastName).toString());
        user.setUserMail(h_2.E0(email).toString());
        user.setPhoneNumber(h_2.E0(phone).toString());
        return UserSession.INSTANCE.updateUserInfo(user);
    }

    /**
     * The boolean from the email change is never branched on. The new address is stored whether it
     * is true or false.
     */
    public static final p_2<User> applyNewEmail(User user, String newEmail, Boolean it) {
        d_2.awf(user, "$user");
        d_2.awf(newEmail, "$newEmail");
        d_2.awf(it, "it");
        user.setUserMail(newEmail);
        return UserSession.INSTANCE.updateUserInfo(user);
    }

    /**
     * The check result is not branched on, and the user is saved exactly as passed in.
     */
    public static final p_2<User> updateUserAfterCheck(User user, Boolean it) {
        d_2.awf(user, "$user");
        d_2.awf(it, "it");
        return UserSession.INSTANCE.updateUserInfo(user);
    }

    public static final p_2<User> applyNewAvatar(User user, String newImage) {
        d_2.awf(user, "$user");
        d_2.awf(newImage, "newImage");
        user.setAvatar(newImage);
        return UserSession.INSTANCE.updateUserInfo(user);
    }

    public static final p_2<User> loginWithToken(String token) {
        d_2.awf(token, "token");
        return UserSession.INSTANCE.login(token);
    }

    /**
     * The phone number goes on the user returned by login, not on a caller-supplied object. The
     * result is flagged as new.
     */
    public static final p_2<UserProvider> applyPhoneNumber(String phoneNumber, User loggedUser) {
        d_2.awf(phoneNumber, "$phoneNumber");
        d_2.awf(loggedUser, "loggedUser");
        loggedUser.setPhoneNumber(phoneNumber);
        return UserSession.INSTANCE.updateUserInfo(loggedUser).h(user -> newUserAfterTokenLogin(user));
    }

    public static final UserProvider newUserAfterTokenLogin(User it) {
        d_2.awf(it, "it");
        return new UserProvider(it, true);
    }

    public static final UserProvider existingUserAfterTokenLogin(User it) {
        d_2.awf(it, "it");
        return new UserProvider(it, false);
    }

    public static final p_2<UserProvider> loginWithConnectionInfo(User user, UserConnectionInfo userConnectionInfo) {
        d_2.awf(user, "$user");
        d_2.awf(userConnectionInfo, "userConnectionInfo");
        Boolean isNewUser = userConnectionInfo.isNewUser();
        // isNewUser must be non-null here, because booleanValue() on null throws
        // NullPointerException.
        d_2.awd(isNewUser);
        // A new user gets the caller's user saved after login. An existing user keeps the server's
        // copy untouched.
        return isNewUser.booleanValue() ? UserSession.INSTANCE.login(userConnectionInfo.getToken()).c(loggedUser -> updateNewUser(user, loggedUser))
                : UserSession.INSTANCE.login(userConnectionInfo.getToken()).h(loggedUser -> existingUserAfterWrapperLogin(loggedUser));
    }

    /**
     * Saves the caller's user, not the freshly logged-in one. The logged-in copy is only checked
     * and then dropped.
     */
    public static final p_2<UserProvider> updateNewUser(User user, User it) {
        d_2.awf(user, "$user");
        d_2.awf(it, "it");
        return UserSession.INSTANCE.updateUserInfo(user).h(updated -> newUserAfterWrapperLogin(updated));
    }

    public static final UserProvider newUserAfterWrapperLogin(User it) {
        d_2.awf(it, "it");
        return new UserProvider(it, true);
    }

    @Override
    public e_2<User> register(final String email, String password, final String firstName, final String lastName, final String phone) {
        d_2.awf(email, "email");
        d_2.awf(password, "password");
        d_2.awf(firstName, "firstName");
        d_2.awf(lastName, "lastName");
        d_2.awf(phone, "phone");
        e_2 result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().signUpFirebase(email, password).n(awb_2.awc()).awh(s -> logSignUpSuccess(s)).c(s -> loginAfterSignUp(s))
                .c(user -> fillNewUserInfo(firstName, lastName, email, phone, user)).p();
        d_2.awe(result, "TorrolixPassAuthFactory.ai…         }.toObservable()");
        return result;
    }

    /**
     * Without a file, the user is emitted unchanged and nothing is uploaded. With a file, the
     * uploaded image string becomes the avatar and is saved.
     */
    @Override
    public e_2<User> updateAvatar(final User user, File file) {
        e_2 avatarResult;
        done: {
            d_2.awf(user, "user");
            e_2 observable;
            if (file != null) {
                observable = UserSession.INSTANCE.uploadUserPhoto(file).c(newImage -> applyNewAvatar(user, newImage)).p();
                if (observable != null) {
                    avatarResult = observable;
                    break done;
                }
            }

            // Also reached if the upload chain yields null, so a user is always emitted.
            observable = e_2.L(user);
            d_2.awe(observable, "run {\n            Observable.just(user)\n        }");
            avatarResult = observable;
        }

        return avatarResult;
    }

    @Override
    public awc_2 sendVerificationCode(String email) {
        d_2.awf(email, "email");
        // The code is sent through forgetPasswordFirebase for the given address.
        awc_2 result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().forgetPasswordFirebase(email).f();
        d_2.awe(result, "TorrolixPassAuthFactory.ai…se(email).ignoreElement()");
        return result;
    }

    @Override
    public e_2<User> login(String email, String password) {
        d_2.awf(email, "email");
        d_2.awf(password, "password");
        e_2 result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().loginFirebase(email, password).n(awb_2.awc()).c(token -> loginWithToken(token)).p();
        d_2.awe(result, "TorrolixPassAuthFactory.ai…         }.toObservable()");
        return result;
    }

    @Override
    public e_2<UserProvider> getAuthToken(String token, boolean isNewUser, final String phoneNumber) {
        d_2.awf(token, "token");
        d_2.awf(phoneNumber, "phoneNumber");
        p_2 result;
        if (isNewUser) {
            result = UserSession.INSTANCE.login(token).n(awb_2.awc()).c(loggedUser -> applyPhoneNumber(phoneNumber, loggedUser));
        } else {
            result = UserSession.INSTANCE.login(token).n(awb_2.awc()).h(loggedUser -> existingUserAfterTokenLogin(loggedUser));
        }

        e_2 observable = result.p();
        d_2.awe(observable, "if (isNewUser) {\n       …\n        }.toObservable()");
        return observable;
    }

    @Override
    public e_2<User> updatePassword(final User user, String password, final String newEmail) {
        d_2.awf(user, "user");
        d_2.awf(newEmail, "newEmail");
        e_2 result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().updateEmailFirebase(newEmail, password).n(awb_2.awc()).c(changed -> applyNewEmail(user, newEmail, changed)).p();
        d_2.awe(result, "TorrolixPassAuthFactory.ai…         }.toObservable()");
        return result;
    }

    @Override
    public e_2<Boolean> isEmailAvailable(String password, String newPassword) {
        d_2.awf(password, "password");
        d_2.awf(newPassword, "newPassword");
        TorrolixPassAuthHolder.TorrolixPassAuth auth = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth();
        // With no current user, a null email is passed to updatePasswordFirebase.
        BaseUser currentUser = UserSession.INSTANCE.getCurrentUser();
        e_2<Boolean> result = auth.updatePasswordFirebase(currentUser == null ? null : currentUser.getUserMail(), password, newPassword).p();
        d_2.awe(result, "TorrolixPassAuthFactory.ai…wPassword).toObservable()");
        return result;
    }

    @Override
    public e_2<Boolean> verifyCredentials(String email, String password) {
        d_2.awf(email, "email");
        d_2.awf(password, "password");
        // The email/password pair is linked to the current Firebase account, and the boolean
        // result is returned as is.
        e_2<Boolean> result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().linkPasswordFirebase(email, password).p();
        d_2.awe(result, "TorrolixPassAuthFactory.ai… password).toObservable()");
        return result;
    }

    @Override
    public e_2<UserProvider> uploadAvatar(LoginWrapper loginWrapper, final User user) {
        d_2.awf(loginWrapper, "loginWrapper");
        d_2.awf(user, "user");
        e_2 result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().loginFirebase(loginWrapper.getToken()).n(awb_2.awc()).c(info -> loginWithConnectionInfo(user, info)).p();
        d_2.awe(result, "TorrolixPassAuthFactory.ai…         }.toObservable()");
        return result;
    }

    @Override
    public e_2<User> saveProfile(User user) {
        d_2.awf(user, "user");
        e_2<User> result = UserSession.INSTANCE.updateUserInfo(user).p();
        d_2.awe(result, "TorrolixPassAccount.update…Info(user).toObservable()");
        return result;
    }

    @Override
    public e_2<User> createProfile(User user) {
        d_2.awf(user, "user");
        e_2<User> result = UserSession.INSTANCE.createProfile(user).p();
        d_2.awe(result, "TorrolixPassAccount.create…file(user).toObservable()");
        return result;
    }

    @Override
    public e_2<SubmissionResponse> createSubmission(String documentIds, String itemId) {
        d_2.awf(documentIds, "documentIds");
        d_2.awf(itemId, "itemId");
        e_2<SubmissionResponse> result = UserSession.INSTANCE.createSubmission(documentIds, itemId).p();
        d_2.awe(result, "TorrolixPassAccount.create…s, itemId).toObservable()");
        return result;
    }

    @Override
    public e_2<User> deleteProfile(final User user) {
        d_2.awf(user, "user");
        TorrolixPassAuthHolder.TorrolixPassAuth auth = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth();
        // The user's current address is sent back unchanged, so this email call does not switch
        // the account to another address.
        String email = user.getUserMail();
        d_2.awd(email);
        // Called without a password, so the interface default is used.
        e_2 result = TorrolixPassAuthInterface.DefaultImpls.updateEmailFirebase$default(auth, email, null, 2, null).n(awb_2.awc()).c(verified -> updateUserAfterCheck(user, verified)).p();
        d_2.awe(result, "TorrolixPassAuthFactory.ai…         }.toObservable()");
        return result;
    }

    @Override
    public awc_2 logout() {
        // The basket is cleared on its own subscription, outside the returned chain, so its
        // outcome never affects logout.
        BasketManager basketManager = BasketManager.INSTANCE;
        Context context = App.getAppContext();
        d_2.awe(context, "getContext()");
        basketManager.clear(context).subscribe();
        awc_2 signOutFirebase = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().signOut().f();
        awc_2 logOutTorrolix = UserSession.INSTANCE.logout();
        // Firebase sign-out comes first, then the account logout.
        awc_2 result = signOutFirebase.awd(logOutTorrolix);
        d_2.awe(result, "signOutFirebase.andThen(logOutTorrolix)");
        return result;
    }

    @Override
    public e_2<User> selectProfile(final String token, final String profileId) {
        d_2.awf(token, "token");
        d_2.awf(profileId, "profileId");
        // The token argument is only checked. The profile is selected with a freshly forced
        // Firebase token instead.
        e_2 result = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().forceRetrieveToken().c(firebaseToken -> selectProfileWithToken(profileId, firebaseToken)).p();
        d_2.awe(result, "TorrolixPassAuthFactory.ai…\n        }.toObservable()");
        return result;
    }
}
