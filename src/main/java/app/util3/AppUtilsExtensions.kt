package app.util3

import android.content.Context
import android.view.View

/*
 * Kotlin forms of AppUtilsKt's and ViewAnimationsKt's static helpers, as the Kotlin screens call
 * them (receiver first).
 */

/** VISIBLE or GONE (see AppUtilsKt.setVisibleOrGone). */
fun View.setVisibleOrGone(visible: Boolean): Unit = AppUtilsKt.setVisibleOrGone(this, visible)

/** Fades the view in when hidden, out when shown (see ViewAnimationsKt.toggleFade). */
fun View.toggleFade(): Unit = ViewAnimationsKt.toggleFade(this)

/** An ISO date as dd/MM/yy; "" for null or unreadable text (see AppUtilsKt.formatIsoDateShort). */
fun String?.formatIsoDateShort(): String = AppUtilsKt.formatIsoDateShort(this)

/** A short toast of a string resource (see AppUtilsKt.showToast). */
fun showToast(context: Context, msg: Int): Unit = AppUtilsKt.showToast(context, msg)
