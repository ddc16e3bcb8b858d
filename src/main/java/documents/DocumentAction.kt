package documents

import android.content.Context
import fr.torrolix.ticket.common.model.UserDocument
import fr.torrolix.ticket.common.model.products.ShopItem

/**
 * What the documents screen asks of DocumentTranslator (the fragment's ViewState under the
 * translator's names).
 */
sealed class DocumentAction {
    /** Back to the first state, after a cancelled upload; the translator has nothing to do. */
    object Initial : DocumentAction()

    /** Loads the products whose items need proof documents; sent on first show and on refresh. */
    class LoadProducts(val context: Context) : DocumentAction()

    /** Submits an item's documents: the ids just uploaded are added to those already on file. */
    class Submit(val submission: ShopItem, val extraDocumentIds: List<Int>) : DocumentAction()

    /** Downloads a submitted document to open it. */
    class Download(val document: UserDocument) : DocumentAction()

    /**
     * Carries no data, so one shared instance serves and is matched by identity.
     */
    object Logout : DocumentAction()
}
