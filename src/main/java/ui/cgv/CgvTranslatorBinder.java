/*
 * Injects a Client into a CGVTranslator by assigning it directly to the translator's
 * textRepository field.
 */
package ui.cgv;

import androidx.annotation.NonNull;

import fr.torrolix.grandlac.ui.cgv.CGVTranslator;

import account.Client;

public final class CgvTranslatorBinder {
    public static void bindState(@NonNull CGVTranslator vm,
                                 @NonNull Client textRepository) {
        vm.textRepository = textRepository;
    }
}
