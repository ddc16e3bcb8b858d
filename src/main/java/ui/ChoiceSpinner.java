package ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Binds a ChoiceAdapter to a Spinner and reports each selection as (index, value).
 */
public class ChoiceSpinner<T> {
    public interface OnChoiceListener<T> {
        void onChoice(int index, T value);
    }

    private final Spinner spinner;
    private final ChoiceAdapter<T> adapter;
    private final OnChoiceListener<T> listener;

    public ChoiceSpinner(Spinner spinner, ChoiceAdapter<T> adapter, OnChoiceListener<T> listener) {
        this.spinner = spinner;
        this.adapter = adapter;
        this.listener = listener;
    }

    /** Attaches the adapter, the hint as prompt, and the selection listener. */
    public void show() {
        // Without a spinner nothing is attached and no choice is ever reported.
        if (spinner == null) return;
        spinner.setPrompt(adapter.getHint());
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports the first selection after setAdapter, so the listener hears
                // index 0 without a tap; a null listener drops every choice.
                if (listener != null) listener.onChoice(position, adapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
