package app.util3

import fr.torrolix.ticket.common.model.DocumentStatus
import fr.torrolix.ticket.common.model.products.ShopItem

/**
 * Sums up document statuses for the documents screen: per item (its status icon) and over all
 * items (the banner). The most urgent status wins: refused or expired, then waiting for review,
 * then missing, then valid (DocumentStatus's priority: the lower, the more urgent).
 */
object DocumentStatusHelper {

    /** The status an item shows; its reference is the item id. */
    @JvmStatic
    fun itemStatus(item: ShopItem): DocumentStatus2 =
        DocumentStatus2(item.shopItemId, summarize(item.documents?.map { it.userDocument?.status ?: DocumentStatus.EMPTY }))

    /**
     * The status over all items. Its reference names every document on file with its status, so a
     * dismissed banner shows again once anything changes.
     */
    @JvmStatic
    fun aggregateStatus(items: List<ShopItem>): DocumentStatus2 {
        // Documents 12 valid and 15 pending give "12:VALID,15:PENDING". Documents with no user
        // document are left out.
        val reference = items.flatMap { it.documents ?: emptyList() }
            .mapNotNull { it.userDocument?.let { doc -> "${doc.documentId}:${doc.status}" } }
            .joinToString(",")
        return DocumentStatus2(reference, summarize(items.map { itemStatus(it).status }))
    }

    /**
     * Most urgent first: summarize picks the status with the lowest index here. A status not
     * listed gets index -1 and so wins over all of these.
     */
    private val ORDER = listOf(
        DocumentStatus.INVALID, DocumentStatus.EXPIRED, DocumentStatus.PENDING, DocumentStatus.VALIDATING,
        DocumentStatus.EMPTY, DocumentStatus.UNDEFINED, DocumentStatus.VALID
    )

    private fun summarize(statuses: List<DocumentStatus?>?): DocumentStatus {
        // A null or empty document list counts as EMPTY (missing).
        if (statuses.isNullOrEmpty()) return DocumentStatus.EMPTY
        // A null status counts as UNDEFINED. The list is not empty here, so minByOrNull cannot
        // return null.
        return statuses.map { it ?: DocumentStatus.UNDEFINED }.minByOrNull { ORDER.indexOf(it) }!!
    }
}
