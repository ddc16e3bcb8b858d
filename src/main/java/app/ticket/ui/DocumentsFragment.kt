/*
 * Lists the logged-in user's shop items with the documents each one requires, and lets the user
 * attach, remove, view, download and upload those documents. Actions go to the activity-scoped
 * DocumentTranslator through addAction, and its DocumentUIModel states come back through render. A
 * LoadProducts result fills shopItems and binds them through nested ListBindingAdapters. Attaching
 * a file runs PdfDocumentActivity for request code 1, and onActivityResult merges the returned
 * Document back into shopItems. Uploading runs the files one after another in a progress dialog,
 * then sends Submit with the returned ids, and a successful submission loads the products again.
 */
package app.ticket.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import torrolix.map.BaseScreenFragment
import androidx.core.content.ContextCompat
import logging.Logger
import app.net.progress.ProgressUpdate
import app.session.AppState
import app.session.StepNavigation
import app.session.TicketPreferences
import app.util3.DocumentStatusHelper
import app.util3.DocumentStatus2
import app.util3.formatIsoDateShort
import app.util3.setVisibleOrGone
import app.util3.showToast
import app.util3.toggleFade
import auth.UserSession
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import documents.DocumentAction
import documents.DocumentUIModel
import fr.torrolix.grandlac.App
import fr.torrolix.grandlac.drawer.DrawerItem
import fr.torrolix.grandlac.ui.base.BaseTranslator
import fr.torrolix.grandlac.ui.document.DocumentTranslator
import fr.torrolix.grandlac.ui.document.pdf.PdfDocumentActivity
import fr.torrolix.grandlac.ui.document.pdfviewer.PdfActivity
import fr.torrolix.larochesuryon.R
import fr.torrolix.ticket.common.model.Document
import fr.torrolix.ticket.common.model.DocumentStatus
import fr.torrolix.ticket.common.model.products.ShopItem
import fr.torrolix.ticket.service.model.SubmissionResponse
import fr.torrolix.ticket.service.model.UploadUserDocumentResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.android.synthetic.main.container_shop_item.*
import kotlinx.android.synthetic.main.container_user_document.*
import kotlinx.android.synthetic.main.fragment_document.*
import recycler.ListBindingAdapter

/**
 * The three type arguments tie the base screen to DocumentAction inputs, DocumentUIModel outputs
 * and DocumentTranslator as the object that turns one into the other.
 */
class DocumentsFragment: BaseScreenFragment<DocumentAction, DocumentUIModel, DocumentTranslator>() {

    companion object {
        @JvmOverloads
        fun newInstance(shopItem: ShopItem? = null): DocumentsFragment = DocumentsFragment().apply {
            selectedItem = shopItem
        }
    }

    /**
     * The adapter built in showShopItems keeps this same list object, so it is cleared and
     * refilled in place instead of being replaced; otherwise later loads would not reach the
     * adapter.
     */
    private val shopItems = arrayListOf<ShopItem>()
    /**
     * It holds the item to expand on the next bind, set either by newInstance or by an upload
     * click. The binder sets it back to null after expanding that item once.
     */
    private var selectedItem: ShopItem? = null

    override fun getLayoutId(): Int = R.layout.fragment_document

    override fun getTitleResId(): Int = R.string.menu_label_docs
    override fun requiresLogin(): Boolean = true
    override fun isFullscreen(): Boolean = true
    override fun isDrawerEnabled(): Boolean = true
    override fun getDrawerMenu(): DrawerItem = DrawerItem.MENU_DOCUMENTS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // The refresh spinner is stopped at once, because loading progress is shown by
        // loadingProgress when OnLoading states arrive.
        innerDocumentSwipeRefreshLayout.setOnRefreshListener {
            innerDocumentSwipeRefreshLayout.isRefreshing = false
            addAction(DocumentAction.LoadProducts(requireContext()))
        }
        // The list is loaded every time the view is created, including after the fragment comes
        // back from the back stack.
        addAction(DocumentAction.LoadProducts(requireContext()))
    }

    /**
     * Request code 1 is the code openPdfEditor starts PdfDocumentActivity with. Every other code
     * goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            1 -> {
                val document = data?.getStringExtra("document")
                // The editor sends back the Document as JSON under the same "document" key that
                // openPdfEditor used to send it. updateDocument ignores a null result.
                updateDocument(Gson().fromJson(document,Document::class.java))
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    // ui

    override fun render(ui: DocumentUIModel) {
        // States that arrive while the fragment is not visible are dropped. Nothing replays them,
        // so the screen shows whatever it last rendered.
        if (!isVisible) return

        // Downloaded opens the fetched file, UploadProgress turns into a Submit action, and
        // Submitted triggers a reload. Failure is only logged, while SubmitFailed also shows an
        // error.
        when (ui) {
            is DocumentUIModel.ErrorMessage -> context?.let {
                showToast(it, R.string.common_alert_error)
            }
            is DocumentUIModel.Products -> {
                showShopItems(ui.products)
            }
            is DocumentUIModel.Downloaded -> openPdfViewer(ui.path, ui.documentTypeName)
            is DocumentUIModel.UploadProgress -> requestUpload(ui.uploadIds, ui.shopItem)
            is DocumentUIModel.SubmitFailed -> onNetworkError(ui.error)
            is DocumentUIModel.Submitted -> onSubmitted(ui.submission)
            is DocumentUIModel.OnLoading -> loadingProgress.setVisibleOrGone(ui.loading)
            is DocumentUIModel.Failure -> Logger.exception(ui.error)
            is DocumentUIModel.Cancelled -> {

                // The spinner is hidden here because a cancelled flow may never send
                // OnLoading(false).
                loadingProgress.setVisibleOrGone(false)

                // Initial resets the shared translator before navigation goes back to this screen,
                // so a stale state does not render again.
                addAction(DocumentAction.Initial)
                StepNavigation.instance.resetToFragment(parentFragmentManager,this)
            }
            else -> {
                Logger.error("unknown case!!")
            }
        }
    }

    private fun setupRecyclerView() {
        documentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The help dialog is built again on each tap. Its layout must contain btnOk and btnClose,
        // or the !! calls throw.
        btnInfos.setOnClickListener {
            val view2: View = layoutInflater.inflate(R.layout.view_document_help, null)
            val dialogBuilder = AlertDialog.Builder(requireContext())
                .setView(view2)
                .setCancelable(true)
            val alertDialog = dialogBuilder.create()
            view2.findViewById<View>(R.id.btnOk)!!.setOnClickListener { alertDialog.dismiss() }
            view2.findViewById<View>(R.id.btnClose)!!.setOnClickListener { alertDialog.dismiss() }
            alertDialog.show()
        }

    }

    /**
     * PENDING and VALIDATING share one drawable. Any status not listed, such as EMPTY or
     * UNDEFINED, gets the empty drawable.
     */
    private fun resolveStatusDrawable(status: DocumentStatus): Drawable? {
        val drawableRes = when(status){
            DocumentStatus.PENDING, DocumentStatus.VALIDATING -> R.drawable.document_pending
            DocumentStatus.INVALID -> R.drawable.document_invalid
            DocumentStatus.EXPIRED -> R.drawable.document_expired
            DocumentStatus.VALID -> R.drawable.document_valid
            else -> R.drawable.document_empty
        }
        // The application context is used, so this works even while the fragment is detached.
        return ContextCompat.getDrawable(App.getAppContext(), drawableRes)
    }

    /**
     * A document counts as complete when its file is already submitted and accepted or waiting, or
     * when a new local file is attached to replace an empty or rejected one.
     */
    private fun isDocumentComplete(document: Document): Boolean {
        // When userDocument is null, the safe call gives null, isNullOrBlank gives true, and so
        // the result is false.
        val userDocument = document.userDocument ?: return document.userDocument?.localFile.isNullOrBlank().not()

        // Without a type id the server status is not looked at; only an attached local file
        // counts.
        if (userDocument.documentTypeId.isNullOrBlank()) {
            return userDocument.localFile.isNullOrBlank().not()
        }

        // For example, an INVALID document with a local file returns true because it is ready to
        // resend, and an INVALID one without a file returns false.
        return when (userDocument.status) {
            DocumentStatus.VALID,
            DocumentStatus.VALIDATING,
            DocumentStatus.PENDING -> true
            DocumentStatus.INVALID,
            DocumentStatus.EXPIRED,
            DocumentStatus.EMPTY,
            DocumentStatus.UNDEFINED -> userDocument.localFile.isNullOrBlank().not()
            else -> false
        }
    }

    /**
     * An item can be uploaded only when at least one document has a new local file and every
     * document passes isDocumentComplete.
     */
    private fun isItemComplete(item: ShopItem): Boolean {
        // This first check stops an item whose documents are all VALID, with nothing new attached,
        // from enabling upload.
        item.documents?.lastOrNull { it.userDocument?.localFile.isNullOrBlank().not() } ?: return false
        // The return inside forEach leaves isItemComplete at the first incomplete document.
        item.documents?.forEach { if (!isDocumentComplete(it)) return false }
        return true
    }

    /**
     * The editor returns a copy, so only its userDocument is copied onto the matching entry in
     * shopItems, found by uuid.
     */
    private fun updateDocument(document: Document?){
        document?.let {
            shopItems.forEach { shopItem ->
                shopItem.documents?.forEach {
                    // uuid is assumed to be unique across all items. Only the first match is
                    // updated.
                    if(it.uuid == document.uuid){
                        it.userDocument = document.userDocument
                        documentRecyclerView.adapter?.notifyDataSetChanged()
                        // This return leaves updateDocument entirely, not just the inner loop.
                        return
                    }
                }
            }
            // When nothing matches, the list is still redrawn.
            documentRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The translator answers with Submitted or SubmitFailed, which render sends to onSubmitted or
     * onNetworkError.
     */
    private fun requestUpload(uploadIds: List<Int>, shopItem: ShopItem){
        addAction(DocumentAction.Submit(shopItem, uploadIds))
    }

    /**
     * The banner stays hidden once the user has closed it for this reference and status, and shows
     * again as soon as either one changes.
     */
    private fun showAlert(statusInfo: DocumentStatus2) {
        val lastDocStatus = TicketPreferences.instance.documentStatus
        // The stored status is the one saved by the close button below. Both reference and status
        // must match for the banner to stay hidden.
        if (lastDocStatus != null && lastDocStatus.reference == statusInfo.reference && lastDocStatus.status == statusInfo.status){
            alertContainer.setVisibleOrGone(false)
            return
        }else{
            // A stored value that no longer matches is dropped, so closing a later banner starts
            // fresh.
            TicketPreferences.instance.clearDocumentStatus()
        }
        // VALID shows a confirmation, INVALID and EXPIRED ask for an update, and PENDING and
        // VALIDATING show a waiting notice. Any other status uses -1 to mean no banner.
        val alertLayout = when(statusInfo.status){
            DocumentStatus.VALID -> R.layout.frame_validate_document
            DocumentStatus.INVALID,DocumentStatus.EXPIRED -> R.layout.frame_update_document
            DocumentStatus.PENDING,DocumentStatus.VALIDATING -> R.layout.frame_waiting_document
            else -> -1
        }
        // Old views are removed before inflating, so at most one banner is present at a time.
        if(alertLayout != -1){
            alertContainer.setVisibleOrGone(true)

            alertContainer.removeAllViews()

            val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            alertContainer.addView(inflater.inflate(alertLayout,null))
            // The inflated banner must contain btnCloseAlert, or the !! throws.
            alertContainer.findViewById<ImageView>(R.id.btnCloseAlert)!!.setOnClickListener {
                // Saving statusInfo is what makes the check above hide this same banner on later
                // loads.
                TicketPreferences.instance.documentStatus = statusInfo
                alertContainer.setVisibleOrGone(false)
        }
        }else{
            // Clean the container
            alertContainer.setVisibleOrGone(false)
        }
    }

    /**
     * This is the handler for the Products state, run on each load or reload.
     */
    private fun showShopItems(shopItems: List<ShopItem>){

        this.shopItems.clear()
        this.shopItems.addAll(shopItems)

        // The aggregated status drives the banner and is also written to AppState, which marks the
        // document status as seen.
        val status = DocumentStatusHelper.aggregateStatus(this.shopItems)
        showAlert(status)
        AppState.accessor.apply {
            isDocumentStatusSeen = true
            documentStatus = status.status
        }

        // The adapter is created once. Later loads only notify it, because it holds
        // this.shopItems, which was refilled above.
        if(documentRecyclerView.adapter == null){
                documentRecyclerView.adapter = ListBindingAdapter(R.layout.container_shop_item, this.shopItems) { holder, item, _ ->
                    val binding = holder

                    // Each item gets its own aggregated status for its icon, apart from the
                    // screen-wide status.
                    val aggregatedStatus = DocumentStatusHelper.itemStatus(item)

                    binding.imgProductStatus.setImageDrawable(resolveStatusDrawable(aggregatedStatus.status))

                    // The pending drawable is expected to be a LayerDrawable with an
                    // AnimationDrawable under R.id.animation. If the cast to LayerDrawable fails,
                    // the animation is skipped.
                    if(aggregatedStatus.status == DocumentStatus.VALIDATING || aggregatedStatus.status == DocumentStatus.PENDING) {
                        (binding.imgProductStatus.drawable as? LayerDrawable)?.let {
                            val frameAnimation: AnimationDrawable = it.findDrawableByLayerId(R.id.animation) as AnimationDrawable
                            frameAnimation.start()
                        }
                    }

                    binding.txtProductName.text = item.shopItemName

                    // Each tap turns the arrow by a further 180 degrees, so it flips back and
                    // forth together with the fade toggle.
                    binding.topContainer.setOnClickListener {
                        binding.btnDrawerArrow.rotation += 180
                        binding.itemDetails.toggleFade()
                    }

                    // A new layout manager and a new adapter for the document list are made on
                    // every bind of the item.
                    binding.rvRequiredDocuments.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

                    item.documents?.let { documents ->
                        binding.rvRequiredDocuments.adapter = ListBindingAdapter(
                            R.layout.container_user_document,
                            documents
                        ) { holder2, document, _ ->
                            val binding2 = holder2

                            // An expiry date is shown only for VALID documents that have
                            // expiresAt.
                            if (document.userDocument?.status == DocumentStatus.VALID && document.userDocument?.expiresAt != null) {
                                binding2.txtExpiredDate.setVisibleOrGone(true)
                                binding2.txtExpiredDate.text = String.format(getString(R.string.expire_in), document.userDocument?.expiresAt.formatIsoDateShort())
                            }else{
                                binding2.txtExpiredDate.setVisibleOrGone(false)
                            }

                            // A local file turns the add button into a delete button. The click
                            // listener below uses the same test to choose between delete and add.
                            if(document.userDocument?.localFile != null){
                                binding2.btnAddDocument.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.doc_bt_delete))
                                binding2.btnAddDocument.contentDescription = getString(R.string.voiceover_delete_document)
                            }

                            binding2.txtDocumentName.text = document.documentTypeName

                            binding2.txtUploadFileName.text = document.userDocument?.localFileName

                            // A submitted file hides the add controls only while its status is
                            // PENDING, VALIDATING or VALID. A rejected or expired file can still
                            // be replaced.
                            if (document.userDocument?.documentName != null) {
                                binding2.txtSubmittedFile.setVisibleOrGone(true)
                                binding2.txtSubmittedFile.text = document.userDocument?.documentName

                                when(document.userDocument?.status) {
                                    DocumentStatus.PENDING, DocumentStatus.VALIDATING, DocumentStatus.VALID -> {
                                        binding2.groupAdd.setVisibleOrGone(false)
                                    }
                                    else -> {}
                                }

                            } else {
                                binding2.txtSubmittedFile.setVisibleOrGone(false)
                            }

                            val comment = document.userDocument?.comment
                            // The refusal reason is shown only for INVALID documents with a
                            // non-empty comment.
                            if (document.userDocument?.status == DocumentStatus.INVALID && !comment.isNullOrEmpty()){
                                binding2.layoutRefused.setVisibleOrGone(true)
                                binding2.txtMotifRefused.text = document.userDocument?.comment
                            }else{
                                binding2.layoutRefused.setVisibleOrGone(false)
                            }


                            // The info button is hidden when there is no description. Otherwise
                            // the popup shows the type name and its description.
                            val descriptionNeeded = document.documentTypeDescription
                            if (descriptionNeeded.isNullOrEmpty()) {
                                binding2.btnInformation.setVisibleOrGone(false)
                            } else {
                                binding2.btnInformation.setOnClickListener {
                                    val view2: View = layoutInflater.inflate(R.layout.fragment_popup_info_document, null)
                                    view2.findViewById<TextView>(R.id.tv_title)!!.text = document.documentTypeName
                                    view2.findViewById<TextView>(R.id.tv_attachements)!!.text = document.documentTypeDescription
                                    val dialogBuilder = AlertDialog.Builder(requireContext())
                                        .setView(view2)
                                        .setCancelable(true)
                                    val alertDialog = dialogBuilder.create()
                                    view2.findViewById<View>(R.id.btnOk)!!.setOnClickListener { alertDialog.dismiss() }
                                    view2.findViewById<View>(R.id.iv_close)!!.setOnClickListener { alertDialog.dismiss() }
                                    alertDialog.show()
                                }
                            }

                            // Tapping the attached file's name opens it in the viewer before any
                            // upload.
                            binding2.txtUploadFileName.setOnClickListener {
                                document.userDocument?.localFile?.let { path ->
                                    openPdfViewer(path, document.documentTypeName)
                                }
                            }

                            // Adding opens the editor, and its result comes back through
                            // onActivityResult. Removing clears localFile in place and restores
                            // the add icon at once, without a reload.
                            binding2.btnAddDocument.setOnClickListener {
                                if(document.userDocument?.localFile == null){
                                    openPdfEditor(document)
                                }else{
                                    binding2.btnAddDocument.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_doc_add_3))
                                    binding2.btnAddDocument.contentDescription = getString(R.string.voiceover_add_document)
                                    // Clearing localFile changes the shared Document object, so
                                    // isItemComplete sees the change the next time the item binds.
                                    document.userDocument?.localFile = null
                                    binding2.txtUploadFileName.text = ""

                                    // The parent row's upload button is turned off at once, since
                                    // the item may no longer be complete. The next bind works it
                                    // out again through isItemComplete.
                                    binding.itemView.findViewById<Button>(R.id.btnUpload)?.isEnabled = false

                                }
                            }

                            // Downloading the submitted file needs a url and the storage
                            // permission. The translator then answers with Downloaded, which opens
                            // the viewer.
                            binding2.txtSubmittedFile.setOnClickListener {
                                val userDocument = document.userDocument
                                if (userDocument != null && userDocument.url != null) {
                                    val activity = getActivity()
                                    if (activity != null) {
                                        // The subscription is added to the base class's
                                        // disposables.
                                        val disposable = RxPermissions(activity)
                                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .subscribe { granted -> if (granted) {
                                                addAction(DocumentAction.Download(userDocument))
                                            } }
                                        disposable.addTo(disposables)
                                    }
                                }
                            }

                            // Rows are recycled, so the old status view is removed before the new
                            // one is added.
                            val vg1 = binding2.statusDetailContainer
                            if(vg1.childCount != 0){
                                vg1.removeAllViews()
                            }

                            // A missing userDocument and an EMPTY status both use the empty
                            // layout. Any status not listed falls back to the undefined layout.
                            val statusContainerId = when(document.userDocument){
                                null -> R.layout.view_document_empty
                                else -> when(document.userDocument?.status){
                                    DocumentStatus.VALIDATING, DocumentStatus.PENDING -> R.layout.view_document_pending
                                    DocumentStatus.INVALID -> R.layout.view_document_invalid
                                    DocumentStatus.VALID -> R.layout.view_document_valid
                                    DocumentStatus.EXPIRED -> R.layout.view_document_expired
                                    DocumentStatus.EMPTY -> R.layout.view_document_empty
                                    else -> R.layout.view_document_undefined
                                }
                            }

                            val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            val frame = inflater.inflate(statusContainerId,null)

                            binding2.statusDetailContainer.addView(frame)


                            // The pending layout's root must be a ViewGroup with an ImageView at
                            // index 1. Otherwise the casts throw.
                            if(document.userDocument?.status == DocumentStatus.VALIDATING || document.userDocument?.status == DocumentStatus.PENDING){
                                ((binding2.statusDetailContainer.getChildAt(0) as ViewGroup).getChildAt(1)as ImageView).apply {
                                    setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.animation_doc_info))
                                    (drawable as AnimationDrawable).start()
                                }
                            }
                        }
                    }


                    // The button is enabled only when the item can be uploaded, for example once a
                    // rejected document has a new file attached.
                    binding.btnUpload.isEnabled = isItemComplete(item)
                    // Disabling the button at once keeps it from being tapped again during the
                    // upload. selectedItem makes the item open again after the reload.
                    binding.btnUpload.setOnClickListener {
                        selectedItem = item
                        binding.btnUpload.isEnabled = false
                        uploadItem(item)
                    }

                    // The item is expanded only once. Clearing selectedItem stops later binds from
                    // opening it again.
                    if (selectedItem?.shopItemId == item.shopItemId){
                        selectedItem = null
                        binding.itemDetails.setVisibleOrGone(true)
                    }
                }
            }else{
                // This is the reload path. The list object is the same one the adapter was built
                // with.
                documentRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * All of the upload logic is in showUploadProgress.
     */
    private fun uploadItem(shopItem: ShopItem){
        showUploadProgress(shopItem)
    }

    /**
     * The submission content is not read. Reloading the products brings back the new statuses.
     */
    private fun onSubmitted(
        @Suppress("UNUSED_PARAMETER")
        submission: SubmissionResponse
    ) {
        addAction(DocumentAction.LoadProducts(requireContext()))
    }

    /**
     * It handles both failed uploads and failed submissions. Redrawing the list lets each row's
     * upload button be worked out again by isItemComplete.
     */
    private fun onNetworkError(error: Throwable){
        Logger.exception(error)
        showError(getString(R.string.common_alert_network_error))

        documentRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The keys "uri_Key" and "type_Key" must match the ones PdfActivity reads.
     */
    private fun openPdfViewer(uri: String, title: String){
        val i = Intent(requireContext(), PdfActivity::class.java)
        val bundle = Bundle()
        bundle.putString("uri_Key", uri)
        bundle.putString("type_Key", title)
        i.putExtras(bundle)
        startActivity(i)
    }

    /**
     * The Document goes to the editor as JSON, and request code 1 sends its result to
     * onActivityResult.
     */
    private fun openPdfEditor(document: Document){
        val i = Intent(requireContext(), PdfDocumentActivity::class.java)
        val bundle = Bundle()
        bundle.putString("document", Gson().toJson(document))
        i.putExtras(bundle)
        startActivityForResult(i,1)
    }

    override fun createTranslator(): DocumentTranslator {
        // Because the translator is scoped to the activity, it outlives this fragment's view, and
        // new instances in the same activity share it.
        return ViewModelProvider(requireActivity(), BaseTranslator.FACTORY)[DocumentTranslator::class.java]
    }

    /**
     * Each picked file is uploaded one at a time in a dialog the user cannot cancel, and the
     * server ids are collected. After the last file completes, the dialog closes and Submit is
     * sent with those ids.
     */
    private fun showUploadProgress(shopItem: ShopItem) {

        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.layout_document_upload_progress, null)
        val progressBar = dialogLayout.findViewById<ProgressBar>(R.id.progress_bar_upload)!!
        val tvPercentage = dialogLayout.findViewById<TextView>(R.id.tv_percentage)!!
        val tvProgress = dialogLayout.findViewById<TextView>(R.id.tv_progress)!!

        builder.setView(dialogLayout)

        val dialog = builder.create()

        // The dialog cannot be cancelled, so it closes only through doOnError or after the last
        // document completes.
        dialog.setCancelable(false)

        dialog.show()

        // Only documents that have both a local file and a type id are uploaded. Documents without
        // a new file are left out.
        val docs =  (shopItem.documents?.filter { doc -> doc.userDocument?.localFile != null && doc.documentTypeId != null })

        val listUpload = arrayListOf<Observable<ProgressUpdate<UploadUserDocumentResponse>>>()

        val uploadIds = arrayListOf<Int>()
        // It counts which file is on screen, starting at 1. It goes up in each doOnComplete except
        // the last one.
        var currentDocumentNumber =  1

        // For three files the label starts as "1/3" and becomes "2/3" when the first upload
        // completes.
        tvProgress.text ="1/${docs?.size}"

        docs?.forEach { document ->
            val userDocument = document.userDocument
            // The filter above makes sure localFile is not null, so the !! cannot fail here.
            val file = File(userDocument?.localFile!!)
            val documentId = document.documentTypeId

            // Documents without a type id are already left out of docs by the filter above.
            if (documentId != null) {
                // Each upload is only built here. Observable.concat below subscribes to them in
                // order, so they never run at the same time.
                val upload = UserSession.INSTANCE.uploadUserDocumentWithProgress(file, documentId)
                    .doOnNext { progressUpdate ->
                        Logger.debug("[$currentDocumentNumber] Upload Progress: $progressUpdate")
                        // Progress updates move the bar. A Result adds the server's documentId to
                        // uploadIds, which keeps the order of upload.
                        when (progressUpdate) {
                            is ProgressUpdate.Progress -> {
                                // A fraction such as 0.437 becomes 43, since toInt cuts off the
                                // decimals.
                                val progress = (progressUpdate.getProgressFraction() * 100).toInt()
                                // doOnNext sits before observeOn, so it runs on the io thread, and
                                // view changes have to be posted with runOnUiThread.
                                activity?.runOnUiThread {
                                    run {
                                        tvPercentage.text = "$progress%"
                                        progressBar.progress = progress
                                    }
                                }
                            }
                            is ProgressUpdate.Result -> {
                                (progressUpdate.getResult() as UploadUserDocumentResponse).body?.let { body ->
                                    uploadIds.add(body.documentId)
                                }
                            }
                            else -> {}
                        }
                    }
                    .doOnError {
                        // An error stops concat, so the remaining files are not uploaded. The
                        // subscriber's error handler then calls onNetworkError.
                        Logger.error("Upload ERROR: $it")
                        dialog.dismiss()
                    }
                    .doOnComplete {
                        // Only the last document's completion dismisses the dialog and submits.
                        // Every earlier completion just moves the counter on.
                        if (document == docs.last()){
                            dialog.dismiss()
                            requestUpload(uploadIds, shopItem)
                        }else{
                            currentDocumentNumber ++
                            activity?.runOnUiThread {
                                tvProgress.text ="$currentDocumentNumber/${docs.size}"
                            }
                            Logger.debug("NEXT DOCUMENT")
                        }
                    }

                listUpload.add(upload)
            }
        }

        // subscribeOn(io) runs the uploads in the background. The end callbacks are delivered on
        // the main thread.
        val uploadAll = Observable.concat(listUpload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { error -> onNetworkError(error) })
        // The subscription is kept in the base class's disposables.
        uploadAll.addTo(disposables)
    }

}
