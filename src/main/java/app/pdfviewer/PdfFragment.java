/*
 * Displays a local file whose path is passed in through newInstance. PDFs go to a PDFView; JPG and
 * PNG images go to a zoomable image view, each shown in one child of a ViewSwitcher. newInstance
 * stores the path in the arguments bundle, and onViewCreated reads it back, checks that it names a
 * regular file and dispatches on the lower-cased extension. Child views are looked up through
 * findChildView, which caches them per id until onDestroyView clears the cache. The translator is
 * an activity-scoped ViewModel, and render ignores the state it receives.
 */
package app.pdfviewer;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.resources.ViewIds;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.document.pdfviewer.PdfTranslator;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import torrolix.map.TranslatorFragment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PdfFragment extends TranslatorFragment<Object, PdfState, PdfTranslator> {

    public static final Companion Companion = new Companion(null);
    /**
     * Holds views already found, keyed by id; they belong to the current view hierarchy, so the
     * map must be emptied when that hierarchy is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the path under the "URI_Key" argument, which onViewCreated reads back, so the key
         * must stay the same in both places.
         */
        public final PdfFragment newInstance(String path) {
            Intrinsics.checkParameterIsNotNull(path, "path");
            PdfFragment pdfFragment = new PdfFragment();
            Bundle bundle = new Bundle();
            bundle.putString("URI_Key", path);
            pdfFragment.setArguments(bundle);
            return pdfFragment;
        }
    }

    /**
     * Returns the cached view for the id, or else looks it up under the fragment's root view and
     * caches it. It returns null before the view exists or when no child has the id; null results
     * are not cached, so a later call tries again.
     */
    public View findChildView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public PdfTranslator createTranslator() {
        // Scoping the provider to the activity means every fragment of that activity that asks for
        // PdfTranslator gets the same instance.
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        ViewModel viewModel = new ViewModelProvider(requireActivity, BaseTranslator.FACTORY).get(PdfTranslator.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(this, \u2026tory).get(VM::class.java)");
        return (PdfTranslator) viewModel;
    }

    public final int getLayoutResId() {
        return fr.torrolix.larochesuryon.R.layout.fragment_pdf;
    }

    @Override
    // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(getLayoutResId(), viewGroup, false);
    }

    @Override
    // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Missing arguments give a null path, and java.io.File rejects a null pathname with a
        // NullPointerException, so the fragment has to be built through newInstance.
        final File file = new File(arguments == null ? null : arguments.getString("URI_Key"));
        // Directories and missing paths fall through, leaving the layout exactly as inflated.
        if (file.isFile()) {
            String level = FilesKt.getExtension(file);
            Locale locale = Locale.ROOT;
            Intrinsics.checkExpressionValueIsNotNull(locale, "ROOT");
            // Locale.ROOT keeps the lower-casing independent of the device language, so "PDF" and
            // "pdf" take the same branch.
            String level2 = level.toLowerCase(locale);
            Intrinsics.checkExpressionValueIsNotNull(level2, "this as java.lang.String).toLowerCase(locale)");
            // The switch is on the string's hash, and each branch then confirms with equals, so
            // only the three extensions compared there are handled. Any other extension, "jpeg"
            // for instance, shows nothing.
            int hashCode = level2.hashCode();
            if (hashCode == 105441) {
                if (level2.equals("jpg")) {
                    showImage(file);
                }
            } else if (hashCode == 110834) {
                if (level2.equals("pdf")) {
                    showPdf(file);
                }
            } else if (hashCode == 111145 && level2.equals("png")) {
                showImage(file);
            }
        }
    }

    /**
     * Ignores the state; what the fragment shows is decided only in onViewCreated.
     */
    @Override
    public void render(PdfState ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
    }

    /**
     * Clears the cache after the superclass call, so no view from the destroyed hierarchy is
     * handed out if the view is recreated.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Shows child 0 of the switcher and makes the progress bar visible (0 is View.VISIBLE). It
     * then configures the PDFView builder: onLoad hides the bar, onError deletes the file,
     * annotations are not rendered, a default scroll handle is attached and pages are spaced 10
     * apart. load() starts the rendering.
     */
    public final void showPdf(final File file) {
        ((ViewSwitcher) findChildView(ViewIds.vsw)).setDisplayedChild(0);
        ((ProgressBar) findChildView(ViewIds.progressbar_file_loading)).setVisibility(0);
        ((PDFView) findChildView(ViewIds.pdf_view)).fromFile(file).onLoad(i -> showPdf$lambda$1(this, i)).onError(e -> showPdf$lambda$2(file, e)).enableAnnotationRendering(false).scrollHandle(new DefaultScrollHandle(getContext())).spacing(10).load();
    }

    /**
     * Load-complete callback: hides the progress bar (8 is View.GONE); the int argument is
     * ignored.
     */
    public static final void showPdf$lambda$1(PdfFragment this$0, int i) {
        Intrinsics.checkParameterIsNotNull(this$0, "this$0");
        ((ProgressBar) this$0.findChildView(ViewIds.progressbar_file_loading)).setVisibility(8);
    }

    /**
     * Error callback: deletes the file that failed to load and leaves the progress bar visible. A
     * later open of the same path then fails the isFile test, so nothing is shown.
     */
    public static final void showPdf$lambda$2(File file, Throwable it2) {
        Intrinsics.checkParameterIsNotNull(file, "$file");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Shows child 1 of the switcher and hides the progress bar at once. It then hands the image
     * view a file URI built from the File and leaves the decoding to that view.
     */
    public final void showImage(File file) {
        ((ViewSwitcher) findChildView(ViewIds.vsw)).setDisplayedChild(1);
        ((ProgressBar) findChildView(ViewIds.progressbar_file_loading)).setVisibility(8);
        ((SubsamplingScaleImageView) findChildView(ViewIds.img_view)).setImage(ImageSource.uri(Uri.parse(file.toURI().toString())));
    }
}
