/*
 * Shows a list of LayoutItem rows whose layouts can differ by view type. getItemViewType records
 * each type's layout in layoutResIds, and onCreateViewHolder inflates from that record. This
 * relies on RecyclerView asking for a view type before it creates a holder of that type.
 */
package recycler;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MultiTypeAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {
    public List<LayoutItem<T>> items;
    public final SparseIntArray layoutResIds;


    public MultiTypeAdapter(List<LayoutItem<T>> items) {
        Intrinsics.checkNotNullParameter(items, "list");
        this.items = items;
        this.layoutResIds = new SparseIntArray();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // SparseIntArray.get returns 0 for a missing key, so 0 means the type is unrecorded; the
        // first item seen for a type fixes its layout.
        int viewType = this.items.get(position).getViewType();
        // Remember the layout of each view type for onCreateViewHolder
        if (this.layoutResIds.get(viewType) == 0) {
            this.layoutResIds.put(viewType, this.items.get(position).getLayoutResId());
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        LayoutItem<T> item = this.items.get(position);
        // Each row's own binder is called, so rows of the same view type can still bind
        // differently.
        item.getBinder().invoke(holder, position, item.getData());
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResIds.get(viewType), parent, false);
        return new BindingViewHolder(view);
    }


}
