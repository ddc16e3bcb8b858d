/*
 * Implements AppComponent by wiring dependencies by hand against one AppModule held in a field.
 * Builder collects the module and build rejects a missing one; the constructor copies it across
 * through initialize. Each public inject method calls its apply counterpart. That method fetches
 * each dependency through the static provideX method of a provider class, passing appModule, and
 * hands it to a per-type injector or binder that sets it on the target. Dependencies are fetched
 * on every call and not cached here: most resolve to shared singletons, while Connection is a new
 * TcpEndpoint each time.
 */
package app.di;

import ticket.home.HomeInjector;

import itineration.ItinerationInjector;

import app.state.MainTranslatorBinder;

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
import app.session.AccountDataInjector;
import app.session.SurveyTagger;
import app.session.TickCounterInjector;

import payment.ui.PaymentTranslatorBinder;

import document.DocumentInjector;

import app.shop.product.ShopInjector;

import app.signup.SignUpInjector;

import app.history.HistoryInjector;

import profile.AccountSettingsInjector;
import ui.cgv.CgvTranslatorBinder;
import contact.ui.ContactTranslatorBinding;
import app.settings.email.EmailModificationInjector;
import app.profile.incomplete.IncompleteProfileInjector;
import settings.accountlink.AccountLinkInjector;
import login.LoginTranslatorBinder;
import ui.password.PasswordTranslatorBinder;
import app.ui.phone.PhoneModificationBinder;
import photo.PhotoInjector;
import privacy.PrivacyInjector;
import app.profile.ProfileInjector;
import qrvalidation.QrValidationInjector;
import app.resetpassword.ResetPasswordInjector;
import form.validation.TranslatorBinder;
import app.splash.SplashInjector;
import ui.subscriptions.SubscriptionsInjector;
import voucher.VoucherInjector;

public final class AppComponentImpl implements AppComponent {
  /**
   * Read on every apply call rather than captured once, so reassigning it, as initialize does,
   * changes what later injections receive. If it is null, the first apply call throws
   * NullPointerException inside a provider.
   */
  public AppModule appModule;

  /**
   * Takes the builder as it is, with no null check of its module; build is the path that enforces
   * one.
   */
  public AppComponentImpl(Builder builder) {

    initialize(builder);
  }

  /**
   * Passes null to the Builder(ComponentHolder) constructor, which ignores it, so the result is a
   * plain builder with no module yet.
   */
  public static Builder newBuilder() {
    return new Builder(null);
  }

  /**
   * Two lookups, config then store, each through its provider's static method. Returning the same
   * instance lets callers chain, though the inject methods ignore the result.
   */
  public final ShopTranslator applyShop(ShopTranslator instance) {
    ShopInjector.injectConfig(instance, ConfigProvider.provideConfig(appModule));
    ShopInjector.injectStore(instance, StoreProvider.provideStore(appModule));
    return instance;
  }

  /**
   * Profile gets both a Session and a Config. With AppModule as shown both are process-wide
   * singletons, so every profile translator sees the same ones.
   */
  public final ProfileTranslator applyProfile(ProfileTranslator instance) {
    ProfileInjector.injectSession(instance, SessionProvider.provideSession(appModule));
    ProfileInjector.injectConfig(instance, ConfigProvider.provideConfig(appModule));
    return instance;
  }

  public final ChangePasswordTranslator applyChangePassword(ChangePasswordTranslator instance) {
    // Uses PasswordTranslatorBinder.bindState rather than an injector. The Session it receives is
    // the same one every other session-based translator gets.
    PasswordTranslatorBinder.bindState(instance, SessionProvider.provideSession(appModule));
    return instance;
  }

  public final LoginTranslator applyLogin(LoginTranslator instance) {
    LoginTranslatorBinder.injectSession(instance, SessionProvider.provideSession(appModule));
    LoginTranslatorBinder.injectConfig(instance, ConfigProvider.provideConfig(appModule));
    return instance;
  }

  public final PhoneModificationTranslator applyPhoneModification(
      PhoneModificationTranslator instance) {
    // Reset password, phone, email, incomplete profile, photo, account, account link and sign-up
    // each take only a Session.
    PhoneModificationBinder.injectSession(instance, SessionProvider.provideSession(appModule));
    return instance;
  }

  public final MainTranslator applyMain(MainTranslator instance) {
    // Session is bound as the secondary model and Config as the primary one.
    MainTranslatorBinder.bindSecondaryModel(instance, SessionProvider.provideSession(appModule));
    MainTranslatorBinder.bindPrimaryModel(instance, ConfigProvider.provideConfig(appModule));
    return instance;
  }

  public final AccountData applyAccountData(AccountData instance) {
    AccountDataInjector.injectSession(instance, SessionProvider.provideSession(appModule));
    // provideConnection builds a new TcpEndpoint per call, so each AccountData gets its own
    // connection object, unlike the shared Session above.
    AccountDataInjector.injectConnection(instance, ConnectionProvider.provideConnection(appModule));
    return instance;
  }

  /**
   * Serves injectSurveyTagger. The tagger receives a fresh Connection through
   * TickCounterInjector.injectTickCounterRepository and nothing else.
   */
  public final SurveyTagger applyUserData(SurveyTagger instance) {
    TickCounterInjector.injectTickCounterRepository(instance,
        ConnectionProvider.provideConnection(appModule));
    return instance;
  }

  public final ResetPasswordTranslator applyResetPassword(ResetPasswordTranslator instance) {
    ResetPasswordInjector.injectSession(instance, SessionProvider.provideSession(appModule));
    return instance;
  }

  public final QRValidationTranslator applyQrValidation(QRValidationTranslator instance) {
    QrValidationInjector.injectConfig(instance, ConfigProvider.provideConfig(appModule));
    return instance;
  }

  public final PrivacyTranslator applyPrivacy(PrivacyTranslator instance) {
    // The privacy, contact and CGV translators are the only ones given a Client, and all three get
    // the same ClientImpl singleton.
    PrivacyInjector.injectClient(instance, ClientProvider.provideClient(appModule));
    return instance;
  }

  public final ContactTranslator applyContact(ContactTranslator instance) {
    ContactTranslatorBinding.setCallback(instance, ClientProvider.provideClient(appModule));
    return instance;
  }

  public final IncompleteProfileTranslator applyIncompleteProfile(
      IncompleteProfileTranslator instance) {
    IncompleteProfileInjector.injectSession(instance, SessionProvider.provideSession(appModule));
    return instance;
  }

  public final SplashTranslator applySplash(SplashTranslator instance) {
    SplashInjector.injectConfig(instance, ConfigProvider.provideConfig(appModule));
    return instance;
  }

  public final PhotoTranslator applyPhoto(PhotoTranslator instance) {
    PhotoInjector.injectSession(instance, SessionProvider.provideSession(appModule));
    return instance;
  }

  public final ItinerationTranslator applyItineration(ItinerationTranslator instance) {
    // Store goes only to the shop and itineration translators, both through StoreProvider.
    ItinerationInjector.injectStore(instance, StoreProvider.provideStore(appModule));
    return instance;
  }

  public final PaymentStep4Translator applyPaymentStep4(PaymentStep4Translator instance) {
    // Payment step 4, settings payment and subscriptions share the Cache singleton. This one goes
    // through the imported payment.ui.PaymentTranslatorBinder.
    PaymentTranslatorBinder.bindTranslator(instance, CacheProvider.provideCache(appModule));
    return instance;
  }

  public final EmailModificationTranslator applyEmailModification(
      EmailModificationTranslator instance) {
    EmailModificationInjector.injectSession(instance, SessionProvider.provideSession(appModule));
    return instance;
  }

  public final DocumentTranslator applyDocument(DocumentTranslator instance) {
    DocumentInjector.injectSession(instance, SessionProvider.provideSession(appModule));
    DocumentInjector.injectConfig(instance, ConfigProvider.provideConfig(appModule));
    return instance;
  }

  public final HomeTranslator applyHome(HomeTranslator instance) {
    // Home, history, voucher, splash and QR validation each take only a Config.
    HomeInjector.injectConfig(instance, ConfigProvider.provideConfig(appModule));
    return instance;
  }

  public final HistoryTranslator applyHistory(HistoryTranslator instance) {
    HistoryInjector.injectConfig(instance, ConfigProvider.provideConfig(appModule));
    return instance;
  }

  public final VoucherTranslator applyVoucher(VoucherTranslator instance) {
    VoucherInjector.injectConfig(instance, ConfigProvider.provideConfig(appModule));
    return instance;
  }

  public final SettingsMainTranslator applySettingsMain(SettingsMainTranslator instance) {
    // TranslatorBinder here comes from form.validation; it binds the Session to the settings main
    // translator.
    TranslatorBinder.bindTranslator(instance, SessionProvider.provideSession(appModule));
    return instance;
  }

  public final SettingsPaymentTranslator applySettingsPayment(SettingsPaymentTranslator instance) {
    // Fully qualified because the simple name PaymentTranslatorBinder already refers to the
    // imported payment.ui class. Importing this one as well would not compile.
    app.settings.payment.PaymentTranslatorBinder.bindController(instance, CacheProvider.provideCache(appModule));
    return instance;
  }

  public final SettingsSubscriptionsTranslator applySettingsSubscriptions(
      SettingsSubscriptionsTranslator instance) {
    SubscriptionsInjector.injectCache(instance, CacheProvider.provideCache(appModule));
    return instance;
  }

  public final SettingsAccountTranslator applySettingsAccount(SettingsAccountTranslator instance) {
    AccountSettingsInjector.injectSession(instance, SessionProvider.provideSession(appModule));
    return instance;
  }

  public final SettingsAccountLinkTranslator applySettingsAccountLink(
      SettingsAccountLinkTranslator instance) {
    AccountLinkInjector.injectSession(instance, SessionProvider.provideSession(appModule));
    return instance;
  }

  public final SignUpTranslator applySignUp(SignUpTranslator instance) {
    SignUpInjector.injectSession(instance, SessionProvider.provideSession(appModule));
    return instance;
  }

  public final CGVTranslator applyCgv(CGVTranslator instance) {
    CgvTranslatorBinder.bindState(instance, ClientProvider.provideClient(appModule));
    return instance;
  }

  /**
   * Every override below just forwards to its apply method and discards the returned instance,
   * since the argument is filled in place.
   */
  @Override
  public void injectLogin(LoginTranslator translator) {
    applyLogin(translator);
  }

  @Override
  public void injectAccountData(AccountData accountData) {
    applyAccountData(accountData);
  }

  @Override
  public void injectMain(MainTranslator translator) {
    applyMain(translator);
  }

  @Override
  public void injectPrivacy(PrivacyTranslator translator) {
    applyPrivacy(translator);
  }

  @Override
  public void injectQrValidation(QRValidationTranslator translator) {
    applyQrValidation(translator);
  }

  @Override
  public void injectChangePassword(ChangePasswordTranslator translator) {
    applyChangePassword(translator);
  }

  @Override
  public void injectSurveyTagger(SurveyTagger surveyTagger) {
    // Maps to applyUserData, the one inject method whose apply counterpart has a different stem.
    applyUserData(surveyTagger);
  }

  @Override
  public void injectResetPassword(ResetPasswordTranslator translator) {
    applyResetPassword(translator);
  }

  @Override
  public void injectIncompleteProfile(IncompleteProfileTranslator translator) {
    applyIncompleteProfile(translator);
  }

  @Override
  public void injectSettingsMain(SettingsMainTranslator translator) {
    applySettingsMain(translator);
  }

  @Override
  public void injectSettingsSubscriptions(SettingsSubscriptionsTranslator translator) {
    applySettingsSubscriptions(translator);
  }

  @Override
  public void injectHome(HomeTranslator translator) {
    applyHome(translator);
  }

  @Override
  public void injectDocument(DocumentTranslator translator) {
    applyDocument(translator);
  }

  @Override
  public void injectHistory(HistoryTranslator translator) {
    applyHistory(translator);
  }

  @Override
  public void injectVoucher(VoucherTranslator translator) {
    applyVoucher(translator);
  }

  @Override
  public void injectSettingsPayment(SettingsPaymentTranslator translator) {
    applySettingsPayment(translator);
  }

  @Override
  public void injectSettingsAccountLink(SettingsAccountLinkTranslator translator) {
    applySettingsAccountLink(translator);
  }

  @Override
  public void injectPhoto(PhotoTranslator translator) {
    applyPhoto(translator);
  }

  @Override
  public void injectPaymentStep4(PaymentStep4Translator translator) {
    applyPaymentStep4(translator);
  }

  @Override
  public void injectItineration(ItinerationTranslator translator) {
    applyItineration(translator);
  }

  @Override
  public void injectShop(ShopTranslator translator) {
    applyShop(translator);
  }

  @Override
  public void injectPhoneModification(PhoneModificationTranslator translator) {
    applyPhoneModification(translator);
  }

  @Override
  public void injectSignUp(SignUpTranslator translator) {
    applySignUp(translator);
  }

  @Override
  public void injectSettingsAccount(SettingsAccountTranslator translator) {
    applySettingsAccount(translator);
  }

  @Override
  public void injectSplash(SplashTranslator translator) {
    applySplash(translator);
  }

  @Override
  public void injectProfile(ProfileTranslator translator) {
    applyProfile(translator);
  }

  @Override
  public void injectContact(ContactTranslator translator) {
    applyContact(translator);
  }

  @Override
  public void injectCgv(CGVTranslator translator) {
    applyCgv(translator);
  }

  @Override
  public void injectEmailModification(EmailModificationTranslator translator) {
    applyEmailModification(translator);
  }

  /**
   * Reads the module through Builder.getAppModule and stores it. It runs once from the
   * constructor; because it is public, a later call with another builder redirects every following
   * injection to that builder's module.
   */
  public final void initialize(final Builder builder) {

    this.appModule = Builder.getAppModule(builder);
  }

  /**
   * Chosen by build. The holder is ignored, and construction is the same as with the
   * single-argument constructor.
   */
  public AppComponentImpl(Builder builder, ModuleHolder holder) {
    this(builder);
  }

  /** Builder for {@link AppComponentImpl}; an {@link AppModule} must be set before building. */
  public static final class Builder {
    /**
     * Stays null until appModule(...) is called; build throws while it is null.
     */
    public AppModule appModule;

    /**
     * Rejects null at once with a NullPointerException, so a bad value fails here rather than at
     * build or at the first injection. Returns this for chaining.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Static accessor used by initialize; it returns whatever the field holds, null included.
     */
    public static AppModule getAppModule(Builder builder) {
      return builder.appModule;
    }

    /**
     * Each call makes a new component holding the same module reference, so components built from
     * one builder resolve the same singletons. The error message reads app.di.AppModule must be
     * set.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(
            AppModule.class.getCanonicalName() + " must be set");
      }

      // The null ModuleHolder only selects the two-argument constructor.
      return new AppComponentImpl(this, null);
    }

    public Builder() {}

    /**
     * The holder is ignored; newBuilder reaches this constructor with null.
     */
    public Builder(ComponentHolder holder) {
      this();
    }
  }
}
