package documents

import fr.torrolix.ticket.common.model.products.ShopItem
import fr.torrolix.ticket.service.model.SubmissionResponse

/**
 * What DocumentTranslator hands the documents screen (the fragment's SubmitState under the
 * translator's names).
 */
sealed class DocumentUIModel {
    /**
     * Carries the flag as sent: true to show the loading state, false to hide it.
     */
    class OnLoading(val loading: Boolean) : DocumentUIModel()

    /** The items that need documents, in product order. */
    class Products(val products: List<ShopItem>) : DocumentUIModel()

    /** A downloaded document, to show under its type name. */
    class Downloaded(val path: String, val documentTypeName: String) : DocumentUIModel()

    class DownloadFailed(val error: Throwable) : DocumentUIModel()

    /** The uploaded ids of an item, ready to be submitted with it. */
    class UploadProgress(val uploadIds: List<Int>, val shopItem: ShopItem) : DocumentUIModel()

    class Submitted(val submission: SubmissionResponse) : DocumentUIModel()

    class SubmitFailed(val error: Throwable) : DocumentUIModel()

    /** A failed product load. */
    class Failure(val error: Throwable) : DocumentUIModel()

    /**
     * Has no data but is a class, so every instance is distinct: match it by type, not by
     * equality.
     */
    class NetworkError : DocumentUIModel()

    class ErrorMessage(val message: String?) : DocumentUIModel()

    /**
     * Cancelled and OnLogout are single objects, matched by identity.
     */
    object Cancelled : DocumentUIModel()

    object OnLogout : DocumentUIModel()
}
