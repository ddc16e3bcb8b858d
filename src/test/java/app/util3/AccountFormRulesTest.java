package app.util3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import fr.torrolix.ticket.common.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import profile.UserCompletion;

/**
 * The rules the account forms rest on (sign-up, incomplete profile, change password, link a
 * password, reset password): password strength, e-mail format, name checks, and what makes a
 * profile complete after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountFormRulesTest {

    @Test
    public void aStrongPasswordNeedsTwelveCharactersWithDigitLowerUpperAndSymbol() {
        // Thirteen characters. The next one is exactly twelve, so twelve is the shortest accepted.
        assertTrue(NameValidator.isStrongPassword("Abcdefgh1234!"));
        assertTrue(NameValidator.isStrongPassword("zZ9#zZ9#zZ9#"));
        // one short
        assertFalse(NameValidator.isStrongPassword("Abcdefg123!"));
        // each class missing in turn
        assertFalse(NameValidator.isStrongPassword("abcdefgh1234!"));
        // No lowercase. After this come no digit, then no symbol.
        assertFalse(NameValidator.isStrongPassword("ABCDEFGH1234!"));
        assertFalse(NameValidator.isStrongPassword("Abcdefghijkl!"));
        assertFalse(NameValidator.isStrongPassword("Abcdefgh12345"));
    }

    @Test
    public void anEmailNeedsALocalPartAndADomain() {
        assertTrue(NameValidator.isValidEmail("marie.durand@example.fr"));
        assertFalse(NameValidator.isValidEmail("marie.durand"));
        assertFalse(NameValidator.isValidEmail("marie@"));
        assertFalse(NameValidator.isValidEmail("@example.fr"));
        // Empty and null are both refused, so callers need no separate null check.
        assertFalse(NameValidator.isNotEmpty(""));
        assertFalse(NameValidator.isNotEmpty(null));
    }

    @Test
    public void aNameNeedsTwoCharactersAVowelAndNoSymbol() {
        // Two characters, one accented: accented letters count toward the length.
        assertTrue(NameValidator.hasMinLength("Lé"));
        assertFalse(NameValidator.hasMinLength("L"));
        // "contains a vowel", accented or not, whatever the case
        assertTrue(ValidationHelper.containsVowel("Durand"));
        // Upper-case accented vowels count as vowels too.
        assertTrue(ValidationHelper.containsVowel("HÉLÈNE"));
        assertFalse(ValidationHelper.containsVowel("Brrt"));
        // hyphen, apostrophe-like and underscore are allowed; other symbols are not
        assertFalse(ValidationHelper.containsSpecialChar("Jean-Pierre"));
        assertTrue(ValidationHelper.containsSpecialChar("Jean@Pierre"));
        // A dot counts as a symbol, so a dotted name is refused.
        assertTrue(ValidationHelper.containsSpecialChar("Jean.Pierre"));
    }

    @Test
    public void aProfileIsCompleteWithFirstNameLastNameAndEmail() {
        User user = new User();
        user.setFirstName("Marie");
        user.setLastName("Durand");
        user.setUserMail("marie.durand@example.fr");
        assertTrue(UserCompletion.isCompleted(user));

        // A whitespace-only address counts as missing, not only an empty one.
        user.setUserMail("  ");
        assertFalse(UserCompletion.isCompleted(user));
        user.setUserMail("marie.durand@example.fr");
        user.setFirstName(null);
        assertFalse(UserCompletion.isCompleted(user));
        // A null user is incomplete rather than an error.
        assertFalse(UserCompletion.isCompleted(null));
    }
}
