/*
 * Lists the signed-in user's orders and opens a chosen order's receipt. After the view is created,
 * it asks the translator for the orders. Each rendered state then toggles loading, shows an error,
 * treats a titled state as an expired session, rebuilds the list, or writes a receipt stream to
 * the cache and opens it in PdfActivity. A row's print button sends a print request for that
 * order, and the answer comes back as a HistoryInputState.
 */
package purchases;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.history.HistoryState;
import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.document.pdfviewer.PdfActivity;
import fr.torrolix.grandlac.ui.history.HistoryTranslator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.service.model.History;
import history.HistoryEvent;
import torrolix.map.BaseScreenFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The signed-in user's orders on this network (drawer: last purchases). Each row shows the order's
 * number, date and total, with a button that fetches the order's printable receipt (a PDF), saves
 * it in the cache folder and opens it in the PDF viewer.
 */
public final class LastPurchasesFragment extends BaseScreenFragment<HistoryEvent, HistoryState, HistoryTranslator> {

    /**
     * Static holder whose newInstance builds a fragment with no arguments.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        public LastPurchasesFragment newInstance() {
            return new LastPurchasesFragment();
        }
    }

    /** The receipt saved by the last print, or null. */
    public File lastReceipt;

    @Override
    public void render(HistoryState state) throws IOException {
        if (state instanceof HistoryState.BooleanState) {
            if (((HistoryState.BooleanState) state).getFlag()) {
                showLoading();
            } else {
                finishLoading();
            }
        } else if (state instanceof HistoryState.MessageState) {
            showError(((HistoryState.MessageState) state).getMessage());
        } else if (state instanceof HistoryState.TitleState) {
            // The title is shown as an error before onSessionExpired runs, so the message is up
            // before the expiry handling starts.
            showError(((HistoryState.TitleState) state).getTitle());
            onSessionExpired();
        } else if (state instanceof HistoryState.HistoryListState) {
            showHistories(((HistoryState.HistoryListState) state).getHistories());
        } else if (state instanceof HistoryState.HistoryInputState) {
            HistoryState.HistoryInputState input = (HistoryState.HistoryInputState) state;
            // If saving fails, the IOException leaves render, no viewer starts, and lastReceipt
            // keeps its earlier value.
            lastReceipt = saveReceipt(input.getHistory(), input.getInput());
            Intent intent = new Intent(requireContext(), PdfActivity.class);
            // The viewer gets the screen title under type_Key and the receipt's absolute path
            // under uri_Key.
            intent.putExtra("type_Key", getString(R.string.menu_label_last_purchases));
            intent.putExtra("uri_Key", lastReceipt.getAbsolutePath());
            startActivity(intent);
        }
    }

    private void showHistories(List<History> histories) {
        LinearLayout list = requireView().findViewById(R.id.history_list);
        // Each list state replaces the rows, so a second list does not pile onto the first.
        list.removeAllViews();
        // With an empty list, only the empty message shows and no rows are added.
        requireView().findViewById(R.id.history_empty).setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
        for (History history : histories) {
            // Inflated against the list without attaching it, so the row's layout attributes
            // resolve; addView then attaches it at full width.
            View row = getLayoutInflater().inflate(R.layout.item_history, list, false);
            ((TextView) row.findViewById(R.id.history_order)).setText(history.getOrderId());
            ((TextView) row.findViewById(R.id.history_date)).setText(history.getDate());
            ((TextView) row.findViewById(R.id.history_total)).setText(history.getTotal());
            // Each listener captures its own loop history, so a row prints the order it shows.
            row.findViewById(R.id.history_print).setOnClickListener(v -> addAction(new HistoryEvent.PrintRequest(history)));
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Copies the receipt to cache/receipts/order_<id>.pdf and closes the stream. */
    private File saveReceipt(History history, InputStream input) throws IOException {
        File folder = new File(requireContext().getCacheDir(), "receipts");
        // The result of mkdirs is ignored; it is false when the folder already exists.
        folder.mkdirs();
        // Order id 1234 gives order_1234.pdf; printing that order again overwrites the file.
        File file = new File(folder, "order_" + history.getOrderId() + ".pdf");
        // The output file is closed too, even when a read or write throws.
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns the number of bytes filled, up to 8192, or -1 at the end; only the
            // filled part is written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    @Override
    public HistoryTranslator createTranslator() {
        // Activity-scoped, so the same HistoryTranslator serves this fragment across view
        // recreations.
        return new ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(HistoryTranslator.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent on each view creation, so the orders reload whenever the view is rebuilt.
        addAction(new HistoryEvent.LoadRequest());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_last_purchases;
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_label_last_purchases;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return DrawerItem.MENU_ACCOUNT_LAST_PURCHASES;
    }
}
