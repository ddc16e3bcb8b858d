/*
 * Lets a logged-in user change their account email address by typing a new address, repeating it
 * in a confirmation field and, unless the session came from a social or phone login, entering the
 * current password. Three text watchers re-run validation on every edit and store the results in
 * three flags, and updateSaveButton combines those flags to enable or disable saving. Saving
 * writes the typed address straight into the session user, remembers the old one, and sends a
 * Submit action to the translator. The translator answers through render, which ends loading and
 * then leaves the screen, shows a message, or restores the old address and marks the field that
 * failed.
 */
package app.settings.email

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import auth.TorrolixPassAuthHolder
import auth.UserSession
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import fr.torrolix.grandlac.drawer.DrawerItem
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.grandlac.ui.settings.email.EmailModificationTranslator
import fr.torrolix.larochesuryon.R
import kotlinx.android.synthetic.main.fragment_settings_email_modification.*
import app.session.AppUtils
import app.session.TicketPreferences
import torrolix.map.BaseScreenFragment
import form.validation.InputValidator

class EmailModificationFragment : BaseScreenFragment<EmailModificationAction, EmailModificationUi, EmailModificationTranslator>() {

    companion object Factory {
        fun create() = EmailModificationFragment()
    }

    /**
     * Each flag holds the latest result from its field's watcher. All start false, and only
     * updateSaveButton reads them.
     */
    private var emailValid = false
    private var confirmEmailValid = false
    private var passwordValid = false

    // Social or phone login: no password field to fill in
    private var hidePassword = false

    // Session address as it was before the last save, put back if the server refuses the change
    private var previousMail: String? = null

    override fun getTitleResId(): Int {
        return R.string.mailupdate_title
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings_email_modification
    }

    override fun requiresLogin() = true

    override fun hasToolbar() = true

    override fun getDrawerMenu(): DrawerItem? {
        return DrawerItem.MENU_PROFILE
    }

    override fun createTranslator(): EmailModificationTranslator {
        // The translator is scoped to the activity through requireActivity, so it outlives this
        // fragment's view and is shared with anything else in the same activity that requests this
        // class.
        return ViewModelProvider(requireActivity(), BaseTranslator.FACTORY)[EmailModificationTranslator::class.java]
    }

    override fun isDrawerEnabled() = false

    /**
     * Every branch except a loading=true state calls finishLoading first, so the loading indicator
     * never stays up behind an error or while the screen closes.
     */
    override fun render(ui: EmailModificationUi) {
        when (ui) {
            is EmailModificationUi.UiInfo -> {
                finishLoading()
                showError(ui.message)
            }
            is EmailModificationUi.UiEmailInUse -> {
                finishLoading()
                showEmailInUseError()
            }
            is EmailModificationUi.UiPasswordWrong -> {
                finishLoading()
                postWrongPasswordError()
            }
            is EmailModificationUi.UiLoading -> if (ui.loading) {
                showLoading()
            } else {
                finishLoading()
            }
            is EmailModificationUi.UiClose -> {
                finishLoading()
                navigateBack()
            }
        }
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    /**
     * Clearing the confirmation text fires its watcher, which rewrites confirmEmailValid and calls
     * updateSaveButton. The two email flags are forced to false only afterwards, and the button is
     * not recomputed here.
     */
    fun showEmailInUseError() {
        et_email_confirm.setText("")
        input_email_confirm.error = ""
        input_email.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        // Undoes the address written into the session by onSaveClick. If previousMail is null, the
        // session is left unchanged.
        previousMail?.let { UserSession.INSTANCE.currentUser?.userMail = it }
        AppUtils.showErrorMessage(context, input_email, context?.getString(R.string.common_alert_mail_in_use))
        // Focus is dropped and then requested again so the email field takes it back. The soft
        // keyboard is then asked to open on that field.
        input_email.clearFocus()
        input_email.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input_email, InputMethodManager.SHOW_IMPLICIT)
        emailValid = false
        confirmEmailValid = false
    }

    private fun showWrongPassword() {
        // Restores the session address in the same way as the in-use case. The email flags are
        // left as they are, so only passwordValid is reset.
        previousMail?.let { UserSession.INSTANCE.currentUser?.userMail = it }
        input_password.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        AppUtils.showErrorMessage(context, input_password, context?.getString(R.string.parameters_2_popup_wrong_password_base))
        passwordValid = false
    }

    /**
     * Runs on the UI thread through the activity. If the fragment has no activity, nothing is
     * shown and the session address is not restored.
     */
    fun postWrongPasswordError() {
        activity?.runOnUiThread {
            showWrongPassword()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSnackbar(view)
        addTextWatchers()
    }

    private fun addTextWatchers() {
        // Watchers d'email
        et_email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Validates the whole field text rather than the changed range. The session
                // address passed here has already been overwritten after a save, until an error
                // branch restores it.
                emailValid = InputValidator.companion.validateEmail(requireContext(), input_email, et_email.text.toString(), UserSession.INSTANCE.currentUser?.userMail, true)
                // The confirmation is re-checked only once it holds text, so typing in the first
                // field does not flag an empty confirmation.
                if (et_email_confirm.text.toString().isNotEmpty()) {
                    confirmEmailValid = InputValidator.companion.validateEmailConfirmation(
                            requireContext(),
                            input_email_confirm,
                            et_email.text.toString(),
                            et_email_confirm.text.toString(),
                            UserSession.INSTANCE.currentUser?.userMail,
                            true)
                }
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        et_email_confirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both fields are read again here, so a change in either field keeps the match
                // check current.
                confirmEmailValid = InputValidator.companion.validateEmailConfirmation(requireContext(), input_email_confirm, et_email.text.toString(), et_email_confirm.text.toString(), UserSession.INSTANCE.currentUser?.userMail, true)
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The password watcher sets passwordValid even for social or phone logins, but
                // updateSaveButton ignores that flag when hidePassword is true.
                passwordValid = InputValidator.companion.validateCurrentPassword(requireContext(), input_password, et_password.text.toString(), true)
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        btn_save.setOnClickListener { onSaveClick() }
    }

    private fun onSaveClick() {
        val user = UserSession.INSTANCE.currentUser
        val password = et_password.text.toString()
        // The old address is captured before it is overwritten so that the error branches in
        // render can put it back. With no session user, previousMail becomes null and no action is
        // sent.
        previousMail = user?.userMail
        user?.userMail = et_email.text.toString()
        if (user != null) {
            addAction(EmailModificationAction.Submit(user, password))
        }
    }

    private fun setupSnackbar(view: View) {
        // True for social or phone logins. It sets hidePassword, which drops passwordValid from
        // the save rule, and it hides the password layout.
        val hasPasswordInBase = TicketPreferences.instance.isSocialLogin || TicketPreferences.instance.isPhoneLogin
        hidePassword = hasPasswordInBase
        val user = TorrolixPassAuthHolder.getTorrolixPassAuth().currentUser
        // The current-address labels read the auth holder's user, not UserSession. A null or empty
        // email hides both labels.
        if (user?.email.isNullOrEmpty()) {
            tv_reminder_email.visibility = View.GONE
            tv_current_email.visibility = View.GONE
        } else {
            tv_reminder_email.paintFlags = tv_reminder_email.paintFlags + Paint.UNDERLINE_TEXT_FLAG
            tv_current_email.text = user?.email
        }
        if (hasPasswordInBase) {
            layout_password.visibility = View.GONE
        }
        // The snackbar shows for 5000 ms. Its cancel action leaves the screen the same way as a
        // close from render.
        Snackbar.make(view, R.string.mailupdate_snackbar, 5000)
                .setAction(getString(R.string.common_button_cancel)) {
                    goBack()
                }
                .setActionTextColor(Color.parseColor("#FFFFFF"))
                .show()
    }

    private fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * For example, with hidePassword true and both email flags true, the button is enabled even
     * when passwordValid is false. With hidePassword false, all three flags must be true.
     */
    private fun updateSaveButton() {
        btn_save.isEnabled = if (hidePassword) {
            (emailValid && confirmEmailValid)
        } else {
            (emailValid && confirmEmailValid && passwordValid)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
