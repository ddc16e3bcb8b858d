/*
 * Keeps the signed-in session in the private SharedPreferences file fr.torrolix.ticket.service.
 * The file holds the user as JSON, the last successful login time in milliseconds, an auth token
 * and a signed provider name. Session methods (save, load, update, clear and last-login read) hold
 * the shared LOCK, so updateUser's load-modify-save cannot interleave with another locked call.
 * The token and provider accessors do not lock. Every write uses apply(), which updates memory at
 * once and writes to disk in the background.
 */
package app.wallet3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import fr.torrolix.ticket.common.model.User;

import app.util.LogUtilsKt;
import app.util.TextUtilsKt;

import logging.Logger;

public final class UserPreferences {
    public static final UserPreferences INSTANCE = new UserPreferences();
    /**
     * Java monitors are reentrant, so updateUser can call loadUser and saveSession, which lock
     * again, without deadlocking.
     */
    public static final Object LOCK = new Object();

    public final void saveSession(Context appContext, User user) {
        synchronized (LOCK) {
            // A user lacking a profile id or token is never stored. Instead, the whole session is
            // wiped, including the token and provider.
            if (INSTANCE.isValid(user)) {
                INSTANCE.getPreferences(appContext).edit().putString("user", TextUtilsKt.toJson2(user)).putLong("last_successful_login_timestamp", System.currentTimeMillis()).apply();
            } else {
                Logger.warn("L28: Session is not valid!!");
                INSTANCE.clearSession(appContext);
            }
        }
    }

    public final long getLastLoginTimestamp(Context appContext) {
        synchronized (LOCK) {
            // Returns 0 when no login was saved or after clearSession.
            return INSTANCE.getPreferences(appContext).getLong("last_successful_login_timestamp", 0);
        }
    }

    public final void clearSession(Context appContext) {
        synchronized (LOCK) {
            Logger.debug("clearNorthwindSession");
            // Putting null removes a key, so later reads fall back to their defaults: a null user,
            // an empty token and provider, and a timestamp of 0.
            INSTANCE.getPreferences(appContext).edit().putString("user", null).putString("firebase_token", null).putLong("last_successful_login_timestamp", 0).putString("signed_provider", null).apply();
        }
    }

    public final User loadUser(Context appContext) {
        User userObject;
        synchronized (LOCK) {
            SharedPreferences preferences = INSTANCE.getPreferences(appContext);
            String userJson = preferences.getString("user", null);
            if (userJson != null) {
                try {
                    // Malformed JSON is logged and treated as no stored user, so the exception
                    // does not reach the caller.
                    userObject = new Gson().fromJson(userJson, User.class);
                } catch (Exception e) {
                    LogUtilsKt.logError(e, "NorthwindTicket");
                    userObject = null;
                }
            } else {
                userObject = null;
            }
        }
        return userObject;
    }

    /**
     * Copies the seven profile fields and the picture onto the stored user and keeps its other fields. Does
     * nothing when no user is stored.
     */
    public final void updateUser(Context appContext, User newInfo) {
        synchronized (LOCK) {
            User savedUser = INSTANCE.loadUser(appContext);
            if (savedUser != null) {
                savedUser.setFirstName(newInfo.getFirstName());
                savedUser.setLastName(newInfo.getLastName());
                savedUser.setEmail(newInfo.getEmail());
                savedUser.setPhone(newInfo.getPhone());
                savedUser.setAddress(newInfo.getAddress());
                savedUser.setBirthDate(newInfo.getBirthDate());
                savedUser.setGender(newInfo.getGender());
                savedUser.setUserPictureUrl(newInfo.getUserPictureUrl());
                // Saving through saveSession refreshes the login timestamp and clears the session
                // if the merged user is invalid.
                INSTANCE.saveSession(appContext, savedUser);
            }
        }
    }

    public final String loadAuthToken(Context appContext) {
        Logger.debug("loadAuthToken");
        return getPreferences(appContext).getString("firebase_token", "");
    }

    public final void saveAuthToken(Context context, String token) {
        getPreferences(context).edit().putString("firebase_token", token).apply();
    }

    public final void saveSignedProvider(Context context, String signedProvider) {
        getPreferences(context).edit().putString("signed_provider", signedProvider).apply();
    }

    public final String loadSignedProvider(Context appContext) {
        Logger.debug("loadSignedProvider");
        return getPreferences(appContext).getString("signed_provider", "");
    }

    public final SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("fr.torrolix.ticket.service", 0);
    }

    public final boolean isValid(User user) {
        // Only null is rejected; empty strings pass as valid.
        return user.getProfileId() != null && user.getTorrolixToken() != null;
    }
}
