/*
 * Injects a Session into a SettingsMainTranslator by writing it straight to the translator's
 * userRepository field.
 */
package form.validation;

import fr.torrolix.grandlac.ui.settings.SettingsMainTranslator;

import account.Session;

public final class TranslatorBinder {

  public static void bindTranslator(
      SettingsMainTranslator translator,
      Session repository) {
    translator.userRepository =  repository;
  }
}
