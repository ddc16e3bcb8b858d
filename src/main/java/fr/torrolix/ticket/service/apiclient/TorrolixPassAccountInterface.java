package fr.torrolix.ticket.service.apiclient;

import android.content.Context;

import androidx.annotation.Keep;

import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.service.model.NetworkDocumentsResponse;
import fr.torrolix.ticket.service.model.SubmissionResponse;
import fr.torrolix.ticket.service.model.UploadUserDocumentResponse;

import java.io.File;

import td.awc_2;
import td.e_2;
import td.l_2;

/**
 * Kept so the interface and its method names survive code shrinking, since callers reach them by
 * name. Methods returning l_2 are the network calls; the others read local state.
 */
@Keep
public interface TorrolixPassAccountInterface {
    /**
     * get Current User
     */
    User getCurrentUser();

    /**
     * Get if the user is logged
     * @return true if is logged
     */
    boolean isLogged();

    /**
     * Switch profile.
     */
    awc_2 switchProfile(User user);

    /**
     * Get last logged date
     * @param context Activity context
     */
    long getLastLoginTimestamp(Context context);

    //////////////////////////////////////////////////////////////
    ///                           CALLS                        ///
    //////////////////////////////////////////////////////////////

    /**
     * Get or Create User
     */
    l_2<User> login(String firebaseToken);

    /**
     * Create a user profile
     */
    l_2<User> createProfile(User profile);

    /**
     * Fetch current user info
     */
    l_2<User> fetchUser();

    /**
     * Update current user info
     */
    l_2<User> updateUserInfo(User user);

    /**
     * Update Profile
     */
    l_2<User> selectProfile(String number, String profileID);

    /**
     * Upload photo of user
     */
    l_2<String> uploadUserPhoto(File image);

    /**
     * Get documents
     */
    l_2<NetworkDocumentsResponse> getDocuments(String networkId);

    /**
     * Send documents
     */
    l_2<UploadUserDocumentResponse> updateUserDocument(File file,
                                                       String key);

    /**
     * Send documents with progress
     */
    e_2<gd.awc_2<UploadUserDocumentResponse>> uploadUserDocumentWithProgress(File file,
                                                                            String key);

    /**
     * Create a submission
     */
    l_2<SubmissionResponse> createSubmission(String networkId, String typeRaw);

    /**
     * Logout from web
     */
    awc_2 logout();
}
