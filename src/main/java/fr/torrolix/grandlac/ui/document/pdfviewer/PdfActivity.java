/*
 * Opens a PDF whose URI arrives in the "uri_Key" intent extra by placing a PdfFragment in the
 * container, with the toolbar title taken from "type_Key". The translator emits no states and
 * render does nothing, so all viewing is left to the fragment. The activity itself only manages
 * the toolbar and up navigation.
 */
package fr.torrolix.grandlac.ui.document.pdfviewer;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.pdfviewer.PdfFragment;
import app.pdfviewer.PdfState;

import app.resources.ViewIds;

import torrolix.map.TranslatorActivity;

public final class PdfActivity extends TranslatorActivity<Object, PdfState, PdfTranslator> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public PdfTranslator createTranslator() {
        return new ViewModelProvider(this, BaseTranslator.FACTORY).get(PdfTranslator.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(fr.torrolix.larochesuryon.R.layout.activity_pdf);
        int toolbar = ViewIds.toolbar;
        setSupportActionBar((Toolbar) _$_findCachedViewById(toolbar));
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayShowTitleEnabled(false);
        }
        ((Toolbar) _$_findCachedViewById(toolbar)).setTitle(getIntent().getStringExtra("type_Key"));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PdfFragment.Companion fragmentFactory = PdfFragment.Companion;
        String uri = getIntent().getStringExtra("uri_Key");
        // A missing "uri_Key" extra throws NullPointerException here, before the saved-state
        // check, so the activity also fails on recreation without it.
        Objects.requireNonNull(uri);
        // Only the first creation adds the fragment; after that the fragment manager restores it.
        // It is not added to the back stack, so back closes the activity.
        if (savedInstanceState == null) {
            transaction.add(fr.torrolix.larochesuryon.R.id.container, fragmentFactory.newInstance(uri), "PdfFragment")
                .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back: the activity just finishes instead of navigating to a parent
            // screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void render(PdfState ui) {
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
