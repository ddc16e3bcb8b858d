/*
 * Hands PhotoTranslator its userRepository: the given Session, written straight into the
 * translator's field.
 */
package photo;

import fr.torrolix.grandlac.ui.photo.PhotoTranslator;

import account.Session;

public final class PhotoInjector {
    public static void injectSession(PhotoTranslator translator, Session userRepository) {
        translator.userRepository = userRepository;
    }
}
