/*
 * Runs the app's single-activity shell: a drawer layout, a toolbar, a content frame
 * (base_content_frame) where screens are swapped, and a full-screen progress overlay. onCreate
 * sets up the window and picks the first screen. Every back-stack change then runs
 * updateToolbarForCurrentFragment, which reads flags from the top BaseScreenFragment to set the
 * toolbar, drawer lock, profile image, logout and filter buttons, and the drawer's selected item.
 * showFragment puts LoginFragment in place of screens that need a login while logged out. The user
 * list in users feeds a lazily built ProfileMenu, and render() turns DocumentState updates into
 * the drawer's document badge or a navigation reset.
 */
package fr.torrolix.grandlac.ui.main

import android.content.DialogInterface
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import auth.UserSession
import app.callback.ValueSupplier
import com.google.android.gms.common.GoogleApiAvailability
import androidx.core.content.ContextCompat
import delegate.ProfileMenuDelegate
import fr.torrolix.grandlac.drawer.DrawerItem
import fr.torrolix.grandlac.drawer.NavigationDrawerFragmentKt
import fr.torrolix.grandlac.push.PushTarget
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.larochesuryon.R
import fr.torrolix.ticket.common.model.DocumentStatus
import fr.torrolix.ticket.common.model.User
import loading.LoadingHost
import logging.Logger
import login.LoginFragment
import menu.ProfileMenu
import permissions.Permissions
import profile.ProfileFragment
import app.resources.ViewIds
import torrolix.map.BaseScreenFragment
import torrolix.map.MapFragment
import torrolix.map.NavigationListener
import torrolix.map.TorrolixPassManager
import torrolix.map.TranslatorActivity
import torrolix.map.UserListener
import app.session.AppConfig
import app.session.AppState
import app.session.AppUtils
import app.session.StepNavigation
import app.session.TicketPreferences
import app.session.UserListUtils
import form.validation.SettingsMainFragment
import app.state.DocumentState
import app.state.ScreenState
import ticket.TicketFragment

/**
 * Fragments and TorrolixPassManager call back into the activity through UserListener, LoadingHost
 * and NavigationListener, so most overrides below are callbacks rather than lifecycle code.
 */
class MainActivity : TranslatorActivity<ScreenState, DocumentState, MainTranslator>(), UserListener, LoadingHost, NavigationListener {
    /**
     * Built by setupToolbar the first time it finds both the drawer and the toolbar;
     * updateDrawerToggle checks isInitialized before touching it.
     */
    private lateinit var mActionBarDrawerToggle: ActionBarDrawerToggle
    /**
     * Assigned in onCreate from the layout's drawer fragment. The cast throws if that fragment is
     * missing or of another type, and logout, render and the drawer lock code all need it set.
     */
    private lateinit var mNavigationDrawerFragment: NavigationDrawerFragmentKt
    /**
     * Null until initProfileManager first runs, so closeProfileMenu and showProfileMenu do nothing
     * before then.
     */
    private var profileManager: ProfileMenu? = null
    /**
     * Saved under "NavigationPosition" and overwritten from the top screen's getDrawerMenu on
     * every back-stack change. navigateToDrawerItem compares against it to avoid reopening the
     * current screen.
     */
    private var selectedNavigationDrawerItem: DrawerItem? = null
    /**
     * Cached by the first checkPlayServices call.
     */
    private var apiAvailability: GoogleApiAvailability? = null
    /**
     * Read for the container margin, the header height and the toolbar padding, so all three agree
     * on whether content sits under the status bar.
     */
    private var statusBarTransparent = true
    /**
     * onUserLoaded and onUsersLoaded replace this list with a new copy, while setUsers stores the
     * caller's list as given.
     */
    private var users: ArrayList<User> = ArrayList()


    /**
     * setContentView must run before setupClickListeners and every findViewById below. The overlay
     * is shown during setup and hidden again before the first screen is chosen.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked on creation and again in onResume.
        checkPlayServices()

        setContentView(R.layout.activity_base)
        // Each listener is attached only if its view exists in activity_base; missing views are
        // skipped by the safe calls.
        setupClickListeners()

        // The spinner is tinted with tickets_c3: from API 29 through a BlendModeColorFilter with
        // SRC_ATOP, on older versions through the PorterDuff MULTIPLY overload.
        val progressBar = findViewById<android.widget.ProgressBar?>(ViewIds.activity_waiting_progress_bar)
        if (progressBar != null) {
            progressBar.isIndeterminate = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                progressBar.indeterminateDrawable.setColorFilter(BlendModeColorFilter(ContextCompat.getColor(this, R.color.tickets_c3), BlendMode.SRC_ATOP))
            } else {
                @Suppress("DEPRECATION")
                progressBar.indeterminateDrawable.setColorFilter(resources.getColor(R.color.tickets_c3), android.graphics.PorterDuff.Mode.MULTIPLY)
            }
        }
        showLoading()
        val window = window
        // With ADJUST_RESIZE the window shrinks when the keyboard opens instead of being covered
        // by it.
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // From Lollipop on, the translucent flag is cleared and the window draws its own
        // transparent status bar background, so content runs behind the status bar. Older versions
        // keep an opaque bar and record that here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarTransparent = true
            @Suppress("DEPRECATION")
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        } else {
            statusBarTransparent = false
        }
        // With a transparent status bar the container gets a margin of minus the status bar
        // height, for example -63 px when the system dimen is 63 px, and 0 otherwise.
        AppUtils.addMargins(findViewById<android.widget.FrameLayout?>(ViewIds.main_activity_container), null, if (isStatusBarTransparent()) -getStatusBarHeight() else 0, 0, 0)
        mNavigationDrawerFragment = supportFragmentManager.findFragmentById(R.id.activity_root_navigation_drawer) as NavigationDrawerFragmentKt
        // The drawer item is read here because onRestoreInstanceState only runs after onCreate,
        // and the choice of first screen below needs it now.
        if (savedInstanceState != null && savedInstanceState.containsKey("NavigationPosition")) {
            selectedNavigationDrawerItem = DrawerItem.fromId(savedInstanceState.getInt("NavigationPosition", -1))
        }
        val main = this
        // Every push or pop re-runs the toolbar and drawer setup for whichever fragment is now on
        // top.
        supportFragmentManager.addOnBackStackChangedListener(androidx.fragment.app.FragmentManager.OnBackStackChangedListener { main.updateToolbarForCurrentFragment() })
        // Called once directly, since the listener only fires on later back-stack changes.
        updateToolbarForCurrentFragment()
        finishLoading()
        // The local copy lets the null check below smart-cast the value.
        val selectedNavigationDrawerItem = this.selectedNavigationDrawerItem
        // A restored drawer item wins. If there is none and nothing was restored, the first screen
        // depends on whether the migration has been done: if so, navigation is reset, otherwise
        // session recovery is started.
        if (selectedNavigationDrawerItem != null) {
            navigateToDrawerItem(selectedNavigationDrawerItem)
        } else if (savedInstanceState != null) {
            // The restored screen and back stack are kept as they are.
        } else if (TicketPreferences.instance.isApMigrationDone()) {
            StepNavigation.instance.resetToFragment(supportFragmentManager, main)
        } else {
            TorrolixPassManager.startSessionRecovery(supportFragmentManager, main, disposables)
        }
        // With profiling enabled, loading the user through onLoggedIn starts right away at
        // creation.
        if (AppConfig.isProfilingEnabled()) {
            onLoggedIn()
        }
    }

    /**
     * A push aimed at DOCUMENT opens the documents drawer item. The push state is then set back to
     * NONE so that a later intent does not reopen it. Other push targets are left as they are.
     */
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        val pushState = AppState.accessor
        if (PushTarget.DOCUMENT == pushState.getPushState()) {
            navigateToDrawerItem(DrawerItem.MENU_DOCUMENTS)
            pushState.setPushState(PushTarget.NONE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results also go to the shared Permissions helper after the normal dispatch.
        Permissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: android.os.Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate and overwrites the value read there; a missing key is read as -1.
        selectedNavigationDrawerItem = DrawerItem.fromId(savedInstanceState.getInt("NavigationPosition", -1))
    }

    override fun onResume() {
        super.onResume()
        // Re-checking on each resume picks up a Play services state that changed while the
        // activity was away.
        checkPlayServices()
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        val currentDrawerItem = selectedNavigationDrawerItem
        if (currentDrawerItem != null) {
            // Nothing is stored when no item is selected, so onCreate then finds no key and falls
            // through to the other start-up branches.
            outState.putInt("NavigationPosition", currentDrawerItem.viewId)
        }
    }

    override fun createTranslator(): MainTranslator {
        // The ViewModelProvider is scoped to this activity, so the same MainTranslator instance
        // survives configuration changes.
        return ViewModelProvider(this, BaseTranslator.FACTORY).get(MainTranslator::class.java)
    }

    /**
     * Does nothing unless the layout has both drawer_layout and toolbar_for_tickets. It runs again
     * from updateDrawerToggle(true) and for ticket screens, so every step must be safe to repeat.
     */
    fun setupToolbar() {
        if (findViewById<DrawerLayout?>(ViewIds.drawer_layout) != null) {
            val toolbar = findViewById<Toolbar?>(ViewIds.toolbar_for_tickets)
            if (toolbar != null) {
                setSupportActionBar(toolbar)
                val actionBar = supportActionBar
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(false)
                }
                if (statusBarTransparent) {
                    // The toolbar gets top padding equal to the status bar height so that its
                    // content is not drawn under the transparent bar. If the system dimen is not
                    // found, no padding is added.
                    val statusBarHeightResId = resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (statusBarHeightResId > 0) {
                        val statusBarHeight = resources.getDimensionPixelSize(statusBarHeightResId)
                        toolbar.setPadding(0, statusBarHeight, 0, 0)
                    }
                    // The menu icon and its spoken description are set only with a transparent
                    // status bar. Ticket screens and updateDrawerToggle(false) clear the icon
                    // again.
                    toolbar.setNavigationIcon(R.drawable.header_picto_menu)
                    toolbar.setNavigationContentDescription(getString(R.string.voiceover_menu))
                }
                val drawerLayout = findViewById<DrawerLayout?>(ViewIds.drawer_layout)
                val toolbarForTickets = findViewById<Toolbar?>(ViewIds.toolbar_for_tickets)
                // The toggle is made the first time this runs only, and it runs again whenever the drawer
                // indicator is turned back on.
                if (!this::mActionBarDrawerToggle.isInitialized) mActionBarDrawerToggle = DrawerToggle(drawerLayout, toolbarForTickets)
                // The toggle is removed before it is added so that repeated setupToolbar calls
                // leave it registered only once.
                try {
                    val drawer = findViewById<DrawerLayout?>(ViewIds.drawer_layout)
                    drawer?.removeDrawerListener(mActionBarDrawerToggle)
                } catch (e: Exception) {
                    Logger.error(e)
                }
                val drawer = findViewById<DrawerLayout?>(ViewIds.drawer_layout)
                drawer?.addDrawerListener(mActionBarDrawerToggle)
                // syncState aligns the indicator with the drawer's current open or closed state.
                mActionBarDrawerToggle.syncState()
            }
        }
    }

    /**
     * A null item is ignored. MENU_NOMADES opens an outside app instead of a screen: its launch
     * intent if it is installed, otherwise its store page through a market: URI, and the store's
     * web address if no app handles that URI. That branch returns without closing the drawer or
     * changing the selection.
     */
    private fun navigateToDrawerItem(drawerItem: DrawerItem?) {
        if (drawerItem == null) {
            return
        }
        if (drawerItem == DrawerItem.MENU_NOMADES) {
            val nomadesPackageName = "ca.rtcquebec.nomade"
            val intent = packageManager.getLaunchIntentForPackage(nomadesPackageName)
            if (intent != null) {
                startActivity(intent)
            } else {
                try {
                    startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + nomadesPackageName)))
                } catch (ex: android.content.ActivityNotFoundException) {
                    startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + nomadesPackageName)))
                }
            }
            return
        }
        // This builds the fragment for the previously selected item only to test whether it is a
        // ProfileFragment. Choosing the same item again reopens it only in that case; any other
        // repeat choice just closes the drawer.
        val currentFragment = AppUtils.createMenuFragment(this, selectedNavigationDrawerItem)
        if (drawerItem != this.selectedNavigationDrawerItem || (currentFragment != null && currentFragment is ProfileFragment)) {
            this.selectedNavigationDrawerItem = drawerItem
            val newFragment = AppUtils.createMenuFragment(this, this.selectedNavigationDrawerItem)
            StepNavigation.instance.showFragment(supportFragmentManager, this, newFragment)
        }
        closeDrawer()
    }

    private fun closeDrawer() {
        // The !! throws if the layout has no drawer_layout.
        val drawerLayout = findViewById<DrawerLayout>(ViewIds.drawer_layout)!!
        drawerLayout.closeDrawer(android.view.Gravity.START)
    }

    /**
     * Header height is the status bar height, counted only when it is transparent, plus the action
     * bar height; for example 63 + 147 = 210 px.
     */
    override fun getHeaderHeight(): Int {
        return (if (isStatusBarTransparent()) getStatusBarHeight() else 0) + getActionBarHeight()
    }

    private fun getActionBarHeight(): Int {
        var actionBarHeight = 0
        val tv = android.util.TypedValue()
        // The theme's actionBarSize is resolved to pixels, and the height stays 0 if the theme
        // does not define it.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = android.util.TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        }
        return actionBarHeight
    }

    private fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        // The system dimen is looked up by name, and 0 is returned when it does not exist.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id)
        }
        return statusBarHeight
    }

    /**
     * Clears the drawer badge, sends Idle to the translator and empties the user list, which also
     * refreshes the profile menu through onUsersLoaded. It then resets navigation to the first
     * screen.
     */
    fun logout() {
        mNavigationDrawerFragment.setDocumentStatus(DocumentStatus.EMPTY)
        addAction(ScreenState.Idle.INSTANCE)
        onUsersLoaded(ArrayList<User>())
        StepNavigation.instance.resetToFragment(supportFragmentManager, this)
    }

    override fun finishLoading() {
        // Hides the root overlay, paired with showLoading; a missing view is skipped.
        val progressLayout = findViewById<android.widget.FrameLayout?>(ViewIds.activity_root_progress)
        progressLayout?.visibility = View.GONE
    }

    override fun showLoading() {
        val progressLayout = findViewById<android.widget.FrameLayout?>(ViewIds.activity_root_progress)
        progressLayout?.visibility = View.VISIBLE
    }

    private fun getCurrentFragment(): androidx.fragment.app.Fragment? {
        return supportFragmentManager.findFragmentById(R.id.base_content_frame)
    }

    /**
     * Pops only while more than one entry is on the stack, so the bottom screen is never removed
     * here; with a single entry nothing happens.
     */
    override fun navigateBack(steps: Int) {
        if (supportFragmentManager.backStackEntryCount > 1) {
            StepNavigation.instance.popFragments(supportFragmentManager, steps)
        }
    }

    /**
     * Turning the indicator off with more than one stack entry shows the custom back button, drops
     * the menu icon and locks the drawer closed (DrawerLayout mode 1, LOCK_MODE_LOCKED_CLOSED). In
     * every other case the back button is hidden, the toolbar is set up again and the drawer is
     * unlocked (mode 0).
     */
    fun updateDrawerToggle(drawerIndicatorEnabled: Boolean) {
        if (this::mActionBarDrawerToggle.isInitialized) {
            mActionBarDrawerToggle.setDrawerIndicatorEnabled(drawerIndicatorEnabled)
        }
        val toolbarBackButton = findViewById<ImageButton?>(ViewIds.header_picto_back)
        if (toolbarBackButton != null) {
            // For example, hasToolbar screens call this with false, but on a one-entry stack they
            // still get the unlocked drawer and the menu icon.
            if (!drawerIndicatorEnabled && supportFragmentManager.backStackEntryCount > 1) {
                toolbarBackButton.visibility = View.VISIBLE
                val toolbar = findViewById<Toolbar?>(ViewIds.toolbar_for_tickets)
                toolbar?.setNavigationIcon(null)
                val drawerLayout = findViewById<DrawerLayout>(ViewIds.drawer_layout)!!
                drawerLayout.setDrawerLockMode(1, mNavigationDrawerFragment.requireView())
            } else {
                toolbarBackButton.visibility = View.GONE
                setupToolbar()
                val drawerLayout = findViewById<DrawerLayout>(ViewIds.drawer_layout)!!
                drawerLayout.setDrawerLockMode(0, mNavigationDrawerFragment.requireView())
            }
        }
    }

    /**
     * An expired session sends the user back to the first screen.
     */
    override fun onSessionExpired() {
        StepNavigation.instance.resetToFragment(supportFragmentManager, this)
    }

    override fun onUserChanged() {
        // The profile screen is pushed without replacing the current one, and any open profile
        // menu is closed.
        addFragment(ProfileFragment.newInstance(false), false)
        if (profileManager != null && profileManager!!.isShowing()) {
            profileManager!!.close()
        }
    }

    override fun onUserLoaded(user: User) {
        // The list is copied before adding, so a list handed out earlier by getUsers or setUsers
        // is not changed.
        val updatedUsers = ArrayList(users)
        updatedUsers.add(user)
        users = updatedUsers
        initProfileManager()
    }

    override fun onUsersLoaded(fetchedUsers: List<User>) {
        users = ArrayList(fetchedUsers)
        initProfileManager()
    }

    override fun onEvent(item: ValueSupplier) {
        navigateToDrawerItem(DrawerItem.fromSupplier(item))
    }

    /**
     * The seen flag is cleared so that the next loaded document status shows its badge again.
     * position indexes getUsers(), so it must follow the list order the profile menu was given,
     * and a position outside the list throws.
     */
    override fun onProfileSelected(context: android.content.Context, position: Int) {
        showLoading()
        if (AppConfig.isDocumentEnabled()) {
            AppState.accessor.setDocumentStatusSeen(false)
        }
        closeProfileMenu()
        // The profile switch happens only when the network is available. Otherwise the error
        // dialog comes later, and the loading overlay shown above is hidden here.
        if (checkNetwork(false)) {
            TorrolixPassManager.switchProfile(getUsers()[position].profileId, this, disposables)
        } else {
            finishLoading()
        }
    }

    override fun getUsers(): List<User> {
        return users
    }

    /**
     * The list is stored without copying and the profile menu is not refreshed until
     * initProfileManager runs again.
     */
    override fun setUsers(users: ArrayList<User>) {
        this.users = users
    }

    /**
     * Shows the welcome screen through StepNavigation.
     */
    override fun close() {
        StepNavigation.instance.showWelcome(supportFragmentManager, this)
    }

    fun isStatusBarTransparent(): Boolean {
        return statusBarTransparent
    }

    /**
     * Hides nothing directly; navigation is reset to the first screen, and the back-stack listener
     * then sets up the toolbar for it.
     */
    override fun hideToolbar() {
        StepNavigation.instance.resetToFragment(supportFragmentManager, this)
    }

    override fun replaceFragment(fragment: androidx.fragment.app.Fragment) {
        // Replaces the current screen with no bundle.
        showFragment(fragment, null, true)
    }

    /**
     * Only a BaseScreenFragment can require a login; any other fragment is shown directly. When a
     * login is needed while logged out, LoginFragment is shown with the same bundle and replace
     * flag. If LoginFragment is already on top, the call does nothing at all, and the overlay and
     * profile menu stay as they are.
     */
    override fun showFragment(fragment: androidx.fragment.app.Fragment, bundle: android.os.Bundle?, replaceCurrent: Boolean) {
        var fragment = fragment
        val requiresLogin = if (fragment is BaseScreenFragment<*, *, *>) fragment.requiresLogin() else false
        if (!requiresLogin || UserSession.INSTANCE.isLogged()) {
            hideKeyboard(findViewById<android.widget.FrameLayout?>(ViewIds.base_content_frame))
            // The fragment's class name is used as its tag.
            AppUtils.showFragment(fragment, bundle, fragment.javaClass.getName(), replaceCurrent, this, R.id.base_content_frame)
            finishLoading()
            closeProfileMenu()
            applyProfilingState(requiresLogin)
        } else {
            val currentFragment = getCurrentFragment()
            if (currentFragment is LoginFragment) {
                return
            }
            fragment = LoginFragment.Companion.newInstance()
            hideKeyboard(findViewById<android.widget.FrameLayout?>(ViewIds.base_content_frame))
            AppUtils.showFragment(fragment, bundle, fragment.javaClass.getName(), replaceCurrent, this, R.id.base_content_frame)
            finishLoading()
            closeProfileMenu()
            applyProfilingState(requiresLogin)
        }
    }

    override fun addFragment(fragment: androidx.fragment.app.Fragment, replaceCurrent: Boolean) {
        showFragment(fragment, null, replaceCurrent)
    }

    override fun onLoggedIn() {
        // This activity is passed both as the context and as the listener for the user load.
        TorrolixPassManager.loadUser(this, disposables, this, null)
    }

    override fun hideKeyboard(view: android.view.View?) {
        if (view != null) {
            AppUtils.hideKeyboard(this, view)
        }
    }

    /**
     * Returns false at once when offline, while the error dialog appears one second later on this
     * thread's looper. With goBackOnError, pressing OK also goes back.
     */
    override fun checkNetwork(goBackOnError: Boolean): Boolean {
        if (!AppUtils.isNetworkAvailable(this)) {
            // Wait a bit before showing the alert
            Handler().postDelayed({ showNetworkError(goBackOnError) }, 1000L)
            return false
        }
        return true
    }

    private fun showNetworkError(goBackOnError: Boolean) {
        // The dialog uses the app name as title and has only an OK button.
        showConfirmDialog(R.string.app_name, R.string.common_alert_network_error, R.string.common_button_ok, null, Runnable {
            if (goBackOnError) {
                onBackPressed()
            }
        }, null, null)
    }

    /**
     * Empty is ignored, Loaded updates the drawer badge and Closed resets navigation; any other
     * state changes nothing.
     */
    override fun render(ui: DocumentState) {
        if (ui is DocumentState.Empty) {
            return
        }
        if (ui is DocumentState.Loaded) {
            updateDrawerForDocumentStatus(ui.status)
        }
        // signed out: the first screen again (Login)
        if (ui is DocumentState.Closed) StepNavigation.instance.resetToFragment(supportFragmentManager, this)
    }

    /**
     * Only VALID, INVALID and EXPIRED show a badge. An unseen status is shown. A seen status that
     * differs from the stored one is marked unseen and shown; for example, stored VALID and new
     * EXPIRED shows EXPIRED. A seen status equal to the stored one hides the badge.
     */
    private fun updateDrawerForDocumentStatus(status: DocumentStatus) {
        if (status == DocumentStatus.VALID || status == DocumentStatus.INVALID || status == DocumentStatus.EXPIRED) {
            val state = AppState.accessor
            if (!state.isDocumentStatusSeen()) {
                mNavigationDrawerFragment.setDocumentStatus(status)
            } else if (state.getDocumentStatus() != status) {
                state.setDocumentStatusSeen(false)
                mNavigationDrawerFragment.setDocumentStatus(status)
            } else {
                mNavigationDrawerFragment.setDocumentStatus(DocumentStatus.EMPTY)
            }
        } else {
            mNavigationDrawerFragment.setDocumentStatus(DocumentStatus.EMPTY)
        }
    }

    override fun showSnackbar(message: String?) {
        showSnackbarWithAction(null, message, null)
    }

    /**
     * Each part is optional and is set only when given. A button with a null action just closes
     * the dialog, since AlertDialog buttons dismiss it.
     */
    override fun showDialog(title: String?, text: String?, positive: String?, negative: String?, positiveAction: Runnable?, negativeAction: Runnable?, icon: Int?) {
        val dialog = AlertDialog.Builder(this)
        if (title != null) {
            dialog.setTitle(title)
        }
        if (text != null) {
            dialog.setMessage(text)
        }
        if (positive != null) {
            dialog.setPositiveButton(positive, DialogInterface.OnClickListener({ _, _ -> positiveAction?.run() }))
        }
        if (negative != null) {
            dialog.setNegativeButton(negative, DialogInterface.OnClickListener({ _, _ -> negativeAction?.run() }))
        }
        if (icon != null) {
            dialog.setIcon(icon)
        }
        dialog.show()
    }

    /**
     * Same as showDialog, but all texts are string resource ids, and the message is resolved
     * through getString.
     */
    override fun showConfirmDialog(titleId: Int?, textId: Int?, positive: Int?, negative: Int?, positiveAction: Runnable?, negativeAction: Runnable?, icon: Int?) {
        val dialog = AlertDialog.Builder(this)
        if (titleId != null) {
            dialog.setTitle(titleId.toInt())
        }
        if (textId != null) {
            dialog.setMessage(getString(textId.toInt()))
        }
        if (positive != null) {
            dialog.setPositiveButton(positive, DialogInterface.OnClickListener({ _, _ -> positiveAction?.run() }))
        }
        if (negative != null) {
            dialog.setNegativeButton(negative, DialogInterface.OnClickListener({ _, _ -> negativeAction?.run() }))
        }
        if (icon != null) {
            dialog.setIcon(icon)
        }
        dialog.show()
    }

    override fun showMessage(anchor: android.view.View?, message: String?) {
        showSnackbarWithAction(anchor, message, null)
    }

    private fun applyProfilingState(requiresLogin: Boolean) {
        // The filter button appears only when the screen needs a login, the user is logged in and
        // profiling is enabled; the profile menu is refreshed first so that it has the current
        // list.
        if (!requiresLogin || !UserSession.INSTANCE.isLogged() || !AppConfig.isProfilingEnabled()) {
            setFilterVisible(false)
        } else {
            initProfileManager()
            setFilterVisible(true)
        }
    }

    private fun setFilterVisible(visible: Boolean) {
        val toolbarFilterButton = findViewById<ImageButton?>(ViewIds.header_picto_filter)
        if (toolbarFilterButton != null) {
            if (visible) {
                toolbarFilterButton.visibility = View.VISIBLE
            } else {
                toolbarFilterButton.visibility = View.GONE
            }
        }
    }

    /**
     * Runs when the drawer opens with documents enabled. When logged in without the trip filter, a
     * badge already seen is hidden and Loading is sent to the translator. In every other case the
     * badge is cleared.
     */
    private fun updateNavigationDrawer() {
        if (UserSession.INSTANCE.isLogged()) {
            if (!AppConfig.isTripFilterEnabled()) {
                if (AppState.accessor.isDocumentStatusSeen()) {
                    mNavigationDrawerFragment.setDocumentStatus(DocumentStatus.EMPTY)
                }
                addAction(ScreenState.Loading.INSTANCE)
                return
            }
        }
        mNavigationDrawerFragment.setDocumentStatus(DocumentStatus.EMPTY)
    }

    /**
     * The session's current user is placed in the list before the menu gets it. The menu is
     * created once with the application context and updated on every call.
     */
    private fun initProfileManager() {
        refreshCurrentUser()
        if (profileManager == null) {
            profileManager = ProfileMenu(getApplicationContext(), ProfileMenuDelegate(getApplicationContext(), null, this), this)
        }
        profileManager!!.update(users)
    }

    override fun closeProfileMenu() {
        profileManager?.close()
    }

    private fun refreshCurrentUser() {
        // The list is changed in place by UserListUtils.placeUserSecond.
        UserListUtils.placeUserSecond(users, UserSession.INSTANCE.getCurrentUser())
    }

    /**
     * A null or empty message shows nothing. The anchor defaults to the content frame, and the !!
     * throws if neither view exists. The snackbar stays up for LENGTH_LONG and its text may wrap
     * to five lines.
     */
    private fun showSnackbarWithAction(anchor: android.view.View?, message: String?, listener: android.view.View.OnClickListener?) {
        if (message != null && message.length != 0) {
            val target = anchor ?: findViewById<android.widget.FrameLayout?>(ViewIds.base_content_frame)
            val snackbar: com.google.android.material.snackbar.Snackbar = com.google.android.material.snackbar.Snackbar.make(target!!, message, com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
            (snackbar.view.findViewById<android.widget.TextView>(R.id.snackbar_text))!!.setMaxLines(5)
            if (message.length > 0) {
                // A given listener gets an OK action.
                snackbar.setAction(R.string.common_button_ok, listener)
            }
            snackbar.show()
        }
    }

    /**
     * Ticket screens lock the drawer and drop the menu icon, hasToolbar screens ask for the back
     * button, and all other screens get the drawer indicator. Both !! lookups need the profile
     * image and logout button in the layout whenever a BaseScreenFragment is on top. A fragment of
     * any other type clears the selection and hides the title.
     */
    private fun updateToolbarForCurrentFragment() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.base_content_frame)
        val logged = UserSession.INSTANCE.isLogged()
        var titleResId: Int? = null
        if (currentFragment is BaseScreenFragment<*, *, *>) {
            titleResId = currentFragment.getTitleResId()
            if (currentFragment is TicketFragment) {
                setupToolbar()
                val toolbar = findViewById<Toolbar?>(ViewIds.toolbar_for_tickets)
                toolbar?.setNavigationIcon(null)
                val drawerLayout = findViewById<DrawerLayout>(ViewIds.drawer_layout)!!
                drawerLayout.setDrawerLockMode(1, mNavigationDrawerFragment.requireView())
            } else if (currentFragment.hasToolbar()) {
                updateDrawerToggle(false)
            } else {
                updateDrawerToggle(true)
            }
            val userProfile = findViewById<de.hdodenhof.circleimageview.CircleImageView?>(ViewIds.imgUserProfile)
            if (logged && currentFragment.isFullscreen()) {
                userProfile!!.visibility = View.VISIBLE
            } else {
                userProfile!!.visibility = View.GONE
            }
            val logoutButton = findViewById<android.widget.ImageView?>(ViewIds.btn_user_logout)
            if (currentFragment.hasSearchBar()) {
                logoutButton!!.visibility = View.VISIBLE
            } else {
                logoutButton!!.visibility = View.GONE
            }
            // The drawer selection follows the top screen, so popping back also moves the
            // highlighted item, and isDrawerEnabled decides the filter button here.
            selectedNavigationDrawerItem = currentFragment.getDrawerMenu()
            applyProfilingState(currentFragment.isDrawerEnabled())
        } else {
            selectedNavigationDrawerItem = null
        }
        // Logged in, the current user's picture is loaded, and nothing changes when there is no
        // current user; logged out, the default image is shown.
        if (logged) {
            UserSession.INSTANCE.getCurrentUser()?.let { loadProfileImage(it.userPictureUrl) }
        } else {
            loadProfileImage(null)
        }
        setToolbarTitle(titleResId)
        mNavigationDrawerFragment.setSelectedItem(selectedNavigationDrawerItem, false)
        mNavigationDrawerFragment.setLoggedIn(UserSession.INSTANCE.isLogged())
    }

    override fun setToolbarTitle(resId: Int?) {
        setToolbarText(if (resId != null) getString(resId.toInt()) else null)
    }

    /**
     * A null or empty URL shows the default drawable. Otherwise Glide loads the image with every
     * variant kept in the disk cache and crops it to a circle.
     */
    private fun loadProfileImage(imageUrl: String?) {
        if (imageUrl == null || android.text.TextUtils.isEmpty(imageUrl)) {
            findViewById<de.hdodenhof.circleimageview.CircleImageView>(ViewIds.imgUserProfile)!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.profiling_img_default))
        } else {
            com.bumptech.glide.Glide.with(this)
                .load(imageUrl)
                .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .apply(com.bumptech.glide.request.RequestOptions().circleCrop())
                .into(findViewById<de.hdodenhof.circleimageview.CircleImageView>(ViewIds.imgUserProfile)!!)
        }
    }

    private fun setToolbarText(text: String?) {
        // The title view is touched only when the toolbar exists. A null text hides it instead of
        // clearing it.
        if (findViewById<Toolbar?>(ViewIds.toolbar_for_tickets) != null) {
            if (text != null) {
                val toolbarText = findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.activity_toolbar_text)!!
                toolbarText.visibility = View.VISIBLE
                toolbarText.text = text
            } else {
                findViewById<androidx.appcompat.widget.AppCompatTextView>(ViewIds.activity_toolbar_text)!!.visibility = View.GONE
            }
        }
    }

    private fun setupClickListeners() {
        // The filter button opens the profile menu anchored on itself, and the back button pops
        // one step through navigateBack.
        findViewById<ImageButton?>(ViewIds.header_picto_filter)?.setOnClickListener { view -> showProfileMenu(view) }
        findViewById<ImageButton?>(ViewIds.header_picto_back)?.setOnClickListener { view -> onBackClick(view) }
        findViewById<de.hdodenhof.circleimageview.CircleImageView?>(ViewIds.imgUserProfile)?.setOnClickListener { _ ->
            StepNavigation.instance.showFragment(supportFragmentManager, this, SettingsMainFragment.Companion().newInstance())
        }
        findViewById<android.widget.ImageView?>(ViewIds.btn_user_logout)?.setOnClickListener { _ -> logout() }
    }

    private fun checkPlayServices() {
        if (apiAvailability == null) {
            apiAvailability = GoogleApiAvailability.getInstance()
        }
        // When Play services are missing or outdated, this asks the user to fix them from this
        // activity.
        apiAvailability?.makeGooglePlayServicesAvailable(this)
    }

    private fun showProfileMenu(anchor: android.view.View) {
        profileManager?.show(anchor)
    }

    private fun onBackClick(view: android.view.View) {
        navigateBack(1)
    }

    /**
     * An open drawer is closed first. Otherwise a MapFragment on top may consume the press through
     * handleBackPress. If not, one entry is popped, or the activity finishes when only one is
     * left; for example, a one-entry stack with a declining map screen finishes the activity.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.base_content_frame)
        val drawerLayout = findViewById<DrawerLayout?>(ViewIds.drawer_layout)
        if (drawerLayout!!.isDrawerOpen(android.view.Gravity.START)) {
            val navDrawerLayout = findViewById<DrawerLayout?>(ViewIds.drawer_layout)
            navDrawerLayout!!.closeDrawer(android.view.Gravity.START)
        } else if (currentFragment !is MapFragment<*, *, *> || !currentFragment.handleBackPress()) {
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    /**
     * Always reports this activity as a drawer host.
     */
    override fun isDrawerHost(): Boolean {
        return true
    }

    /**
     * The drawer and toolbar arrive as plain views and are cast here; the same voiceover_menu
     * string describes both the open and the close actions.
     */
    private inner class DrawerToggle(drawerLayout: android.view.View?, toolbar: android.view.View?) : ActionBarDrawerToggle(this@MainActivity, drawerLayout as DrawerLayout?, toolbar as Toolbar?, R.string.voiceover_menu, R.string.voiceover_menu) {
        /**
         * On opening, the options menu is rebuilt, the keyboard is hidden and, with documents
         * enabled, the document badge is refreshed.
         */
        override fun onDrawerOpened(drawerView: android.view.View) {
            super.onDrawerOpened(drawerView)
            invalidateOptionsMenu()
            hideKeyboard(drawerView)
            if (AppConfig.isDocumentEnabled()) {
                updateNavigationDrawer()
            }
        }

        /**
         * Closing the drawer rebuilds the options menu and hides the keyboard, but the badge is
         * not refreshed.
         */
        override fun onDrawerClosed(drawerView: android.view.View) {
            super.onDrawerClosed(drawerView)
            invalidateOptionsMenu()
            hideKeyboard(drawerView)
        }
    }

    companion object
}
