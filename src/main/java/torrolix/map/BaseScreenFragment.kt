/*
 * Base fragment for screens that passes almost every navigation, dialog, loading and user request
 * on to a host NavigationListener. The host is captured in onAttach and cleared in onDetach. While
 * no host is attached, each forwarding method does nothing or returns a default: 0, false, true or
 * an empty list. Lifecycle hooks track a resumed flag, pad the inflated layout by the header
 * height, hide the keyboard and announce the screen title to accessibility services once the view
 * exists. Subclasses supply the layout, the title and flags for screen features.
 */
package torrolix.map

import app.callback.ValueSupplier
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment
import fr.torrolix.grandlac.drawer.DrawerItem
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.ticket.common.model.User

abstract class BaseScreenFragment<A, R, T : BaseTranslator<A, R>> : TranslatorFragment<A, R, T>(), NavigationListener {
  /**
   * This is set only when the attaching context implements NavigationListener, so for any other
   * host it stays null and every forwarded call silently does nothing.
   */
  @JvmField
  var callback: NavigationListener? = null

  /**
   * Emptied in onDestroyView so that no cached view outlives the view hierarchy.
   */
  private val viewCache2 = mutableMapOf<Int, View>()

  @JvmField
  var resumed = false

  override fun showFragment(fragment: Fragment, bundle: Bundle?, addToBackStack: Boolean) {
    callback?.showFragment(fragment, bundle, addToBackStack)
  }

  override fun getHeaderHeight(): Int {
    return callback?.getHeaderHeight() ?: 0
  }

  override fun showDialog(title: String?, message: String?, positiveText: String?, negativeText:
  String?, positiveAction: Runnable?, negativeAction: Runnable?, iconRes: Int?) {
    callback?.showDialog(title, message, positiveText, negativeText, positiveAction, negativeAction, iconRes)
  }

  override fun showMessage(view: View?, message: String?) {
    callback?.showMessage(view, message)
  }

  override fun setToolbarTitle(titleRes: Int?) {
    callback?.setToolbarTitle(titleRes)
  }
  override fun hideToolbar() {
    callback?.hideToolbar()
  }
  override fun replaceFragment(fragment: Fragment) {
    callback?.replaceFragment(fragment)
  }

  override fun showConfirmDialog(titleRes: Int?, messageRes: Int?, positiveRes: Int?, negativeRes:
  Int?, positiveAction: Runnable?, negativeAction: Runnable?, iconRes: Int?) {
    callback?.showConfirmDialog(titleRes, messageRes, positiveRes, negativeRes, positiveAction,
        negativeAction, iconRes)
  }

  fun isScreenResumed(): Boolean {
    return resumed
  }

  override fun setProgress(progress: Int) {
    callback?.setProgress(progress)
  }

  override fun finishLoading() {
    callback?.finishLoading()
  }

  override fun onEvent(event: ValueSupplier?) {
    callback?.onEvent(event)
  }

  override fun isLoading(): Boolean {
    // With no host attached this reports false, so callers treat the screen as not loading.
    return callback?.isLoading() ?: false
  }

  override fun onSessionExpired() {
    callback?.onSessionExpired()
  }

  override fun close() {
    callback?.close()
  }

  override fun showLoading() {
    callback?.showLoading()
  }
  open fun hasSearchBar(): Boolean { return false }

  abstract fun getTitleResId(): Int

  abstract fun getLayoutId(): Int

  fun announceScreen() {
    // The context check prevents requireContext from throwing when the fragment is not attached.
    if (context != null) {
      val accessibilityManager = requireContext().getSystemService(Context
          .ACCESSIBILITY_SERVICE) as AccessibilityManager

      if (accessibilityManager.isEnabled) {
        val event = AccessibilityEvent.obtain()
        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT

        // javaClass gives the concrete subclass, so each screen announces under its own class
        // name.
        val currentScreenClassName = javaClass.name
        event.className = currentScreenClassName

        val currentScreenPackageName = requireContext().packageName
        event.packageName = currentScreenPackageName

        // getTitleResId must return a valid string resource, otherwise getString throws.
        val text = getString(getTitleResId())
        event.text.add(text)

        accessibilityManager.sendAccessibilityEvent(event)
      }
    }
  }

  override fun addFragment(fragment: Fragment, animate: Boolean) {
    callback?.addFragment(fragment, animate)
  }

  override fun hideKeyboard(view: View?) {
    callback?.hideKeyboard(view)
  }

  override fun showError(message: String?) {
    // The keyboard is hidden for the current root view, which may be null, before the message goes
    // to the host's showMessage with no anchor view.
    hideKeyboard(view)
    callback?.showMessage(null, message)
  }

  override fun setUsers(profiles: ArrayList<User>) {
    callback?.setUsers(profiles)
  }
  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is NavigationListener) {
      this.callback = context
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(getLayoutId(), container, false)
    // The top padding is the host's header height; with no callback attached it is 0, so the
    // view gets no extra padding.
    if(useStatusBarPadding()) view.setPadding(0, getHeaderHeight(), 0, 0)
    return view
  }

  override fun onDetach() {
    super.onDetach()
    this.callback = null
  }

  override fun onPause() {
    super.onPause()
    this.resumed = false
  }

  override fun onResume() {
    super.onResume()
    this.resumed = true
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    hideKeyboard(view)
    // Runs each time a view is created, so a recreated view hides the keyboard and announces the
    // title again.
    announceScreen()
  }

  override fun setEnabled2(enabled: Boolean): Boolean {
    // Unlike the other boolean forwards, this defaults to true when no host is attached.
    return callback?.setEnabled2(enabled) ?: true
  }

  override fun onLoggedIn() {
    callback?.onLoggedIn()
  }

  override fun getUsers(): List<User> {
    return callback?.getUsers() ?: emptyList()
  }

  abstract fun requiresLogin(): Boolean

  abstract fun getDrawerMenu(): DrawerItem?

  open fun isDrawerEnabled(): Boolean {
    return false
  }

  open fun hasToolbar(): Boolean {
    return false
  }

  /** Whether the screen shows a back button in its toolbar (SettingsMainFragment answers false). */
  open fun hasBackButton(): Boolean {
    return false
  }

  open fun isFullscreen(): Boolean {
    return false
  }

  /**
   * Defaults to true, so every screen's root view gets header-height top padding unless a subclass
   * overrides this.
   */
  open fun useStatusBarPadding(): Boolean {
    return true
  }

  override fun onDestroyView() {
    super.onDestroyView()
    viewCache2.clear()
  }
}
