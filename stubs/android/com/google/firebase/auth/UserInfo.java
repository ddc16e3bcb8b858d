// Stand-in for com.google.firebase.auth.UserInfo (Firebase Auth): one provider of a user.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getEmail();

    String getPhoneNumber();
}
