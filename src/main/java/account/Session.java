/*
 * Declares an RxJava contract covering sign-in tokens, credential checks, registration,
 * verification, password changes, profile selection and editing, avatars and submissions. User is
 * the item type emitted by most of its calls.
 */
package account;

import login.LoginWrapper;

import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.service.model.SubmissionResponse;

import java.io.File;

import region.UserProvider;

import io.reactivex.Observable;

/**
 * Account and profile calls. sendVerificationCode and logout return a Completable with no value; the
 * others wrap their result in Observable.
 */
public interface Session{
    /**
     * Emits a UserProvider rather than a User, as uploadAvatar does.
     */
    Observable<UserProvider> getAuthToken(String password, boolean allowSignup, String rememberMe);

    Observable<Boolean> verifyCredentials(String userIdentifier, String authToken);

    Observable<Boolean> isEmailAvailable(String email, String phone);

    Observable<User> login(String email, String password);

    Observable<User> register(String email, String firstName, String lastName, String password, String countryCode);

    io.reactivex.Completable sendVerificationCode(String email);

    Observable<User> updatePassword(User currentPassword, String newPassword, String confirmPassword);

    Observable<User> selectProfile(String profileId, String password);

    io.reactivex.Completable logout();

    Observable<User> createProfile(User profile);

    Observable<User> saveProfile(User profile);

    Observable<User> deleteProfile(User profileId);

    Observable<UserProvider> uploadAvatar(LoginWrapper credentials, User user);

    Observable<SubmissionResponse> createSubmission(String phone, String code);

    /**
     * Takes the image as a File, whereas uploadAvatar takes a LoginWrapper and emits a
     * UserProvider.
     */
    Observable<User> updateAvatar(User user, File avatar);
}
