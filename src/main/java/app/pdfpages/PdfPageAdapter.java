/*
 * Feeds a grid of page thumbnails from a list of image Uris whose last entry is an Uri.EMPTY
 * placeholder shown as an add tile. addPage rebuilds the list so the placeholder stays last.
 * getItemViewType sends the last position to the add layout and every other position to a
 * Glide-loaded thumbnail. getPageUris hands back the list without that last entry, and a click on
 * the add tile calls the constructor's callback with an empty string. setPages swaps the list
 * without any notify call.
 */
package app.pdfpages;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.resources.ViewIds;

import fr.torrolix.larochesuryon.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PageHolder> {
    /**
     * View type for the trailing placeholder; onCreateViewHolder inflates the add layout for it.
     */
    private static final int TYPE_ADD = 1;
    /**
     * View type for every position except the last, bound as a thumbnail.
     */
    private static final int TYPE_DOCUMENT = 2;
    /**
     * Called with an empty string on each click of the add tile; onAddClicked checks it for null
     * first.
     */
    public final Function1<String, Unit> onAddClick;
    /**
     * Backing list, possibly null; after any addPage with a non-null Uri it ends with Uri.EMPTY.
     */
    public List<? extends Uri> pages;

    static {
        new Companion(null);
    }

    /**
     * Thumbnail holder used for every position but the last.
     */
    public final class DocumentHolder extends PageHolder {
        public DocumentHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(PdfPageAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        @Override
        public void bind(int position) {
            // Reads the current list at bind time, so a list replaced by addPage is shown on the
            // next bind without new holders.
            List<Uri> list = PdfPageAdapter.this.getPages();
            if (list != null) {
                Uri uri = list.get(position);
                if (uri != null) {
                    // Glide loads the Uri asynchronously into the item's image view; the
                    // placeholder index is typed as the add tile and doesn't bind here.
                    Glide.with(this.itemView.getContext()).load(uri).into((ImageView) this.itemView.findViewById(ViewIds.iv_document));
                }
            }
        }
    }

    /**
     * Stores the caller's list reference as the adapter's state until addPage replaces it.
     */
    public PdfPageAdapter(List<? extends Uri> list, Function1<? super String, Unit> callback) {
        this.pages = list;
        this.onAddClick = (Function1<String, Unit>) callback;
    }

    /**
     * Static accessor used by AddHolder's click handler to reach the callback.
     */
    public static final Function1 getOnAddClick(PdfPageAdapter pdfPageAdapter) {
        return pdfPageAdapter.onAddClick;
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder too: two pages plus Uri.EMPTY give 3 items, while a null or empty
        // list gives 0 and shows nothing, not even the add tile.
        List<? extends Uri> list = this.pages;
        if (list != null) {
            Intrinsics.checkNotNull(list);
            if (list.size() != 0) {
                return getPages().size();
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Adds one before comparing with the list size, so only the last index is the add tile.
        // Example: [a, b, EMPTY] has size 3; position 2 gives 3 == 3 and TYPE_ADD, positions 0 and
        // 1 give TYPE_DOCUMENT.
        return isAddPosition(position + 1) ? TYPE_ADD : TYPE_DOCUMENT;
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof DocumentHolder) {
            ((DocumentHolder) holder).bind(position);
        } else if (holder instanceof AddHolder) {
            // the add tile has nothing to bind
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Any view type other than TYPE_ADD falls through to the document layout.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_document, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026_document, parent, false)");
            return new AddHolder(view);
        }
        View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_document, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view2, "from(parent.context).inf\u2026_document, parent, false)");
        return new DocumentHolder(view2);
    }

    /**
     * True only when position equals the list size; a null list gives false.
     */
    public final boolean isAddPosition(int position) {
        List<? extends Uri> list;
        return this.pages != null && (list = this.pages) != null && position == list.size();
    }

    // Copy of the pages without the trailing placeholder entry
    public final List<Uri> getPageUris() {
        // Removes the last element when there is one; a null or empty pages list gives an empty
        // copy.
        ArrayList arrayList = new ArrayList();
        if (this.pages != null) {
            arrayList.addAll(this.pages);
        }
        if (!arrayList.isEmpty()) {
            arrayList.remove(arrayList.size() - 1);
        }
        return arrayList;
    }

    public final void addPage(Uri uri) {
        // Replaces a null list with an empty one so the size checks below can run.
        if (this.pages == null) {
            this.pages = new ArrayList();
        }
        // A null Uri leaves the list as it is and only refreshes the view.
        if (uri != null) {
            // Builds a new list rather than editing the current one, so the list given to the
            // constructor isn't changed here.
            List arrayList = new ArrayList();
            List<Uri> list = getPages();
            Intrinsics.checkNotNull(list);
            // Copies everything but the last element, which is taken as the placeholder. Example:
            // [a, EMPTY] plus b becomes [a], then [a, b, EMPTY]; from an empty list the first add
            // gives [b, EMPTY].
            if (list.size() > 0) {
                List<Uri> list2 = getPages();
                Intrinsics.checkNotNull(list2);
                arrayList.addAll(list2);
                List<Uri> list3 = getPages();
                Intrinsics.checkNotNull(list3);
                arrayList.remove(list3.size() - 1);
            }
            arrayList.add(uri);
            Uri uri2 = Uri.EMPTY;
            Intrinsics.checkNotNullExpressionValue(uri2, "EMPTY");
            // Appends the placeholder again so the add tile stays last after every add.
            arrayList.add(uri2);
            setPages(null);
            setPages(arrayList);
            notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    public final List<Uri> getPages() {
        return (List<Uri>) this.pages;
    }

    public final void setPages(List<? extends Uri> list) {
        this.pages = list;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Shared holder type for create and bind; its own bind does nothing.
     */
    public class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(PdfPageAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        public void bind(int position) {
        }
    }

    /**
     * Holder for the add tile; the click listener is set once, when the holder is created.
     */
    public final class AddHolder extends PageHolder {
        public AddHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(PdfPageAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "itemView");
            PdfPageAdapter pdfPageAdapter = PdfPageAdapter.this;
            view.setOnClickListener(clickedView -> onAddClicked(pdfPageAdapter, clickedView));
        }

        /**
         * The empty string carries no data; with a null callback the click does nothing.
         */
        public static final void onAddClicked(PdfPageAdapter this$0, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Function1 callback = PdfPageAdapter.getOnAddClick(this$0);
            if (callback != null) {
                callback.invoke("");
            }
        }
    }
}
