package ticket.wallet;

import fr.torrolix.ticket.service.model.ContactBody;
import fr.torrolix.ticket.service.model.ContactResponse;
import fr.torrolix.ticket.service.model.PrivacyPolicyBody;
import fr.torrolix.ticket.service.model.PrivacyPolicyResponse;
import fr.torrolix.ticket.service.model.TermsBody;
import fr.torrolix.ticket.service.model.TermsOfUseResponse;

import gf.d_2;

import td.e_2;

import auth.CoreClient;

import account.Client;

/**
 * Stateless singleton. Each getter fetches a document from CoreClient.INSTANCE for one network and
 * reduces it to plain text.
 */
public final class ClientImpl implements Client {
    public static final ClientImpl INSTANCE = new ClientImpl();

    /**
     * Never returns null. When the body or the terms field is null, it returns "" instead.
     */
    public static final String extractTermsText(TermsOfUseResponse it) {
        d_2.awf(it, "it");
        TermsBody body = it.getBody();
        String value;
        if (body != null) {
            String terms = body.getTerms();
            if (terms != null) {
                value = terms;
                return value;
            }
        }
        value = "";
        return value;
    }

    /**
     * Falls back to "" when the body or the contact field is null.
     */
    public static final String extractContactText(ContactResponse it) {
        d_2.awf(it, "it");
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
     * Falls back to "" when the body or the policy field is null.
     */
    public static final String extractPrivacyText(PrivacyPolicyResponse it) {
        d_2.awf(it, "it");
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
    public e_2<String> getTerms(String networkId) {
        d_2.awf(networkId, "networkId");
        // The response is reduced to text before it reaches callers, so a missing body and empty
        // terms look the same to them.
        e_2 result = CoreClient.INSTANCE.getTermsOfUse(networkId).h(response -> extractTermsText(response)).p();
        d_2.awe(result, "TorrolixPassCore.getTermsO…\n        }.toObservable()");
        return result;
    }

    @Override
    public e_2<String> getContact(String networkId) {
        d_2.awf(networkId, "networkId");
        e_2 result = CoreClient.INSTANCE.getContact(networkId).h(response -> extractContactText(response)).p();
        d_2.awe(result, "TorrolixPassCore.getContac…\n        }.toObservable()");
        return result;
    }

    @Override
    public e_2<String> getPrivacyPolicy(String networkId) {
        d_2.awf(networkId, "networkId");
        e_2 result = CoreClient.INSTANCE.getPrivacyPolicy(networkId).h(response -> extractPrivacyText(response)).p();
        d_2.awe(result, "TorrolixPassCore.getPrivac…\n        }.toObservable()");
        return result;
    }
}
