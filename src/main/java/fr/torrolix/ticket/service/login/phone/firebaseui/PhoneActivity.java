/*
 * Drives a two-step phone flow through two ViewModel handlers taken from ViewModelProvider, so
 * that a started verification outlives a screen rotation. sendCode passes the normalized number to
 * the verification handler. Its LiveData reaches onVerification, which either shows the code step
 * or, on success, passes the verification to the response handler. That handler's LiveData reaches
 * onPhoneResponse, which ends the activity. codeSent and phoneNumber live in the activity and go
 * through the saved Bundle next to the verification handler's own state.
 */
package fr.torrolix.ticket.service.login.phone.firebaseui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.PhoneNumberVerificationRequiredException;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.State;
import com.firebase.ui.auth.data.model.User;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthProvider;

import app.auth.FirebasePhoneResponse;

import auth.TorrolixPassAuthHolder;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.service.AuthErrorMessages;
import fr.torrolix.ticket.service.StringResourceIds;

import login.LoginProvider;

import phoneauth.PhoneVerification;

/**
 * The phone sign-in screen: the user types a phone number, receives an SMS code and types it.
 * PhoneNumberVerificationHandler sends the code and checks it; PhoneProviderResponseHandler then
 * signs in with the phone (SIGN_IN) or changes the account's number (UPDATE). The activity returns
 * RESULT_OK with the IdpResponse under "extra_idp_response": with the Firebase ID token after a
 * sign-in, without one after an update. In UPDATE mode an e-mail account also gives its password,
 * which the reauthentication needs.
 */
public class PhoneActivity extends ComponentActivity {
    /**
     * Holds a PhoneAuthMode constant name, as written by createIntent and read back with valueOf.
     */
    public static final String EXTRA_MODE = "extra_phone_auth_mode";

    private static final String KEY_CODE_SENT = "phone_code_sent";
    private static final String KEY_PHONE_NUMBER = "phone_number";

    private PhoneAuthMode mode;
    private PhoneNumberVerificationHandler verificationHandler;
    private PhoneProviderResponseHandler responseHandler;

    private EditText numberInput;
    private EditText passwordInput;
    private EditText codeInput;
    private Button sendButton;
    private Button verifyButton;
    private ProgressBar progress;
    private TextView message;

    /**
     * Set only by showCodeStep. It decides whether the code field is shown and whether sendCode
     * asks for a resend.
     */
    private boolean codeSent;
    /**
     * The E.164 form from toE164, kept so that submitCode checks the code against the number the
     * SMS went to, even if the field was edited since.
     */
    private String phoneNumber;

    public static Intent createIntent(Context context, PhoneAuthMode mode) {
        return new Intent(context, PhoneActivity.class).putExtra(EXTRA_MODE, mode.name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);
        String modeName = getIntent().getStringExtra(EXTRA_MODE);
        // A missing extra falls back to SIGN_IN. A name that matches no constant makes valueOf
        // throw.
        mode = modeName == null ? PhoneAuthMode.SIGN_IN : PhoneAuthMode.valueOf(modeName);

        numberInput = findViewById(R.id.phone_auth_number);
        passwordInput = findViewById(R.id.phone_auth_password);
        codeInput = findViewById(R.id.phone_auth_code);
        sendButton = findViewById(R.id.phone_auth_send_code);
        verifyButton = findViewById(R.id.phone_auth_verify);
        progress = findViewById(R.id.phone_auth_progress);
        message = findViewById(R.id.phone_auth_message);
        ((TextView) findViewById(R.id.phone_auth_title)).setText(
                mode == PhoneAuthMode.UPDATE ? R.string.phone_auth_title_update : R.string.phone_auth_title_sign_in);
        // The password field's visibility doubles as the flag that sendCode reads, so it must only
        // be shown for UPDATE with an e-mail login.
        if (mode == PhoneAuthMode.UPDATE && needsPassword()) {
            passwordInput.setVisibility(View.VISIBLE);
        }

        ViewModelProvider provider = new ViewModelProvider(this);
        verificationHandler = provider.get(PhoneNumberVerificationHandler.class);
        responseHandler = provider.get(PhoneProviderResponseHandler.class);
        // Runs before the observers attach, so the handler has its state back before any callback
        // reaches this activity.
        verificationHandler.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString(KEY_PHONE_NUMBER);
            // showCodeStep also sets codeSent again, so a second rotation saves it too.
            if (savedInstanceState.getBoolean(KEY_CODE_SENT)) {
                showCodeStep();
            }
        }

        sendButton.setOnClickListener(v -> sendCode());
        verifyButton.setOnClickListener(v -> submitCode());
        // With the activity as lifecycle owner, values only arrive while it is started. A value
        // already emitted may be delivered again after recreation, which is why both callbacks
        // check isUsed.
        verificationHandler.getOperation().observe(this, this::onVerification);
        responseHandler.getOperation().observe(this, this::onPhoneResponse);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        verificationHandler.saveState(outState);
        outState.putBoolean(KEY_CODE_SENT, codeSent);
        outState.putString(KEY_PHONE_NUMBER, phoneNumber);
    }

    /** An e-mail account is reauthenticated with its password before its number changes. */
    private boolean needsPassword() {
        return TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getLoginProvider() == LoginProvider.EMAIL;
    }

    private void sendCode() {
        message.setText(null);
        phoneNumber = toE164(numberInput.getText().toString());
        if (passwordInput.getVisibility() == View.VISIBLE) {
            verificationHandler.setEmailProviderPassword(passwordInput.getText().toString());
        }
        // After a first code, the button resends it with the resend token.
        verificationHandler.sendVerificationCode(this, phoneNumber, codeSent);
    }

    private void submitCode() {
        message.setText(null);
        verificationHandler.submitCode(phoneNumber, codeInput.getText().toString().trim());
    }

    /**
     * A number typed the French way (06 12 34 56 78) gets the +33 prefix; one that starts with +
     * is kept. Spaces, dots and dashes are dropped.
     */
    static String toE164(String typed) {
        // Parentheses are dropped as well. For example, "06 12 34 56 78" becomes "0612345678",
        // then "+33612345678".
        String number = typed.replaceAll("[\\s.\\-()]", "");
        // A lone "0" and an empty string come back unchanged. "612345678" has no leading zero, so
        // it also stays as typed.
        if (!number.startsWith("+") && number.startsWith("0") && number.length() > 1) {
            number = "+33" + number.substring(1);
        }
        return number;
    }

    private void showCodeStep() {
        codeSent = true;
        codeInput.setVisibility(View.VISIBLE);
        verifyButton.setVisibility(View.VISIBLE);
        sendButton.setText(R.string.phone_auth_resend_code);
    }

    /**
     * Both buttons are disabled while a request runs, so a second send or verify can't start on
     * top of it.
     */
    private void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        sendButton.setEnabled(!loading);
        verifyButton.setEnabled(!loading);
    }

    private void onVerification(Resource<PhoneVerification> resource) {
        // LOADING is checked before isUsed, so the progress bar shows even for a value delivered
        // again.
        if (resource.getState() == State.LOADING) {
            setLoading(true);
            return;
        }
        // A resource already read by an earlier delivery is skipped, so a replayed success doesn't
        // start a second sign-in or update.
        if (resource.isUsed()) {
            return;
        }
        setLoading(false);
        if (resource.getState() == State.SUCCESS) {
            PhoneVerification verification = resource.getValue();
            // The user carries only the provider and the verified number. The e-mail is null.
            IdpResponse response = new IdpResponse.Builder(
                    new User.Builder(PhoneAuthProvider.PROVIDER_ID, null)
                            .setPhoneNumber(verification.getPhoneNumber())
                            .build())
                    .build();
            // The outcome of either call reaches onPhoneResponse through the response handler's
            // LiveData.
            if (mode == PhoneAuthMode.UPDATE) {
                responseHandler.updatePhoneNumber(this, verification, response);
            } else {
                responseHandler.signInWithPhone(this, verification, response);
            }
            return;
        }
        Exception e = resource.getException();
        // This exception means the SMS left and a typed code is awaited, so it opens the code step
        // instead of showing an error.
        if (e instanceof PhoneNumberVerificationRequiredException) {
            showCodeStep();
            message.setText(getString(R.string.phone_auth_code_sent,
                    ((PhoneNumberVerificationRequiredException) e).getPhoneNumber()));
        } else if (!(e instanceof CodeAutoRetrievalTimeOutException)) {
            // The end of the automatic SMS reading is no error: the code can still be typed.
            showError(e);
        }
    }

    private void onPhoneResponse(Resource<FirebasePhoneResponse> resource) {
        if (resource.getState() == State.LOADING) {
            setLoading(true);
            return;
        }
        if (resource.isUsed()) {
            return;
        }
        setLoading(false);
        if (resource.getState() == State.SUCCESS) {
            // Only a success gives a result. Errors keep the screen open, so the user can retry.
            setResult(RESULT_OK, resource.getValue().getIdpResponse().toIntent());
            finish();
        } else {
            showError(resource.getException());
        }
    }

    private void showError(Exception e) {
        String text;
        // Firebase errors get a localized text. Other errors use their own message, and a null
        // exception or a null message falls back to the generic alert string.
        if (e instanceof FirebaseException) {
            text = AuthErrorMessages.INSTANCE.getErrorMessage(this, (FirebaseException) e);
        } else if (e != null && e.getMessage() != null) {
            text = e.getMessage();
        } else {
            text = getString(StringResourceIds.common_alert_error);
        }
        message.setText(text);
    }
}
