package account;

import td.e_2;

/**
 * getContact takes a language; the other two take a number.
 */
public interface Client{
    e_2<String> getTerms(String number);

    e_2<String> getPrivacyPolicy(String number);

    e_2<String> getContact(String language);
}
