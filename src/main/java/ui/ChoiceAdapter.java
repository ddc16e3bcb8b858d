package ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter over a list of choices shown as text; the hint is the field's label, used as the
 * spinner's prompt (it is not one of the items, so item indexes match the choices list).
 */
public class ChoiceAdapter<T> extends ArrayAdapter<T> {
    private final String hint;

    public ChoiceAdapter(Context context, String hint, List<T> choices) {
        // Each item's text is its choice's toString; the closed spinner uses the simple item
        // layout.
        super(context, android.R.layout.simple_spinner_item, choices);
        // The open list uses the dropdown layout, whose rows are taller and easier to tap.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }
}
