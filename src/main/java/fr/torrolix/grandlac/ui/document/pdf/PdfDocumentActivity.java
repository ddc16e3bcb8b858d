/*
 * Shows a document, received as JSON in the "document" intent extra, inside a PdfPageFragment and
 * hands the saved result back to the caller. onCreate decodes the JSON for the toolbar title and
 * adds the fragment once. The translator turns PdfPageEvent values into PdfPageUiState values.
 * render reacts only to Saved, returning its JSON under the same "document" key with RESULT_OK and
 * then finishing. Activity results that carry data are also forwarded to the fragment in the
 * container.
 */
package fr.torrolix.grandlac.ui.document.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.Document;

import java.util.LinkedHashMap;
import java.util.Map;

import app.pdfpages.PdfPageEvent;
import app.pdfpages.PdfPageFragment;
import app.pdfpages.PdfPageUiState;

import app.resources.ViewIds;

import torrolix.map.TranslatorActivity;

public final class PdfDocumentActivity extends TranslatorActivity<PdfPageEvent, PdfPageUiState, PdfDocumentTranslator> {
    /**
     * Holds views already found by _$_findCachedViewById, keyed by view id; only lookups that
     * found a view are stored, so misses are retried each time.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void render(PdfPageUiState ui) {
        // Every other state, Generate included, leaves the screen unchanged here.
        if (ui instanceof PdfPageUiState.Saved) {
            Intent result = new Intent();
            Bundle b = new Bundle();
            b.putString(
                "document",
                ((PdfPageUiState.Saved) ui).getJson()
            );
            result.putExtras(b);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @Override
    public PdfDocumentTranslator createTranslator() {
        // ViewModelProvider scopes the translator to this activity and keeps it across
        // configuration changes, so the state stream survives rotation.
        return new ViewModelProvider(this, BaseTranslator.FACTORY).get(PdfDocumentTranslator.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with null data (a cancel) goes to super only, so the result launchers hear of
        // it; the fragment does not.
        if (data == null) super.onActivityResult(requestCode, resultCode, data); else {
            super.onActivityResult(requestCode, resultCode, data);
            // Results go to whichever fragment currently sits in the container; if none is
            // attached, the result stops at super.
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(fr.torrolix.larochesuryon.R.id.container);
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing directly skips popping the fragment's back stack entry, which would otherwise
        // leave an empty container with the activity still open.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(fr.torrolix.larochesuryon.R.layout.activity_scan);
        setSupportActionBar((Toolbar) _$_findCachedViewById(ViewIds.toolbar));
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayShowTitleEnabled(false);
        }
        String json = getIntent().getStringExtra("document");
        Document document = new Gson().fromJson(json, Document.class);
        // Gson returns null for a null string, so with no extra both the title and the fragment
        // are skipped and the screen stays empty.
        if (json != null) {
            ((TextView) _$_findCachedViewById(ViewIds.title_toolbar)).setText(document.getDocumentTypeName());
            // On recreation the fragment manager restores the fragment itself, so adding it again
            // would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                    .add(fr.torrolix.larochesuryon.R.id.container, PdfPageFragment.companion.newInstance(json), "PdfDocumentFragment")
                    .addToBackStack("PdfDocumentFragment").commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
