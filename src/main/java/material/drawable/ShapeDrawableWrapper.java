/*
 * Wraps a MaterialShapeDrawable so that it is drawn only while the view's state set passes
 * RippleUtils.isActiveState. Bounds, alpha, color filter, tint and shape appearance are forwarded
 * to the inner drawable held in a ShapeState. That ShapeState also carries the active flag and
 * serves as this drawable's ConstantState. mutate swaps in a copy, so later changes stop reaching
 * other holders of the old state.
 */
package material.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import androidx.core.graphics.drawable.TintAwareDrawable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class ShapeDrawableWrapper extends Drawable  
implements Shapeable,
TintAwareDrawable {

    /**
     * Every call below reads this field. The ShapeState constructor lets several wrappers share
     * one instance until mutate replaces it.
     */
    public ShapeState state;

    public ShapeDrawableWrapper(ShapeAppearanceModel shapeAppearanceModel) {
        this(new ShapeState(new MaterialShapeDrawable(shapeAppearanceModel)));
    }

    public ShapeDrawableWrapper(ShapeState shapeState) {
        state = shapeState;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // When inactive, nothing is drawn at all, rather than a transparent shape.
        if (state.active) {
            state.shapeDrawable.draw(canvas);
        }
    }

    @NonNull
    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public int getOpacity() {
        return state.shapeDrawable.getOpacity();
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        // The inner drawable gets its size only through this call.
        state.shapeDrawable.setBounds(bounds);
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean onStateChange = super.onStateChange(stateSet);
        // The inner drawable sees every state change even while inactive, so its colors are
        // current when it is next drawn.
        boolean state = this.state.shapeDrawable.setState(stateSet) || onStateChange;
        boolean z = RippleUtils.isActiveState(stateSet);
        // A change of the active state always counts as a state change
        if (this.state.active != z) {
            this.state.active = z;
            // Returning true makes the framework redraw, so moving into or out of the active state
            // shows or hides the shape.
            state = true;
        }
        return state;
    }

    @Override
    public boolean isStateful() {
        // Because this always reports stateful, the view forwards its state set and onStateChange
        // runs.
        return true;
    }

    @Override
    public void setAlpha(int i) {
        state.shapeDrawable.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.shapeDrawable.setColorFilter(colorFilter);
    }

    @Override
    public void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
        state.shapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
    }

    @NonNull
    @Override
    public ShapeAppearanceModel getShapeAppearanceModel() {
        return state.shapeDrawable.getShapeAppearanceModel();
    }

    @Override
    public void setTint(int i) {
        state.shapeDrawable.setTint(i);
    }

    @Override
    public void setTintList(ColorStateList colorStateList) {
        state.shapeDrawable.setTintList(colorStateList);
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode mode) {
        state.shapeDrawable.setTintMode(mode);
    }

    @NonNull
    @Override
    public ShapeDrawableWrapper mutate() {
        // The copy clones the inner drawable, so changes after mutate don't reach other wrappers
        // still holding the old state.
        this.state = new ShapeState(this.state);
        return this;
    }

    public static final class ShapeState extends ConstantState {
        public MaterialShapeDrawable shapeDrawable;
        public boolean active;

        public ShapeState(MaterialShapeDrawable shapeDrawableState) {
            shapeDrawable = shapeDrawableState;
            active = false;
        }

        public ShapeState(ShapeState shapeState) {
            // The inner drawable is duplicated through its own constant state, and the active flag
            // carries over, so the new drawable starts shown or hidden as the source was.
            this.shapeDrawable =
                (MaterialShapeDrawable) shapeState.shapeDrawable.getConstantState().newDrawable();
            active = shapeState.active;
        }

        @NonNull
        @Override
        public ShapeDrawableWrapper newDrawable() {
            return new ShapeDrawableWrapper(new ShapeState(this));
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
