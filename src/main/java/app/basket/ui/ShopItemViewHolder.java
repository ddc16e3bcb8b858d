/*
 * Binds one shop item into a reusable list row: its name, price, round image, a quantity button,
 * an add-to-cart button and, when AppConfig enables documents, a document status label and icon.
 * bind works out how many more units may be bought, using the basket in BasketManager and the
 * item's products. It uses that limit to enable or dim the buttons and to cap the quantity picker,
 * then picks a DocumentRequirement by testing the item's documents in a fixed order. Item,
 * attachment and add-to-cart clicks go to the two listeners given to the constructor, and the
 * add-to-cart click sends the quantity the number button shows at that moment.
 */
package app.basket.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.util3.NoOpClickListener;

import fr.torrolix.grandlac.App;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.Document;
import fr.torrolix.ticket.common.model.DocumentStatus;
import fr.torrolix.ticket.common.model.UserDocument;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.Product;
import fr.torrolix.ticket.common.model.products.Products;
import fr.torrolix.ticket.common.model.products.ShopItem;

import app.session.AppConfig;
import app.session.DocumentRequirement;

import java.util.List;
import java.util.Objects;

import listeners.ShopActionListener;

import app.basket.BasketManager;

import app.ui.details.DetailsTicketFragment;


import app.util3.ProductUtils;

import app.session.StringUtils;

public final class ShopItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each view field may be null when the inflated layout lacks that id, and every use of these
     * fields in this class checks for null first.
     */
    public AppCompatTextView labelText;
    public AppCompatTextView priceText;
    public AppCompatTextView seeShopItemButton;
    public AppCompatTextView btnNumber;
    public ImageView shopItemImage;
    public ImageView addCartButton;
    public ImageView selectorIcon;
    public ImageView addAttachmentIcon;
    public AppCompatTextView documentsStatusText;
    public ImageView documentStatusIcon;
    /**
     * The item last passed to bind. The see-item listener reads it at click time, so a reused row
     * reports the item it now shows; it is null until the first bind.
     */
    public ShopItem currentItem;
    /**
     * May be null; the see-item click checks it before calling.
     */
    public final DetailsTicketFragment.ItemSelectListener shopCartListener;
    public ShopActionListener actionListener;

    public ShopItemViewHolder(View view, ShopActionListener actionListener, DetailsTicketFragment.ItemSelectListener shopCartListener) {
        super(view);
        this.shopCartListener = shopCartListener;
        labelText = view.findViewById(R.id.label_shop_item);
        priceText = view.findViewById(R.id.tv_price);
        seeShopItemButton = view.findViewById(R.id.tv_see_shop_item);
        btnNumber = view.findViewById(R.id.btn_number);
        shopItemImage = view.findViewById(R.id.im_shop_item);
        addCartButton = view.findViewById(R.id.btn_add_cart);
        selectorIcon = view.findViewById(R.id.iv_selector);
        addAttachmentIcon = view.findViewById(R.id.iv_add_attachment);
        documentStatusIcon = view.findViewById(R.id.img_document_status);
        documentsStatusText = view.findViewById(R.id.tv_documents_status);

        // Hidden once here when documents are off. When they are on, updateDocumentView sets these
        // views' visibility on every bind instead.
        if (!AppConfig.isDocumentEnabled()) {
            if (addAttachmentIcon != null) {
                addAttachmentIcon.setVisibility(View.GONE);
            }
            if (documentStatusIcon != null) {
                documentStatusIcon.setVisibility(View.GONE);
            }
            if (documentsStatusText != null) {
                documentsStatusText.setVisibility(View.GONE);
            }
        }

        this.actionListener = actionListener;

        if (seeShopItemButton != null) {
            // The lambda reads the currentItem field when clicked, not when the listener is
            // created.
            seeShopItemButton.setOnClickListener(v -> {
                if (shopCartListener != null) shopCartListener.onItemSelected(currentItem);
            });
        }
    }

    public void bind(ShopItem item) {
        if (item == null) return;

        // This reads the first product. A null or empty product list gives no product, so the item
        // is unavailable and the alpha check further down dims it.
        Product product = item.getProducts() == null || item.getProducts().isEmpty() ? null : item.getProducts().get(0).getProduct();
        // An item starts as available only if it has a first product and
        // ProductUtils.isOwnedCountInvalid returns true for it; the quantity limit below can still
        // turn it off.
        boolean available = product != null && ProductUtils.isOwnedCountInvalid(product);
        // The picker never offers more than 9. For example, a computed limit of 4 gives a maximum
        // of 4 and stays available, a limit of 0 or less marks the item unavailable, and an item
        // already unavailable gets a maximum of 1.
        int maxBuyValue = 9;
        if (available) {
            int computedMax = computeMaxQuantity(item);
            if (computedMax < 9) {
                maxBuyValue = computedMax;
            }
            available = computedMax > 0;
        } else {
            maxBuyValue = 1;
        }

        // Looked up on every bind, and the trip label is shown only when the trip filter is
        // enabled.
        TextView txtTripStops = itemView.findViewById(R.id.tv_trip_stops);
        if (AppConfig.isTripFilterEnabled()) {
            txtTripStops.setVisibility(View.VISIBLE);
            txtTripStops.setText(item.getTripLabel());
        } else {
            txtTripStops.setVisibility(View.GONE);

        }

        // Disable or enable buttons depending on maxBuyAtOnce and current basket quantity & qtyOwned/maxOwned from products
        if (available) {
            if (addCartButton != null) {
                addCartButton.setEnabled(true);
            }
            if (btnNumber != null){
                btnNumber.setEnabled(true);
            }
            if (addCartButton != null) addCartButton.setImageAlpha(255);
            if (selectorIcon != null) selectorIcon.setImageAlpha(255);
        } else {
            if (addCartButton != null) {
                addCartButton.setEnabled(false);
            }
            if (btnNumber != null) {
                btnNumber.setEnabled(false);
            }
            // An alpha of 125 out of 255 draws the disabled icons at about half opacity.
            if (addCartButton != null) addCartButton.setImageAlpha(125);
            if (selectorIcon != null) selectorIcon.setImageAlpha(125);
        }

        // Without documents the add-to-cart click always passes DIRECT, and the attachment icon
        // gets no new listener because the constructor hid it.
        if (AppConfig.isDocumentEnabled()) {
            DocumentRequirement type = computeDocumentRequirement(item);
            updateDocumentView(type);
            if (addAttachmentIcon != null) {
                addAttachmentIcon.setOnClickListener(createBuyDirectListener(item));
            }
            if (addCartButton != null) {
                addCartButton.setOnClickListener(createAddToCartListener(item, type));
            }
        } else {
            if (addCartButton != null) {
                addCartButton.setOnClickListener(createAddToCartListener(item, DocumentRequirement.DIRECT));
            }
        }

        currentItem = item;

        // Row opacity depends only on whether the item lists any products, not on availability. An
        // item whose limit is used up stays fully opaque with only its buttons dimmed.
        itemView.setAlpha(item.getProducts() != null && !item.getProducts().isEmpty() ? 1.0f : 0.4f);
        if (labelText != null) {
            labelText.setText(item.getShopItemName() != null ? item.getShopItemName() : "");
        }
        String priceStr = "";
        if (item.getPrice() != null) {
            priceStr = StringUtils.formatCurrencyString(item.getPrice());
        }
        if (priceText != null) {
            priceText.setText(priceStr);
        }
        // With no image URL nothing is loaded in this bind.
        if (item.getShopItemImage() != null && shopItemImage != null) {
            Glide.with(itemView.getContext())
                    .load(item.getShopItemImage())
                    .apply(new RequestOptions().circleCrop())
                    .into(shopItemImage);
        }

        // Reset quantity picker
        currentItem = item;
        // Reset on every bind so a reused row does not carry a quantity chosen for another item.
        if (btnNumber != null) {
            btnNumber.setText("1");
        }
        // Copied into a final local so the click lambda keeps this bind's limit.
        final int maxShopItemBuyValue = maxBuyValue;
        if (btnNumber != null) {
            btnNumber.setOnClickListener(v -> {
                showQuantityPicker(maxShopItemBuyValue, v);
            });
        }
    }

    /**
     * Returns how many more units of the item may be added. It takes the smaller of the batch
     * limit and each product's owned-quantity limit, both less what the basket already holds, and
     * can return a negative number when only the batch limit applies.
     */
    public int computeMaxQuantity(ShopItem item) {
        // Compute current quantity in basket for this shop item
        Context ctx = App.getContext();
        int currentBasketQty = 0;
        // Objects.equals lets two null ids match, so basket items with no shop item id count
        // toward an item that also has none.
        for (BasketItem bi : BasketManager.INSTANCE.getBasket(ctx).getItems()) {
            if (Objects.equals(bi.getShopItemId(), item.getShopItemId())) {
                currentBasketQty += bi.getQuantity();
            }
        }

        // maxBuyAtOnce limit
        Integer maxBatchLimit = item.getMaxBuyAtOnce();
        // With no batch limit the start is close to Integer.MAX_VALUE, so only product limits
        // matter. With a limit the value is not clamped: a limit of 2 with 3 already in the basket
        // gives -1, which bind treats as unavailable.
        int maxQuantity = maxBatchLimit == null ? Integer.MAX_VALUE - currentBasketQty : maxBatchLimit - currentBasketQty;

        // Limit by each product's owned quantities per unit
        List<Products> prods = item.getProducts();
        if (prods != null) {
            for (Products p : prods) {
                Integer qtyOwned = p.getProduct() == null ? null : p.getProduct().getQtyOwned();
                // A missing maxOwned counts as 0. For a non-negative owned quantity that makes
                // this product's limit 0 after clamping, since (0 - owned) / unitQty is never
                // positive.
                int maxOwned = p.getProduct() == null || p.getProduct().getMaxOwned() == null ? 0 : p.getProduct().getMaxOwned();
                int unitQty = p.getShopQuantity() == null ? 0 : p.getShopQuantity();
                // A product with an unknown owned quantity, or with no shop quantity, adds no limit
                // of its own. The batch limit and the limits from other products still apply.
                if (qtyOwned == null || unitQty == 0) {
                    // Unknown owned quantity or no shop quantity: no limit from this product
                    continue;
                } else {
                    // The division is integer division and runs before floor, so floor has no
                    // effect. The basket quantity is subtracted after dividing. For example, maxOwned
                    // 10, owned 2 and unitQty 3 with 1 in the basket gives 8/3 - 1 = 1. A
                    // unitQty of 0, whether missing or zero, is skipped above.
                    int perMax = (int) Math.floor((maxOwned - qtyOwned) / unitQty - currentBasketQty);
                    // Clamping keeps one product's limit from going below zero. A negative result
                    // can still come from the batch limit above.
                    if (perMax < 0) perMax = 0;
                    maxQuantity = Math.min(maxQuantity, perMax);
                }
            }
        }
        return maxQuantity;
    }

    public DocumentRequirement computeDocumentRequirement(ShopItem item) {
        // The checks run in this order, so an expired or invalid document outranks a pending one:
        // one EXPIRED and one PENDING document give UPDATE. A null document list fails
        // hasNoDocumentRequirements and then makes allDocumentsValid throw NullPointerException.
        if (hasNoDocumentRequirements(item) || allDocumentsValid(item)) {
            return DocumentRequirement.DIRECT;
        }
        if (anyDocumentExpired(item)) {
            return DocumentRequirement.UPDATE;
        }
        if (anyDocumentPending(item)) {
            return DocumentRequirement.PROGRESS;
        }
        // Reached when not every document is valid and neither scan found an expired, invalid,
        // pending or validating document before it stopped, for example when the first document
        // has no user document.
        return DocumentRequirement.MANDATORY;
    }

    /**
     * All of the user document must have DocumentStatus.VALID status.
     */
    public boolean allDocumentsValid(ShopItem item) {
        List<Document> documents = item.getDocuments();
        // Throws NullPointerException when the item has no document list. An empty list returns
        // true, though computeDocumentRequirement already handles that case.
        Objects.requireNonNull(documents);

        for (Document document : documents) {
            UserDocument userDocument = document.getUserDocument();
            if (userDocument == null ||
                    userDocument.getStatus() != DocumentStatus.VALID) {
                return false;
            }
        }

        return true;
    }

    /**
     * Some document of the item's document list has DocumentStatus.PENDING or
     * DocumentStatus.VALIDATING status.
     */
    public boolean anyDocumentPending(ShopItem item) {
        List<Document> documents = item.getDocuments();
        Objects.requireNonNull(documents);

        for (Document document : documents) {
            // The scan stops at the first document with no user document and returns false. A
            // pending document placed after it is never seen.
            if (document.getUserDocument() == null) {
                return false;
            } else if (document.getUserDocument().getStatus() == DocumentStatus.PENDING ||
                    document.getUserDocument().getStatus() == DocumentStatus.VALIDATING) {
                return true;
            }
        }

        return false;
    }

    /**
     * Some document of the item's document list has DocumentStatus.EXPIRED or
     * DocumentStatus.INVALID status.
     */
    public boolean anyDocumentExpired(ShopItem item) {
        List<Document> documents = item.getDocuments();
        Objects.requireNonNull(documents);

        for (Document document : documents) {
            // As in anyDocumentPending, a document with no user document ends the scan with false.
            // For example, [no user document, EXPIRED] gives false here.
            if (document.getUserDocument() == null) {
                return false;
            } else if (document.getUserDocument().getStatus() == DocumentStatus.EXPIRED ||
                    document.getUserDocument().getStatus() == DocumentStatus.INVALID) {
                return true;
            }
        }

        return false;
    }

    /**
     * The item has no required document.
     */
    public boolean hasNoDocumentRequirements(ShopItem item) {
        List<Document> documents = item.getDocuments();
        // A null list returns false, so only a present, empty list counts as having no
        // requirements.
        return documents != null && documents.isEmpty();
    }

    /**
     * Update view according to document status
     */
    public void updateDocumentView(DocumentRequirement type) {
        // The type must not be null, since a switch on a null enum throws.
        // computeDocumentRequirement never returns null.
        switch (type) {
            case DIRECT:
                if (documentsStatusText != null) {
                    documentsStatusText.setText(R.string.home_shop_label_direct_purchase);
                }
                if (documentsStatusText != null) {
                    // INVISIBLE hides the label but keeps its space in the layout, while the icons
                    // below use GONE and give theirs up.
                    documentsStatusText.setVisibility(View.INVISIBLE);
                }
                if (documentsStatusText != null) {
                    documentsStatusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.tickets_c4));
                }
                if (addAttachmentIcon != null) {
                    addAttachmentIcon.setVisibility(View.GONE);
                }
                if (documentStatusIcon != null) {
                    documentStatusIcon.setVisibility(View.GONE);
                }
                break;
            case MANDATORY:
                if (documentsStatusText != null) {
                    documentsStatusText.setText(R.string.home_shop_label_doc_mandatory);
                }
                if (documentsStatusText != null) {
                    documentsStatusText.setVisibility(View.VISIBLE);
                }
                if (documentsStatusText != null) {
                    documentsStatusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_pink));
                }
                if (addAttachmentIcon != null) {
                    addAttachmentIcon.setVisibility(View.VISIBLE);
                }
                if (documentStatusIcon != null) {
                    documentStatusIcon.setBackground(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_boutique_circle_pink, null));
                }
                if (documentStatusIcon != null) {
                    documentStatusIcon.setVisibility(View.VISIBLE);
                }
                break;
            case PROGRESS:
                if (documentsStatusText != null) {
                    documentsStatusText.setText(R.string.home_shop_label_doc_pending);
                }
                if (documentsStatusText != null) {
                    documentsStatusText.setVisibility(View.VISIBLE);
                }
                if (documentsStatusText != null) {
                    documentsStatusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_purple_progress));
                }
                if (addAttachmentIcon != null) {
                    addAttachmentIcon.setVisibility(View.VISIBLE);
                }
                if (documentStatusIcon != null) {
                    documentStatusIcon.setBackground(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_boutique_circle_attente, null));
                }
                if (documentStatusIcon != null) {
                    documentStatusIcon.setVisibility(View.VISIBLE);
                }
                break;
            case UPDATE:
                if (documentsStatusText != null) {
                    documentsStatusText.setText(R.string.home_shop_label_doc_update);
                }
                if (documentsStatusText != null) {
                    documentsStatusText.setVisibility(View.VISIBLE);
                }
                if (documentsStatusText != null) {
                    documentsStatusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_orange_update));
                }
                if (addAttachmentIcon != null) {
                    addAttachmentIcon.setVisibility(View.VISIBLE);
                }
                if (documentStatusIcon != null) {
                    documentStatusIcon.setBackground(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_boutique_circle_nok, null));
                }
                if (documentStatusIcon != null) {
                    documentStatusIcon.setVisibility(View.VISIBLE);
                }
                break;
            // Any other requirement leaves the views as the previous bind set them.
            default:
                break;
        }
    }

    /**
     * Handle attachment add view click event
     */
    public View.OnClickListener createBuyDirectListener(final ShopItem shopItem) {
        // The lambda reads the actionListener field when clicked, so a listener assigned after
        // bind is the one used.
        return view -> actionListener.onItemClick(shopItem);
    }

    /**
     * Handle "add to cart" button click event
     */
    public View.OnClickListener createAddToCartListener(final ShopItem shopItem, final DocumentRequirement itemType) {
        return view -> {
            if (actionListener != null) {
                // The quantity is parsed from the button text at click time. That text is "1"
                // after bind, or the value last confirmed in the quantity picker.
                actionListener.onAddToBasket(Integer.valueOf(String.valueOf(btnNumber == null ? null : btnNumber.getText())), itemType, shopItem);
            }
        };
    }

    private void showQuantityPicker(final int maxShopItemBuyValue, View view) {
        final Context context = itemView.getContext();
        if (context == null) {
            return;
        }
        final int max = maxShopItemBuyValue;
        Integer.parseInt(String.valueOf(btnNumber == null ? null : btnNumber.getText()));
        final int padding = context.getResources().getDimensionPixelOffset(R.dimen.dim_margin_default);
        final NumberPicker picker = new NumberPicker(context);
        // The range runs from 1 to this bind's limit, and the picker always opens at 1 rather than
        // at the quantity already shown.
        picker.setMaxValue(max);
        picker.setMinValue(1);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling rather than typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        final FrameLayout layout = new FrameLayout(context);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the picker fills the dialog
        // width inside the side margins.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.setMarginStart(padding);
        params.setMarginEnd(padding);
        picker.setValue(1);
        picker.setLayoutParams(params);
        layout.addView(picker);
        final Dialog alertDialog = new AlertDialog.Builder(context).setView(layout).setPositiveButton(R.string.
                common_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Only OK writes the value back to the button, where the add-to-cart click later
                // reads it; cancel leaves the shown quantity unchanged.
                int value = picker.getValue();
                TextView btnNumber = ShopItemViewHolder.this.btnNumber;
                if (btnNumber != null) {
                    btnNumber.setText(String.valueOf(value));
                }
            }
        }).setNegativeButton(R.string.common_button_cancel, NoOpClickListener.instance).create();
        alertDialog.show();
    }
}
