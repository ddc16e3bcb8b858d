// Stands in for the kotlin-android-extensions compiler plugin (retired in Kotlin 1.8): the synthetic
// view properties of layout fragment_inner_itineration that InnerItinerationFragment uses, looked up
// with findViewById on the app's R.id in the fragment's view (no view cache; a missing view throws,
// as the plugin's platform types did).
package kotlinx.android.synthetic.main.fragment_inner_itineration

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import fr.torrolix.larochesuryon.R

/**
 * With no fragment view, requireView throws; the plugin returned null.
 */
val Fragment.txtWelcome: TextView get() = requireView().findViewById<TextView>(R.id.txtWelcome)!!
val Fragment.spinnerDeparture: TextView get() = requireView().findViewById<TextView>(R.id.spinnerDeparture)!!
val Fragment.spinnerArrival: TextView get() = requireView().findViewById<TextView>(R.id.spinnerArrival)!!
val Fragment.imgArrivalArrow: ImageView get() = requireView().findViewById<ImageView>(R.id.imgArrivalArrow)!!
val Fragment.btnSwap: Button get() = requireView().findViewById<Button>(R.id.btnSwap)!!
val Fragment.btnSearch: Button get() = requireView().findViewById<Button>(R.id.btnSearch)!!
