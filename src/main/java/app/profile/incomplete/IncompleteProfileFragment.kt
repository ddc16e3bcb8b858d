/*
 * The fragment shows a form that asks only for the profile fields the session user lacks. Email is
 * hidden after a phone login or when the user already has one, and each name field is hidden when
 * already set. Each keystroke re-runs that field's validator, which writes an error string onto
 * its TextInputLayout; isFormValid then reads those errors and the empty state of the visible
 * fields to enable the save button. Save copies the visible fields into the session user and
 * passes an UpdateProfileAction to addAction. render then reacts to the loading, error and updated
 * states, and the showLater argument decides whether the screen closes or goes back.
 */
package app.profile.incomplete

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import torrolix.map.BaseScreenFragment
import torrolix.map.TorrolixPassManager
import torrolix.map.UserListener
import logging.Logger
import app.resources.ViewIds
import app.session.AppUtils
import app.session.TicketPreferences
import app.util3.NameValidator
import app.util3.ValidationHelper
import auth.UserSession
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.torrolix.grandlac.drawer.DrawerItem
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.grandlac.ui.incomplete.IncompleteProfileTranslator
import fr.torrolix.larochesuryon.R
import fr.torrolix.ticket.common.model.User

class IncompleteProfileFragment : BaseScreenFragment<IncompleteProfileAction, IncompleteProfileState, IncompleteProfileTranslator>() {

    /**
     * The three flags are set in onViewCreated and decide both which fields isFormValid checks and
     * which values the save click copies into the user; they stay true until onViewCreated assigns
     * them.
     */
    private var firstNameVisible: Boolean = true
    private var lastNameVisible: Boolean = true
    private var emailVisible: Boolean = true
    // In the arguments, so a screen the system rebuilds keeps its mode.
    private val showLater: Boolean
        get() = requireArguments().getBoolean("showLater")

    companion object {
        // The flag goes into the arguments bundle under "showLater", the key the showLater getter
        // reads. The fragment must be built through here, because that getter calls
        // requireArguments, which throws when no arguments were set.
        fun newInstance(showLater: Boolean): IncompleteProfileFragment {
            val fragment = IncompleteProfileFragment()
            fragment.arguments = Bundle().apply { putBoolean("showLater", showLater) }
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_incomplete_profile
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cancel label follows the same flag as the cancel click: the "later" text when the
        // click only closes the screen, the "cancel" text when it goes back.
        if (showLater) {
            requireView().findViewById<TextView>(ViewIds.tv_cancel)!!.text = getString(R.string.missing_info_button_later)
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_cancel)!!.text = getString(R.string.missing_info_button_cancel)
        }

        // The user is read once and captured by the save listener, so the save click changes this
        // same object. When it is null, apply is skipped and the click sends nothing.
        val user: User? = UserSession.INSTANCE.currentUser

        // Phone login is checked first, so it hides email even when the user has no email.
        // Otherwise an existing non-empty email hides the field.
        if (TicketPreferences.instance.isPhoneLogin) {
            emailVisible = false
            requireView().findViewById<TextInputLayout>(ViewIds.input_email)!!.visibility = View.GONE
        } else if (!user?.userMail.isNullOrEmpty()) {
            emailVisible = false
            requireView().findViewById<TextInputLayout>(ViewIds.input_email)!!.visibility = View.GONE
        } else {
            emailVisible = true
        }
        // A name counts as present only when it is non-null and non-empty. With a null user,
        // user?.firstName is null, so every name field stays visible.
        if (!user?.firstName.isNullOrEmpty()) {
            firstNameVisible = false
            requireView().findViewById<TextInputLayout>(ViewIds.input_first_name)!!.visibility = View.GONE
        } else {
            firstNameVisible = true
        }
        if (!user?.lastName.isNullOrEmpty()) {
            lastNameVisible = false
            requireView().findViewById<TextInputLayout>(ViewIds.input_name)!!.visibility = View.GONE
        } else {
            lastNameVisible = true
        }
        // The last-name watcher passes both names because the validator compares them. Only the
        // last-name layout's error is rewritten here; the first-name error stays as its own
        // watcher last set it.
        requireView().findViewById<TextInputEditText>(ViewIds.et_name)!!.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // validate name (lastname) field
                validateLastName(
                    requireContext(),
                    requireView().findViewById<TextInputEditText>(ViewIds.et_first_name)!!.text.toString(),
                    requireView().findViewById<TextInputEditText>(ViewIds.et_name)!!.text.toString(),
                    true
                )
                // This must run after the validator call, because isFormValid reads the error text
                // that the validator has just written.
                requireView().findViewById<Button>(ViewIds.btn_save)!!.isEnabled = isFormValid()
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        requireView().findViewById<TextInputEditText>(ViewIds.et_first_name)!!.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // validate first name field
                validateFirstName(
                    requireContext(),
                    requireView().findViewById<TextInputEditText>(ViewIds.et_first_name)!!.text.toString(),
                    requireView().findViewById<TextInputEditText>(ViewIds.et_name)!!.text.toString(),
                    true
                )
                requireView().findViewById<Button>(ViewIds.btn_save)!!.isEnabled = isFormValid()
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        requireView().findViewById<TextInputEditText>(ViewIds.et_email)!!.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // validate Email
                validateEmail(
                    requireContext(),
                    requireView().findViewById<TextInputEditText>(ViewIds.et_email)!!.text.toString(),
                    true
                )
                requireView().findViewById<Button>(ViewIds.btn_save)!!.isEnabled = isFormValid()
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        requireView().findViewById<Button>(ViewIds.btn_save)!!.setOnClickListener {
            try {
                // A failure to hide the keyboard is only logged and does not stop the save.
                AppUtils.hideKeyboard(activity, this.view)
            } catch (e: Exception) {
                Logger.logError(e)
            }
            // Only visible fields overwrite the user, so hidden ones keep their session values.
            // For example, after a phone login with both names missing, the names are replaced and
            // userMail is left as it was.
            user?.apply {
                if (firstNameVisible) {
                    firstName =
                        requireView().findViewById<TextInputEditText>(ViewIds.et_first_name)!!.text.toString()
                }
                if (lastNameVisible) {
                    lastName =
                        requireView().findViewById<TextInputEditText>(ViewIds.et_name)!!.text.toString()
                }
                if (emailVisible) {
                    userMail = requireView().findViewById<TextInputEditText>(ViewIds.et_email)!!.text.toString()
                }
                // Inside apply, this is the user itself, so the action carries the changed session
                // user.
                addAction(IncompleteProfileAction.UpdateProfileAction(this))
            }
        }
        // The cancel text is underlined by adding the underline flag to the view's current paint
        // flags.
        requireView().findViewById<TextView>(ViewIds.tv_cancel)!!
            .setPaintFlags(requireView().findViewById<TextView>(ViewIds.tv_cancel)!!.paintFlags + Paint.UNDERLINE_TEXT_FLAG)
        requireView().findViewById<TextView>(ViewIds.tv_cancel)!!.setOnClickListener {
            if (showLater) {
                closeScreen()
            } else {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * closeScreen stops the loading indicator and hides the toolbar. It is shared by the cancel
     * click in showLater mode.
     */
    fun closeScreen() {
        finishLoading()
        hideToolbar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requiresLogin(): Boolean {
        return false
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun getTitleResId(): Int {
        return R.string.missing_info_title
    }

    override fun getDrawerMenu(): DrawerItem? {
        return null
    }

    /**
     * The translator is obtained through a ViewModelProvider scoped to the activity, so it
     * outlives this fragment's view and is shared by anything else in the same activity asking for
     * the same class.
     */
    override fun createTranslator(): IncompleteProfileTranslator {
        return ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(IncompleteProfileTranslator::class.java)
    }

    /**
     * States other than the three handled here leave the screen unchanged.
     */
    override fun render(state: IncompleteProfileState) {
        if (state is IncompleteProfileState.ProfileLoading) {
            if (state.value) {
                showLoading()
            } else {
                finishLoading()
            }
        } else if (state is IncompleteProfileState.ProfileError) {
            // Display error
            finishLoading()
            // Loading is finished before the error is shown, so a failed update does not leave the
            // spinner running.
            showError(state.text)
        } else if (state is IncompleteProfileState.ProfileUpdated) {
            // A successful update does not close the screen directly; it first reloads the user
            // through registerBackAction.
            registerBackAction()
        }
    }

    fun registerBackAction() {
        // When the activity does not implement UserListener, nothing further happens after an
        // update.
        if (activity is UserListener) {
            // The callback repeats the cancel choice: in showLater mode it hides the toolbar, and
            // otherwise it goes back.
            TorrolixPassManager.loadUser(activity as UserListener, disposables, this) {
                if (showLater) {
                    hideToolbar()
                } else {
                    activity?.onBackPressed()
                }
            }
        }
    }

    /**
     * Validates that all required fields are filled correctly
     * @return true if all required fields are valid
     */
    fun isFormValid(): Boolean {
        // Each visible field must have no layout error and non-empty text. Example: with first
        // name hidden, last name "Dupont" error-free, and email visible but empty, the result is
        // false. With all three fields hidden, the result is true.
        var isValid = true

        // Validate first name if visible
        if (firstNameVisible) {
            isValid = isValid && requireView().findViewById<TextInputLayout>(ViewIds.input_first_name)!!.error.isNullOrEmpty() && !requireView().findViewById<TextInputEditText>(ViewIds.et_first_name)!!.text.isNullOrEmpty()
        }

        // Validate last name if visible
        if (lastNameVisible) {
            isValid = isValid && requireView().findViewById<TextInputLayout>(ViewIds.input_name)!!.error.isNullOrEmpty() && !requireView().findViewById<TextInputEditText>(ViewIds.et_name)!!.text.isNullOrEmpty()
        }

        // Validate email if visible
        if (emailVisible) {
            isValid = isValid && requireView().findViewById<TextInputLayout>(ViewIds.input_email)!!.error.isNullOrEmpty() && !requireView().findViewById<TextInputEditText>(ViewIds.et_email)!!.text.isNullOrEmpty()
        }

        return isValid
    }


    /**
     * The error string drives both the layout and the result. An empty string clears the layout
     * error, and the method returns true only in that case.
     */
    fun validateEmail(context: Context, mail: String?, showError: Boolean): Boolean {
        val emailError: String
        if (NameValidator.isNotEmpty(mail) && NameValidator.isValidEmail(mail)) {
            emailError = ""
            if (showError) {
                requireView().findViewById<TextInputLayout>(ViewIds.input_email)!!.error =
                    emailError
            }
        } else {
            emailError = context.getString(R.string.common_alert_email_check)
            if (showError) {
                requireView().findViewById<TextInputLayout>(ViewIds.input_email)!!.error =
                    emailError
            }
        }
        return emailError == ""
    }
    /**
     * With showError false the result is only computed and the layout is not touched; both
     * watchers pass true.
     */
    fun validateFirstName(context: Context, firstName: String, lastName: String, showError: Boolean): Boolean {
        val nameError: String
        // The checks run in a fixed order and the first failure wins. First comes the empty or
        // too-short check (format5), then a name for which containsVowel returns false (format2),
        // then special characters or a failed isValidName. The exact, case-sensitive match with
        // the last name comes last.
        if (NameValidator.isNotEmpty(firstName) && NameValidator.hasMinLength(firstName)) {
            if (!ValidationHelper.containsVowel(firstName)) {
                nameError = context.getString(R.string.common_alert_name_format2)
            } else if (ValidationHelper.containsSpecialChar(firstName) || !AppUtils.isValidName(firstName)) {
                // Special character detected or not respecting name format
                nameError = context.getString(R.string.common_alert_first_name_check)
            } else {
                nameError = if (firstName == lastName) {
                    // same value as last name
                    context.getString(R.string.common_alert_name_format3)
                } else {
                    // OK
                    ""
                }
            }
        } else {
            // Does not respect min len or is empty
            nameError = context.getString(R.string.common_alert_name_format5)
        }
        // Assigning "" clears the layout error, which is what lets isFormValid count this field as
        // valid.
        if (showError) {
            requireView().findViewById<TextInputLayout>(ViewIds.input_first_name)!!.error =
                nameError
        }
        return nameError == ""
    }

    /**
     * The checks run in the same order as in validateFirstName, but the missing or too-short case
     * uses format4, the special-character case uses the last-name message, and the error goes to
     * input_name.
     */
    fun validateLastName(
        context: Context,
        firstName: String,
        lastName: String,
        showError: Boolean
    ): Boolean {
        val nameError: String
        if (NameValidator.isNotEmpty(lastName) && NameValidator.hasMinLength(lastName)) {
            if (!ValidationHelper.containsVowel(lastName)) {
                nameError = context.getString(R.string.common_alert_name_format2)
            } else if (ValidationHelper.containsSpecialChar(lastName) || !AppUtils.isValidName(lastName)) {
                // Special character detected or not respecting name value
                nameError = context.getString(R.string.common_alert_last_name_check)
            } else {
                // The same exact comparison is used here. For example, "Anne" in both fields gives
                // the format3 error on whichever field was just edited.
                nameError = if (firstName == lastName) {
                    // same value as first name
                    context.getString(R.string.common_alert_name_format3)
                } else {
                    // OK
                    ""
                }
            }
        } else {
            // Does not respect min len or is empty
            nameError = context.getString(R.string.common_alert_name_format4)
        }
        // The last-name layout is updated only here. Clearing it with "" makes isFormValid accept
        // this field once its text is non-empty.
        if (showError) {
            requireView().findViewById<TextInputLayout>(ViewIds.input_name)!!.error = nameError
        }
        return nameError == ""
    }

}
