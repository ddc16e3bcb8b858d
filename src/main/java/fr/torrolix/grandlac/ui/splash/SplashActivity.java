/*
 * Drives the splash screen. onCreate records which push target, if any, is in the launch intent,
 * sets the layout and requests permissions. When the permission check reports back, checkVersion
 * either shows an update dialog when online or goes straight to the delayed start. The delayed
 * start may subscribe to push; then logged-in users send CheckWallet to the translator, whose
 * FlagState or IdleState makes render open MainActivity, while logged-out users open it directly.
 * The AppState singleton is written here for the push target, the launch flag and the empty-wallet
 * flag.
 */
package fr.torrolix.grandlac.ui.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;

import torrolix.map.TranslatorActivity;

import fr.torrolix.grandlac.push.PushTarget;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.main.MainActivity;
import fr.torrolix.larochesuryon.R;

import app.session.AppConfig;
import app.session.AppState;
import app.session.AppUtils;
import app.LocationSupport;
import app.session.PushHelper;

import auth.CoreClient;
import auth.UserSession;

import permissions.Permission;
import permissions.Permissions;

import splash.SplashAction;
import app.splash.SplashState;

import version.UpdateChoice;

import update.UpdateDialog;

import logging.Logger;

/***
 * Splash activity
 */
@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends TranslatorActivity<SplashAction, SplashState, SplashTranslator> {

    /**
     * Looked up in setupProgressAndPermissions; it stays null if the layout has no view with that
     * id.
     */
    public ProgressBar mProgressBar;
    public final io.reactivex.disposables.CompositeDisposable disposables2 = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Checks each PushTarget's code as an intent extra key, in enum order, and the first one
     * present wins. NONE is stored when none match, so the push state is written on every call.
     */
    public final void handlePushIntent(Intent it) {
        boolean found = false;
        for (PushTarget target : PushTarget.values()) {
            if (it.getStringExtra(target.getCode()) != null) {
                AppState.INSTANCE.setPushState(target);
                found = true;
                break;
            }
        }
        if (!found) {
            AppState.INSTANCE.setPushState(PushTarget.NONE);
        }
    }

    public final void openStoreUrl(UpdateChoice checkVersion) {
        try {
            // Any failure, such as no app able to handle the VIEW intent or an unparsable URL, is
            // logged and swallowed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(checkVersion.getStore().url()));
            startActivity(intent);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    public final void routeByLogin() {
        if (UserSession.INSTANCE.isLogged()) {
            // Logged-in users wait for the wallet check, and render then opens MainActivity.
            addAction(SplashAction.CheckWallet.INSTANCE);
        } else {
            goToMain();
        }
    }

    @Override
    public void render(SplashState ui) {
        // Both states end in MainActivity. IdleState comes when the wallet check failed; FlagState
        // carries the repository's answer, and only a true flag sets walletEmpty. Any other state
        // leaves the screen as is.
        if (ui instanceof SplashState.IdleState) {
            goToMain();
        } else if (ui instanceof SplashState.FlagState) {
            if (((SplashState.FlagState) ui).getFlag()) {
                AppState.INSTANCE.setWalletEmpty(true);
            }
            goToMain();
        }
    }

    public final void checkVersion() {
        // Without a network the dialog is skipped and the delayed start runs directly.
        if (AppUtils.isNetworkAvailable(this)) {
            new UpdateDialog.Builder(
                    this,
                    getString(R.string.check_version_title),
                    getString(R.string.check_version_text_force),
                    getString(R.string.check_version_action),
                    getString(R.string.common_button_cancel)
            )
                    .setMessageNoForce(
                            getString(R.string.check_version_text_no_force)
                    )
                    .setCurrentVersion(CoreClient.INSTANCE.getAppVersion(this))
                    .setListener(new UpdateDialog.UpdateListener() {
                        @Override
                        public void onUpdate(UpdateChoice checkVersion) {
                            openStoreUrl(checkVersion);
                            // The splash is closed after the store is opened, so the app does not
                            // continue into MainActivity.
                            finish();
                        }

                        @Override
                        public void onRemindLater() {
                            // Remind-later and retry both resume the normal start path.
                            startSplashDelay();
                        }

                        @Override
                        public void onDismiss() {
                            // Dismissing closes the splash without opening MainActivity.
                            finish();
                        }

                        @Override
                        public void onRetry() {
                            startSplashDelay();
                        }
                    })
                    .create()
                    .show();
        } else {
            startSplashDelay();
        }
    }

    @Override
    public SplashTranslator createTranslator() {
        // ViewModelProvider keeps one SplashTranslator for this activity's scope, built by
        // BaseTranslator.FACTORY, so it survives configuration changes.
        return new ViewModelProvider(this, BaseTranslator.FACTORY).get(SplashTranslator.class);
    }

    public final void startSplashDelay() {
        // Runs off the main thread so the 500 ms pause after subscribing to push does not block
        // the UI. An interrupt during the sleep is logged, and routing is skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    try {
                        if (AppConfig.isPushEnabled()) {
                            PushHelper.INSTANCE.subscribe();
                            Thread.sleep(500L);
                        }
                        routeByLogin();
                    } catch (InterruptedException e) {
                        Logger.log(e);
                    }
                }
            }
        }).start();
    }

    public final void setupProgressAndPermissions() {
        mProgressBar = findViewById(R.id.activity_splash_screen_progress);
        if (mProgressBar != null) {
            mProgressBar.setIndeterminate(true);
            // BlendModeColorFilter needs API 29. Older versions use the int-and-mode overload with
            // MULTIPLY instead of SRC_ATOP, tinting with the same color.
            if (Build.VERSION.SDK_INT >= 29) { // Build.VERSION_CODES.Q
                Drawable drawable = mProgressBar == null ? null : mProgressBar.getIndeterminateDrawable();
                if (drawable != null) {
                    drawable.setColorFilter(
                            new BlendModeColorFilter(
                                    androidx.core.content.ContextCompat.getColor(this, R.color.tickets_c3),
                                    BlendMode.SRC_ATOP
                            )
                    );
                }
            } else {
                if (mProgressBar != null) {
                    Drawable indeterminateDrawable = mProgressBar.getIndeterminateDrawable();
                    if (indeterminateDrawable != null) {
                        indeterminateDrawable.setColorFilter(
                                androidx.core.content.ContextCompat.getColor(this, R.color.tickets_c3), PorterDuff.Mode.MULTIPLY
                        );
                    }
                }
            }
        }
        Permissions permissions = Permissions.getInstance();
        permissions = permissions.request(
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE
        );
        // Location permissions are included only when background location is allowed; both
        // branches request the two storage permissions.
        if (LocationSupport.isBackgroundAllowed()) {
            permissions.request(
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.ACCESS_FINE_LOCATION,
                    Permission.ACCESS_COARSE_LOCATION
            );
        } else {
            permissions.request(
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.READ_EXTERNAL_STORAGE
            );
        }
        // checkVersion runs whatever the outcome, since allGranted is never read.
        permissions.withRationale(false)
                .onResult(allGranted -> checkVersion())
                .check(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // Push extras are read first, so AppState holds the target before routing can begin.
        handlePushIntent(it);
        setContentView(R.layout.activity_splash);
        AppState.INSTANCE.setLaunchFlag(false);
        setupProgressAndPermissions();
    }

    @Override
    public void onDestroy() {
        disposables2.dispose();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the Permissions helper receives the system's answer to its request.
        Permissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
