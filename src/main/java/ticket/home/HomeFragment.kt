/*
 * Runs the ticket home screen. It embeds a wallet list fragment, answers ticket taps with a
 * start-date check, a second-validation check or a validation path (QR scan after camera
 * permission, or a confirm dialog), and sends HomeAction values to the activity-scoped
 * HomeTranslator. The translator's HomeUiModel states come back through render(). At view creation
 * a pending push target can redirect away first; otherwise the wallet is set up, a just-validated
 * ticket is shown, and the wallet loads after token polling, or from cache when offline. AppState
 * flags, firstLoad and the view cache are the state shared across these calls.
 */
package ticket.home

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.resources.ViewIds
import app.session.AppConfig
import app.session.AppState
import app.session.AppUtils
import app.session.DialogUtils
import app.util4.ImageCacheHelper
import app.session.SoundPlayer
import app.session.TicketPreferences
import app.session.TokenManager
import app.wallet.TicketListView
import app.wallet.WalletListener
import torrolix.map.MapFragment
import app.tickets.ui.WalletFragment
import fr.torrolix.grandlac.ui.main.MainTranslator
import app.shop.product.ShopProductFragment
import app.ticket.ui.DocumentsFragment
import util.RxUtilsKt
import logging.Logger
import app.notification.NotificationFragment
import app.scan.TicketScanFragment
import app.util3.DocumentStatus2
import androidx.fragment.app.Fragment
import ui.DateFormatUtils
import fr.torrolix.ticket.common.model.TicketExtensionKt
import app.util3.AppUtilsKt
import android.app.Activity
import fr.torrolix.grandlac.App
import fr.torrolix.grandlac.drawer.DrawerItem
import fr.torrolix.grandlac.push.PushTarget
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.grandlac.ui.home.HomeTranslator
import fr.torrolix.larochesuryon.R
import fr.torrolix.mticketsdk.tool.ResourceCenter
import app.ticket.TicketPresentationScreen
import fr.torrolix.ticket.common.model.DocumentStatus
import fr.torrolix.ticket.common.model.Ticket
import fr.torrolix.ticket.common.model.products.ProductType
import fr.torrolix.ticket.walletui.ui.TicketEventType
import java.text.ParseException
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class HomeFragment : MapFragment<HomeAction, HomeUiModel, HomeTranslator>() {
   /**
    * Stays null until setupWalletViews finds the wallet frame, so every loading and list call on
    * it is null-safe and does nothing before then.
    */
   private var walletFragment: TicketListView? = null
   /**
    * Assigned only by validateTicket when it shows its confirm dialog; the click listeners read
    * this field after that assignment.
    */
   private lateinit var alertDialog: AlertDialog
   /**
    * True until the first WalletLoaded state; renderTicketList then clears it, so the first-render
    * rule applies once per fragment instance.
    */
   private var firstLoad = true

   private val walletListener = object : WalletListener {
      // Checks run in a fixed order: a future start date on a ticket not valid before start shows
      // the date error, then a validation within three minutes asks for confirmation, and
      // otherwise validation starts.
      override fun onTicketSelected(ticket: Ticket) {
         val ticketStartDate = ticket.ticketInfo?.ticketStartDate?.let { TicketExtensionKt.parseDate(it, null) }
         // A missing or unparseable start date gives null, which counts as not in the future.
         val isDateInFuture = ticketStartDate?.after(Date()) ?: false
         // The explicit == false means a null isValidBeforeStart does not block, so only an
         // explicit false stops a ticket that starts tomorrow.
         if (isDateInFuture && ticket.isValidBeforeStart == false) {
            showValidationDateError(ticket.ticketInfo?.ticketStartDate, ticket.ticketInfo?.timeZone, false)
         } else if (TicketExtensionKt.isValidatedIn3Min(ticket)) {
            showSecondValidationDialog(ticket)
         } else {
            // The QR path goes through the camera permission and the scan screen; the other path
            // uses a confirm dialog and a network validation action.
            if (AppConfig.isQrValidationEnabled()) onTicketValidationRequested(ticket)
            else validateTicket(ticket)
         }
      }

      override fun onTicketValidated(ticket: Ticket) {
         viewTicketDetails(ticket)
      }

      override fun refreshWallet() {
         Logger.debug("refreshWallet walletListener")
         refreshTickets()
      }
   }

   override fun requiresLogin(): Boolean = true

   override fun hasSearchBar(): Boolean = false

   /**
    * On the map, the corner button shows the ticket icon to lead back to the tickets;
    * showDefaultTitle swaps it back to the map icon.
    */
   override fun showMapTitle() {
      super.showMapTitle()
      mapAccessButton?.setImageResource(R.drawable.button_ticket)
      mapAccessButton?.contentDescription = getString(R.string.voiceover_tickets)
   }

   override fun showDefaultTitle() {
      super.showDefaultTitle()
      mapAccessButton?.setImageResource(R.drawable.button_map)
      mapAccessButton?.contentDescription = getString(R.string.voiceover_map)
   }

   override fun getTitleResId(): Int = R.string.menu_label_accueil_base

   override fun getDrawerMenu(): DrawerItem = DrawerItem.MENU_HOME

   override fun getLayoutId(): Int = R.layout.fragment_home

   override fun useStatusBarPadding(): Boolean = false

   companion object {
      fun newInstance(args: Bundle? = null): HomeFragment {
         return HomeFragment().apply { arguments = args }
      }

      @JvmStatic
      fun getInstance(): HomeFragment {
         return newInstance()
      }
   }

   /**
    * Plays the sound, opens the validated ticket, then asks for a fresh wallet so the list shows
    * its new state.
    */
   fun onValidationCompleted(ui: HomeUiModel.TicketValidated) {
      showValidationSuccess()
      startBeaconService()
      viewTicketDetails(ui.ticket)
      refreshTickets()
   }

   fun renderTicketList(ui: HomeUiModel.WalletLoaded) {
      // First load: a NEW_TICKET event only when nothing is in use. Later loads: NEW_TICKET once
      // per AppState.hasNewTicket flag, which is reset here. Example: the first load with 0
      // tickets in use gives NEW_TICKET, and with 2 in use gives null.
      val eventType = if (firstLoad) {
         firstLoad = false
         if (ui.inUse.isEmpty()) TicketEventType.NEW_TICKET else null
      } else if (AppState.hasNewTicket) {
         AppState.hasNewTicket = false
         TicketEventType.NEW_TICKET
      } else null
      
      // In-use and expired tickets are joined into one list, in-use first; tickets still to use
      // are passed apart.
      walletFragment?.showTickets(
         ui.inUse + ui.expired,
         ui.toUse,
         eventType
      )
   }

   /**
    * Unlike showErrorMessage, this also calls close() after showing the message.
    */
   fun showErrorAndRefresh(message: String) {
      finishLoading()
      showError(message)
      close()
   }

   private fun setupWalletViews() {
      // The child wallet fragment is created only if the frame view is found; the cast for the
      // shop button has no null check, so that view must exist in the layout.
      findCachedView(ViewIds.frame_wallet_layout)?.let {
         walletFragment = WalletFragment.Companion().newInstance(walletListener).also { f ->
            childFragmentManager
               .beginTransaction()
               .replace(R.id.frame_wallet_layout, f)
               .commit()
         }
      }
      (findCachedView(ViewIds.btn_to_shop) as Button).setOnClickListener { openShop() }
   }

   /**
    * A ticket with a validation token first has its resources downloaded and then opens by token;
    * a ticket without one opens with its JSON form.
    */
   fun viewTicketDetails(ticket: Ticket) {
      Logger.info("onViewTicket")
      if (!ticket.validationToken.isNullOrEmpty()) {
         loadResourceCenter(ticket.validationToken!!)
      } else {
         openTicketActivity("json", TicketMapper.INSTANCE.toValidationJson(ticket))
      }
   }

   fun onTicketValidationRequested(ticket: Ticket) {
      checkCameraPermission(ticket)
   }

   fun validateTicket(ticket: Ticket, showAlert: Boolean = true) {
      if (showAlert) {
         // The positive button's listener is replaced, so a tap dismisses the dialog and checks
         // the network before any action is sent.
         alertDialog = DialogUtils.showConfirmDialog(
            activity,
            getString(R.string.app_name),
            resources.getString(R.string.common_alert_validate_ticket)
         )

         val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
         val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
         positiveButton?.setOnClickListener {
            alertDialog.dismiss()
            if (!AppUtils.isNetworkAvailable(App.getAppContext())) {
               showNetworkError()
            } else {
               positiveButton.visibility = View.GONE
               negativeButton?.visibility = View.GONE
               // Sent only when the network is available; offline, only the network error is
               // shown.
               addAction(HomeAction.TicketValidationAction(ticket, true, false))
            }
         }
      } else {
         // Used when the caller has already confirmed, as showSecondValidationDialog does.
         addAction(HomeAction.TicketValidationAction(ticket, true, false))
      }
   }

   /**
    * When isDateInvalid is true, the date is parsed and shown in the device zone as a date only.
    * Otherwise the ticket's zone is used and both date and time are shown. An unparseable date or
    * any exception gives the message template filled with an empty string.
    */
   fun formatValidationDate(validationDate: String, timeZone: String?, isDateInvalid: Boolean): String {
      val context = requireContext()
      return try {
         if (isDateInvalid) {
            val tempFrom = TicketExtensionKt.parseDate(validationDate, TimeZone.getDefault())?.let { DateFormatUtils.formatDate(it, TimeZone.getDefault()) }
            String.format(context.getString(R.string.common_error_validation_date), String.format("%s", tempFrom))
         } else {
            // TimeZone.getTimeZone returns GMT for an ID it does not recognize, so an unknown zone
            // shows GMT times without failing.
            val validationTimeZone = TimeZone.getTimeZone(timeZone)
            val date = TicketExtensionKt.parseDate(validationDate, validationTimeZone)
            date?.let {
               String.format(
                  context.getString(R.string.common_error_validation_date),
                  String.format("%s %s", DateFormatUtils.formatDate(it, validationTimeZone), DateFormatUtils.formatTime(it, validationTimeZone))
               )
            } ?: String.format(context.getString(R.string.common_error_validation_date), "")
         }
      } catch (e: Exception) {
         Logger.error(e)
         String.format(context.getString(R.string.common_error_validation_date), "")
      }
   }

   /**
    * The scan fragment is added rather than replaced, so the home screen stays below it.
    */
   fun presentTicket(ticket: Ticket) {
      val fragment = TicketScanFragment.newInstance(ticket)
      addFragment(fragment, false)
   }

   internal fun showErrorMessage(message: String) {
      finishLoading()
      showError(message)
   }

   /**
    * Loading here only toggles the wallet's own spinner.
    */
   override fun finishLoading() {
      walletFragment?.setLoading(false)
   }

   /**
    * The success text goes through the same showError display channel as the errors.
    */
   fun showValidationSuccess() {
      showError(resources.getString(R.string.succes_validate_ticket))
   }

   override fun showLoading() {
      walletFragment?.setLoading(true)
   }

   /**
    * A banner the user closed is kept in TicketPreferences as a reference and status pair. The
    * same pair hides the container again; any other pair clears the stored one and shows the
    * banner for the new status. Example: with (null, VALID) stored, a new (null, VALID) stays
    * hidden, while (null, PENDING) shows the waiting layout.
    */
   fun showDocumentStatus(status: DocumentStatus2) {
      (findCachedView(ViewIds.documentStatusContainer) as FrameLayout?)?.let { container ->
         val lastStatus = TicketPreferences.instance.documentStatus
         // The banner for this status was already closed by the user
         if (lastStatus != null && lastStatus.reference == status.reference && lastStatus.status == status.status) {
            AppUtilsKt.setVisibleOrGone(container, false)
            return@let
         }
         TicketPreferences.instance.clearDocumentStatus()
         // PENDING and VALIDATING share one layout, INVALID and EXPIRED share another; any other
         // status maps to -1, which hides the container.
         val layoutId = when (status.status) {
            DocumentStatus.PENDING, DocumentStatus.VALIDATING ->{
               R.layout.frame_waiting_document_home
            }
            DocumentStatus.INVALID, DocumentStatus.EXPIRED -> R.layout.frame_update_document_home
            DocumentStatus.VALID -> R.layout.frame_validate_document_home
            else -> -1
         }
         if (layoutId != -1) {
            AppUtilsKt.setVisibleOrGone(container, true)
            // Clears the previous banner so repeated calls do not stack layouts in the container.
            if (container.childCount != 0) container.removeAllViews()
            container.addView(
                  requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                     .let { it as LayoutInflater }
                     .inflate(layoutId, null)
            )
            // Closing stores this status, so later calls with the same pair keep the banner
            // hidden.
            container.findViewById<ImageView>(R.id.btnCloseAlert)?.setOnClickListener {
               TicketPreferences.instance.setDocumentStatus(status)
               AppUtilsKt.setVisibleOrGone(container, false)
            }
         } else {
            AppUtilsKt.setVisibleOrGone(container, false)
         }
      }
   }

   /**
    * Both callbacks finish loading and open the ticket by token, so a failed image download still
    * opens the ticket; the work is posted to the UI thread before touching views.
    */
   fun loadResourceCenter(token: String) {
      showLoading()
      context?.let { context ->
         ImageCacheHelper.downloadImages(context, token, object : ResourceCenter.Callback {
            override fun onCompleted() {
               Logger.debug("ResourceCenter: onCompleted ")
               activity?.runOnUiThread {
                  finishLoading()
                  openTicketActivity("token", token)
               }
            }

            override fun onError(throwable: Throwable) {
               Logger.debug("ResourceCenter: onError : ${throwable.message} ")
               activity?.runOnUiThread {
                  finishLoading()
                  openTicketActivity("token", token)
               }
            }
         })
      }
   }

   fun openShop() {
      val fragment = if (AppConfig.isPostalSendEnabled()) ShopProductFragment.newInstance() else AppUtils.createMenuFragment(requireContext(), DrawerItem.MENU_SHOP)!!
      replaceFragment(fragment)
   }

   /**
    * The reference is null, so a stored dismissal matches here on the status alone.
    */
   fun showProductDocuments(products: List<ProductType>?) {
      if (AppConfig.isDocumentEnabled()) {
         showDocumentStatus(
            DocumentStatus2(null, MainTranslator.mostUrgentStatus(products))
         )
      }
   }

   /**
    * Only plays the raw sound resource through SoundPlayer.
    */
   fun startBeaconService() {
      SoundPlayer().play(activity, R.raw.ibeacon)
   }

   /**
    * The extra key is the type ("token" or "json") and its value is the payload; request code 200
    * is the one onActivityResult checks.
    */
   fun openTicketActivity(type: String, method: String) {
      val intent = Intent(context, TicketPresentationScreen::class.java)
      val bundle = Bundle()
      bundle.putString(type, method)
      intent.putExtras(bundle)
      startActivityForResult(intent, 200)
   }

   fun showNetworkError() {
      showError(getString(R.string.common_alert_network_error))
   }
   override fun createTranslator(): HomeTranslator {
      // Scoped to the activity, so fragments of that activity get the same translator instance.
      return ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(HomeTranslator::class.java)
   }

    @Throws(ParseException::class)
    override fun render(state: HomeUiModel) {
         when (state) {
            is HomeUiModel.ErrorUiMessage -> showErrorAndRefresh(state.message)
            is HomeUiModel.WalletLoaded -> renderTicketList(state)
            is HomeUiModel.ErrorState -> { showErrorMessage(RxUtilsKt.getErrorMessage(state.error, requireContext())) }
            is HomeUiModel.ProductsLoaded -> showProductDocuments(state.products)
            is HomeUiModel.ErrorMessage -> { showErrorMessage(state.message) }
            is HomeUiModel.OnLoading -> walletFragment?.setLoading(state.enabled)
            is HomeUiModel.Pending ->  { showSecondValidationDialog(state.ticket) }
            is HomeUiModel.TicketValidated -> { onValidationCompleted(state) }
         }
    }

   /**
    * Online, the wallet is requested; offline, the error is shown and the cached wallet is loaded
    * instead.
    */
   fun refreshTickets() {
      if (AppUtils.isOnline()) {
         Logger.info("My tickets: Home: refresh InitOnline")
         addAction(HomeAction.WalletRequestAction())
      } else {
         Logger.info("My tickets: Home: refresh InitOffline")
         showNetworkError()
         addAction(HomeAction.CacheRequestAction())
      }
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      Logger.info("onViewCreated")
      // A pending notification or document push replaces this screen and returns before the wallet
      // is set up.
      val state = AppState.accessor
      if (state.pendingNotification && AppConfig.isPushEnabled()) {
         state.pendingNotification = false
         replaceFragment(NotificationFragment.newInstance())
         return
      } else if (state.pushState == PushTarget.DOCUMENT) {
         state.pushState = PushTarget.NONE
         replaceFragment(DocumentsFragment.newInstance())
         return
      }
      setupWalletViews()
      val ticket = state.ticket
      if (ticket != null) {
         Logger.debug("My tickets: Home: a ticket has just been validated")
         // Cleared before use so the same validated ticket is not handled again when the view is
         // recreated.
         state.ticket = null
         refreshTickets()
         startBeaconService()
         viewTicketDetails(ticket)
      }
      // Online, the wallet load waits for token polling; offline, the cached wallet is loaded
      // right away.
      if (AppUtils.isNetworkAvailable(context)) {
         Logger.debug("My tickets: Home: InitOnline")
         startTokenPolling()
      } else {
         Logger.debug("My tickets: Home: InitOffline")
         showNetworkError()
         addAction(HomeAction.CacheRequestAction())
      }
   }

   override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
      super.onActivityResult(requestCode, resultCode, intent)
      // Only a RESULT_OK from the ticket screen reloads the wallet, and it loads from cache.
      if (requestCode == 200 &&
         resultCode == TicketPresentationScreen.ResultCode.RESULT_OK.getCode()) {
         Logger.info("My tickets: Home: refresh InitOffline")
         addAction(HomeAction.CacheRequestAction())
      }
   }

   /**
    * Ticks come on the io scheduler, first at 100 ms and then every 200 ms. While TokenManager
    * reports a refresh, a tick only logs. The first tick without one posts a wallet request to the
    * UI thread and disposes the container, which stops the interval. Example: a refresh ending at
    * 350 ms waits through ticks at 100 and 300, then loads at 500.
    */
   fun startTokenPolling() {
      showLoading()
      val tmpDisposable = CompositeDisposable()
      // Poll until no token refresh is running, then load the wallet once
      val disposable = Observable.interval(100, 200, TimeUnit.MILLISECONDS)
         .observeOn(Schedulers.io())
         .subscribe(
            {
               if (TokenManager.isRefreshing()) {
                  Logger.debug("waiting for new token...")
               } else {
                  activity?.runOnUiThread {
                     addAction(HomeAction.WalletRequestAction())
                  }
                  tmpDisposable.dispose()
               }
            },
            { Logger.error(it) }
         )
      // Added after subscribe; the first tick comes 100 ms later, so the subscription is in the
      // container before the first dispose can run.
      disposable.addTo(tmpDisposable)
   }

    /**
     * Confirming validates without a second alert, since this dialog already asked; the QR path
     * still goes through the camera check.
     */
    fun showSecondValidationDialog(ticket: Ticket) {
         showConfirmDialog(
            R.string.checkout_informations_label_validation,
            R.string.common_alert_secondvalidation,
            R.string.common_button_validate,
            R.string.common_button_cancel,
            {
               if (AppConfig.isQrValidationEnabled()) onTicketValidationRequested(ticket)
               else validateTicket(ticket, false)
            },
            {},
            null
         )
      }

      /**
       * Called from the wallet listener with isDateInvalid false, so the ticket's own zone is
       * used.
       */
      fun showValidationDateError(validationDate: String?, timeZone: String?, isDateInvalid: Boolean) {
         showDialog(
            getString(R.string.app_name),
            formatValidationDate(validationDate ?: "", timeZone, isDateInvalid),
            getString(R.string.common_button_ok),
            null,
            {},
            null,
            android.R.drawable.ic_dialog_alert
         )
      }

   /**
    * With the permission already granted, the scan screen opens at once; otherwise a dialog
    * explains the need before the system request.
    */
   private fun checkCameraPermission(ticket: Ticket) {
      if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
         showConfirmDialog(
            R.string.app_name,
            R.string.common_alert_camera_access_qrcode,
            R.string.common_button_yes,
            R.string.common_button_no,
            { requestCameraPermission(ticket) },
            null,
            null
         )
      } else {
         presentTicket(ticket)
      }
   }

   private fun requestCameraPermission(ticket: Ticket) {
      try {
         // Held in the fragment's disposables; a refusal does nothing, and exceptions raised while
         // requesting are only logged.
         val tmpDisposable = RxPermissions(requireActivity())
            .request(Manifest.permission.CAMERA)
            .subscribe { isAccepted -> if (isAccepted) presentTicket(ticket) }
         tmpDisposable.addTo(disposables)
      } catch (e: Exception) {
         Logger.error(e)
      }
   }

   /**
    * Keyed by view resource ID; only found views are stored, so a miss is looked up again on the
    * next call.
    */
   private val viewCache = mutableMapOf<Int, View?>()

   override fun clearViewCache() = viewCache.clear()

   /**
    * Looks up the live view only on a cache miss; before the view exists, or after it is
    * destroyed, the result is null.
    */
   override fun findCachedView(resId: Int): View? {
      val viewCache = viewCache
      var view = viewCache[resId]
      if (view == null) {
         view = getView()?.findViewById<View?>(resId)
         if (view != null) viewCache[resId] = view
      }
      return view
   }

   /**
    * The cached views belong to the destroyed hierarchy, so they are dropped so that a recreated
    * view is looked up afresh.
    */
   override fun onDestroyView() {
      super.onDestroyView()
      clearViewCache()
   }

   override fun isDrawerEnabled(): Boolean = true
}
