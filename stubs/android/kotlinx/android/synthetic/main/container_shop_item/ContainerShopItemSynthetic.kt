// Stands in for the kotlin-android-extensions compiler plugin (retired in Kotlin 1.8): the synthetic
// view properties of layout container_shop_item that the code uses, looked up with findViewById on the app's
// R.id (no view cache; a missing view throws, as the plugin's platform types did). Receivers: View, androidx Fragment (its view), and RecyclerView.ViewHolder
// (its itemView), the last standing in for the plugin's LayoutContainer.
package kotlinx.android.synthetic.main.container_shop_item

import android.view.View
import androidx.fragment.app.Fragment
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.torrolix.larochesuryon.R

val View.imgProductStatus: ImageView get() = findViewById<ImageView>(R.id.imgProductStatus)!!
/**
 * Before onCreateView or after onDestroyView, requireView throws IllegalStateException here. The
 * plugin's Fragment lookup returned null in that case instead.
 */
val Fragment.imgProductStatus: ImageView get() = requireView().findViewById<ImageView>(R.id.imgProductStatus)!!
val RecyclerView.ViewHolder.imgProductStatus: ImageView get() = itemView.findViewById<ImageView>(R.id.imgProductStatus)!!
val View.txtProductName: TextView get() = findViewById<TextView>(R.id.txtProductName)!!
val Fragment.txtProductName: TextView get() = requireView().findViewById<TextView>(R.id.txtProductName)!!
val RecyclerView.ViewHolder.txtProductName: TextView get() = itemView.findViewById<TextView>(R.id.txtProductName)!!
val View.topContainer: View get() = findViewById<View>(R.id.topContainer)!!
val Fragment.topContainer: View get() = requireView().findViewById<View>(R.id.topContainer)!!
val RecyclerView.ViewHolder.topContainer: View get() = itemView.findViewById<View>(R.id.topContainer)!!
val View.btnDrawerArrow: ImageView get() = findViewById<ImageView>(R.id.btnDrawerArrow)!!
val Fragment.btnDrawerArrow: ImageView get() = requireView().findViewById<ImageView>(R.id.btnDrawerArrow)!!
val RecyclerView.ViewHolder.btnDrawerArrow: ImageView get() = itemView.findViewById<ImageView>(R.id.btnDrawerArrow)!!
val View.itemDetails: View get() = findViewById<View>(R.id.itemDetails)!!
val Fragment.itemDetails: View get() = requireView().findViewById<View>(R.id.itemDetails)!!
val RecyclerView.ViewHolder.itemDetails: View get() = itemView.findViewById<View>(R.id.itemDetails)!!
val View.rvRequiredDocuments: RecyclerView get() = findViewById<RecyclerView>(R.id.rvRequiredDocuments)!!
val Fragment.rvRequiredDocuments: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvRequiredDocuments)!!
val RecyclerView.ViewHolder.rvRequiredDocuments: RecyclerView get() = itemView.findViewById<RecyclerView>(R.id.rvRequiredDocuments)!!
val View.btnUpload: Button get() = findViewById<Button>(R.id.btnUpload)!!
val Fragment.btnUpload: Button get() = requireView().findViewById<Button>(R.id.btnUpload)!!
val RecyclerView.ViewHolder.btnUpload: Button get() = itemView.findViewById<Button>(R.id.btnUpload)!!
