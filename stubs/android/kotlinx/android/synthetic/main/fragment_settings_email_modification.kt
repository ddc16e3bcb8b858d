// Stands in for the retired Kotlin Android Extensions plugin (kotlinx.android.synthetic): the view
// properties that the layout fragment_settings_email_modification gave to a Fragment, each looked up
// in the fragment's view by its id (EmailModificationFragment uses them).
package kotlinx.android.synthetic.main.fragment_settings_email_modification

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.torrolix.larochesuryon.R

/**
 * With no fragment view, requireView throws here; the plugin's lookup returned null.
 */
val Fragment.tv_reminder_email: TextView get() = requireView().findViewById<TextView>(R.id.tv_reminder_email)!!
val Fragment.tv_current_email: TextView get() = requireView().findViewById<TextView>(R.id.tv_current_email)!!
val Fragment.input_email: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.input_email)!!
val Fragment.et_email: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.et_email)!!
val Fragment.input_email_confirm: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.input_email_confirm)!!
val Fragment.et_email_confirm: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.et_email_confirm)!!
val Fragment.layout_password: View get() = requireView().findViewById<View>(R.id.layout_password)!!
val Fragment.input_password: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.input_password)!!
val Fragment.et_password: TextInputEditText get() = requireView().findViewById<TextInputEditText>(R.id.et_password)!!
val Fragment.btn_save: Button get() = requireView().findViewById<Button>(R.id.btn_save)!!
