/*
 * Shows a list of items in a RecyclerView using one layout for every row, handing each holder, its
 * item and its position to a single binder.
 */
package recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Unit;

public final class ListBindingAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {
    public final int layoutId;
    public List<? extends T> items;
    public final Function3<BindingViewHolder, T, Integer, Unit> binder;


    public ListBindingAdapter(int layoutId, List<? extends T> items, Function3<? super BindingViewHolder, ? super T, ? super Integer, Unit> binder) {
        Intrinsics.checkNotNullParameter(items, "list");
        Intrinsics.checkNotNullParameter(binder, "bind");
        this.layoutId = layoutId;
        this.items = items;
        this.binder = (Function3<BindingViewHolder, T, Integer, Unit>) binder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Position indexes items directly, so it must be below items.size().
        this.binder.invoke(holder, this.items.get(position), position);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is inflated with attachToRoot false because RecyclerView adds it itself; the
        // viewType argument is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BindingViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

}
