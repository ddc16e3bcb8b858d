package views

import com.google.android.material.textfield.TextInputLayout

/** Lets the user edit the field again (ProfileFragment: the identifier that may be changed). */
fun TextInputLayout.enable() {
    // Only the enabled flag changes; the text in the field is left as it is.
    isEnabled = true
}

/** Greys the field out so it cannot be edited (ProfileFragment: the login identifier). */
fun TextInputLayout.disable() {
    isEnabled = false
}
