/*
 * Binder for the placeholder row. It receives the holder, the empty-string item and its position,
 * checks that the first two are non-null, and writes nothing to the view, so the row shows the
 * layout exactly as inflated.
 */
package app.tickets.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import recycler.BindingViewHolder;

public final class EmptyItemBinder extends Lambda<Unit> implements Function3<BindingViewHolder, String, Integer, Unit> {
    public static final EmptyItemBinder INSTANCE = new EmptyItemBinder();

    public EmptyItemBinder() {
        super(3);
    }

    @Override
    public Unit invoke(BindingViewHolder itemViewHolder, String str, Integer num) {
        bindNoneItem(itemViewHolder, str, num.intValue());
        return Unit.INSTANCE;
    }

    public final void bindNoneItem(BindingViewHolder itemViewHolder, String str, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "$receiver");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
    }
}
