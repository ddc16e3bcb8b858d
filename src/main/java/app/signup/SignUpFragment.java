/*
 * Runs a sign-up screen: six text fields are checked as the user types, and the submit button is
 * enabled only while the terms toggle is on and every field passes a silent check. A valid
 * submission is sent as a SignUpState.SignUpForm action through addAction. Results come back
 * through render as SignUpEvent values. These switch the loading indicator, show an error and
 * re-enable the button, or hand the loaded user to the hosting activity and move on to the next
 * step. Views are looked up through getViewById and held in the views map until onDestroyView
 * clears it. Text watchers act only while isScreenResumed holds, so onResume recomputes the button
 * state.
 */
package app.signup;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import torrolix.map.BaseScreenFragment;
import torrolix.map.UserListener;
import app.mapper.UserMapper;
import privacy.PrivacyFragment;
import app.resources.ViewIds;
import app.session.AppState;
import app.session.AppUtils;
import app.session.BasketUtils;
import app.session.PreferenceStore;
import app.session.StepNavigation;
import app.text.TextViewHelper;
import app.util3.NameValidator;
import app.util3.ValidationHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.signup.SignUpTranslator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import ui.cgv.CgvFragment;

public final class SignUpFragment extends BaseScreenFragment<SignUpState, SignUpEvent, SignUpTranslator> {
    /**
     * Cache of views found under the current root view, keyed by resource id. getViewById fills it
     * lazily and clearViewCache empties it, so entries do not outlive the view hierarchy they came
     * from.
     */
    public Map<Integer, View> views = new LinkedHashMap();
    /**
     * Shared holder of the factory method; newInstance builds a fresh fragment with no arguments.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Each field setter looks up the matching TextInputLayout and hands the message to
     * AppUtils.updateError. The validators pass an empty string when the field is valid, so the
     * same call is used both to show and to clear an error.
     */
    public final void setFirstNameError(String error) {
        AppUtils.updateError((TextInputLayout) getViewById(ViewIds.inscription_layout__first_name), error);
    }

    public final void setLastNameError(String error) {
        AppUtils.updateError((TextInputLayout) getViewById(ViewIds.inscription_layout_last_name), error);
    }

    public final void setEmailError(String error) {
        AppUtils.updateError((TextInputLayout) getViewById(ViewIds.inscription_layout_email), error);
    }

    public final void setPasswordError(String error) {
        AppUtils.updateError((TextInputLayout) getViewById(ViewIds.inscription_layout_password), error);
    }

    public final void setPasswordConfirmationError(String error) {
        AppUtils.updateError((TextInputLayout) getViewById(ViewIds.inscription_layout_password_confirmation), error);
    }

    public final void setPhoneError(String error) {
        AppUtils.updateError((TextInputLayout) getViewById(ViewIds.inscription_layout_phone), error);
    }

    /**
     * Static bridges used by the listener lambdas in onViewCreated; each receives the fragment
     * explicitly and forwards to the instance method.
     */
    public static final void onCloseMessagesClick(SignUpFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onCloseMessagesClicked(it);
    }

    public static final void onSubmitClick(SignUpFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The connectivity check runs before any field is read. With no network the form is not
        // submitted and the button is not disabled; only an error is shown.
        if (!AppUtils.isNetworkAvailable(this$0.requireContext())) {
            this$0.showNetworkError();
        } else {
            this$0.submitForm(it);
        }
    }

    /**
     * The isChecked argument is ignored. updateSubmitButton reads the toggle itself, so checking
     * and unchecking both recompute the button from the current toggle and field values.
     */
    public static final void onCgvChecked(SignUpFragment this$0, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.updateSubmitButton();
    }

    /**
     * Shows the "same value" error on the first or last name field when both names are filled in and equal.
     */
    public final void checkNamesDiffer(Context context, String firstName, String lastName, boolean isFirstName) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Null or empty names skip the comparison entirely, and equality is case-sensitive.
        // "Anne"/"Anne" sets the error, while "Anne"/"anne" or "Anne"/"" leave the field's current
        // error untouched.
        if (!(firstName == null || lastName == null)) {
            if (firstName.length() > 0) {
                if (lastName.length() > 0 && Intrinsics.areEqual((Object) firstName, (Object) lastName)) {
                    // Only the field being edited gets the message; the other field's error is not
                    // changed here. The watchers run the field's validator first, so this message
                    // overwrites the validator's result instead of being cleared by it.
                    if (isFirstName) {
                        String string = context.getString(R.string.common_alert_name_format3);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ommon_alert_name_format3)");
                        setFirstNameError(string);
                        return;
                    }
                    String string2 = context.getString(R.string.common_alert_name_format3);
                    Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…ommon_alert_name_format3)");
                    setLastNameError(string2);
                }
            }
        }
    }

    /**
     * Builds the terms sentence from the trimmed base text, one space, and the trimmed terms
     * label, then makes only the label part clickable and black. The clickable range starts right
     * after the space, so its start is the base length plus one.
     */
    public final void setupAcceptanceText() {
        CharSequence acceptanceBaseText = getString(R.string.registration_button_acceptance_base);
        Intrinsics.checkNotNullExpressionValue(acceptanceBaseText, "getString(R.string.regis…n_button_acceptance_base)");
        // trim leading and trailing whitespace
        int length = acceptanceBaseText.length() - 1;
        // Two-ended scan: i advances past leading characters at or below the space character until
        // another character is found, and then length moves back over trailing ones. The loop ends
        // at the first non-whitespace character from the end, or when the ends cross. For an
        // all-whitespace or empty string, i ends above length and the result is empty.
        boolean startFound = false;
        int i = 0;
        while (i <= length) {
            boolean isWhitespace = Intrinsics.compare((int) acceptanceBaseText.charAt(!startFound ? i : length), 32) <= 0;
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    i++;
                }
            } else if (!isWhitespace) {
                break;
            } else {
                length--;
            }
        }
        String acceptanceBase = acceptanceBaseText.subSequence(i, length + 1).toString();
        CharSequence string = getString(R.string.registration_button_acceptance_cgv);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.regis…on_button_acceptance_cgv)");
        // trim leading and trailing whitespace
        int length2 = string.length() - 1;
        boolean startFound2 = false;
        int i2 = 0;
        while (i2 <= length2) {
            boolean isWhitespace2 = Intrinsics.compare((int) string.charAt(!startFound2 ? i2 : length2), 32) <= 0;
            if (!startFound2) {
                if (!isWhitespace2) {
                    startFound2 = true;
                } else {
                    i2++;
                }
            } else if (!isWhitespace2) {
                break;
            } else {
                length2--;
            }
        }
        String acceptanceCgv = string.subSequence(i2, length2 + 1).toString();
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String format = String.format("%s %s", Arrays.copyOf(new Object[]{acceptanceBase, acceptanceCgv}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        SpannableString spannableString = new SpannableString(format);
        // CguSpan opens the terms page when the label is tapped; a second span over the same range
        // sets its text color to black.
        spannableString.setSpan(new CguSpan(), acceptanceBase.length() + 1, format.length(), 33);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)), acceptanceBase.length() + 1, format.length(), 33);
        ((TextView) getViewById(ViewIds.inscription_cgv_accept)).setText(spannableString);
        ((TextView) getViewById(ViewIds.inscription_cgv_accept)).setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method set just above is what lets a TextView deliver taps to ClickableSpan
        // objects; without it the span would not respond to touches.
        TextViewHelper.applyLinkStyle((TextView) getViewById(ViewIds.inscription_cgv_accept));
    }

    /**
     * Builds the privacy sentence from a format resource filled with the app name. It then looks
     * for the privacy menu label inside that sentence, ignoring case, and makes the text from that
     * label to the end clickable.
     */
    public final void setupPrivacyText() {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String string = getString(R.string.registration_lable_term_privacy);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.regis…ation_lable_term_privacy)");
        String format = String.format(string, Arrays.copyOf(new Object[]{getString(R.string.app_name)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        // Both strings are lowered with the default locale only to locate the label; the displayed
        // text and the spans use the original-case string.
        String lowerCase = format.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        String string2 = getString(R.string.menu_label_privacy);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.menu_label_privacy)");
        Locale locale2 = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
        String lowerCase2 = string2.toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
        // The contains test guards indexOf: when the label is not found, the plain formatted text
        // is shown with no clickable part.
        if (StringsKt.contains((CharSequence) lowerCase, (CharSequence) lowerCase2, false)) {
            // Example: in "Read the Privacy policy here" the lowered label "privacy policy" starts
            // at 9. The span then runs from 9 to the end of the text, covering " here" as well.
            int privacyStart = StringsKt.indexOf((CharSequence) lowerCase, lowerCase2, 0, false);
            SpannableString spannableString = new SpannableString(format);
            spannableString.setSpan(new PrivacySpan(), privacyStart, format.length(), 33);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), android.R.color.black)), privacyStart, format.length(), 33);
            ((TextView) getViewById(ViewIds.tv_term_privacy)).setText(spannableString);
        } else {
            ((TextView) getViewById(ViewIds.tv_term_privacy)).setText(format);
        }
        ((TextView) getViewById(ViewIds.tv_term_privacy)).setMovementMethod(LinkMovementMethod.getInstance());
        TextViewHelper.applyLinkStyle((TextView) getViewById(ViewIds.tv_term_privacy));
    }

    /**
     * Decides whether submission is allowed without showing any errors. The button stays disabled
     * while the terms toggle is off. Otherwise it follows isFormValid with showAllErrors false, so
     * typing in one field does not paint errors on the others.
     */
    public final void updateSubmitButton() {
        Button button = (AppCompatButton) getViewById(ViewIds.inscription_button);
        boolean enabled;
        if (((ToggleButton) getViewById(ViewIds.inscription_cgv)).isChecked()) {
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // Each field's text goes through String.valueOf, so the validators receive a String.
            // The argument order here must match isFormValid's parameter order, which puts phone
            // before password.
            enabled = isFormValid(context, String.valueOf(((TextInputEditText) getViewById(ViewIds.inscriptionfirst_name)).getText()), String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_last_name)).getText()), String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_email)).getText()), String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_phone)).getText()), String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_password)).getText()), String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_password_confirmation)).getText()), false);
        } else {
            enabled = false;
        }
        button.setEnabled(enabled);
    }

    /**
     * The && chain stops at the first failing check. With showAllErrors true, only fields up to
     * and including the first invalid one get their error updated. With it false, nothing is shown
     * and only the boolean matters. One flag drives both the password and the confirmation error.
     */
    public final boolean isFormValid(Context context, String firstName, String lastName, String email, String phone, String password, String confirmPassword, boolean showAllErrors) {
        return validateFirstName(context, firstName, showAllErrors) && validateLastName(context, lastName, showAllErrors) && validateEmail(context, email, showAllErrors) && validatePhone(context, phone, showAllErrors) && validatePassword(context, password, confirmPassword, showAllErrors, showAllErrors);
    }

    public final boolean validateEmail(Context context, String email, boolean showError) {
        String error;
        Intrinsics.checkNotNullParameter(context, "context");
        // An empty address and a malformed one produce the same message. The empty string stands
        // for "no error" and is what the return value is tested against.
        if (!NameValidator.isNotEmpty(email) || !NameValidator.isValidEmail(email)) {
            error = context.getString(R.string.common_alert_email_check);
            Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…common_alert_email_check)");
        } else {
            error = "";
        }
        // When showError is false the result is still computed, but the field's current error text
        // is left as it was.
        if (showError) {
            setEmailError(error);
        }
        return Intrinsics.areEqual((Object) error, (Object) "");
    }

    public final boolean validateLastName(Context context, String lastName, boolean showError) {
        String error;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        // The checks run in a fixed order and the first failure picks the message. Failing
        // isNotEmpty or hasMinLength gives the format4 text. Passing those but having no vowel
        // gives format2. Containing a special character or being rejected by AppUtils.isValidName
        // gives the last-name message. Only a name that passes all of these is valid.
        if (NameValidator.isNotEmpty(lastName) && NameValidator.hasMinLength(lastName)) {
            if (!ValidationHelper.containsVowel(lastName)) {
                error = context.getString(R.string.common_alert_name_format2);
                Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…ommon_alert_name_format2)");
            } else if (!ValidationHelper.containsSpecialChar(lastName) && AppUtils.isValidName(lastName)) {
                error = "";
            } else {
                error = context.getString(R.string.common_alert_last_name_check);
                Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…on_alert_last_name_check)");
            }
        } else {
            error = context.getString(R.string.common_alert_name_format4);
            Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…ommon_alert_name_format4)");
        }
        if (showError) {
            setLastNameError(error);
        }
        return Intrinsics.areEqual((Object) error, (Object) "");
    }

    public final boolean validateFirstName(Context context, String firstName, boolean showError) {
        String error;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        // Same decision order as validateLastName, with the format5 text for the first check and
        // the first-name message for the last one; both methods share the format2 vowel message.
        if (NameValidator.isNotEmpty(firstName) && NameValidator.hasMinLength(firstName)) {
            if (!ValidationHelper.containsVowel(firstName)) {
                error = context.getString(R.string.common_alert_name_format2);
                Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…ommon_alert_name_format2)");
            } else if (!ValidationHelper.containsSpecialChar(firstName) && AppUtils.isValidName(firstName)) {
                error = "";
            } else {
                error = context.getString(R.string.common_alert_first_name_check);
                Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…n_alert_first_name_check)");
            }
        } else {
            error = context.getString(R.string.common_alert_name_format5);
            Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…ommon_alert_name_format5)");
        }
        if (showError) {
            setFirstNameError(error);
        }
        return Intrinsics.areEqual((Object) error, (Object) "");
    }

    /**
     * After the base class sets up the view, this wires the linked texts, the click listeners, the
     * intro message, the phone hint, one text watcher per field and then the terms toggle
     * listener. All lookups go through getViewById, which returns null while getView is null, so
     * this work belongs after the view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupAcceptanceText();
        setupPrivacyText();
        ((ImageView) getViewById(ViewIds.button_close_messages)).setOnClickListener(clicked -> onCloseMessagesClick(this, clicked));
        ((AppCompatButton) getViewById(ViewIds.inscription_button)).setOnClickListener(clicked -> onSubmitClick(this, clicked));
        // isProfilingEnabled returns a boxed Boolean; the next line throws on null before
        // unboxing, and the value picks which tutorial text fills the message area.
        Boolean isProfilingEnabled = BasketUtils.isProfilingEnabled();
        Intrinsics.checkNotNullExpressionValue(isProfilingEnabled, "isProfilingEnabled()");
        if (isProfilingEnabled.booleanValue()) {
            ((AppCompatTextView) getViewById(ViewIds.inscription_messages)).setText(R.string.registration_label_tutorial_profiling);
        } else {
            ((AppCompatTextView) getViewById(ViewIds.inscription_messages)).setText(R.string.registration_label_tutorial_base);
        }
        // The phone hint follows BasketUtils.isPhoneMandatory, the same flag validatePhone uses to
        // decide whether an empty number is accepted.
        if (!BasketUtils.isPhoneMandatory()) {
            ((TextInputLayout) getViewById(ViewIds.inscription_layout_phone)).setHint(getString(R.string.registration_placeholder_phone_number_opt));
        } else {
            ((TextInputLayout) getViewById(ViewIds.inscription_layout_phone)).setHint(getString(R.string.registration_placeholder_phonenumber_base));
        }
        // The intro message and its close button are made visible only while the preference is not
        // true. dismissMessages stores true under this same key, so after the message is closed
        // this block no longer shows it.
        if (!PreferenceStore.getInstance(getContext()).getBoolean("MESSAGE_SHOWN_INSCRIPTION")) {
            ((AppCompatTextView) getViewById(ViewIds.inscription_messages)).setVisibility(0);
            ((ImageView) getViewById(ViewIds.button_close_messages)).setVisibility(0);
        }
        ((TextInputEditText) getViewById(ViewIds.inscription_phone)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                // Validation and the button refresh run only while isScreenResumed reports true.
                // Changes made at other times are ignored here, and onResume recomputes the button
                // state instead.
                if (isScreenResumed()) {
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    validatePhone(context, editable.toString(), true);
                    updateSubmitButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });
        ((TextInputEditText) getViewById(ViewIds.inscription_password)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (isScreenResumed()) {
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // Editing the password shows only the password error (flags true, false) but
                    // still compares against the confirmation field. The boolean result reflects
                    // both values while the confirmation error stays as it was.
                    validatePassword(context, editable.toString(), String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_password_confirmation)).getText()), true, false);
                    updateSubmitButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });
        ((TextInputEditText) getViewById(ViewIds.inscription_password_confirmation)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (isScreenResumed()) {
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // The mirror case: flags false, true update only the confirmation error. While
                    // the password itself is empty or weak, this clears the confirmation field's
                    // error, because validatePassword leaves confirmationError empty in those
                    // branches.
                    validatePassword(context, String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_password)).getText()), editable.toString(), false, true);
                    updateSubmitButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });
        ((TextInputEditText) getViewById(ViewIds.inscription_email)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (isScreenResumed()) {
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    validateEmail(context, editable.toString(), true);
                    updateSubmitButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });
        ((TextInputEditText) getViewById(ViewIds.inscription_last_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (isScreenResumed()) {
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // The validator runs before checkNamesDiffer, so an equal-names message
                    // replaces whatever the validator just set instead of being cleared by it.
                    validateLastName(context, editable.toString(), true);
                    Context context2 = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
                    checkNamesDiffer(context2, String.valueOf(((TextInputEditText) getViewById(ViewIds.inscriptionfirst_name)).getText()), editable.toString(), false);
                    updateSubmitButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });
        ((TextInputEditText) getViewById(ViewIds.inscriptionfirst_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (isScreenResumed()) {
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // Same order as the last-name watcher. Here the edited text is passed as the
                    // first name and isFirstName is true, so the message lands on the first-name
                    // field.
                    validateFirstName(context, editable.toString(), true);
                    Context context2 = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
                    checkNamesDiffer(context2, editable.toString(), String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_last_name)).getText()), true);
                    updateSubmitButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });
        ((ToggleButton) getViewById(ViewIds.inscription_cgv)).setOnCheckedChangeListener((compoundButton, isChecked) -> onCgvChecked(this, compoundButton, isChecked));
    }

    /**
     * Decides two messages at once and returns true only when both are empty. An empty password
     * gives the empty-password message, and one failing isStrongPassword gives the weak message. A
     * strong password with an empty or different confirmation gives the mismatch message on the
     * confirmation only. A strong password equal to a non-empty confirmation gives no message. The
     * two flags only choose which field's error is updated; they do not affect the result.
     */
    public final boolean validatePassword(Context context, String password, String confirmPassword, boolean showPasswordError, boolean showRePasswordError) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(confirmPassword, "confirmPassword");
        String passwordError;
        String confirmationError;
        // At most one of the two messages is non-empty per call, so each branch that sets a
        // password message sets the confirmation message to empty.
        if (!NameValidator.isNotEmpty(password)) {
            passwordError = context.getString(R.string.text_empty_current_password);
            Intrinsics.checkNotNullExpressionValue(passwordError, "context.getString(R.stri…t_empty_current_password)");
            confirmationError = "";
        } else if (NameValidator.isStrongPassword(password)) {
            // The comparison is exact and case-sensitive, so "Secret1" and "secret1" count as a
            // mismatch.
            if (NameValidator.isNotEmpty(confirmPassword) && Intrinsics.areEqual((Object) password, (Object) confirmPassword)) {
                passwordError = "";
                confirmationError = "";
            } else {
                confirmationError = context.getString(R.string.common_alert_pw_match);
                Intrinsics.checkNotNullExpressionValue(confirmationError, "context.getString(R.string.common_alert_pw_match)");
                passwordError = "";
            }
        } else {
            passwordError = context.getString(R.string.common_alert_pw_weak);
            Intrinsics.checkNotNullExpressionValue(passwordError, "context.getString(R.string.common_alert_pw_weak)");
            confirmationError = "";
        }
        if (showPasswordError) {
            setPasswordError(passwordError);
        }
        if (showRePasswordError) {
            setPasswordConfirmationError(confirmationError);
        }
        return Intrinsics.areEqual((Object) passwordError, (Object) "") && Intrinsics.areEqual((Object) confirmationError, (Object) "");
    }

    /**
     * Validates the phone against a regular expression read from resources. A blank pattern
     * accepts any input and returns before any error is set. An empty number is valid unless the
     * phone is mandatory. Otherwise the whole number must match the pattern.
     */
    public final boolean validatePhone(Context context, String phone, boolean showError) {
        String error;
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.regex_pattern_phone_number);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…gex_pattern_phone_number)");
        // trim leading and trailing whitespace; a blank pattern disables the check
        int length = string.length() - 1;
        int i = 0;
        boolean startFound = false;
        while (i <= length) {
            boolean isWhitespace = Intrinsics.compare((int) string.charAt(!startFound ? i : length), 32) <= 0;
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    i++;
                }
            } else if (!isWhitespace) {
                break;
            } else {
                length--;
            }
        }
        // Only the trimmed copy is tested for blankness; the untrimmed resource string is the one
        // compiled below.
        if (string.subSequence(i, length + 1).toString().length() == 0) {
            return true;
        }
        if (!NameValidator.isNotEmpty(phone)) {
            if (BasketUtils.isPhoneMandatory()) {
                error = context.getString(R.string.common_alert_phone_check_customized);
                Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…t_phone_check_customized)");
            } else {
                error = "";
            }
        } else if (!Pattern.compile(string).matcher(phone).matches()) {
            error = context.getString(R.string.common_alert_phone_check_customized);
            Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri…t_phone_check_customized)");
        } else {
            error = "";
        }
        if (showError) {
            setPhoneError(error);
        }
        return Intrinsics.areEqual((Object) error, (Object) "");
    }

    /**
     * Closing the intro message hides the keyboard first, then hides the message views and records
     * the dismissal.
     */
    public final void onCloseMessagesClicked(View view) {
        hideKeyboard(view);
        dismissMessages();
    }

    /**
     * Reads the fields and sends one SignUpForm action when the terms toggle is on; otherwise it
     * only shows the terms error. The button is disabled before the action is sent, so further
     * taps do nothing. render re-enables it through updateSubmitButton when an ErrorEvent arrives.
     */
    public final void submitForm(View it) {
        hideKeyboard(it);
        if (((ToggleButton) getViewById(ViewIds.inscription_cgv)).isChecked()) {
            ((AppCompatButton) getViewById(ViewIds.inscription_button)).setEnabled(false);
            String firstNameText = String.valueOf(((TextInputEditText) getViewById(ViewIds.inscriptionfirst_name)).getText());
            // trim leading and trailing whitespace
            int length = firstNameText.length() - 1;
            boolean startFound = false;
            int i = 0;
            while (i <= length) {
                boolean isWhitespace = Intrinsics.compare((int) firstNameText.charAt(!startFound ? i : length), 32) <= 0;
                if (!startFound) {
                    if (!isWhitespace) {
                        startFound = true;
                    } else {
                        i++;
                    }
                } else if (!isWhitespace) {
                    break;
                } else {
                    length--;
                }
            }
            // The first and last names are trimmed with the same scan as setupAcceptanceText
            // before being sent; the email, password and phone are sent exactly as typed.
            String firstName = firstNameText.subSequence(i, length + 1).toString();
            String lastNameText = String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_last_name)).getText());
            // trim leading and trailing whitespace
            int length2 = lastNameText.length() - 1;
            boolean startFound2 = false;
            int i2 = 0;
            while (i2 <= length2) {
                boolean isWhitespace2 = Intrinsics.compare((int) lastNameText.charAt(!startFound2 ? i2 : length2), 32) <= 0;
                if (!startFound2) {
                    if (!isWhitespace2) {
                        startFound2 = true;
                    } else {
                        i2++;
                    }
                } else if (!isWhitespace2) {
                    break;
                } else {
                    length2--;
                }
            }
            String lastName = lastNameText.subSequence(i2, length2 + 1).toString();
            String email = String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_email)).getText());
            String password = String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_password)).getText());
            String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_password_confirmation)).getText());
            String phone = String.valueOf(((TextInputEditText) getViewById(ViewIds.inscription_phone)).getText());
            // The argument order is email, password, first name, last name, phone; the
            // confirmation text is not part of the action.
            addAction(new SignUpState.SignUpForm(email, password, firstName, lastName, phone));
            return;
        }
        // Reached only when the toggle is off; nothing is sent and the button is left as it is.
        showError(getResources().getString(R.string.common_alert_cgv_check));
    }

    /**
     * Marks the session as signed up in AppState before navigating. It then shows SignUpFragment2
     * through the shared step navigator, passing this fragment along with the new one.
     */
    public final void showConsentDialog() {
        AppState.INSTANCE.setSignedUp(true);
        StepNavigation.Navigator navigation = StepNavigation.instance;
        FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
        navigation.showFragment(supportFragmentManager, this, SignUpFragment2.Companion.newInstance());
    }

    /**
     * Called from CguSpan; hides the keyboard before replacing this screen with the page built by
     * CgvFragment.FACTORY.
     */
    public final void openCgvPage(View view) {
        hideKeyboard(view);
        replaceFragment(CgvFragment.FACTORY.create());
    }

    /**
     * Called from PrivacySpan; same pattern, passing true to PrivacyFragment's factory.
     */
    public final void openPrivacyPage(View view) {
        hideKeyboard(view);
        replaceFragment(PrivacyFragment.Companion.newInstance(true));
    }

    /**
     * Hides the close button and the message, then stores true under MESSAGE_SHOWN_INSCRIPTION,
     * the key onViewCreated reads to decide whether to show them.
     */
    public final void dismissMessages() {
        ((ImageView) getViewById(ViewIds.button_close_messages)).setVisibility(8);
        ((AppCompatTextView) getViewById(ViewIds.inscription_messages)).setVisibility(8);
        PreferenceStore.getInstance(getContext()).putBoolean("MESSAGE_SHOWN_INSCRIPTION", true);
    }

    /**
     * Handles three event kinds and ignores any other SignUpEvent. ToggleEvent switches the
     * loading indicator by its enabled flag. ErrorEvent ends loading, re-enables the button if the
     * form is still acceptable, and shows the message. UserLoaded passes the user to the activity
     * and then navigates on.
     */
    @Override
    public void render(SignUpEvent ui) {
        Intrinsics.checkNotNullParameter(ui, "ui");
        if (ui instanceof SignUpEvent.ToggleEvent) {
            if (((SignUpEvent.ToggleEvent) ui).getEnabled()) {
                showLoading();
            } else {
                finishLoading();
            }
        } else if (ui instanceof SignUpEvent.ErrorEvent) {
            finishLoading();
            // Needed because submitForm disabled the button; without this call the user could not
            // retry after a failed sign-up.
            updateSubmitButton();
            showError(((SignUpEvent.ErrorEvent) ui).getMessage());
        } else if (ui instanceof SignUpEvent.UserLoaded) {
            // The activity is told about the user first, then the next step is shown;
            // showConsentDialog also sets AppState's signed-up flag.
            openSignedInHome(((SignUpEvent.UserLoaded) ui).getUser());
            showConsentDialog();
        }
    }

    /**
     * Hands the user, converted by UserMapper.toUserList, to the hosting activity only when that
     * activity implements UserListener. When the fragment has no activity, getActivity returns
     * null and nothing happens.
     */
    public final void openSignedInHome(User user) {
        FragmentActivity lifecycleActivity = getActivity();
        if (lifecycleActivity != null && (lifecycleActivity instanceof UserListener)) {
            ((UserListener) lifecycleActivity).onUsersLoaded(UserMapper.toUserList(user));
        }
    }

    public final void showNetworkError() {
        showError(getString(R.string.common_alert_network_error));
    }

    /**
     * The translator comes from a ViewModelProvider owned by the activity. Every fragment of that
     * activity asking for SignUpTranslator gets the same instance, and the instance outlives this
     * fragment's view. BaseTranslator.FACTORY builds it on the first request.
     */
    @Override
    public SignUpTranslator createTranslator() {
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ViewModel viewModel = new ViewModelProvider(activity, BaseTranslator.FACTORY).get(SignUpTranslator.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …tory).get(VM::class.java)");
        return (SignUpTranslator) viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the button on every resume, which covers text changes the watchers skipped
        // while the screen was not resumed.
        updateSubmitButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inscription;
    }

    /**
     * Screen description for the base class: no drawer menu, reachable without login, shown with a
     * toolbar and with the drawer turned off.
     */
    @Override
    public DrawerItem getDrawerMenu() {
        return null;
    }

    @Override
    public int getTitleResId() {
        return R.string.registration_title_registration_base;
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Returns the cached view for the id, or finds it under getView and caches it. The result is
     * null when there is no root view or no view with that id. Such misses are not cached, so a
     * later call retries the lookup.
     */
    public View getViewById(int i) {
        Map<Integer, View> map = this.views;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                view = null;
            } else {
                View findViewById = root.findViewById(i);
                if (findViewById == null) {
                    view = null;
                } else {
                    map.put(Integer.valueOf(i), findViewById);
                    view = findViewById;
                }
            }
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        this.views.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view hierarchy has new View objects. Keeping the old entries would make
        // getViewById return views from the discarded hierarchy, so the cache is emptied here.
        clearViewCache();
    }

    /**
     * An inner class so onClick can reach the fragment that built the text; tapping the privacy
     * part calls openPrivacyPage with the tapped TextView.
     */
    public final class PrivacySpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            SignUpFragment.this.openPrivacyPage(widget);
        }
    }

    /**
     * Same pattern as PrivacySpan for the terms label, forwarding to openCgvPage.
     */
    public final class CguSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            SignUpFragment.this.openCgvPage(widget);
        }
    }

    /**
     * Holder for the factory method; the constructor that takes a DefaultConstructorMarker only
     * delegates to the no-argument one and is the one used for the static companion field.
     */
    public static final class Companion {
        public Companion() {
        }

        public final SignUpFragment newInstance() {
            return new SignUpFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
