/*
 * Lets the user attach an email and password to their account from settings. Text watchers on the
 * email, password and confirmation fields re-run InputValidator on every edit, and the submit
 * button is enabled only when every check passes. Submitting sends an AuthCommand.Credentials
 * through addAction. render then maps each AuthResult to a loading state, an error, or a
 * confirmation dialog whose OK button calls setProgress(1). Every widget is found through the
 * extension properties at the end, which call findViewById on each access and yield null whenever
 * the fragment has no view.
 */
package settings.accountlink

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import app.resources.ViewIds
import app.session.AppUtils
import torrolix.map.BaseScreenFragment
import auth.UserSession
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import form.validation.InputValidator
import fr.torrolix.grandlac.drawer.DrawerItem
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.grandlac.ui.settings.link.SettingsAccountLinkTranslator
import fr.torrolix.larochesuryon.R
import fr.torrolix.ticket.common.model.BaseUser

class AccountLinkFragment: BaseScreenFragment<
        AuthCommand, AuthResult, SettingsAccountLinkTranslator>() {

    override fun requiresLogin(): Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_settings_account_link

    override fun getTitleResId(): Int = R.string.account_link_title

    override fun hasToolbar(): Boolean = true

    override fun isDrawerEnabled(): Boolean = false

    override fun getDrawerMenu(): DrawerItem = DrawerItem.MENU_PROFILE

    override fun createTranslator(): SettingsAccountLinkTranslator {
        // The translator is scoped to the activity through ViewModelProvider(requireActivity()),
        // so it outlives this fragment's view and is shared with anything else in the same
        // activity that asks for SettingsAccountLinkTranslator.
        return ViewModelProvider(requireActivity(), BaseTranslator.FACTORY)[SettingsAccountLinkTranslator::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentUser: BaseUser? = UserSession.INSTANCE.currentUser
        val emailToLink = currentUser?.userMail
        // When the session user already has an email, it is shown but locked and gets no watcher,
        // so only the two password watchers set the button state. Otherwise the field is editable
        // and gets a watcher of its own.
        if (!emailToLink.isNullOrEmpty()) {
            etEmail?.setText(currentUser?.userMail)
            etEmail?.isEnabled = false
        } else {
            etEmail?.isEnabled = true
            etEmail?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // do nothing
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The chain is short-circuited, so validators after the first failing one are
                    // not called. This watcher checks the password against the confirmation and
                    // the confirmation against the password, passing false for both trailing
                    // flags. The password watchers pass true for the same flags.
                    btnSubmit?.isEnabled = InputValidator.companion.validateEmailSimple(requireContext(), inputEmail, etEmail!!.text.toString(), true)
                            && InputValidator.companion.validateNewPassword(requireContext(),
                                                                inputPassword,
                                                                etPassword?.text.toString(),
                                                                inputPasswordConfirm,
                                                                etPasswordConfirm?.text.toString(), false, false)
                            && InputValidator.companion.validateNewPassword(requireContext(),
                                                                inputPasswordConfirm,
                                                                etPasswordConfirm?.text.toString(),
                                                                inputPassword,
                                                                etPassword?.text.toString(), false, false)
                            && InputValidator.companion.validatePasswordMatch(requireContext(),
                                                                    etPassword?.text.toString(),
                                                                    inputPasswordConfirm,
                                                                    etPasswordConfirm?.text.toString(), false)
                }

                override fun afterTextChanged(s: Editable?) {
                    // do nothing
                }

            })
        }
        etPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // s is the new password text, passed instead of re-reading etPassword. The reverse
                // check with the confirmation field as the primary input is left to the
                // confirmation watcher.
                btnSubmit?.isEnabled = InputValidator.companion.validateEmailSimple(requireContext(), inputEmail, etEmail?.text.toString(), false)
                        && InputValidator.companion.validateNewPassword(requireContext(),
                                                            inputPassword,
                                                            s.toString(),
                                                            inputPasswordConfirm,
                                                            etPasswordConfirm?.text.toString(), true, true)
                        && InputValidator.companion.validatePasswordMatch(requireContext(),
                                                                s.toString(),
                                                                inputPasswordConfirm,
                                                                etPasswordConfirm?.text.toString(), true)
            }

            override fun afterTextChanged(s: Editable?) {
                // do nothing
            }
        })
        etPasswordConfirm?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Here the match check runs before validateNewPassword, unlike in the password
                // watcher, so a mismatch stops the chain before the strength check on the
                // confirmation field.
                btnSubmit?.isEnabled = InputValidator.companion.validateEmailSimple(requireContext(), inputEmail, etEmail?.text.toString(), false)
                        && InputValidator.companion.validatePasswordMatch(requireContext(),
                                                                etPassword?.text.toString(),
                                                                inputPasswordConfirm,
                                                                etPasswordConfirm!!.text.toString(), true)
                        && InputValidator.companion.validateNewPassword(requireContext(),
                                                                inputPasswordConfirm,
                                                                s.toString(),
                                                                inputPassword,
                                                                etPassword?.text.toString(), true, true)

            }

            override fun afterTextChanged(s: Editable?) {
                // do nothing
            }
        })
        btnSubmit?.setOnClickListener {
            submitForm(it)
        }
    }

    private fun submitForm(view: View) {
        val emailString = etEmail?.text
        val passwordEt = etPassword?.text

        // The email and password are read at click time. The confirmation field is not sent
        // because the watchers have already required it to match.
        addAction(AuthCommand.Credentials(emailString.toString(), passwordEt.toString()))
    }

    /**
     * This is the only way to close the confirmation dialog, because the dialog is not cancelable.
     */
    private fun onConfirmDialogOk(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        setProgress(1)
    }

    /**
     * Each AuthResult variant drives one UI change, and any variant not listed is ignored.
     */
    override fun render(ui: AuthResult) {
        when (ui) {
            is AuthResult.Flag -> {
                if (ui.enabled) {
                    showLoading()
                } else {
                    finishLoading()
                }
            }
            is AuthResult.Failure -> {
                finishLoading()
                // The collision exception is checked on the error's cause, not on the error
                // itself, so it is recognised only when it arrives wrapped one level deep. Any
                // other failure falls back to a generic message, and that message may be null.
                if (ui.error?.cause is FirebaseAuthUserCollisionException) {
                    showEmailInUseError()
                } else {
                    showError(ui.error?.message)
                }
            }
            is AuthResult.Idle -> {
                showConfirmPasswordDialog()
            }
            else -> Unit
        }
    }

    /**
     * Clearing both password fields fires their watchers, which recompute the submit button state
     * from the now-empty passwords.
     */
    fun showEmailInUseError() {
        etPassword!!.setText("")
        etPasswordConfirm!!.setText("")
        // An empty error string is set on the layout before the clear-text end icon and the
        // message are applied, so the email field can be cleared with one tap.
        inputEmail!!.setError("")
        inputEmail!!.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        AppUtils.showErrorMessage(context,
                        inputEmail,
                        context?.getString(R.string.common_alert_mail_in_use))
        // Focus is cleared first so that requestFocus moves focus back onto the email layout even
        // if it already held focus. The soft keyboard is then requested for it.
        inputEmail!!.clearFocus()
        inputEmail!!.requestFocus()
        // set focus on input
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
        // show it.
        imm.showSoftInput(inputEmail, InputMethodManager.SHOW_IMPLICIT)

    }

    /**
     * Called when render receives AuthResult.Idle. The title is set on the built dialog rather
     * than on the builder.
     */
    fun showConfirmPasswordDialog() {

        // setup the alert builder
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.alert_label_confirm_password_base)
            .setCancelable(false)
            .setPositiveButton(R.string.common_button_ok) { dialog, which -> onConfirmDialogOk(dialog, which) }
        // create and show the alert dialog
        val alert = builder.create()
        alert.setTitle(R.string.alert_title_confirm_password_base)
        alert.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/**
 * Each of these properties calls findViewById on every access, which costs a lookup but always
 * targets the current view. They return null before the view exists or after it is destroyed,
 * which is why callers use ?. or !!.
 */
val AccountLinkFragment.etEmail
    get() =  view?.findViewById<TextInputEditText>(ViewIds.et_email)

val AccountLinkFragment.etPassword
    get() =  view?.findViewById<TextInputEditText>(ViewIds.et_password)

val AccountLinkFragment.etPasswordConfirm
    get() =  view?.findViewById<TextInputEditText>(ViewIds.et_password_confirm)

val AccountLinkFragment.inputEmail
    get() =  view?.findViewById<TextInputLayout>(ViewIds.input_email)

val AccountLinkFragment.inputPassword
    get() =  view?.findViewById<TextInputLayout>(ViewIds.input_password)

val AccountLinkFragment.inputPasswordConfirm
    get() =  view?.findViewById<TextInputLayout>(ViewIds.input_password_confirm)

/**
 * The submit button is looked up with the btn_create_password id.
 */
val AccountLinkFragment.btnSubmit
    get() =  view?.findViewById<AppCompatButton>(ViewIds.btn_create_password)
