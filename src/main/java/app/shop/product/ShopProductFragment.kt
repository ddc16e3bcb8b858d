/*
 * Lists shop products grouped by type, lets the user add them to a stored basket, and shows a
 * floating basket button carrying the total quantity. When the view is created, the fragment wires
 * the basket button and the retry view, then dispatches a GetProducts action. The translator
 * answers through render, which fills the list, shows an error, or closes the screen. Loaded types
 * are kept twice: as a flattened item list here, and as the RecyclerView's tag, which openBasket
 * reads to build the cart. The basket button shows only when the shared showBasket flag, the
 * basket quantity and the map-mode flag all allow it.
 */
package app.shop.product

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import torrolix.map.MapFragment
import app.cart.CartFragment
import app.resources.ViewIds
import app.session.AppConfig
import app.session.AppUtils
import app.session.BasketIconUtils
import app.session.DocumentRequirement
import app.session.OrderSession
import app.ui.details.DetailsTicketFragment
import auth.UserSession
import com.google.android.material.floatingactionbutton.FloatingActionButton
import shop.adapters.ProductTypeAdapter
import login.LoginFragment
import fr.torrolix.grandlac.drawer.DrawerItem
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.grandlac.ui.shop.ShopTranslator
import fr.torrolix.larochesuryon.R
import fr.torrolix.ticket.common.model.DocumentStatus
import fr.torrolix.ticket.common.model.payment.BasketItem
import fr.torrolix.ticket.common.model.products.ProductType
import fr.torrolix.ticket.common.model.products.ShopItem
import app.util4.StatusBarUtils
import listeners.ShopActionListener
import logging.Logger
import java.sql.SQLException
import app.ticket.ui.DocumentsFragment
import app.basket.BasketManager
import shop.ShopAction
import shop.ShopState

class ShopProductFragment : MapFragment<ShopAction, ShopState, ShopTranslator>(),
    ShopActionListener, DetailsTicketFragment.ItemSelectListener {

    /**
     * Flattened items of every loaded type. Its only reader is showMapTitle, which shows the
     * no-internet view while this list is empty.
     */
    private val products = mutableListOf<ShopItem>()

    override fun onItemClick(item: ShopItem?) {
        // Replaces the current fragment with the documents screen for the clicked item.
        replaceFragment(DocumentsFragment.newInstance(item!!))
    }

    companion object {
        /**
         * Lives in the companion, so all instances share it. Only a Success state sets it to true;
         * view creation, Empty and TokenError reset it to false. updateBasketButton needs it to be
         * true.
         */
        private var showBasket = false

        @JvmStatic
        fun newInstance(): ShopProductFragment {
            var fragment = ShopProductFragment()

            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product
    }

    override fun getTitleResId(): Int {
        return R.string.home_shop_title_shop
    }

    override fun getDrawerMenu() = DrawerItem.MENU_SHOP
    /**
     * The toolbar appears only when the trip filter is enabled in the app config.
     */
    override fun hasToolbar() = AppConfig.isTripFilterEnabled()
    override fun isDrawerEnabled(): Boolean = true
    override fun requiresLogin(): Boolean = false

    override fun createTranslator(): ShopTranslator {
        // Scoped to the activity, so the translator and its state outlive this fragment's view and
        // are shared with other fragments of the same activity asking for ShopTranslator.
        return ViewModelProvider(
            requireActivity(),
            BaseTranslator.FACTORY
        )[ShopTranslator::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fabBasket = findCachedView(ViewIds.fab_button_basket) as FloatingActionButton?
        fabBasket?.setOnClickListener { openBasket() }
        // Keeps the basket button hidden for this new view until a Success state arrives.
        showBasket = false
        (findCachedView(ViewIds.rv_product_type) as RecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        setupListeners()

        // Products are requested on every view creation; the answer arrives later through render.
        addAction( ShopAction.GetProducts() )
    }

    // The no-internet view asks for the products again when tapped.
    private fun setupListeners() {
        findCachedView(ViewIds.layout_no_internet)?.setOnClickListener { addAction(ShopAction.GetProducts()) }
    }

    private fun openBasket() {
        val totalQty = AppUtils.countTotalQuantity(context)
        if (totalQty > 0) {
            // The tag holds the types stored by showProductTypes, so the cart is built from the
            // last successful load.
            val tmpProducts =
                ((findCachedView(ViewIds.rv_product_type) as RecyclerView).tag as List<ProductType>)
            addFragment(CartFragment.Companion().newInstance(tmpProducts), true)
        } else {
            // updateBasketButton hides the button when the quantity is zero, so this branch only
            // reports the empty cart and logs a warning.
            showError(getString(fr.torrolix.larochesuryon.R.string.cart_empty_cart))
            Logger.warn("Lorsque le panier est vide, il ne faut pas que cet évènement puisse se déclencher !")
        }
    }

    private fun showProductTypes(types: List<ProductType>) {
        updateListVisibility()
        products.clear()
        // A type with null shopItems adds nothing; for example, types with 3 items and with null
        // give 3 products.
        products.addAll(types.flatMap { it.shopItems ?: emptyList() })
        (findCachedView(ViewIds.rv_product_type) as RecyclerView).tag = types
        (findCachedView(ViewIds.rv_product_type) as RecyclerView).adapter =
            ProductTypeAdapter(types, this, this)
    }

    override fun render(ui: ShopState) {
        when (ui) {
            is ShopState.OnLoading -> {
                if (ui.show) showLoading() else finishLoading()
            }
            is ShopState.Success -> {
                // Must be set before updateBasketButton below, or the button would stay hidden.
                showBasket = true
                showProductTypes(ui.productTypes)
                updateBasketButton()
            }
            is ShopState.Empty -> {
                finishLoading()
                showBasket = false
                // The list visibility is left as it was; only an alert with an OK button is shown.
                showNetworkError()
                updateBasketButton()
            }

            is ShopState.TokenError -> {
                finishLoading()
                showBasket = false
                showError(resources.getString(fr.torrolix.larochesuryon.R.string.common_error_token_invalide))
                // The screen is closed before the basket button is refreshed.
                close()
                updateBasketButton()
            }
        }
    }

    /**
     * Shows either the list or the no-internet view, never both; the default is the list.
     */
    fun updateListVisibility(listAvailable: Boolean = true) {
        if (listAvailable) {
            StatusBarUtils.visible((findCachedView(ViewIds.rv_product_type)) as RecyclerView)
            StatusBarUtils.gone((findCachedView(ViewIds.layout_no_internet)) as AppCompatTextView)
        } else {
            StatusBarUtils.gone((findCachedView(ViewIds.rv_product_type)) as RecyclerView)
            StatusBarUtils.visible((findCachedView(ViewIds.layout_no_internet)) as AppCompatTextView)
        }
    }

    private fun showNetworkError() {
        showConfirmDialog(
            R.string.app_name,
            R.string.common_alert_network_error,
            R.string.common_button_ok,
            null,
            {
            },
            null,
            android.R.drawable.ic_dialog_alert
        )
    }

    override fun onAddToBasket(qte: Int, productTypeKey: DocumentRequirement, item: ShopItem?) {
        // Login is checked first, so a logged-out user sees the login prompt even when item is
        // null.
        if (!UserSession.INSTANCE.isLogged()) {
            showLoginRequired()
            return
        }
        if (item == null) {
            return
        }
        // DIRECT items go straight into the basket; any other requirement opens the documents
        // popup instead.
        if (productTypeKey == DocumentRequirement.DIRECT) {
            val basketItem = BasketItem(item.itemKey, qte, item)

            val list = BasketManager.INSTANCE.getBasket(requireContext()).items

            val networkConfig = OrderSession.getNetworkConfig()
            // When subscriptions are enabled, the new item is compared with the first basket item.
            // Tacit and non-tacit items can't be mixed, and two tacit items must share a name. For
            // example, with tacit A in the basket, adding non-tacit B or tacit C shows
            // tacit_1_txt, while adding a tacit item to a non-tacit basket shows tacit_2_txt.
            // Non-tacit items with different names pass.
            if (networkConfig?.hasSubscriptions == true && list.isNotEmpty()) {
                if (basketItem.isTacit != list[0].isTacit) {
                    if (basketItem.isTacit) {
                        showError(getString(R.string.tacit_2_txt))
                    } else {
                        showError(getString(R.string.tacit_1_txt))
                    }
                    return
                } else {
                    if (basketItem.name != list[0].name && basketItem.isTacit) {
                        showError(getString(R.string.tacit_1_txt))
                        return
                    }
                }
            }

            try {
                val existingItem = BasketManager.INSTANCE.getBasket(requireContext())
                    .findItem(item.itemKey)

                // Items are merged by itemKey: an existing quantity of 2 plus qte 3 is updated to
                // 5 instead of adding a second row.
                if (existingItem != null) {
                    existingItem.setQuantity(existingItem.quantity.toInt() + qte)
                    BasketManager.INSTANCE.getBasket(requireContext())
                        .updateItem(existingItem)
                } else {
                    BasketManager.INSTANCE.getBasket(requireContext())
                        .addItem(basketItem)
                }

            } catch (e: SQLException) {
                // A storage failure is only logged, and the list and button below are still
                // refreshed.
                Logger.error(e)
            }

            val adapter = (findCachedView(ViewIds.rv_product_type) as RecyclerView).adapter

            // Redraws every row, since any of them may depend on the basket.
            adapter?.notifyDataSetChanged()
            updateBasketButton()
        } else {
            showDocumentsPopup(item, item)
        }
    }

    /**
     * The dialog can't be dismissed by back or outside taps, only by its close views or by the
     * confirm view.
     */
    private fun showDocumentsPopup(item: ShopItem, document: ShopItem) {
        val dialog = android.app.Dialog(requireContext())
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.fragment_popup_info)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val tvPass = dialog.findViewById<TextView>(R.id.tv_pass)
        val tvAttachements = dialog.findViewById<TextView>(R.id.tv_attachements)
        val tvClose = dialog.findViewById<TextView>(R.id.tv_close)
        val tvUnderstood = dialog.findViewById<TextView>(R.id.tv_understood)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close)

        val productTypeName = getString(R.string.popup_doc_info_label_msg2)
        // The first line is a fixed label and the second is the item name.
        val dataString = String.format("%s\n%s", productTypeName, item.shopItemName)
        tvPass.text = dataString
        tvAttachements.text = buildDocumentsText(item)

        tvClose.setOnClickListener {
            dialog.dismiss()
        }

        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        tvUnderstood.setOnClickListener {
            // Opens the documents screen for the document argument; the only caller passes the
            // same item for both.
            addFragment(DocumentsFragment.newInstance(document), true)
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun buildDocumentsText(item: ShopItem): String {
        var text = ""
        // Lists only documents with no user document or one whose status isn't VALID, one "- name"
        // per line with no trailing newline. For example, X valid, Y missing and Z pending give "-
        // Y\n- Z". When every document is valid, the result is empty.
        for (document in item.documents!!) {
            if (document.userDocument != null && document.userDocument!!.status == DocumentStatus.VALID) {
                continue
            }
            text += if (text.isEmpty()) "- " + document.documentTypeName else "\n" + "- " + document.documentTypeName
        }
        return text
    }

    private fun showLoginRequired() {
        showConfirmDialog(
            R.string.app_name,
            R.string.home_shop_popup_block_login,
            R.string.common_button_connect,
            R.string.common_button_cancel,
            {
                // Connect opens the login screen; cancel does nothing.
                addFragment(LoginFragment.Companion.newInstance(), true)
            },
            {
            },
            null
        )
    }

    private fun updateBasketButton() {
        val fab = findCachedView(ViewIds.fab_button_basket) as FloatingActionButton?
        val totalQty = AppUtils.countTotalQuantity(context)
        // All three conditions must hold. For example, quantity 3 after a Success shows the button
        // in list mode but hides it while the map layout is displayed.
        if (totalQty > 0 && !mapLayoutDisplayed && showBasket) {
            fab?.setImageDrawable(
                BasketIconUtils.createBasketIcon(
                    context,
                    R.drawable.picto_basket,
                    totalQty
                )
            )
            fab?.scaleType = ImageView.ScaleType.CENTER
            fab?.visibility = View.VISIBLE
        } else {
            fab?.visibility = View.GONE
        }
    }

    override fun onItemSelected(item: ShopItem?) {
        item?.let {
            // A null selection is ignored; otherwise the details screen is shown in the base
            // content frame, tagged with its class name.
            val fragment = DetailsTicketFragment.Companion.create(it)
            AppUtils.showFragment(
                fragment,
                null,
                DetailsTicketFragment::class.java.canonicalName,
                false,
                requireActivity(),
                R.id.base_content_frame
            )
        }
    }

    override fun useStatusBarPadding(): Boolean {
        return false
    }

    override fun showMapTitle() {
        super.showMapTitle()
        // While the map title is showing, the access button shows the tickets icon and
        // description.
        mapAccessButton?.setImageResource(R.drawable.button_ticket)
        mapAccessButton?.contentDescription = getString(R.string.voiceover_tickets)
        // Without loaded products, show the no-internet view instead of the list
        updateListVisibility(products.isNotEmpty())
        updateBasketButton()
    }

    override fun showDefaultTitle() {
        super.showDefaultTitle()
        // While the default title is showing, the access button offers the map.
        mapAccessButton?.setImageResource(R.drawable.button_map)
        mapAccessButton?.contentDescription = getString(R.string.voiceover_map)
        updateBasketButton()
    }

    /**
     * Only views that were found are cached, so a lookup that finds nothing is retried on the next
     * call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    override fun findCachedView(viewId: Int): View? {
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            cachedView = view?.findViewById(viewId)
            if (cachedView != null) {
                viewCache[viewId] = cachedView
            }
        }
        return cachedView
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after the view is destroyed, so views from an old hierarchy are not
        // reused when the view is recreated.
        clearViewCache()
    }
}
