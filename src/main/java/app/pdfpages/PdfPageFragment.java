/*
 * Lets the user collect images as pages and turns them into one PDF for a document passed in as
 * JSON. onViewCreated parses the document and wires a three-column grid backed by PdfPageAdapter.
 * Picked images come back through the ImagePickerHelper callback into addImageUri, which adds each
 * page and swaps the add area for the generate button. Generating shows progress and sends a
 * Generate event to the activity-scoped translator. When render gets a Generate state, generatePdf
 * draws each scaled image on its own page, writes the file, stores its path on the document and
 * sends a Saved event.
 */
package app.pdfpages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import torrolix.map.TranslatorFragment;

import camera.ImagePickerHelper;

import com.google.gson.Gson;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.document.pdf.PdfDocumentTranslator;
import fr.torrolix.ticket.common.model.Document;
import fr.torrolix.ticket.common.model.UserDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

import app.util3.AppUtilsKt;


public final class PdfPageFragment extends TranslatorFragment<PdfPageEvent, PdfPageUiState, PdfDocumentTranslator> {
    public static final PdfPageFragmentCompanion companion = new PdfPageFragmentCompanion(null);
    /**
     * Static, so one list serves every instance; onViewCreated replaces it with a new list and
     * addImageUri appends each added Uri.
     */
    public static LinkedList<Uri> recentUris = new LinkedList<>();
    /**
     * Assigned in onCreate; the code below throws an uninitialized-property exception if it is
     * used before then.
     */
    public ImagePickerHelper imageCaptureHelper;
    /**
     * findViewById results by id for the current view; emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache19 = new LinkedHashMap();

    /**
     * Static accessors let the local callback classes reach the helper and addImageUri.
     */
    public static final ImagePickerHelper getImageCaptureHelper(PdfPageFragment pdfPageFragment) {
        return pdfPageFragment.imageCaptureHelper;
    }

    public static final void forwardImageUri(PdfPageFragment pdfPageFragment, Uri uri) {
        pdfPageFragment.addImageUri(uri);
    }

    /**
     * Returns a cached view, else looks the id up in the root view and caches a hit; with no view
     * yet or an unknown id it returns null without caching, so a later call tries again.
     */
    public View findViewCached(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache19;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (findViewById = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        this.viewCache19.clear();
    }

    public final int getLayoutResId() {
        return fr.torrolix.larochesuryon.R.layout.fragment_pdf_pages;
    }

    public static final class PdfPageFragmentCompanion {
        public PdfPageFragmentCompanion() {
        }

        public PdfPageFragmentCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the JSON under the key onViewCreated reads back; if it parses to null the screen
         * closes itself.
         */
        public final PdfPageFragment newInstance(String str) {
            Intrinsics.checkNotNullParameter(str, "document");
            PdfPageFragment pdfPageFragment = new PdfPageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("document", str);
            pdfPageFragment.setArguments(bundle);
            return pdfPageFragment;
        }
    }

    @Override
    public PdfDocumentTranslator createTranslator() {
        // Scoped to the activity rather than the fragment, so the same translator is shared with
        // other fragments of that activity and outlives this fragment's view.
        ViewModel viewModel = new ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(PdfDocumentTranslator.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …tory).get(VM::class.java)");
        return (PdfDocumentTranslator) viewModel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Adapts the picker result to a Kotlin function; a null Uri is dropped.
        final class ImageSelectedCallback extends Lambda<Unit> implements Function1<Uri, Unit> {
            ImageSelectedCallback() {
                super(1);
            }

            public final void handleImageUri(Uri uri) {
                if (uri != null) {
                    PdfPageFragment.forwardImageUri(PdfPageFragment.this, uri);
                }
            }

            @Override
            public Unit invoke(Uri uri) {
                handleImageUri(uri);
                return Unit.INSTANCE;
            }
        }
        super.onCreate(bundle);
        // Built and registered in onCreate, before onViewCreated wires the clicks that open its
        // source sheet.
        ImagePickerHelper imagePickerHelper = new ImagePickerHelper(new ImageSelectedCallback());
        this.imageCaptureHelper = imagePickerHelper;
        imagePickerHelper.registerLauncher(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImagePickerHelper imagePickerHelper = this.imageCaptureHelper;
        // Throws if onCreate never assigned the helper; otherwise disposeAll runs after the
        // fragment's own teardown.
        if (imagePickerHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageCaptureHelper");
            imagePickerHelper = null;
        }
        imagePickerHelper.disposeAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // A fresh list for each new view, so Uris recorded by an earlier view are dropped.
        recentUris = new LinkedList<>();
        // Stays null unless a document was parsed; the check at the end then sends the user back.
        Object obj = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("document");
            // Gson returns null for a null or empty string, so a missing key also ends in the
            // error path.
            Document document = new Gson().fromJson(string, Document.class);
            if (document != null) {
                ((RecyclerView) findViewCached(ViewIds.rv_pages)).setLayoutManager(new GridLayoutManager(requireContext(), 3));
                // Given to the adapter as its add-tile callback; the string is ignored and the
                // image source sheet opens.
                final class AddAttachmentCallback extends Lambda<Unit> implements Function1<String, Unit> {
                    AddAttachmentCallback() {
                        super(1);
                    }

                    public final void handleAddAttachment(String str) {
                        Intrinsics.checkNotNullParameter(str, "$this$$receiver");
                        ImagePickerHelper imageCaptureHelper = PdfPageFragment.getImageCaptureHelper(PdfPageFragment.this);
                        if (imageCaptureHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imageCaptureHelper");
                            imageCaptureHelper = null;
                        }
                        ImagePickerHelper.showImageSourceSheet$default(imageCaptureHelper, PdfPageFragment.this, false, 2, null);
                    }

                    @Override
                    public Unit invoke(String str) {
                        handleAddAttachment(str);
                        return Unit.INSTANCE;
                    }
                }
                // The adapter starts with an empty list, so the grid shows nothing, not even the
                // add tile, until the first image arrives.
                AddAttachmentCallback addAttachmentCallback = new AddAttachmentCallback();
                ((RecyclerView) findViewCached(ViewIds.rv_pages)).setAdapter(new PdfPageAdapter(new ArrayList(), addAttachmentCallback));
                PdfPageFragment pdfPageFragment = this;
                ((RelativeLayout) findViewCached(ViewIds.layout_add_document)).setOnClickListener(clickedView -> PdfPageFragment.onCameraClick(pdfPageFragment, clickedView));
                ((Button) findViewCached(ViewIds.btnAddAttachments)).setOnClickListener(clickedView -> PdfPageFragment.onGenerateClick(pdfPageFragment, document, clickedView));
                // Marks success so the error path below is skipped.
                obj = Unit.INSTANCE;
            }
        }
        // Reached with no arguments or a document that parsed to null; logs and leaves the screen.
        if (obj == null) {
            Logger.error("no argument found!!");
            requireActivity().onBackPressed();
        }
    }

    /**
     * Handler for the add area shown before the first page; opens the same image source sheet as
     * the grid's add tile.
     */
    public static final void onCameraClick(PdfPageFragment pdfPageFragment, View view) {
        Intrinsics.checkNotNullParameter(pdfPageFragment, "this$0");
        ImagePickerHelper imagePickerHelper = pdfPageFragment.imageCaptureHelper;
        if (imagePickerHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageCaptureHelper");
            imagePickerHelper = null;
        }
        ImagePickerHelper.showImageSourceSheet$default(imagePickerHelper, pdfPageFragment, false, 2, null);
    }

    /**
     * Generate button handler; document is the one parsed in onViewCreated.
     */
    public static final void onGenerateClick(PdfPageFragment pdfPageFragment, Document document, View view) {
        Intrinsics.checkNotNullParameter(pdfPageFragment, "this$0");
        Intrinsics.checkNotNullParameter(document, "$notNullDocument");
        // Progress shows before the event is sent; generatePdf hides it once the file is written.
        pdfPageFragment.showProgress();
        // Sends only the real pages: getPageUris drops the trailing placeholder. With no pages
        // added the list is empty.
        RecyclerView.Adapter adapter = ((RecyclerView) pdfPageFragment.findViewCached(ViewIds.rv_pages)).getAdapter();
        if (adapter != null && (adapter instanceof PdfPageAdapter)) {
            // toList gives the event its own list, apart from the adapter's later changes.
            pdfPageFragment.addAction(new PdfPageEvent.Generate(CollectionsKt.toList(((PdfPageAdapter) adapter).getPageUris()), document));
        }
    }

    /**
     * Receives each picked image Uri through the helper callback.
     */
    public final void addImageUri(Uri uri) {
        RecyclerView.Adapter adapter = ((RecyclerView) findViewCached(ViewIds.rv_pages)).getAdapter();
        if (adapter != null && (adapter instanceof PdfPageAdapter)) {
            ((PdfPageAdapter) adapter).addPage(uri);
            // Records the Uri in the shared static list as well as in the adapter.
            LinkedList<Uri> linkedList = recentUris;
            if (linkedList != null) {
                linkedList.add(uri);
            }
        }
        RecyclerView.Adapter adapter2 = ((RecyclerView) findViewCached(ViewIds.rv_pages)).getAdapter();
        // Asserts the adapter exists; the check above only skipped the add when it was missing or
        // of another type.
        Intrinsics.checkNotNull(adapter2);
        // Any added page hides the add area and its hint (the grid's last tile adds pages) and shows the
        // generate button.
        if (adapter2.getItemCount() > 0) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewCached(ViewIds.layout_add_document);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "layout_add_document");
            AppUtilsKt.setVisibleOrGone(relativeLayout, false);
            TextView textView = (TextView) findViewCached(ViewIds.tv_add_doc);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_add_doc");
            AppUtilsKt.setVisibleOrGone(textView, false);
            Button button = (Button) findViewCached(ViewIds.btnAddAttachments);
            Intrinsics.checkNotNullExpressionValue(button, "btnAddAttachments");
            AppUtilsKt.setVisibleOrGone(button, true);
        }
    }

    /**
     * Shows the progress overlay; hideProgress runs only at the end of generatePdf's mounted
     * branch.
     */
    public final void showProgress() {
        FrameLayout frameLayout = (FrameLayout) findViewCached(ViewIds.progressBar);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "progressBar");
        AppUtilsKt.setVisibleOrGone(frameLayout, true);
    }

    public final void hideProgress() {
        FrameLayout frameLayout = (FrameLayout) findViewCached(ViewIds.progressBar);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "progressBar");
        AppUtilsKt.setVisibleOrGone(frameLayout, false);
    }

    @Override
    public void render(PdfPageUiState pdfPageUiState) throws IOException {
        Intrinsics.checkNotNullParameter(pdfPageUiState, "ui");
        // Only Generate starts work; Saved and any other state leave the screen as it is.
        if (pdfPageUiState instanceof PdfPageUiState.Generate) {
            PdfPageUiState.Generate generate = (PdfPageUiState.Generate) pdfPageUiState;
            generatePdf(generate.getUris(), generate.getDocument());
        } else if (!(pdfPageUiState instanceof PdfPageUiState.Saved)) {
        }
    }

    /**
     * When external storage isn't mounted the method returns without writing, hiding progress or
     * sending an event.
     */
    public final void generatePdf(List<Uri> list, Document document) throws IOException {
        if (isExternalStorageMounted()) {
            PdfDocument pdfDocument = new PdfDocument();
            // One PageInfo is built up front and reused for every page, so all pages share the 595
            // by 842 size and a page number equal to the list size.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, list.size()).create();
            for (Uri uri : list) {
                // Loads the full image through the content resolver; an IOException from getBitmap
                // propagates out of render.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), uri);
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                Bitmap scaleBitmap = scaleBitmap(bitmap);
                PdfDocument.Page startPage = pdfDocument.startPage(pageInfo);
                Canvas canvas = startPage.getCanvas();
                // The bitmap is drawn with its top-left corner 20 units in from the page's top and
                // left edges.
                canvas.setDensity(180);
                canvas.drawBitmap(scaleBitmap, 20.0f, 20.0f, null);
                pdfDocument.finishPage(startPage);
            }
            // Named by the current time in milliseconds plus .pdf, inside the folder
            // getUploadDirectory ensures exists.
            File file = new File(getUploadDirectory(), new Date().getTime() + ".pdf");
            pdfDocument.writeTo(new FileOutputStream(file));
            pdfDocument.close();
            // Creates a UserDocument when the document has none so the local path can be stored.
            if (document != null) {
                if (document.getUserDocument() == null) {
                    document.setUserDocument(new UserDocument());
                }
                UserDocument userDocument = document.getUserDocument();
                if (userDocument != null) {
                    userDocument.setLocalFile(file.getAbsolutePath());
                }
            }
            hideProgress();
            // The JSON sent back now includes the new local file path.
            addAction(new PdfPageEvent.Saved(new Gson().toJson(document)));
        }
    }

    // Shrinks the bitmap to fit within 1200x1714, keeping its aspect ratio
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        // A bitmap within both limits is returned unchanged.
        if (bitmap.getHeight() <= 1714 && bitmap.getWidth() <= 1200) {
            return bitmap;
        }
        // Divides by the larger of the two ratios so both sides end within their limits. Example:
        // 2400x3000 gives 3000/1714 ≈ 1.75 and 2400/1200 = 2.0; 2.0 is used, giving 1200x1500.
        float ratio = (float) bitmap.getHeight() / 1714;
        float widthRatio = (float) bitmap.getWidth() / 1200;
        if (!(ratio > widthRatio)) {
            ratio = widthRatio;
        }
        // Each side is floored after the float division.
        int floor = (int) ((float) Math.floor(bitmap.getHeight() / ratio));
        // false turns off bilinear filtering for the resize.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) ((float) Math.floor(bitmap.getWidth() / ratio)), floor, false);
        Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(bitma…wWidth, newHeight, false)");
        return createScaledBitmap;
    }

    public final boolean isExternalStorageMounted() {
        // Compares with the state string Environment reports for mounted external storage.
        return Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted");
    }

    public final String getUploadDirectory() {
        // Creates the upload folder under the app's external files directory on first use.
        File file = new File(requireContext().getExternalFilesDir(null) + "/upload/");
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
        return absolutePath;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so a recreated view doesn't get lookups pointing into the old one.
        clearViewCache();
    }
}
