// Stands in for the kotlin-android-extensions compiler plugin (retired in Kotlin 1.8): the synthetic
// view properties of layout fragment_document that the code uses, looked up with findViewById on the app's
// R.id (no view cache; a missing view throws, as the plugin's platform types did). Receivers: View, androidx Fragment (its view), and RecyclerView.ViewHolder
// (its itemView), the last standing in for the plugin's LayoutContainer.
package kotlinx.android.synthetic.main.fragment_document

import android.view.View
import androidx.fragment.app.Fragment
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fr.torrolix.larochesuryon.R

val View.innerDocumentSwipeRefreshLayout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.innerDocumentSwipeRefreshLayout)!!
/**
 * With no fragment view, requireView throws IllegalStateException here. The plugin's lookup
 * returned null instead.
 */
val Fragment.innerDocumentSwipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.innerDocumentSwipeRefreshLayout)!!
val RecyclerView.ViewHolder.innerDocumentSwipeRefreshLayout: SwipeRefreshLayout get() = itemView.findViewById<SwipeRefreshLayout>(R.id.innerDocumentSwipeRefreshLayout)!!
val View.documentRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.documentRecyclerView)!!
val Fragment.documentRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.documentRecyclerView)!!
val RecyclerView.ViewHolder.documentRecyclerView: RecyclerView get() = itemView.findViewById<RecyclerView>(R.id.documentRecyclerView)!!
val View.btnInfos: ImageView get() = findViewById<ImageView>(R.id.btnInfos)!!
val Fragment.btnInfos: ImageView get() = requireView().findViewById<ImageView>(R.id.btnInfos)!!
val RecyclerView.ViewHolder.btnInfos: ImageView get() = itemView.findViewById<ImageView>(R.id.btnInfos)!!
val View.loadingProgress: View get() = findViewById<View>(R.id.loadingProgress)!!
val Fragment.loadingProgress: View get() = requireView().findViewById<View>(R.id.loadingProgress)!!
val RecyclerView.ViewHolder.loadingProgress: View get() = itemView.findViewById<View>(R.id.loadingProgress)!!
val View.alertContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.alertContainer)!!
val Fragment.alertContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.alertContainer)!!
val RecyclerView.ViewHolder.alertContainer: FrameLayout get() = itemView.findViewById<FrameLayout>(R.id.alertContainer)!!
