/*
 * Shows and edits one account profile: either the logged-in user's existing profile, or a new one
 * being added. Fields and taps are sent to an activity-scoped SettingsAccountTranslator as
 * SettingsAccountAction values. The resulting SettingsAccountState comes back through render,
 * which fills the form, shows field errors, toggles the save button and shows the success popup.
 * Each edit re-sends a full VerifyInfo snapshot, and the InfoCheck state is what finally decides
 * whether save is enabled. The picked picture file and the birth date live only in this fragment
 * until they go out in VerifyInfo or Validate.
 */
package profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.session.AppConfig;
import app.session.AppUtils;
import app.session.PreferenceStore;
import app.session.StepNavigation;
import app.session.TicketPreferences;
import app.settings.email.EmailModificationFragment;
import app.ui.phone.PhoneModificationFragment;
import torrolix.map.BaseScreenFragment;
import torrolix.map.UserListener;
import auth.TorrolixPassAuthHolder;
import auth.UserSession;
import app.util3.DateUtilsKt;
import app.util3.AppUtilsKt;
import login.LoginProvider;
import camera.ImagePickerHelper;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.bumptech.glide.request.RequestOptions;
import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.settings.account.SettingsAccountTranslator;
import fr.torrolix.grandlac.utils.UriUtils;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;
import views.disable;
import views.enable;
import logging.Logger;
import ui.password.PasswordFragment;
import settings.accountlink.AccountLinkFragment;
import kotlinx.android.synthetic.main.fragment_settings.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

class ProfileFragment : BaseScreenFragment<SettingsAccountAction, SettingsAccountState, SettingsAccountTranslator>() {

    /**
     * Chooses between editing the session user's profile (true) and adding a new profile (false);
     * it also picks the title and whether a toolbar shows. It is set only through newInstance,
     * before the fragment is shown.
     */
    private var existingUser = true
    /**
     * Cached copy of the picture picked through imageCaptureHelper; null until a picture is
     * chosen, and reset to null after a UserUpdated state.
     */
    private var pictureFile: File? = null
    /**
     * Birth date as held by the form; set only through setBirthDate, so the text shown stays in
     * step with it.
     */
    private var birthDate: Date? = null
    private lateinit var imageCaptureHelper: ImagePickerHelper
    /**
     * Set in setupPasswordViews and read once a profile is created, to choose between the password
     * dialog and the success popup.
     */
    private var needsPasswordPrompt = false

    override fun getLayoutId(): Int = R.layout.fragment_settings

    override fun getTitleResId(): Int = if (existingUser) {
        R.string.menu_label_profile_profiling
    } else {
        R.string.add_profile_identity_title_addprofile_profiling
    }

    override fun getDrawerMenu(): DrawerItem = DrawerItem.MENU_PROFILE

    override fun requiresLogin(): Boolean = true

    override fun isDrawerEnabled(): Boolean = false

    override fun hasToolbar(): Boolean = existingUser

    override fun hasSearchBar(): Boolean = false

    override fun createTranslator(): SettingsAccountTranslator {
        // Passing requireActivity() scopes the translator to the activity, so other fragments in
        // the same activity using this call get the same instance and its state.
        return ViewModelProvider(requireActivity(), BaseTranslator.FACTORY)
            .get(SettingsAccountTranslator::class.java)
    }

    /**
     * Branches follow one pattern: a valid field check clears that field's error and re-sends the
     * whole form, while an invalid one shows the error and turns save off at once. Only InfoCheck
     * ever turns save back on.
     */
    override fun render(ui: SettingsAccountState) {
        when (ui) {
            is SettingsAccountState.Loaded -> onLoaded(ui)
            is SettingsAccountState.NetworkError -> {
                finishLoading()
                showError(ui.message)
            }
            is SettingsAccountState.ErrorMessage -> {
                finishLoading()
                showErrorMessage(ui.message)
            }
            is SettingsAccountState.OnLoading -> {
                if (ui.isLoading) {
                    showLoading()
                } else {
                    finishLoading()
                }
            }
            is SettingsAccountState.ProfileCreated -> {
                // Tells the host activity about the new user when it implements UserListener; the
                // list update and the follow-up dialog or popup happen either way.
                val activity = requireActivity()
                if (activity is UserListener) {
                    activity.onUserLoaded(ui.user)
                }
                replaceUserInList(ui.user)
                onProfileSaved()
            }
            is SettingsAccountState.UserUpdated -> {
                populateUser(ui.user)
                replaceUserInList(ui.user)
                // Reset the pending picture file
                pictureFile = null
                showUpdateSuccess()
            }
            is SettingsAccountState.FirstNameCheck -> {
                if (ui.isValid) {
                    setFirstNameError(true)
                    dispatchFormChange()
                } else {
                    setFirstNameError(false, ui.messageId)
                    setSaveButtonEnabled(false)
                }
            }
            is SettingsAccountState.LastNameCheck -> {
                if (ui.isValid) {
                    setLastNameError(true)
                    dispatchFormChange()
                } else {
                    setLastNameError(false, ui.messageId)
                    setSaveButtonEnabled(false)
                }
            }
            is SettingsAccountState.PhoneCheck -> {
                if (ui.isValid) {
                    setPhoneNumberError(true)
                    dispatchFormChange()
                } else {
                    setPhoneNumberError(false, ui.messageId)
                    setSaveButtonEnabled(false)
                }
            }
            is SettingsAccountState.NameCheck -> {
                // A passing name check changes nothing here; the per-field checks and InfoCheck
                // handle re-enabling.
                if (!ui.isValid) {
                    setSaveButtonEnabled(false)
                }
            }
            is SettingsAccountState.InfoCheck -> {
                // Save is re-enabled only here, for example after submitProfile turned it off.
                if (ui.isSaveEnabled) {
                    setSaveButtonEnabled(true)
                } else {
                    setSaveButtonEnabled(false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper reports the chosen image Uri back through handleImageUri; it is released in
        // onDestroy.
        imageCaptureHelper = ImagePickerHelper { uri -> handleImageUri(uri) }
            .also { it.registerLauncher(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        imageCaptureHelper.disposeAll()
    }

    /**
     * Re-reads email and phone from the auth holder each time the fragment resumes, so values
     * changed on the email or phone modification screens show on return.
     */
    override fun onResume() {
        super.onResume()
        val user = TorrolixPassAuthHolder.getTorrolixPassAuth().currentUser

        et_email_id.setText(user?.email)
        et_phone_id.setText(user?.phoneNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Init action and all input listeners are set up only for a logged-in session; the
        // password switcher and the one-time message are set up in every case.
        UserSession.INSTANCE.run {
            if (isLogged) {
                addAction(SettingsAccountAction.Init(existingUser))

                if (existingUser) {
                    // The picture block is hidden when editing an existing profile and left as
                    // laid out when adding one.
                    AppUtilsKt.setVisibleOrGone(profilePicture, false)
                }

                setupListeners()
            }
        }
        setupPasswordViews()
        showSettingsMessage()
    }

    private fun onLoaded(ui: SettingsAccountState.Loaded) {
        // Login IDs and the address block are shown only for an existing user, as reported by the
        // Loaded state.
        setLoginIdVisible(ui.isExistingUser)
        setAddressVisible(ui.isExistingUser)
        setPhoneHint(getString(R.string.add_profile_identity_placeholder_phone_profiling))
        populateUser(ui.user)
        // Checks the freshly filled form at once, so the save button matches the loaded data
        // without waiting for an edit.
        dispatchFormChange()
    }

    /**
     * Empty or null names leave whatever the fields already hold. Every setText on a watched field
     * runs its watcher, so filling the form also sends verify actions.
     */
    private fun populateUser(user: User) {
        loadPictureUrl(user.userPictureUrl)
        setBirthDate(user.birthDateAsDate)

        user.lastName?.takeIf { it.isNotEmpty() }?.let {
            edtLastName.setText(user.lastName)
        }
        user.firstName?.takeIf { it.isNotEmpty() }?.let {
            edtFirstName.setText(user.firstName)
        }

        bindUserFields(user)

        // Each address part is written only when it differs from the field's current text. Equal
        // values skip setText and so don't fire that field's watcher, each of which sends a
        // VerifyInfo.
        user.address?.let { address ->
            address.addressStreetNumber.let {
                if (it != edtStreetNumber.textOrDefault()) {
                    edtStreetNumber.setText(address.addressStreetNumber)
                }
            }
            address.addressRoute.let {
                if (it != edtStreetName.textOrDefault()) {
                    edtStreetName.setText(address.addressRoute)
                }
            }
            address.addressPostalCode.let {
                if (it != edtZipCode.textOrDefault()) {
                    edtZipCode.setText(address.addressPostalCode)
                }
            }
            address.addressCity.let {
                if (it != edtCity.textOrDefault()) {
                    edtCity.setText(address.addressCity)
                }
            }
        }

        val filters = edtZipCode.filters

        // Appends AllCaps to the postal code field's existing filters instead of replacing them,
        // so filters already there keep working.
        edtZipCode.filters = filters.plus(InputFilter.AllCaps())
    }

    /**
     * Login IDs come from the auth holder's current user, not from the profile; only the editable
     * phone number comes from the profile.
     */
    private fun bindUserFields(user: User) {
        val torrolixPassAuth = TorrolixPassAuthHolder.getTorrolixPassAuth()
        val firebaseUser = torrolixPassAuth.currentUser

        // For a phone-linked or phone-login account, the phone login ID is locked and the profile
        // phone is editable. Email stays editable only while the account has no email. In the
        // other branch the email layout is left as it was.
        if (torrolixPassAuth.isPhoneAccountLinked || torrolixPassAuth.loginProvider == LoginProvider.PHONE) {
            phoneIdTextInputLayout.disable()
            phoneNumberTextInputLayout.enable()
            if (firebaseUser?.email.isNullOrEmpty()) {
                emailTextInputLayout.enable()
            } else {
                emailTextInputLayout.disable()
            }
        } else {
            phoneIdTextInputLayout.enable()
            phoneNumberTextInputLayout.disable()
        }

        et_email_id.setText(firebaseUser?.email)
        et_phone_id.setText(firebaseUser?.phoneNumber)
        edtPhoneNumber.setText(user.phoneNumber)
    }

    private fun setAddressVisible(visible: Boolean) {
        AppUtilsKt.setVisibleOrGone(addressContainer, visible)
    }

    private fun setLoginIdVisible(visible: Boolean) {
        AppUtilsKt.setVisibleOrGone(loginid_container, visible)
    }

    private fun setPhoneHint(hint: String) {
        phoneNumberTextInputLayout.hint = hint
    }

    private fun setSaveButtonEnabled(enabled: Boolean) {
        btnValidate.isEnabled = enabled
        // Invalidates after the state change so the button redraws with its enabled or disabled
        // look.
        btnValidate.invalidate()
    }

    private fun setFirstNameError(isValid: Boolean, @StringRes messageId: Int? = null) {
        firstNameTextInputLayout.applyFieldError(isValid, messageId)
    }

    private fun setLastNameError(isValid: Boolean, @StringRes messageId: Int? = null) {
        lastNameTextInputLayout.applyFieldError(isValid, messageId)
    }

    private fun setPhoneNumberError(isValid: Boolean, @StringRes messageId: Int? = null) {
        phoneNumberTextInputLayout.applyFieldError(isValid, messageId)
    }

    /**
     * A null messageId still shows an error, using the generic common_alert_error text.
     */
    private fun TextInputLayout.applyFieldError(isValid: Boolean, @StringRes messageId: Int?) {
        if (isValid) {
            isErrorEnabled = false
            error = null
        } else {
            isErrorEnabled = true
            messageId?.let { error = getString(it) } ?: run { error = getString(R.string.common_alert_error) }
        }
    }

    /**
     * Shows the confirmation popup at the top of the scrolled form and clears focus from the
     * fields. Both buttons share one dismiss action: for an existing user it only hides the popup;
     * for a new profile it calls StepNavigation.resetToFragment with this fragment.
     */
    private fun showSuccessPopup(messageRes: Int) {
        txtProfileUpdated.text = getString(messageRes)
        AppUtilsKt.setVisibleOrGone(profileUpdatedPopup, true)
        profileScrollView.fullScroll(ScrollView.FOCUS_UP)

        scrollableLayout?.clearFocus()

        val dismissClick = View.OnClickListener {
            if (existingUser) {
                AppUtilsKt.setVisibleOrGone(profileUpdatedPopup, false)
            } else {
                StepNavigation.instance.resetToFragment(parentFragmentManager, this)
            }
        }

        btnMerci.setOnClickListener(dismissClick)
        btnClosePopup.setOnClickListener(dismissClick)
    }

    private fun showUpdateSuccess() {
        showSuccessPopup(R.string.message_success_update_profil)
    }

    private fun showErrorMessage(message: String) {
        // Shows the message, then calls close().
        showError(message)
        close()
    }

    private fun onProfileSaved() {
        // Set when the account signed in through social or phone login and has no email account
        // linked; see setupPasswordViews.
        if (needsPasswordPrompt) {
            showPasswordDialog()
        } else {
            showSuccessPopup(R.string.common_alert_popup_profilok)
        }
    }

    private fun showPasswordDialog() {
        // The dialog can't be dismissed by back or an outside tap, so the user must pick one of
        // its two buttons.
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.pop_up_text_password_multi_profil)
            .setCancelable(false)
            .setPositiveButton(R.string.edit_profile_title) { _, _ ->
                UserSession.INSTANCE.currentUser?.let {
                    UserSession.INSTANCE.switchProfile(it)
                    StepNavigation.instance.resetToFragment(requireActivity().supportFragmentManager, this)
                    replaceFragment(newInstance(true))
                }
            }
            .setNegativeButton(R.string.common_button_cancel) { _, _ ->
                StepNavigation.instance.resetToFragment(requireActivity().supportFragmentManager, this)
            }
        builder.create().apply {
            setTitle(R.string.pop_up_title_password_multi_profil)
            show()
        }
    }

    /**
     * A non-null Uri is copied to the cache and previewed. Because the let block yields Unit
     * rather than null, the run after it always runs, re-checking the form with the new picture.
     * Only a null Uri reaches the warning.
     */
    private fun handleImageUri(uri: Uri?) {
        uri?.let {
            pictureFile = UriUtils.copyToCache(requireContext(), it, true)
            loadPictureFile(pictureFile)
        }?.run {
            dispatchFormChange()
        } ?: run {
            Logger.warn("image not found!!")
        }
    }

    private fun loadPictureFile(file: File?) {
        // Skipped when the file is null or the fragment has no context; otherwise Glide loads it
        // circle-cropped into the profile image.
        file?.let {
            context?.apply {
                Glide.with(this)
                    .load(it)
                    .apply(RequestOptions().circleCrop())
                    .into(imgProfilePicture)
            }
        }
    }

    private fun loadPictureUrl(url: String?) {
        // Only strings that URLUtil.isValidUrl accepts are loaded, so a null or malformed URL
        // keeps the current image.
        if (url != null && URLUtil.isValidUrl(url)) {
            context?.apply {
                Glide.with(this)
                    .load(url)
                    .apply(RequestOptions().circleCrop())
                    .into(imgProfilePicture)
            }
        }
    }

    private fun TextView.textOrDefault(default: String = ""): String {
        // Returns the empty string when the view's text is null, so comparisons with profile
        // values never see null.
        return text?.toString() ?: default
    }

    /**
     * Sends the whole form at once, including the held birth date and picture file, rather than
     * only the field that changed. That lets the translator judge the save button on all fields
     * together.
     */
    private fun dispatchFormChange() {
        addAction(
            SettingsAccountAction.VerifyInfo(
                firstName = edtFirstName.text.toString(),
                lastName = edtLastName.text.toString(),
                phone = edtPhoneNumber.text.toString(),
                streetNumber = edtStreetNumber.text.toString(),
                route = edtStreetName.text.toString(),
                city = edtCity.text.toString(),
                postalCode = edtZipCode.text.toString(),
                birthDate = birthDate,
                pictureFile = pictureFile,
                existingProfile = existingUser
            )
        )
    }

    private fun replaceUserInList(user: User) {
        // Works on a copy of users and swaps in only the first entry whose profileId matches. With
        // no match the copy is stored unchanged.
        val list = ArrayList(users)
        for (index in 0 until list.size) {
            if (list[index].profileId.equals(user.profileId)) {
                list[index] = user
                break
            }
        }
        setUsers(list)
    }

        /**
         * Stops with a network error and sends nothing when offline.
         */
        private fun submitProfile() {
        if (!AppUtils.isNetworkAvailable(requireContext())) {
            showError(requireContext().getString(R.string.common_alert_network_error))
            return
        }

        // An existing profile starts from the session's current user, or a blank User if there is
        // none; a new profile always starts from a blank User.
        val user = if (existingUser) {
            UserSession.INSTANCE.currentUser ?: User()
        } else User()

        addAction(
            SettingsAccountAction.Validate(
                user = user,
                existingProfile = existingUser,
                firstName = edtFirstName.text.toString(),
                lastName = edtLastName.text.toString(),
                phone = edtPhoneNumber.text.toString(),
                streetNumber = edtStreetNumber.text.toString(),
                street = edtStreetName.text.toString(),
                city = edtCity.text.toString(),
                postalCode = edtZipCode.text.toString(),
                birthDate = birthDate,
                pictureFile = pictureFile
            )
        )

        // Turned off after sending Validate so the form can't be submitted twice; an InfoCheck
        // state with isSaveEnabled turns it back on.
        btnValidate.isEnabled = false
    }

    /**
     * Nothing opens when the session has no current user. The chosen date is kept in the form's
     * birth date.
     */
    private fun showBirthDatePicker(fragment: Fragment) {
        UserSession.INSTANCE.currentUser?.let {
            // Example: with no birth date held, the picker opens on today's date.
            val calendar = Calendar.getInstance(Locale.ENGLISH).apply {
                // fall back to today when the form has no birth date
                time = birthDate ?: Date()
            }
            // The picker's month is zero-based, as GregorianCalendar expects. Picking 5 March 1990
            // gives month 2 and GregorianCalendar(1990, 2, 5), which is midnight of that day in
            // the default time zone.
            val callback = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                val newCalendar = GregorianCalendar(year, month, dayOfMonth)
                setBirthDate(Date(newCalendar.timeInMillis))
                dispatchFormChange()
            }
            DatePickerDialog(
                fragment.requireContext(),
                callback,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).apply {
                setCancelable(true)
                // Capping the picker at the current time stops any future birth date from being
                // picked.
                datePicker.maxDate = Date().time
            }.show()
        }
    }

    private fun setupListeners() {
        // Hides the keyboard before submitting.
        btnValidate.setOnClickListener {
            hideKeyboard(view)
            submitProfile()
        }
        imgProfilePicture?.setOnClickListener {
            // Tapping the picture or the change-picture text opens the same image source sheet.
            imageCaptureHelper.showImageSourceSheet(this, false)
        }
        txtChangeProfilePicture.setOnClickListener {
            imageCaptureHelper.showImageSourceSheet(this, false)
        }
        tv_update_password.setOnClickListener {
            // Passes the session user's email, or an empty string when there is no user or email.
            replaceFragment(PasswordFragment.FACTORY.newInstance(UserSession.INSTANCE.currentUser?.email ?: ""))
        }
        et_email_id.setOnClickListener {
            replaceFragment(EmailModificationFragment.create())
        }
        tv_account_link.setOnClickListener {
            replaceFragment(AccountLinkFragment())
        }
        btnEnterBirthDate.setOnClickListener {
            showBirthDatePicker(this)
        }
        txtBirthDate.setOnClickListener {
            showBirthDatePicker(this)
        }
        edtFirstName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Each name edit sends two checks: the field's own rule, and a comparison of first
                // and last name using the other field's current text.
                addAction(SettingsAccountAction.VerifyFirstName(firstName = s.toString()))
                addAction(SettingsAccountAction.VerifyNameIdentical(firstName = s.toString(), lastName = edtLastName.text.toString()))
            }
        })
        edtLastName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                addAction(SettingsAccountAction.VerifyLastName(lastName = s.toString()))
                addAction(SettingsAccountAction.VerifyNameIdentical(firstName = edtFirstName.text.toString(), lastName = s.toString()))
            }
        })
        setupPhoneFields()
        // Each address field gets its own watcher instance from createAddressWatcher.
        edtStreetNumber.addTextChangedListener(createAddressWatcher())
        edtZipCode.addTextChangedListener(createAddressWatcher())
        edtStreetName.addTextChangedListener(createAddressWatcher())
        edtCity.addTextChangedListener(createAddressWatcher())

        // AppConfig picks a digits-only keyboard or a capitalising text keyboard for the postal
        // code.
        if (AppConfig.isPostalCodeNumeric()) {
            edtZipCode.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            edtZipCode.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        }
    }

    private fun setupPasswordViews() {
        // Adds the underline paint flag to both link-style text views.
        tv_update_password.paintFlags = tv_update_password.paintFlags + Paint.UNDERLINE_TEXT_FLAG
        tv_account_link.paintFlags = tv_account_link.paintFlags + Paint.UNDERLINE_TEXT_FLAG

        val ticketPrefs = TicketPreferences.instance

        // Social or phone sign-ins without a linked email account show switcher child 0 and set
        // the password prompt. All other cases show child 1, and the prompt flag keeps its false
        // default.
        if (ticketPrefs.isSocialLogin || ticketPrefs.isPhoneLogin) {
            if (TorrolixPassAuthHolder.getTorrolixPassAuth().isEmailAccountLinked) {
                needsPasswordPrompt = false
                vs_password.displayedChild = 1
            } else {
                needsPasswordPrompt = true
                vs_password.displayedChild = 0
            }
        } else {
            vs_password.displayedChild = 1
        }
    }

    private fun setupPhoneFields() {
        val torrolixPassAuth = TorrolixPassAuthHolder.getTorrolixPassAuth()
        // Same linked-phone test as bindUserFields. There the field becomes read-only and a tap
        // opens the phone modification screen; otherwise it is typed in directly and each change
        // sends a VerifyPhoneNumber.
        if (torrolixPassAuth.isPhoneAccountLinked || torrolixPassAuth.loginProvider == LoginProvider.PHONE) {
            edtPhoneNumber.apply {
                isFocusable = false
                isClickable = false
                isCursorVisible = false
                setOnClickListener { openPhoneUpdate() }
            }
        } else {
            edtPhoneNumber.apply {
                isFocusable = true
                isClickable = true
                isCursorVisible = true
                addTextChangedListener(object : SimpleTextWatcher() {
                    override fun afterTextChanged(s: Editable?) {
                        addAction(SettingsAccountAction.VerifyPhoneNumber(phone = edtPhoneNumber.text.toString()))
                    }
                })
            }
        }

        // The phone login ID opens the phone modification screen whatever the login type.
        et_phone_id.setOnClickListener { openPhoneUpdate() }
    }

    private fun setBirthDate(date: Date?) {
        birthDate = date
        // A null date clears the text; otherwise the formatted date gets its first character
        // title-cased.
        txtBirthDate.setText(date?.let { DateUtilsKt.formatDate(it, null) }?.let { it.replaceFirstChar { c -> c.titlecase() } })
    }

    private fun createAddressWatcher(): SimpleTextWatcher {
        // Any address edit re-sends the whole form through dispatchFormChange.
        return object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                dispatchFormChange()
            }
        }
    }

    private fun openPhoneUpdate() {
        replaceFragment(PhoneModificationFragment.Companion.create())
    }

    /**
     * Makes the two unused TextWatcher callbacks no-ops, so the watchers here only override
     * afterTextChanged.
     */
    abstract class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    private fun showSettingsMessage() {
        val user = UserSession.INSTANCE.currentUser ?: User()
        // The message applies only to an existing profile whose user is marked as parent; a
        // missing flag or missing session user counts as not a parent.
        val showSettings = (user.isParent ?: false) && existingUser
        val isShown =
            PreferenceStore.getInstance(context).getBoolean("MESSAGE_SHOWN_SETTINGS")

        // If it's the first time showing the message, set it to true to avoid showing it again
        if (!isShown && showSettings) {
            settings_message.visibility = View.VISIBLE
            btn_close_message.visibility = View.VISIBLE
            btn_close_message.setOnClickListener {
                btn_close_message.visibility = View.GONE
                settings_message.visibility = View.GONE
            }

            // Remember that the message has been shown
            PreferenceStore.getInstance(context)
                .putBoolean("MESSAGE_SHOWN_SETTINGS", true)
        }
    }

    companion object {
        /**
         * Set existingUser through here, before the fragment is attached, since title, toolbar and
         * the Init action all read it.
         */
        fun newInstance(existingProfile: Boolean) = ProfileFragment().apply { existingUser = existingProfile }
    }
}
