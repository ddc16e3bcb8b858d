/*
 * Gson request body for placing an order. It holds the user id and token, the wallet and fields as
 * strings, shipping, a shipping address, installments, bank information, a card-registration flag,
 * a card id and a language code. All eleven fields are reference types, with the numbers and the
 * flag boxed, so any field may be null and every member below handles null. equals, hashCode and
 * toString each walk the eleven fields in declaration order.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceOrderPostBody {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("userToken")
    private String userToken;
    @SerializedName("wallet")
    private String wallet;
    @SerializedName("fields")
    private String fields;
    @SerializedName("shipping")
    private Integer shipping;
    @SerializedName("shipping_address")
    private String shippingAddress;
    @SerializedName("installments")
    private Integer installments;
    @SerializedName("bank_infos")
    private String bankInfos;
    @SerializedName("register_card")
    private Boolean registerCard;
    @SerializedName("cardId")
    private String cardId;
    @SerializedName("lang")
    private String lang;

    /**
     * String concatenation renders each field in declaration order and writes null fields as
     * "null".
     */
    public String toString() {
        return "PlaceOrderPostBody(userId=" + this.userId + ", userToken=" + this.userToken + ", wallet=" + this.wallet + ", fields=" + this.fields + ", shipping=" + this.shipping + ", shippingAddress=" + this.shippingAddress + ", installments=" + this.installments + ", bankInfos=" + this.bankInfos + ", registerCard=" + this.registerCard + ", cardId=" + this.cardId + ", lang=" + this.lang + ")";
    }

    /**
     * The same instance is equal at once; a null argument, or one that is not a
     * PlaceOrderPostBody, fails the instanceof check and returns false.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PlaceOrderPostBody) {
                PlaceOrderPostBody placeOrderPostBody = (PlaceOrderPostBody) obj;
                // Every field goes through areEqual, including the boxed Integer and Boolean ones.
                // Two nulls match, but null against a value does not, and Integer values are
                // compared by value rather than identity.
                if (!Intrinsics.areEqual(this.userId, placeOrderPostBody.userId) || !Intrinsics.areEqual(this.userToken, placeOrderPostBody.userToken) || !Intrinsics.areEqual(this.wallet, placeOrderPostBody.wallet) || !Intrinsics.areEqual(this.fields, placeOrderPostBody.fields) || !Intrinsics.areEqual(this.shipping, placeOrderPostBody.shipping) || !Intrinsics.areEqual(this.shippingAddress, placeOrderPostBody.shippingAddress) || !Intrinsics.areEqual(this.installments, placeOrderPostBody.installments) || !Intrinsics.areEqual(this.bankInfos, placeOrderPostBody.bankInfos) || !Intrinsics.areEqual(this.registerCard, placeOrderPostBody.registerCard) || !Intrinsics.areEqual(this.cardId, placeOrderPostBody.cardId) || !Intrinsics.areEqual(this.lang, placeOrderPostBody.lang)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Each step adds a field's hash, 0 for null, and then multiplies by 31; int overflow wraps
     * silently.
     */
    public int hashCode() {
        String userId = this.userId;
        int i = 0;
        int afterUserId = (userId != null ? userId.hashCode() : 0) * 31;
        String userToken = this.userToken;
        int afterUserToken = (afterUserId + (userToken != null ? userToken.hashCode() : 0)) * 31;
        String wallet = this.wallet;
        int afterWallet = (afterUserToken + (wallet != null ? wallet.hashCode() : 0)) * 31;
        String fields = this.fields;
        int afterFields = (afterWallet + (fields != null ? fields.hashCode() : 0)) * 31;
        Integer shipping = this.shipping;
        int afterShipping = (afterFields + (shipping != null ? shipping.hashCode() : 0)) * 31;
        String shippingAddress = this.shippingAddress;
        int afterShippingAddress = (afterShipping + (shippingAddress != null ? shippingAddress.hashCode() : 0)) * 31;
        Integer installments = this.installments;
        int afterInstallments = (afterShippingAddress + (installments != null ? installments.hashCode() : 0)) * 31;
        String bankInfos = this.bankInfos;
        int afterBankInfos = (afterInstallments + (bankInfos != null ? bankInfos.hashCode() : 0)) * 31;
        Boolean registerCard = this.registerCard;
        // A Boolean hashes to 1231 for true and 1237 for false.
        int afterRegisterCard = (afterBankInfos + (registerCard != null ? registerCard.hashCode() : 0)) * 31;
        String cardId = this.cardId;
        int afterCardId = (afterRegisterCard + (cardId != null ? cardId.hashCode() : 0)) * 31;
        String lang = this.lang;
        // lang is the last field, so its hash is added without a trailing *31; i stays 0 when lang
        // is null. Example: if only lang is set, to "a" (String hash 97), every earlier step stays
        // 0 and the result is 97.
        if (lang != null) {
            i = lang.hashCode();
        }
        return afterCardId + i;
    }
}
