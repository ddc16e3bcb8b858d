/*
 * Drives the login screen: it wires the email and password form, the optional Facebook, Google and
 * phone sign-in buttons and the terms and privacy links, and turns user input and provider
 * callbacks into LoginEvent actions through addAction. The translator, obtained per activity,
 * answers with LoginUiState values that render maps to loading, errors, profile selection, home or
 * the incomplete-profile screen. Views are looked up through a per-fragment cache that is cleared
 * when the view is destroyed. Provider helpers are created only for enabled providers, and
 * onActivityResult routes activity results back to them by request code.
 */
package login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.resources.ViewIds;
import app.session.BasketUtils;
import app.signup.SignUpFragment;

import torrolix.map.BaseScreenFragment;
import torrolix.map.UserListener;

import auth.TorrolixPassAuthHolder;
import auth.UserSession;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookException;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.textfield.TextInputLayout;

import facebook.FacebookHelper;
import facebook.FacebookLoginWrapper;

import app.resetpassword.ResetPasswordFragment;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.login.LoginTranslator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.service.login.phone.firebaseui.PhoneActivity;
import fr.torrolix.ticket.service.login.phone.firebaseui.PhoneAuthMode;

import google.GoogleLoginWrapper;
import google.GoogleSignIn;

import ticket.home.HomeFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import phone.PhoneHelper;

import privacy.PrivacyFragment;

import app.profile.ProfileSelectorFragment;
import app.profile.incomplete.IncompleteProfileFragment;

import kotlin.text.StringsKt;

import app.util4.StatusBarUtils;
import ui.cgv.CgvFragment;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LoginFragment extends BaseScreenFragment<LoginEvent, LoginUiState, LoginTranslator> {
    /**
     * Static factory object; newInstance returns a new fragment with no arguments.
     */
    public static final LoginFragmentFactory Companion = new LoginFragmentFactory(null);
    /**
     * Created only when Facebook is enabled; stays null otherwise, which onActivityResult checks
     * before passing results on.
     */
    public FacebookHelper facebookHelper;
    /**
     * Created only when phone sign-in is enabled; null otherwise, and onActivityResult skips phone
     * results in that case.
     */
    public PhoneHelper phoneHelper;
    /**
     * Last non-empty trimmed email and password seen by the text watchers; isFormValid reads
     * these, while submitLogin reads the fields again.
     */
    public String email = "";
    public String password = "";
    /**
     * Maps a view id to the view found for it in the current view hierarchy; only non-null lookups
     * are stored.
     */
    public Map<Integer, View> viewCache5 = new LinkedHashMap<>();

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public LoginTranslator createTranslator() {
        // Scoping the ViewModelProvider to the activity means the same LoginTranslator survives
        // fragment recreation and is shared with any other fragment of that activity asking for
        // it.
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ViewModel viewModel = new ViewModelProvider(activity, BaseTranslator.FACTORY).get(LoginTranslator.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026tory).get(VM::class.java)");
        return (LoginTranslator) viewModel;
    }

    @Override
    public void render(LoginUiState ui) {
        Intrinsics.checkNotNullParameter(ui, "ui");
        // Idle deliberately falls through with no action; Navigate opens the incomplete profile.
        if (ui instanceof LoginUiState.Error) {
            showError(((LoginUiState.Error) ui).getMessage());
        } else if (!(ui instanceof LoginUiState.Idle)) {
            // Loading carries a flag, so one state type both starts and ends the progress display.
            if (ui instanceof LoginUiState.Loading) {
                if (((LoginUiState.Loading) ui).isLoading()) {
                    showLoading();
                } else {
                    finishLoading();
                }
            } else if (ui instanceof LoginUiState.TokenReceived) {
                // The token text is shown through the same message display used for errors.
                showError(((LoginUiState.TokenReceived) ui).getToken());
            } else if (ui instanceof LoginUiState.Success) {
                // A single user: the activity is told about a one-item list, then UserSelected is
                // posted so the translator carries on with that user without a selection screen.
                LoginUiState.Success success = (LoginUiState.Success) ui;
                notifyProfiles(CollectionsKt.listOf(success.getUser()));
                addAction(new LoginEvent.UserSelected(success.getUser()));
            } else if (ui instanceof LoginUiState.ProfilesAvailable) {
                // Several profiles: the activity listener gets the whole list and the selector
                // screen receives it along with the token.
                LoginUiState.ProfilesAvailable profilesAvailable = (LoginUiState.ProfilesAvailable) ui;
                notifyProfiles(profilesAvailable.getProfiles());
                showProfiles(profilesAvailable.getToken(), profilesAvailable.getProfiles());
            } else if (ui instanceof LoginUiState.Empty) {
                close();
            } else if (ui instanceof LoginUiState.Dismiss) {
                openHome();
            }
        }
        // Checked outside the chain: Navigate matches none of the branches above, so it reaches
        // this test with no other effect.
        if (ui instanceof LoginUiState.Navigate) {
            replaceFragment(IncompleteProfileFragment.Companion.newInstance(true));
        }
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public int getTitleResId() {
        return R.string.login_title_login_base;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupViews();
        // The providers zone is shown when at least one of the three providers is enabled, and
        // only then are the provider buttons and the terms text set up.
        if (BasketUtils.isFacebookConnectEnabled().booleanValue()
                || BasketUtils.isGoogleSignInEnabled().booleanValue()
                || BasketUtils.isPhoneSignInEnabled().booleanValue()) {
            FrameLayout providersZone = (FrameLayout) findViewCached(ViewIds.providers_zone);
            if (providersZone != null) {
                StatusBarUtils.visible(providersZone);
            }
            setupProviders();
        } else {
            FrameLayout providersZone = (FrameLayout) findViewCached(ViewIds.providers_zone);
            if (providersZone != null) {
                StatusBarUtils.gone(providersZone);
            }
        }
        // Checked last, after the views are wired, so an existing app session or a connected pass
        // auth sends AlreadyLoggedIn straight away.
        if (UserSession.INSTANCE.isLogged() || TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().isConnected()) {
            addAction(LoginEvent.AlreadyLoggedIn.INSTANCE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here stops findViewCached from handing out views of a destroyed
        // hierarchy after the view is recreated.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache5.clear();
    }

    /**
     * Returns the cached view for id, else looks it up under getView and caches it; returns null
     * when there is no root view yet or the id is not in the layout, and such misses are not
     * cached, so a later call retries.
     */
    public View findViewCached(int id) {
        Map<Integer, View> viewCache = this.viewCache5;
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public final void setupViews() {
        TextView textView3 = (TextView) findViewCached(ViewIds.tv_sign_up);
        if (textView3 != null) {
            textView3.setPaintFlags(8);
        }
        TextView textView4 = (TextView) findViewCached(ViewIds.tv_forget_pwd);
        if (textView4 != null) {
            textView4.setPaintFlags(8);
        }
        // The same two text views are fetched again from the cache to attach click handlers; each
        // hides the keyboard before adding the new screen.
        TextView textView5 = (TextView) findViewCached(ViewIds.tv_sign_up);
        if (textView5 != null) {
            textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    LoginFragment.this.hideKeyboard(it);
                    LoginFragment.this.openSignUp();
                }
            });
        }
        TextView textView6 = (TextView) findViewCached(ViewIds.tv_forget_pwd);
        if (textView6 != null) {
            textView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    LoginFragment.this.hideKeyboard(it);
                    LoginFragment.this.openForgotPassword();
                }
            });
        }
        // The login button hides the keyboard and submits whatever the fields hold now; its
        // enabled state is driven by the watchers below.
        Button btn_login = (Button) findViewCached(ViewIds.btn_login);
        if (btn_login != null) {
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    LoginFragment.this.hideKeyboard(it);
                    LoginFragment.this.submitLogin();
                }
            });
        }
        EditText editText = (EditText) findViewCached(ViewIds.et_login);
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    Intrinsics.checkNotNullParameter(editable, "editable");
                    // Runs only for non-empty text, so emptying the field leaves email, the field
                    // error and the button's enabled state as they were.
                    if (editable.length() > 0) {
                        Context context = LoginFragment.this.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        // The trimmed text is stored before validation; validateEmail returns null
                        // when valid, which clears the error on the input layout, or a message to
                        // show.
                        LoginFragment.this.email = StringsKt.trim(editable.toString()).toString();
                        String error = LoginValidator.INSTANCE.validateEmail(context, LoginFragment.this.email);
                        TextInputLayout textInputLayout = (TextInputLayout) LoginFragment.this.findViewCached(ViewIds.etl_login);
                        if (textInputLayout != null) {
                            textInputLayout.setError(error);
                        }
                        Button btn_login2 = (Button) LoginFragment.this.findViewCached(ViewIds.btn_login);
                        if (btn_login2 != null) {
                            // Both stored values must pass for the button to be enabled, so typing
                            // a valid email still leaves it disabled until the stored password is
                            // valid too.
                            btn_login2.setEnabled(LoginFragment.this.isFormValid(context));
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                }
            });
        }
        EditText editText2 = (EditText) findViewCached(ViewIds.et_password);
        if (editText2 != null) {
            editText2.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    Intrinsics.checkNotNullParameter(editable, "editable");
                    // Mirrors the email watcher: non-empty text only, trimmed into password,
                    // checked with validatePassword, then the button is re-evaluated against both
                    // stored values.
                    if (editable.length() > 0) {
                        Context context = LoginFragment.this.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        LoginFragment.this.password = StringsKt.trim(editable.toString()).toString();
                        String error = LoginValidator.INSTANCE.validatePassword(context, LoginFragment.this.password);
                        TextInputLayout textInputLayout = (TextInputLayout) LoginFragment.this.findViewCached(ViewIds.etl_password);
                        if (textInputLayout != null) {
                            textInputLayout.setError(error);
                        }
                        Button btn_login2 = (Button) LoginFragment.this.findViewCached(ViewIds.btn_login);
                        if (btn_login2 != null) {
                            btn_login2.setEnabled(LoginFragment.this.isFormValid(context));
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                }
            });
        }
    }

    /**
     * Called from both watchers after each non-empty change.
     */
    public final boolean isFormValid(Context context) {
        return LoginValidator.INSTANCE.isValid(context, this.email, this.password);
    }

    /**
     * The terms text is always set up here; each provider is wired only when its own flag is
     * enabled, so disabled providers keep their layouts untouched.
     */
    public final void setupProviders() {
        setupCguText();
        if (BasketUtils.isFacebookConnectEnabled().booleanValue()) {
            setupFacebookLogin();
        }
        if (BasketUtils.isGoogleSignInEnabled().booleanValue()) {
            setupGoogleLogin();
        }
        if (BasketUtils.isPhoneSignInEnabled().booleanValue()) {
            setupPhoneLogin();
        }
    }

    /**
     * Both auxiliary screens are added over the login screen rather than replacing it, unlike the
     * screens opened by render.
     */
    public final void openForgotPassword() {
        addFragment(ResetPasswordFragment.Companion.newInstance(), false);
    }

    public final void openSignUp() {
        addFragment(SignUpFragment.companion.newInstance(), false);
    }

    public final void submitLogin() {
        // Reads both fields afresh and trims them, so the submitted values match the screen even
        // if a field was emptied after the watchers last stored it.
        EditText editText = (EditText) findViewCached(ViewIds.et_login);
        String email = StringsKt.trim(String.valueOf(editText == null ? null : editText.getText())).toString();
        EditText editText2 = (EditText) findViewCached(ViewIds.et_password);
        String password = StringsKt.trim(String.valueOf(editText2 == null ? null : editText2.getText())).toString();
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        addAction(new LoginEvent.LoginWithCredentials(requireContext, email, password));
    }

    public final void setupFacebookLogin() {
        // A new helper per setup; the Facebook LoginButton is tied to this fragment so its login
        // result comes back to this fragment's onActivityResult.
        this.facebookHelper = new FacebookHelper();
        ((LoginButton) findViewCached(ViewIds.btn_facebook_login)).setFragment(this);
        FacebookHelper facebookHelper = this.facebookHelper;
        Intrinsics.checkNotNull(facebookHelper);
        // Success turns the wrapper into a FacebookLogin event; errors are logged and shown; a
        // cancel is only logged and leaves the screen as it was.
        facebookHelper.registerCallback((LoginButton) findViewCached(ViewIds.btn_facebook_login), new FacebookHelper.Callback() {
            @Override
            public void onSuccess(FacebookLoginWrapper loginWrapper) {
                Intrinsics.checkNotNullParameter(loginWrapper, "loginWrapper");
                Logger.info(Intrinsics.stringPlus("facebook:onSuccess:", loginWrapper));
                LoginFragment.this.addAction(new LoginEvent.FacebookLogin(loginWrapper));
            }

            @Override
            public void onError(FacebookException error) {
                Intrinsics.checkNotNullParameter(error, "error");
                Logger.error(error, "facebook:onError");
                LoginFragment.this.showError(error.getMessage());
            }

            @Override
            public void onCancel() {
                Logger.info("facebook:onCancel");
            }
        });
        // The custom button forwards its click to the hidden Facebook login button
        ((ImageButton) findViewCached(ViewIds.btn_facebook)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((LoginButton) LoginFragment.this.findViewCached(ViewIds.btn_facebook_login)).performClick();
            }
        });
        LinearLayout layout_facebook_provider = (LinearLayout) findViewCached(ViewIds.layout_facebook_provider);
        // The Intrinsics check throws if the layout has no Facebook provider row, so the layout
        // must contain it whenever Facebook is enabled.
        Intrinsics.checkNotNullExpressionValue(layout_facebook_provider, "layout_facebook_provider");
        StatusBarUtils.visible(layout_facebook_provider);
    }

    public final void setupGoogleLogin() {
        // The callback is set on the shared GoogleSignIn object before the button is wired; it
        // posts GoogleLogin on success and shows the exception message on error without logging
        // it.
        GoogleSignIn.INSTANCE.setCallback(new GoogleSignIn.Callback() {
            @Override
            public void onSuccess(GoogleLoginWrapper loginWrapper) {
                Intrinsics.checkNotNullParameter(loginWrapper, "loginWrapper");
                LoginFragment.this.addAction(new LoginEvent.GoogleLogin(loginWrapper));
            }

            @Override
            public void onError(ApiException error) {
                Intrinsics.checkNotNullParameter(error, "error");
                LoginFragment.this.showError(error.getMessage());
            }
        });
        ((ImageButton) findViewCached(ViewIds.btn_google)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Request code 30 here must match the check in onActivityResult, which forwards
                // only this code to GoogleSignIn.
                GoogleSignIn.INSTANCE.startSignIn(LoginFragment.this, 30);
            }
        });
        LinearLayout layout_google_provider = (LinearLayout) findViewCached(ViewIds.layout_google_provider);
        Intrinsics.checkNotNullExpressionValue(layout_google_provider, "layout_google_provider");
        StatusBarUtils.visible(layout_google_provider);
    }

    @SuppressLint({"RestrictedApi"})
    public final void setupPhoneLogin() {
        // Only onSuccess acts: it posts a PhoneLogin event with the token, new-user flag and
        // number; onCodeSent just checks its argument.
        this.phoneHelper = new PhoneHelper(new PhoneHelper.Callback() {
            @Override
            public void onCodeSent(String phoneNumber) {
                Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            }

            @Override
            public void onSuccess(String token, boolean isNewUser, String phoneNumber) {
                Intrinsics.checkNotNullParameter(token, "token");
                Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
                LoginFragment.this.addAction(new LoginEvent.PhoneLogin(token, isNewUser, phoneNumber));
            }
        });
        LinearLayout layout_phone_provider = (LinearLayout) findViewCached(ViewIds.layout_phone_provider);
        Intrinsics.checkNotNullExpressionValue(layout_phone_provider, "layout_phone_provider");
        StatusBarUtils.visible(layout_phone_provider);
        ((ImageButton) findViewCached(ViewIds.btn_login_phone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Starts the phone activity in sign-in mode with request code 31; its result
                // returns through onActivityResult to phoneHelper.
                LoginFragment.this.startActivityForResult(PhoneActivity.createIntent(LoginFragment.this.requireContext(), PhoneAuthMode.SIGN_IN), 31);
            }
        });
    }

    /**
     * Builds the consent label with two optional links, terms and privacy, each a clickable black
     * span, and sets a link movement method on the text view so those spans receive taps.
     */
    public final void setupCguText() {
        String cguText = getResources().getString(R.string.login_button_cgu);
        Intrinsics.checkNotNullExpressionValue(cguText, "resources.getString(R.string.login_button_cgu)");
        String rgpdText = getResources().getString(R.string.login_button_rgpd);
        Intrinsics.checkNotNullExpressionValue(rgpdText, "resources.getString(R.string.login_button_rgpd)");
        String labelText = getResources().getString(R.string.login_label_cgu);
        Intrinsics.checkNotNullExpressionValue(labelText, "resources.getString(R.string.login_label_cgu)");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(labelText);
        // Each link is applied only if its text appears in the label, matched case-sensitively,
        // and only its first occurrence gets the span. For example, with label Read the terms and
        // terms as the link text, indexOf gives 9 and the span covers characters 9 to 14.
        if (StringsKt.contains(labelText, cguText, false)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intrinsics.checkNotNullParameter(textView, "textView");
                    LoginFragment loginFragment = LoginFragment.this;
                    loginFragment.hideKeyboard(loginFragment.getView());
                    // Opens the terms screen in place of the login screen after hiding the
                    // keyboard.
                    LoginFragment.this.replaceFragment(CgvFragment.FACTORY.create());
                }
            };
            int startIndexCguBtn = StringsKt.indexOf(labelText, cguText, 0, false);
            spannableString.setSpan(clickableSpan, startIndexCguBtn, cguText.length() + startIndexCguBtn, 33);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), startIndexCguBtn, cguText.length() + startIndexCguBtn, 33);
        }
        if (StringsKt.contains(labelText, rgpdText, false)) {
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intrinsics.checkNotNullParameter(textView, "textView");
                    LoginFragment loginFragment = LoginFragment.this;
                    loginFragment.hideKeyboard(loginFragment.getView());
                    LoginFragment.this.replaceFragment(PrivacyFragment.Companion.newInstance(true));
                }
            };
            int startIndexRgpdBtn = StringsKt.indexOf(labelText, rgpdText, 0, false);
            spannableString.setSpan(clickableSpan2, startIndexRgpdBtn, rgpdText.length() + startIndexRgpdBtn, 33);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), startIndexRgpdBtn, rgpdText.length() + startIndexRgpdBtn, 33);
        }
        ((TextView) findViewCached(ViewIds.tv_rgpd)).setText(spannableString);
        ((TextView) findViewCached(ViewIds.tv_rgpd)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Hands the token and the profile list to the selector screen, which replaces the login
     * screen.
     */
    public final void showProfiles(String token, List<? extends User> users) {
        replaceFragment(ProfileSelectorFragment.Companion.newInstance(token, users));
    }

    public final void openHome() {
        replaceFragment(HomeFragment.getInstance());
    }

    /**
     * Does nothing when the fragment is detached or the activity does not implement UserListener.
     */
    public final void notifyProfiles(List<? extends User> users) {
        FragmentActivity lifecycleActivity = getActivity();
        if (lifecycleActivity != null && (lifecycleActivity instanceof UserListener)) {
            ((UserListener) lifecycleActivity).onUsersLoaded(users);
        }
    }

    public static final class LoginFragmentFactory {
        public LoginFragmentFactory() {
        }

        public LoginFragmentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final LoginFragment newInstance() {
            return new LoginFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PhoneHelper phoneHelper;
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook results are matched by the login button's own request code and checked first;
        // when no helper exists the result is dropped.
        if (requestCode == ((LoginButton) findViewCached(ViewIds.btn_facebook_login)).getRequestCode()) {
            FacebookHelper facebookHelper2 = this.facebookHelper;
            if (facebookHelper2 == null) {
                return;
            }
            facebookHelper2.handleActivityResult(requestCode, resultCode, data);
            return;
        }
        // 30: Google sign-in request, 31: phone sign-in request
        if (requestCode == 30 && resultCode == -1) {
            // Reached only for request 30 with result code -1; any other Google result is ignored
            // here.
            GoogleSignIn.INSTANCE.handleResult(data);
        } else if (requestCode == 31 && (phoneHelper = this.phoneHelper) != null) {
            // The phone helper receives the result code whatever it is, and is skipped when phone
            // sign-in was never set up.
            phoneHelper.handleResult(resultCode, data);
        }
    }
}
