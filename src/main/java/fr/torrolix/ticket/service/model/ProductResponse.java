package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;

/**
 * Answer of feed/Products/getProducts.json: the shop.
 */
public class ProductResponse extends BaseResponse<ProductData> {
}
