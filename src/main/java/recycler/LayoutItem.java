/*
 * Describes one row of MultiTypeAdapter: its view type, the layout to inflate for that type, the
 * row's data and the binder that fills the holder. Equality and hash cover all four fields.
 */
package recycler;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class LayoutItem<T> {
    public final int viewType;
    public final int layoutResId;
    public final T data;
    /**
     * The binder is called as (holder, position, data), which differs from the (holder, item,
     * position) order of ListBindingAdapter's binder.
     */
    public final Function3<BindingViewHolder, Integer, T, Unit> binder;


    public LayoutItem(int viewType, int layoutResId, T data, Function3<? super BindingViewHolder, ? super Integer, ? super T, Unit> binder) {
        // A null binder throws here, so the field is never null.
        Intrinsics.checkNotNullParameter(binder, "bind");
        this.viewType = viewType;
        this.layoutResId = layoutResId;
        this.data = data;
        this.binder = (Function3<BindingViewHolder, Integer, T, Unit>) binder;
    }

    public final Function3<BindingViewHolder, Integer, T, Unit> getBinder() {
        return this.binder;
    }

    public final T getData() {
        return this.data;
    }

    public final int getLayoutResId() {
        return this.layoutResId;
    }

    public final int getViewType() {
        return this.viewType;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof LayoutItem) {
            LayoutItem<?> layoutItem = (LayoutItem) other;
            // Data and binder compare with equals and accept null on either side.
            return this.viewType == layoutItem.viewType && this.layoutResId == layoutItem.layoutResId && Intrinsics.areEqual(this.data, layoutItem.data) && Intrinsics.areEqual(this.binder, layoutItem.binder);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: viewType 1, layoutResId 2, null data and a binder hashing to h give ((1*31 +
        // 2)*31 + 0)*31 + h = 31713 + h.
        int hashCode = ((this.viewType * 31) + this.layoutResId) * 31;
        T t = this.data;
        int hashCode2 = (hashCode + (t == null ? 0 : t.hashCode())) * 31;
        Function3<BindingViewHolder, Integer, T, Unit> function = this.binder;
        return hashCode2 + (function != null ? function.hashCode() : 0);
    }


    @Override
    public String toString() {
        return "ViewModel(type=" + this.viewType + ", resId=" + this.layoutResId + ", data=" + this.data + ", bind=" + this.binder + ")";
    }
}
