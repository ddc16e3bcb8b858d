/*
 * Fetches terms of use, contact text and privacy policy for a network through CoreClient, and
 * reduces each response to a plain string. Each getter maps the response through its matching
 * extract helper. The helper reads one text field from the response body and falls back to an
 * empty string when the body or the field is null. Subscribers therefore receive a non-null
 * string, not the response object.
 */
package ticket.wallet;

import fr.torrolix.ticket.service.model.ContactBody;
import fr.torrolix.ticket.service.model.ContactResponse;
import fr.torrolix.ticket.service.model.PrivacyPolicyBody;
import fr.torrolix.ticket.service.model.PrivacyPolicyResponse;
import fr.torrolix.ticket.service.model.TermsBody;
import fr.torrolix.ticket.service.model.TermsOfUseResponse;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import auth.CoreClient;

import account.Client;

public final class ClientImpl implements Client {
    public static final ClientImpl INSTANCE = new ClientImpl();

    /**
     * Example: a response with a null body, or a body whose terms are null, yields an empty
     * string, while a body with terms "T" yields "T". The response itself must be non-null or a
     * NullPointerException is thrown.
     */
    public static final String extractTermsText(TermsOfUseResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        TermsBody body = it.getBody();
        String value;
        if (body != null) {
            String terms = body.getTerms();
            if (terms != null) {
                value = terms;
                return value;
            }
        }
        // Reached when either the body or its terms field is null.
        value = "";
        return value;
    }

    /**
     * Same null handling as extractTermsText, applied to the contact field.
     */
    public static final String extractContactText(ContactResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ContactBody body = it.getBody();
        String value;
        if (body != null) {
            String contact = body.getContact();
            if (contact != null) {
                value = contact;
                return value;
            }
        }
        value = "";
        return value;
    }

    /**
     * Same null handling as extractTermsText, applied to the privacy policy field.
     */
    public static final String extractPrivacyText(PrivacyPolicyResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        PrivacyPolicyBody body = it.getBody();
        String value;
        if (body != null) {
            String privacyPolicy = body.getPrivacyPolicy();
            if (privacyPolicy != null) {
                value = privacyPolicy;
                return value;
            }
        }
        value = "";
        return value;
    }

    @Override
    public Observable<String> getTerms(String networkId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        // Because extractTermsText never returns null, every emitted value is a non-null string. A
        // null response makes the mapper throw, which ends the stream with an error.
        Observable result = CoreClient.INSTANCE.getTermsOfUse(networkId).map(response -> extractTermsText(response)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassCore.getTermsO…\n        }.toObservable()");
        return result;
    }

    @Override
    public Observable<String> getContact(String networkId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        Observable result = CoreClient.INSTANCE.getContact(networkId).map(response -> extractContactText(response)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassCore.getContac…\n        }.toObservable()");
        return result;
    }

    @Override
    public Observable<String> getPrivacyPolicy(String networkId) {
        Intrinsics.checkNotNullParameter(networkId, "networkId");
        Observable result = CoreClient.INSTANCE.getPrivacyPolicy(networkId).map(response -> extractPrivacyText(response)).toObservable();
        Intrinsics.checkNotNullExpressionValue(result, "TorrolixPassCore.getPrivac…\n        }.toObservable()");
        return result;
    }
}
