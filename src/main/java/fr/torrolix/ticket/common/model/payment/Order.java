/*
 * Holds one checkout request: the basket items, the shipping choice and address, the card and
 * installment details, the per-item order fields and the payment method, with Gson names on some
 * fields. The constructor fixes the origin-destination flag and starts with a single-installment
 * card payment and rememberCard false. Callers fill in the rest through setters. validate then
 * checks the combination: a non-empty basket, a shipping address that fits the shipping mode, and
 * no bank info when the order is paid at once.
 */
package fr.torrolix.ticket.common.model.payment;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.model.UserAddress;
import fr.torrolix.ticket.common.model.products.OrderField;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import logging.Logger;

public final class Order {
    private UserAddress shippingAddress;

    /**
     * Keyed by Integer, with a list of Booleans per key. The wildcard value type lets
     * setSubscriptionTickets accept maps of any List subtype.
     */
    @SerializedName("subscriptionTickets")
    private Map<Integer, ? extends List<Boolean>> subscriptionTickets;
    private List<BasketItem> basketItems;
    private String cardId;
    private BankInfo installmentBankInfo;
    /**
     * Set only by the constructor and has no setter, so it cannot change after construction.
     */
    private final boolean isOD;
    /**
     * validate reads this as a mode code. 0 forbids an address, 1 requires a valid one, and any
     * other value skips the address check.
     */
    private int shippingMode;
    /**
     * 1 means a one-time payment; see isOneTimePayment.
     */
    private int installments;
    @SerializedName("fields")
    private List<OrderField> orderFields;

    private Boolean rememberCard;

    @SerializedName("payment_method")
    private String paymentMethod;

    public Order(List<BasketItem> basketItems, boolean isOD) {
        // Throws if basketItems is null. Together with the setter's check, this keeps basketItems
        // non-null, so validate can call isEmpty without a guard.
        Intrinsics.checkNotNullParameter(basketItems, "basketItems");
        this.basketItems = basketItems;
        this.isOD = isOD;
        installments = 1;
        rememberCard = false;
        // Stored as the enum's string, so it starts as "CARD". setPaymentMethod accepts any
        // non-null string, not only enum values.
        paymentMethod = PaymentMethod.CARD.getValue();
    }


    /**
     * Only exactly 1 counts as one-time. 0, negative and larger values all count as installment
     * payments.
     */
    public final boolean isOneTimePayment() {
        return installments == 1;
    }

    /**
     * Checks the rules in a fixed order and returns false, after logging, at the first one broken.
     * Example: three items, shippingMode 1 and a null address gives false at the address step, and
     * the bank-info rule is never reached.
     */
    public final boolean validate() {
        if (basketItems.isEmpty()) {
            Logger.e("no item error!!");
            return false;
        } else {
            int mode = shippingMode;
            if (mode == 0 && shippingAddress != null) {
                Logger.e("shippingAddress must be null if shipping mode is on-app only!!");
                return false;
            } else if (mode == 1) {
                UserAddress address = shippingAddress;
                // For mode 1, an address that is present but whose isValid returns false fails
                // just like a missing one.
                if (address == null || !address.isValid()) {
                    Logger.e("shippingAddress must be null if shipping mode is by postal service!!");
                    return false;
                }
            }

            // Only the one-time case is checked. With installments 3 and null bank info, validate
            // still returns true.
            if (isOneTimePayment() && installmentBankInfo != null) {
                Logger.e("bank info must be null if this is one-time payment!!");
                return false;
            } else {
                return true;
            }
        }
    }

    // Getter for shippingAddress
    public final UserAddress getShippingAddress() {
        return shippingAddress;
    }

    public final void setShippingAddress(UserAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    // Getter for basketItems
    public final List<BasketItem> getBasketItems() {
        return basketItems;
    }

    public final void setBasketItems(List<BasketItem> basketItems) {
        // Rejects null, which keeps the non-null rule from the constructor.
        Intrinsics.checkNotNullParameter(basketItems, "<set-?>");
        this.basketItems = basketItems;
    }

    // Getter for cardId
    public final String getCardId() {
        return cardId;
    }

    public final void setCardId(String cardId) {
        this.cardId = cardId;
    }

    // Getter for installmentBankInfo
    public final BankInfo getInstallmentBankInfo() {
        return installmentBankInfo;
    }

    public final void setInstallmentBankInfo(BankInfo installmentBankInfo) {
        this.installmentBankInfo = installmentBankInfo;
    }

    // Getter for shippingMode
    public final int getShippingMode() {
        return shippingMode;
    }

    public final void setShippingMode(int shippingMode) {
        this.shippingMode = shippingMode;
    }

    // Getter for installments
    public final int getInstallments() {
        return installments;
    }

    public final void setInstallments(int installments) {
        this.installments = installments;
    }

    // Getter for orderFields
    public final List<OrderField> getOrderFields() {
        return orderFields;
    }

    public final void setOrderFields(List<OrderField> orderFields) {
        this.orderFields = orderFields;
    }

    // Getter for rememberCard
    public final Boolean getRememberCard() {
        return rememberCard;
    }

    public final void setRememberCard(Boolean rememberCard) {
        this.rememberCard = rememberCard;
    }

    // Getter for paymentMethod
    public final String getPaymentMethod() {
        return paymentMethod;
    }

    public final void setPaymentMethod(String paymentMethod) {
        // Null is rejected, so paymentMethod is never null after construction.
        Intrinsics.checkNotNullParameter(paymentMethod, "<set-?>");
        this.paymentMethod = paymentMethod;
    }

    public final boolean isOD() {
        return isOD;
    }

    // Getter for subscriptionTickets
    public final Map<Integer, List<Boolean>> getSubscriptionTickets() {
        // An unchecked cast of the same map instance; no copy is made, so changes through the
        // result reach the order.
        return (Map<Integer, List<Boolean>>) (Map) subscriptionTickets;
    }

    public final void setSubscriptionTickets(Map<Integer, ? extends List<Boolean>> subscriptionTickets) {
        this.subscriptionTickets = subscriptionTickets;
    }
}
