/*
 * Injects a Session into a ChangePasswordTranslator by assigning it directly to the translator's
 * userRepository field.
 */
package ui.password;

import androidx.annotation.NonNull;

import fr.torrolix.grandlac.ui.settings.password.ChangePasswordTranslator;

import account.Session;

public final class PasswordTranslatorBinder {
    public static void bindState(@NonNull ChangePasswordTranslator vm, @NonNull Session session) {
        vm.userRepository = session;
    }
}
