/*
 * Declares three calls, each emitting text as an Observable of String.
 */
package account;

import io.reactivex.Observable;

public interface Client{
    Observable<String> getTerms(String number);

    Observable<String> getPrivacyPolicy(String number);

    Observable<String> getContact(String language);
}
