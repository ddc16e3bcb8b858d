/*
 * Declares the injection entry points for the app's screen translators and for two session
 * objects, AccountData and SurveyTagger. Each method takes an instance that already exists and
 * fills in its dependencies in place. Nothing is returned, so callers keep their own reference.
 * AppComponentImpl implements every method by forwarding to a matching apply method, which pulls
 * each value from AppModule. The nested ComponentInjector lets a type be handed the whole
 * component rather than one method's worth of dependencies.
 */
package app.di;

import fr.torrolix.grandlac.ui.cgv.CGVTranslator;
import fr.torrolix.grandlac.ui.contact.ContactTranslator;
import fr.torrolix.grandlac.ui.document.DocumentTranslator;
import fr.torrolix.grandlac.ui.history.HistoryTranslator;
import fr.torrolix.grandlac.ui.home.HomeTranslator;
import fr.torrolix.grandlac.ui.incomplete.IncompleteProfileTranslator;
import fr.torrolix.grandlac.ui.itineration.ItinerationTranslator;
import fr.torrolix.grandlac.ui.login.LoginTranslator;
import fr.torrolix.grandlac.ui.main.MainTranslator;
import fr.torrolix.grandlac.ui.payment.step4.PaymentStep4Translator;
import fr.torrolix.grandlac.ui.photo.PhotoTranslator;
import fr.torrolix.grandlac.ui.privacy.PrivacyTranslator;
import fr.torrolix.grandlac.ui.profile.ProfileTranslator;
import fr.torrolix.grandlac.ui.qrvalidation.QRValidationTranslator;
import fr.torrolix.grandlac.ui.resetpassword.ResetPasswordTranslator;
import fr.torrolix.grandlac.ui.settings.SettingsMainTranslator;
import fr.torrolix.grandlac.ui.settings.account.SettingsAccountTranslator;
import fr.torrolix.grandlac.ui.settings.email.EmailModificationTranslator;
import fr.torrolix.grandlac.ui.settings.link.SettingsAccountLinkTranslator;
import fr.torrolix.grandlac.ui.settings.password.ChangePasswordTranslator;
import fr.torrolix.grandlac.ui.settings.payment.SettingsPaymentTranslator;
import fr.torrolix.grandlac.ui.settings.phone.PhoneModificationTranslator;
import fr.torrolix.grandlac.ui.settings.subscriptions.SettingsSubscriptionsTranslator;
import fr.torrolix.grandlac.ui.shop.ShopTranslator;
import fr.torrolix.grandlac.ui.signup.SignUpTranslator;
import fr.torrolix.grandlac.ui.splash.SplashTranslator;
import fr.torrolix.grandlac.ui.voucher.VoucherTranslator;

import app.session.AccountData;
import app.session.SurveyTagger;

public interface AppComponent {

  /**
   * In AppComponentImpl the inject methods read only the appModule field, so they can run in any
   * order and more than once. Each repeat fetches the dependencies again.
   */
  void injectLogin(LoginTranslator translator);

  /**
   * Unlike the translator methods, this one fills a session-level object. AppComponentImpl gives
   * it both a Session and a freshly created Connection.
   */
  void injectAccountData(AccountData accountData);

  void injectMain(MainTranslator translator);

  void injectPrivacy(PrivacyTranslator translator);

  void injectQrValidation(QRValidationTranslator translator);

  void injectChangePassword(ChangePasswordTranslator translator);

  /**
   * AppComponentImpl serves this through applyUserData, which hands the tagger only a Connection,
   * via TickCounterInjector.
   */
  void injectSurveyTagger(SurveyTagger surveyTagger);

  void injectResetPassword(ResetPasswordTranslator translator);

  void injectIncompleteProfile(IncompleteProfileTranslator translator);

  void injectSettingsMain(SettingsMainTranslator translator);

  void injectSettingsSubscriptions(SettingsSubscriptionsTranslator translator);

  void injectHome(HomeTranslator translator);

  void injectDocument(DocumentTranslator translator);

  void injectHistory(HistoryTranslator translator);

  void injectVoucher(VoucherTranslator translator);

  void injectSettingsPayment(SettingsPaymentTranslator translator);

  void injectSettingsAccountLink(SettingsAccountLinkTranslator translator);

  void injectPhoto(PhotoTranslator translator);

  void injectPaymentStep4(PaymentStep4Translator translator);

  void injectItineration(ItinerationTranslator translator);

  void injectShop(ShopTranslator translator);

  void injectPhoneModification(PhoneModificationTranslator translator);

  void injectSignUp(SignUpTranslator translator);

  void injectSettingsAccount(SettingsAccountTranslator translator);

  void injectSplash(SplashTranslator translator);

  void injectProfile(ProfileTranslator translator);

  void injectContact(ContactTranslator translator);

  void injectCgv(CGVTranslator translator);

  void injectEmailModification(EmailModificationTranslator translator);

  /**
   * A single-method interface, so a lambda or a method reference can stand in for it; inject
   * receives the component itself.
   */
  interface ComponentInjector {

    void inject(AppComponent injector);
  }
}
