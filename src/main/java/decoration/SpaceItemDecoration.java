package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of the given number of pixels between the rows of a vertical list (above each row but
 * the first). The wallet lists give it R.dimen.dim_margin_default.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first row gets no top gap. A view no longer in the adapter has position NO_POSITION
        // (-1) and also gets none.
        outRect.set(0, position > 0 ? space : 0, 0, 0);
    }
}
