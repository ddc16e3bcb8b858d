package fr.torrolix.ticket.service.apiclient;

import android.content.Context;

import androidx.annotation.Keep;

import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.service.model.NetworkDocumentsResponse;
import fr.torrolix.ticket.service.model.SubmissionResponse;
import fr.torrolix.ticket.service.model.UploadUserDocumentResponse;

import java.io.File;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Kept so the interface and its method names survive code shrinking, since callers reach them by
 * name. Methods returning Single are the network calls; the others read local state.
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
    Completable switchProfile(User user);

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
    Single<User> login(String firebaseToken);

    /**
     * Create a user profile
     */
    Single<User> createProfile(User profile);

    /**
     * Fetch current user info
     */
    Single<User> fetchUser();

    /**
     * Update current user info
     */
    Single<User> updateUserInfo(User user);

    /**
     * Update Profile
     */
    Single<User> selectProfile(String number, String profileID);

    /**
     * Upload photo of user
     */
    Single<String> uploadUserPhoto(File image);

    /**
     * Get documents
     */
    Single<NetworkDocumentsResponse> getDocuments(String networkId);

    /**
     * Send documents
     */
    Single<UploadUserDocumentResponse> updateUserDocument(File file,
                                                       String key);

    /**
     * Send documents with progress
     */
    Observable<app.net.progress.ProgressUpdate<UploadUserDocumentResponse>> uploadUserDocumentWithProgress(File file,
                                                                            String key);

    /**
     * Create a submission
     */
    Single<SubmissionResponse> createSubmission(String networkId, String typeRaw);

    /**
     * Logout from web
     */
    Completable logout();
}
