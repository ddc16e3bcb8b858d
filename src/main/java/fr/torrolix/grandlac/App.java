/*
 * Application subclass that sets up process-wide services once at startup. These are logging,
 * StrictMode and Stetho, the dependency-injection component, an RxJava error handler, the network
 * and auth clients, the wallet and Google sign-in helpers, and an AccountData that receives
 * activity and component callbacks. After onCreate has run, the static instance and component
 * fields make the application context and the component reachable from anywhere.
 */
package fr.torrolix.grandlac;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.StrictMode;
import android.util.Base64;

import com.facebook.stetho.Stetho;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di.AppModule;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;

import app.session.AccountData;
import app.session.AppConfig;
import app.session.BasketUtils;
import app.session.ChunkedLogTree;

import java.security.MessageDigest;

import app.wallet.AppContextHolder;
import app.tickets.ui.WalletConfig;

import config.AppConfigsKt;

import app.config.AppFlags;

import google.GoogleSignInHelper;

import androidx.core.content.ContextCompat;

import io.reactivex.plugins.RxJavaPlugins;

import timber.log.Timber;

import auth.CoreClient;
import auth.TorrolixPassAuthHolder;

import io.reactivex.functions.Consumer;

public class App extends Application {
  public static App instance;
  public static AppComponent component;

  public static Context getAppContext() {
    // Reads the static instance, so calling this before onCreate assigns it throws
    // NullPointerException.
    return App.instance.getApplicationContext();
  }

  /** The application context; callers across the app read it under this name. */
  public static Context getContext() {
    return getAppContext();
  }

  public static App getInstance() {
    return instance;
  }

  /**
   * For each signing certificate, logs the Base64 text of its "SHA" digest; any failure, such as
   * the package lookup, is logged and swallowed so startup continues.
   */
  public void logKeyHashes() {
    try {
      Timber.d("KeyHash:%s", getPackageName());
      for (Signature signature : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(signature.toByteArray());
        Timber.d("KeyHash: %s", Base64.encodeToString(md.digest(), Base64.DEFAULT));
      }
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Planted first so every later log call in onCreate goes through this tree.
    Timber.plant(new ChunkedLogTree());
    // Assigned before the setup below, which reaches the context through getAppContext.
    instance = this;
    StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
    // Builds on the current thread policy and only adds permission for disk writes; its other
    // checks stay as they were.
    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskWrites().build());
    Stetho.initializeWithDefaults(this);

    component = AppComponentImpl.newBuilder().appModule(AppModule.instance).build();

    // Sends errors that RxJava cannot deliver to a subscriber to the log instead of the default
    // handler, which rethrows them.
    RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {
        Timber.e(throwable);
      }
    });
    CoreClient.INSTANCE.loadConfiguration(getApplicationContext(), new TorrolixNetworkConfiguration(AppConfig.getVirtualTicketUrl(), String.valueOf(AppConfig.getNetworkId()), AppConfig.getClientUrl()));

    TorrolixPassAuthHolder.INSTANCE.init(getAppContext(), AppConfigsKt.createAuthConfig(getAppContext()));
    AppContextHolder.INSTANCE.init(new WalletConfig(BasketUtils.isQrValidationEnabled(), ContextCompat.getColor(this, R.color.tickets_c3)), this);
    // The web client id is looked up by resource name at run time rather than through R.
    GoogleSignInHelper.INSTANCE.init(this, getString(getResources().getIdentifier("default_web_client_id", "string", getPackageName())));
    AccountData accountData = new AccountData();
    // inject needs the component built above, so this must come after its construction.
    accountData.inject(component);
    registerActivityLifecycleCallbacks(accountData);
    registerComponentCallbacks(accountData);
    AppFlags.enabled = false;
    logKeyHashes();
  }
}
