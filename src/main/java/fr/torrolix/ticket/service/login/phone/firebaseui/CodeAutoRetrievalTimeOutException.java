/*
 * Exception type reporting that automatic retrieval of the verification code timed out.
 */
package fr.torrolix.ticket.service.login.phone.firebaseui;

public final class CodeAutoRetrievalTimeOutException extends Exception {
    public CodeAutoRetrievalTimeOutException(String message) {
        super(message);
    }
}
