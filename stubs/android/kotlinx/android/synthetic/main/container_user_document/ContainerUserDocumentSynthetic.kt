// Stands in for the kotlin-android-extensions compiler plugin (retired in Kotlin 1.8): the synthetic
// view properties of layout container_user_document that the code uses, looked up with findViewById on the app's
// R.id (no view cache; a missing view throws, as the plugin's platform types did). Receivers: View, androidx Fragment (its view), and RecyclerView.ViewHolder
// (its itemView), the last standing in for the plugin's LayoutContainer.
package kotlinx.android.synthetic.main.container_user_document

import android.view.View
import androidx.fragment.app.Fragment
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.torrolix.larochesuryon.R

/**
 * Each of the ten views here gets three getters, one per receiver, and all three resolve the same
 * R.id in that receiver's view tree. Every read does a fresh findViewById, so a holder or fragment
 * can read txtExpiredDate straight off itself each time it binds.
 */
val View.txtExpiredDate: TextView get() = findViewById<TextView>(R.id.txtExpiredDate)!!
val Fragment.txtExpiredDate: TextView get() = requireView().findViewById<TextView>(R.id.txtExpiredDate)!!
val RecyclerView.ViewHolder.txtExpiredDate: TextView get() = itemView.findViewById<TextView>(R.id.txtExpiredDate)!!
val View.btnAddDocument: ImageView get() = findViewById<ImageView>(R.id.btnAddDocument)!!
val Fragment.btnAddDocument: ImageView get() = requireView().findViewById<ImageView>(R.id.btnAddDocument)!!
val RecyclerView.ViewHolder.btnAddDocument: ImageView get() = itemView.findViewById<ImageView>(R.id.btnAddDocument)!!
val View.txtDocumentName: TextView get() = findViewById<TextView>(R.id.txtDocumentName)!!
val Fragment.txtDocumentName: TextView get() = requireView().findViewById<TextView>(R.id.txtDocumentName)!!
val RecyclerView.ViewHolder.txtDocumentName: TextView get() = itemView.findViewById<TextView>(R.id.txtDocumentName)!!
val View.txtUploadFileName: TextView get() = findViewById<TextView>(R.id.txtUploadFileName)!!
val Fragment.txtUploadFileName: TextView get() = requireView().findViewById<TextView>(R.id.txtUploadFileName)!!
val RecyclerView.ViewHolder.txtUploadFileName: TextView get() = itemView.findViewById<TextView>(R.id.txtUploadFileName)!!
val View.txtSubmittedFile: TextView get() = findViewById<TextView>(R.id.txtSubmittedFile)!!
val Fragment.txtSubmittedFile: TextView get() = requireView().findViewById<TextView>(R.id.txtSubmittedFile)!!
val RecyclerView.ViewHolder.txtSubmittedFile: TextView get() = itemView.findViewById<TextView>(R.id.txtSubmittedFile)!!
val View.groupAdd: View get() = findViewById<View>(R.id.groupAdd)!!
val Fragment.groupAdd: View get() = requireView().findViewById<View>(R.id.groupAdd)!!
val RecyclerView.ViewHolder.groupAdd: View get() = itemView.findViewById<View>(R.id.groupAdd)!!
val View.layoutRefused: View get() = findViewById<View>(R.id.layoutRefused)!!
val Fragment.layoutRefused: View get() = requireView().findViewById<View>(R.id.layoutRefused)!!
val RecyclerView.ViewHolder.layoutRefused: View get() = itemView.findViewById<View>(R.id.layoutRefused)!!
val View.txtMotifRefused: TextView get() = findViewById<TextView>(R.id.txtMotifRefused)!!
val Fragment.txtMotifRefused: TextView get() = requireView().findViewById<TextView>(R.id.txtMotifRefused)!!
val RecyclerView.ViewHolder.txtMotifRefused: TextView get() = itemView.findViewById<TextView>(R.id.txtMotifRefused)!!
val View.btnInformation: ImageView get() = findViewById<ImageView>(R.id.btnInformation)!!
val Fragment.btnInformation: ImageView get() = requireView().findViewById<ImageView>(R.id.btnInformation)!!
val RecyclerView.ViewHolder.btnInformation: ImageView get() = itemView.findViewById<ImageView>(R.id.btnInformation)!!
val View.statusDetailContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.statusDetailContainer)!!
val Fragment.statusDetailContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.statusDetailContainer)!!
val RecyclerView.ViewHolder.statusDetailContainer: FrameLayout get() = itemView.findViewById<FrameLayout>(R.id.statusDetailContainer)!!
