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

import td.e_2;
import td.l_2;

/**
 * Stateless singleton. Every call forwards to the service held by CoreClient, read afresh each
 * time, so a later loadConfiguration takes effect at once.
 */
public final class UserSession implements TorrolixPassAccountInterface {
    public static final UserSession INSTANCE = new UserSession();

    public final TorrolixTicketService getCore() {
        return CoreClient.INSTANCE.getService();
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public User getCurrentUser() {
        return getCore().getUser();
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public boolean isLogged() {
        // Logged in means the service currently holds a user. No network call is made.
        return getCore().getUser() != null;
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public l_2<User> fetchUser() {
        return getCore().fetchUser();
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public l_2<User> createProfile(User user) {
        Intrinsics.awg(user, "user");
        return getCore().refreshUser(user);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public l_2<User> login(String token) {
        Intrinsics.awg(token, "token");
        return getCore().login(token);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public td.awc_2 logout() {
        return getCore().logout();
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public long getLastLoginTimestamp(Context context) {
        Intrinsics.awg(context, "context");
        return getCore().getLastLoginTimestamp(context);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public l_2<User> updateUserInfo(User newInfo) {
        Intrinsics.awg(newInfo, "newInfo");
        return getCore().updateUserInfo(newInfo);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public l_2<SubmissionResponse> createSubmission(String documentIds, String itemId) {
        Intrinsics.awg(documentIds, "documentIds");
        Intrinsics.awg(itemId, "itemId");
        return getCore().createSubmission(documentIds, itemId);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public l_2<User> selectProfile(String token, String profileId) {
        Intrinsics.awg(token, "token");
        Intrinsics.awg(profileId, "profileId");
        return getCore().getUserByCredentials(token, profileId);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public l_2<UploadUserDocumentResponse> updateUserDocument(File document, String docType) {
        Intrinsics.awg(document, "document");
        Intrinsics.awg(docType, "docType");
        return getCore().uploadUserDocument(document, docType);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public e_2<ProgressUpdate<UploadUserDocumentResponse>> uploadUserDocumentWithProgress(File document, String docType) {
        Intrinsics.awg(document, "document");
        Intrinsics.awg(docType, "docType");
        return getCore().uploadUserDocumentWithProgress(document, docType);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public l_2<NetworkDocumentsResponse> getDocuments(String str) {
        Intrinsics.awg(str, "networkId");
        return getCore().getNetworkDocuments(str);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public l_2<String> uploadUserPhoto(File file) {
        Intrinsics.awg(file, "photo");
        return getCore().readFileText(file);
    }

    @Override // fr.torrolix.ticket.service.apiclient.TorrolixPassAccountInterface
    public td.awc_2 switchProfile(User user) {
        Intrinsics.awg(user, "user");
        return getCore().switchProfile(user);
    }
}
