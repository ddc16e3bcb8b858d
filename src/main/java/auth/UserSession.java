/*
 * Singleton account facade that forwards each account call to the ticket service held by
 * CoreClient. The service is looked up again on every call through getCore. It only adds non-null
 * checks on arguments and maps interface method names onto service methods, returning the
 * service's RxJava types without change. CoreClient.loadConfiguration must have run first;
 * otherwise getCore throws the uninitialized-property exception.
 */
package auth;

import android.content.Context;

import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface;
import fr.torrolix.ticket.service.TorrolixTicketService;
import fr.torrolix.ticket.service.model.NetworkDocumentsResponse;
import fr.torrolix.ticket.service.model.SubmissionResponse;
import fr.torrolix.ticket.service.model.UploadUserDocumentResponse;

import app.net.progress.ProgressUpdate;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.Single;

public final class UserSession implements TorrolixPassAccountInterface {
    public static final UserSession INSTANCE = new UserSession();

    /**
     * Resolved on each call rather than cached, so a service replaced by a later loadConfiguration
     * is picked up at once.
     */
    public final TorrolixTicketService getCore() {
        return CoreClient.INSTANCE.getService();
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public User getCurrentUser() {
        return getCore().getUser();
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public boolean isLogged() {
        // Logged in means the service currently holds a non-null user; the check makes no request
        // of its own.
        return getCore().getUser() != null;
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public Single<User> fetchUser() {
        return getCore().fetchUser();
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public Single<User> createProfile(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        return getCore().refreshUser(user);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public Single<User> login(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return getCore().login(token);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public io.reactivex.Completable logout() {
        return getCore().logout();
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public long getLastLoginTimestamp(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getCore().getLastLoginTimestamp(context);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public Single<User> updateUserInfo(User newInfo) {
        Intrinsics.checkNotNullParameter(newInfo, "newInfo");
        return getCore().updateUserInfo(newInfo);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public Single<SubmissionResponse> createSubmission(String documentIds, String itemId) {
        Intrinsics.checkNotNullParameter(documentIds, "documentIds");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        return getCore().createSubmission(documentIds, itemId);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public Single<User> selectProfile(String token, String profileId) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        return getCore().getUserByCredentials(token, profileId);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public Single<UploadUserDocumentResponse> updateUserDocument(File document, String docType) {
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(docType, "docType");
        return getCore().uploadUserDocument(document, docType);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public Observable<ProgressUpdate<UploadUserDocumentResponse>> uploadUserDocumentWithProgress(File document, String docType) {
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(docType, "docType");
        return getCore().uploadUserDocumentWithProgress(document, docType);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public Single<NetworkDocumentsResponse> getDocuments(String str) {
        // The argument is checked under the name networkId and then passed to getNetworkDocuments.
        Intrinsics.checkNotNullParameter(str, "networkId");
        return getCore().getNetworkDocuments(str);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public Single<String> uploadUserPhoto(File file) {
        Intrinsics.checkNotNullParameter(file, "photo");
        return getCore().readFileText(file);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public io.reactivex.Completable switchProfile(User user) {
        // Profile switching is delegated to the service with the given user and returns its
        // Completable.
        Intrinsics.checkNotNullParameter(user, "user");
        return getCore().switchProfile(user);
    }
}
