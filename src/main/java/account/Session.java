package account;

import auth.Credentials;

import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.service.model.SubmissionResponse;

import java.io.File;

import region.UserProvider;

import td.e_2;

/**
 * Account and profile calls. sendVerificationCode and logout return td.awc_2 with no value; the
 * others wrap their result in e_2.
 */
public interface Session{
    e_2<UserProvider> getAuthToken(String password, boolean allowSignup, String rememberMe);

    e_2<Boolean> verifyCredentials(String userIdentifier, String authToken);

    e_2<Boolean> isEmailAvailable(String email, String phone);

    e_2<User> login(String email, String password);

    e_2<User> register(String email, String firstName, String lastName, String password, String countryCode);

    td.awc_2 sendVerificationCode(String email);

    e_2<User> updatePassword(User currentPassword, String newPassword, String confirmPassword);

    e_2<User> selectProfile(String profileId, String password);

    td.awc_2 logout();

    e_2<User> createProfile(User profile);

    e_2<User> saveProfile(User profile);

    e_2<User> deleteProfile(User profileId);

    e_2<UserProvider> uploadAvatar(Credentials credentials, User user);

    e_2<SubmissionResponse> createSubmission(String phone, String code);

    e_2<User> updateAvatar(User user, File avatar);
}
