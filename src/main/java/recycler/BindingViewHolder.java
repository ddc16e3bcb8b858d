/*
 * A RecyclerView view holder that keeps its item view in a public field for binder callbacks.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final View view;



    public BindingViewHolder(View view) {
        super(view);
        this.view = view;
    }

    public View getView() {
        return this.view;
    }
}
