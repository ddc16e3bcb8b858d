/*
 * Binds one product field of a cart item to a row editor: a dropdown, a text box or a date picker.
 * bind looks up the row's views, picks the editor from the field's type string, and sets the
 * dividers. Each editor reads its starting value through listener.getValue and reports edits
 * through onFieldValueChanged, keyed by shop item id and field id. A dropdown stores the chosen
 * value's id, the text box its raw text, and the date picker a DATE_FORMAT string. getSavedDate
 * and showDatePicker read item, so they need bind to have run first.
 */
package app.basket.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.products.Field;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import listeners.ShopItemFieldValueListener;

import kotlin.text.StringsKt;

import ui.DateFormatUtils;
import ui.ViewUtils;

import logging.Logger;

import ui.ChoiceAdapter;
import ui.ChoiceSpinner;

public final class CartFieldHolder extends RecyclerView.ViewHolder {

    public final Context  context;

    public EditText textInput;
    /**
     * Kept so a recycled holder can detach its previous watcher before loading a new value;
     * otherwise that watcher would report the loaded text under the earlier field's id.
     */
    private TextWatcher textWatcher;
    public Spinner  choicesSpinner;
    public View     dateField;
    public View     shortDivider;
    public View     longDivider;

    public final ShopItemFieldValueListener listener;

    // shopItem to bind
    public ShopItem item;

    public enum FieldType {
        INPUT, DATE, SELECT
    }

    /**
     * Format of stored date values: four-digit year, then two-digit month and day, joined by
     * hyphens. One static instance is shared by every holder.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);


    public CartFieldHolder(final View view, final ShopItemFieldValueListener listener) {
        super(view);
        this.listener = listener;

        context = itemView.getContext();
    }

    /**
     * Returns early, leaving the views untouched, when item, field or its type is null. The type
     * is trimmed and uppercased before matching, so " select " binds as SELECT. An unknown type is
     * only logged, and no editor's visibility changes.
     */
    public final void bind(final ShopItem item, final Field field, final int fieldCount, final boolean notDisplayed) {

        if (item == null || field == null || field.getType() == null) {
            return;
        }

        findViews();

        this.item = item;

        final String fieldType = StringsKt.trim(field.getType()).toString().toUpperCase(Locale.FRANCE);

        // Select
        if (fieldType.equals(FieldType.SELECT.name())) {
            bindSelectField(field);
        }
        // Input text
        else if (fieldType.equals(FieldType.INPUT.name())) {
            bindInputField(field);
        }
        // Date
        else if (fieldType.equals(FieldType.DATE.name())) {
            bindDateField(field);
        }
        // Type de champ non reconnu
        else {
            Logger.log("Field type is not recognized: " + field.getType());
        }


        // notDisplayed false shows the short divider; true swaps it for the long one.
        if (!notDisplayed) {
            shortDivider.setVisibility(View.VISIBLE);

            longDivider.setVisibility(View.GONE);
        }
        else {
            shortDivider.setVisibility(View.GONE);

            longDivider.setVisibility(View.VISIBLE);
        }
    }

    public final void findViews() {
        choicesSpinner = itemView.findViewById(R.id.field_choices);
        textInput = itemView.findViewById(R.id.field_text);
        dateField = itemView.findViewById(R.id.field_date);
        shortDivider = itemView.findViewById(R.id.view_holder_panier_fields_divider_short);
        longDivider = itemView.findViewById(R.id.view_holder_panier_fields_divider_long);
    }

    /**
     * A mandatory value of "1", compared ignoring case, prefixes the label with "(*) ". Otherwise
     * a null label becomes an empty hint.
     */
    public final String getLabel(Field field) {
        String hint;
        if (field.getMandatory() != null && StringsKt.equals(field.getMandatory(), "1", true)) {
            hint = "(*) " + field.getLabel();
        } else {
            hint = field.getLabel() == null ? "" : field.getLabel();
        }
        return hint;
    }

    public final ShopItemFieldValueListener getListener() {
        return listener;
    }

    /**
     * Returns null unless the type, uppercased without trimming, equals DATE, and null when
     * nothing is stored.
     */
    public final Date getSavedDate(Field field) {

        if (!(field.getType() != null && (field.getType().toUpperCase(Locale.getDefault()).equals(FieldType.DATE.name())))) {
            return null;
        }

        final String savedDateValue = listener.getValue(item.getShopItemId(), field.getId());

        Date savedDate = null;

        if (savedDateValue != null) {
            try {
                savedDate = DATE_FORMAT.parse(savedDateValue);
            } catch (ParseException e) {
                savedDate = null;
            }
            // parse either returns a date or throws, so null here means the stored text did not
            // match DATE_FORMAT. Sending null clears it, so later reads find nothing rather than
            // logging again.
            if (savedDate == null) {
                Logger.log("saved date value can not be parsed: saved date = " + savedDateValue);
                getListener().onFieldValueChanged(item.getShopItemId(), field.getId(), null);
            }
        }
        return savedDate;
    }

    /**
     * Opens the dialog on the saved date, or on today when there is none or it can't be parsed.
     * Calendar.MONTH is zero-based, and so are the dialog's month argument and the month passed
     * back to the callback, so months carry through without adjustment.
     */
    public final void showDatePicker(final Field field, TextView dateFieldLabel){

        final Calendar calendar = Calendar.getInstance();
        Date date = getSavedDate(field);

        if (date == null) {
            date = new Date();
        }

        calendar.setTime(date);

        final DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, month, dayOfMonth) -> {

            // Builds midnight local time of the picked day; only the day part matters, since the
            // stored string keeps only year, month and day.
            final GregorianCalendar gc = new GregorianCalendar(year, month, dayOfMonth);
            final Date chosenDate = new Date(gc.getTimeInMillis());

            // Set chosen date to the label
            if (dateFieldLabel != null) {
                // The label shows DateFormatUtils' display form, while the listener receives the
                // DATE_FORMAT form.
                dateFieldLabel.setText(DateFormatUtils.formatDate(chosenDate, null));
            }

            // Save value for the field
            listener.onFieldValueChanged(item.getShopItemId(), field.getId(), DATE_FORMAT.format(chosenDate));
        };

        final DatePickerDialog datePickerDialog = new DatePickerDialog(
                itemView.getContext(),
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setCancelable(true);
        datePickerDialog.show();
    }

    /**
     * Text is set even when no date is saved, so a recycled row doesn't keep the previous item's
     * date. The click listener is replaced on each bind, so it always captures the current field.
     */
    public final void bindDateField(final Field field) {

        ViewUtils.show(dateField);
        ViewUtils.gone(choicesSpinner);
        ViewUtils.gone(textInput);

        final TextView dateFieldLabel = itemView.findViewById(R.id.field_date_label);

        final Date savedDate = getSavedDate(field);

        if (dateFieldLabel != null) {
            dateFieldLabel.setText(savedDate != null ? DateFormatUtils.formatDate(savedDate, null) : null);
        }

        if (dateFieldLabel != null) {
            dateFieldLabel.setHint(getLabel(field));
        }

        if (dateField!=null) {
            dateField.setOnClickListener(view -> showDatePicker(field, dateFieldLabel));
        }
    }

    /**
     * Hides the other editors, but if the field has no values the spinner's visibility is left as
     * it was.
     */
    public final void bindSelectField(Field field) {

        ViewUtils.gone(dateField);
        ViewUtils.gone(textInput);

        if (field.getValues() != null && !field.getValues().isEmpty()) {

            // Create spinner choices (displayed values)
            final List<String> choices = new ArrayList<>();
            // Choices are built in the same order as field.getValues(), so a spinner index selects
            // the matching value's id.
            for (Field.Value value : field.getValues()) {
                choices.add(value.getValue());
            }

            final ChoiceAdapter<String> spinnerAdapter = new ChoiceAdapter<>(context, getLabel(field), choices);

            // Create spinner object
            final ChoiceSpinner<String> spinner = new ChoiceSpinner<>(choicesSpinner, spinnerAdapter, (index, value) -> {
                // Stores the value's id, not its displayed text.
                listener.onFieldValueChanged(item.getShopItemId(), field.getId(), field.getValues().get(index).getId());
            });

            // Display spinner
            spinner.show();

            // Init value
            String savedShopItemValue = listener.getValue(item.getShopItemId(), field.getId());
            // Linear search for the stored id; when none matches, the spinner keeps whatever
            // selection the adapter set.
            if (savedShopItemValue != null) {
                for (int i = 0, size = field.getValues().size(); i < size; i++) {
                    if (savedShopItemValue.equals(field.getValues().get(i).getId())) {
                        choicesSpinner.setSelection(i);
                        break;
                    }
                }
            }

            ViewUtils.show(choicesSpinner);
        }
    }

    /**
     * The old watcher is removed and the new one added only after setText, so loading the saved
     * value is never reported back as an edit.
     */
    public final void bindInputField(Field field) {

        ViewUtils.show(textInput);
        ViewUtils.gone(choicesSpinner);
        ViewUtils.gone(dateField);

        if (textInput != null && textWatcher != null) {
            textInput.removeTextChangedListener(textWatcher);
        }
        final String savedValue = listener.getValue(item.getShopItemId(), field.getId());
        if (textInput != null) {
            textInput.setText(savedValue);
        }
        if (textInput != null) {
            textInput.setHint(getLabel(field));
        }

        if (textInput != null) {
            textInput.addTextChangedListener(textWatcher = new TextWatcher() {

                @Override
                public void afterTextChanged(final Editable s) {
                    // Sends the full current text on every change, so clearing the box reports an
                    // empty string.
                    listener.onFieldValueChanged(item.getShopItemId(), field.getId(),
                            textInput == null || textInput.getText() == null ? null
                                    : textInput.getText().toString());
                }

                @Override

                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                }

                @Override

                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                }
            });
        }
    }
}
