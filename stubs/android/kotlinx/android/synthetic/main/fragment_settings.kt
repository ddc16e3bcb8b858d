// Stands in for the retired Kotlin Android Extensions plugin (kotlinx.android.synthetic): the view
// properties that the layout fragment_settings gave to a Fragment, each looked up in the fragment's
// view by its id (ProfileFragment uses them).
package kotlinx.android.synthetic.main.fragment_settings

import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.hdodenhof.circleimageview.CircleImageView
import fr.torrolix.larochesuryon.R

/**
 * Each of these properties looks its view up again on every read. requireView() throws
 * IllegalStateException while the fragment has no view, and !! throws NullPointerException when
 * the id is not in that view. The plugin instead kept the views it found in a cache per fragment,
 * cleared it when the view was destroyed, and gave null when there was no view.
 */
val Fragment.addressContainer: View get() = requireView().findViewById<View>(R.id.addressContainer)!!
val Fragment.btnClosePopup: View get() = requireView().findViewById<View>(R.id.btnClosePopup)!!
val Fragment.btnEnterBirthDate: View get() = requireView().findViewById<View>(R.id.btnEnterBirthDate)!!
val Fragment.btnMerci: View get() = requireView().findViewById<View>(R.id.btnMerci)!!
val Fragment.btnValidate: Button get() = requireView().findViewById<Button>(R.id.btnValidate)!!
val Fragment.btn_close_message: View get() = requireView().findViewById<View>(R.id.btn_close_message)!!
val Fragment.edtCity: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.edtCity)!!
val Fragment.edtFirstName: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.edtFirstName)!!
val Fragment.edtLastName: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.edtLastName)!!
val Fragment.edtPhoneNumber: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.edtPhoneNumber)!!
val Fragment.edtStreetName: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.edtStreetName)!!
val Fragment.edtStreetNumber: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.edtStreetNumber)!!
val Fragment.edtZipCode: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.edtZipCode)!!
val Fragment.emailTextInputLayout: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.emailTextInputLayout)!!
val Fragment.et_email_id: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.et_email_id)!!
val Fragment.et_phone_id: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.et_phone_id)!!
val Fragment.firstNameTextInputLayout: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.firstNameTextInputLayout)!!
val Fragment.imgProfilePicture: CircleImageView get() = requireView().findViewById<CircleImageView>(R.id.imgProfilePicture)!!
val Fragment.lastNameTextInputLayout: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.lastNameTextInputLayout)!!
val Fragment.loginid_container: View get() = requireView().findViewById<View>(R.id.loginid_container)!!
val Fragment.phoneIdTextInputLayout: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.phoneIdTextInputLayout)!!
val Fragment.phoneNumberTextInputLayout: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.phoneNumberTextInputLayout)!!
val Fragment.profilePicture: View get() = requireView().findViewById<View>(R.id.profilePicture)!!
val Fragment.profileScrollView: ScrollView get() = requireView().findViewById<ScrollView>(R.id.profileScrollView)!!
val Fragment.profileUpdatedPopup: View get() = requireView().findViewById<View>(R.id.profileUpdatedPopup)!!
val Fragment.scrollableLayout: View get() = requireView().findViewById<View>(R.id.scrollableLayout)!!
val Fragment.settings_message: TextView get() = requireView().findViewById<TextView>(R.id.settings_message)!!
val Fragment.tv_account_link: TextView get() = requireView().findViewById<TextView>(R.id.tv_account_link)!!
val Fragment.tv_update_password: TextView get() = requireView().findViewById<TextView>(R.id.tv_update_password)!!
val Fragment.txtBirthDate: TextView get() = requireView().findViewById<TextView>(R.id.txtBirthDate)!!
val Fragment.txtChangeProfilePicture: TextView get() = requireView().findViewById<TextView>(R.id.txtChangeProfilePicture)!!
val Fragment.txtProfileUpdated: TextView get() = requireView().findViewById<TextView>(R.id.txtProfileUpdated)!!
val Fragment.vs_password: ViewSwitcher get() = requireView().findViewById<ViewSwitcher>(R.id.vs_password)!!
