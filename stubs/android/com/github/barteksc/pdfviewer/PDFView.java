// Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer, PDFium based), which is
// not served. A plain view: fromFile(...) ... load() opens the file with Android's
// android.graphics.pdf.PdfRenderer and shows its pages one under the other, each scaled to the
// view's width, in a vertical scroll, `spacing` dp apart. Where PdfRenderer cannot open or count
// the document (under Robolectric it has no native PDF library), the stand-in keeps the file and
// counts the pages from the file's own page objects; nothing is drawn then. A file that is not a
// PDF, or has no page, goes to onError. Loading runs at once in load() (the real view loads in the
// background and calls back on the main thread).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    /**
     * Matches "/Type /Page" but not "/Type /Pages", so page tree nodes are not counted as pages.
     */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    /**
     * Takes /Type /Pages and /Count in either order within one dictionary. The largest count is
     * kept, since the root node counts every page.
     */
    private static final Pattern PAGE_TREE_COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");

    private final LinearLayout pages;
    private File source;
    private int pageCount;
    private int spacingPx;
    private boolean annotationRendering;
    private ScrollHandle scrollHandle;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int renderedWidth;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        ScrollView scroller = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(pages, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroller, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The document to show, from a local file; the Configurator's load() opens it. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void load(Configurator c) {
        // The previous document, handle and pages are dropped first, so the same view can load
        // again.
        recycle();
        source = c.file;
        annotationRendering = c.annotationRendering;
        spacingPx = Math.round(c.spacingDp * getResources().getDisplayMetrics().density);
        try {
            pageCount = open(c.file);
        } catch (Exception e) {
            recycle();
            if (c.onErrorListener != null) {
                c.onErrorListener.onError(e);
            }
            return;
        }
        if (c.scrollHandle != null) {
            scrollHandle = c.scrollHandle;
            scrollHandle.setupLayout(this);
        }
        if (c.onLoadCompleteListener != null) {
            c.onLoadCompleteListener.loadComplete(pageCount);
        }
        // Before layout the width is 0, and onSizeChanged draws the pages once the view is
        // measured.
        if (getWidth() > 0) {
            renderPages(getWidth());
        }
    }

    /** The page count: PdfRenderer's, else the file's page objects. */
    private int open(File file) throws IOException {
        byte[] bytes = readAll(file);
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("File is not a PDF: " + file);
        }
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            int count = renderer.getPageCount();
            if (count > 0) {
                return count;
            }
        } catch (Exception | LinkageError e) {
            // No native PDF library here: fall through to the file's own page objects.
        }
        closeRenderer();
        int count = 0;
        Matcher pageObjects = PAGE_OBJECT.matcher(text);
        while (pageObjects.find()) {
            count++;
        }
        if (count == 0) {
            Matcher tree = PAGE_TREE_COUNT.matcher(text);
            while (tree.find()) {
                String n = tree.group(1) != null ? tree.group(1) : tree.group(2);
                count = Math.max(count, Integer.parseInt(n));
            }
        }
        if (count == 0) {
            throw new IOException("No page in " + file);
        }
        return count;
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && w != renderedWidth && source != null) {
            renderPages(w);
        }
    }

    /** Draws each page at the given width, when PdfRenderer has the document. */
    private void renderPages(int width) {
        renderedWidth = width;
        pages.removeAllViews();
        if (renderer == null) {
            return;
        }
        try {
            for (int i = 0; i < pageCount; i++) {
                Bitmap bitmap;
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Keeps the page's aspect ratio: a 612×792 page drawn 1080 px wide becomes
                    // 1398 px high.
                    int height = Math.max(1, Math.round(width * (float) page.getHeight() / Math.max(1, page.getWidth())));
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                }
                ImageView view = new ImageView(getContext());
                view.setAdjustViewBounds(true);
                view.setImageBitmap(bitmap);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = i == 0 ? 0 : spacingPx;
                pages.addView(view, params);
            }
        } catch (RuntimeException | LinkageError e) {
            pages.removeAllViews();
        }
    }

    private void recycle() {
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        pages.removeAllViews();
        closeRenderer();
        source = null;
        pageCount = 0;
        renderedWidth = 0;
    }

    private void closeRenderer() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (RuntimeException | LinkageError ignored) {
                // already unusable
            }
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // nothing more to release
            }
            descriptor = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** Options of one load, then load(). */
    public class Configurator {
        private final File file;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private boolean annotationRendering = false;
        private ScrollHandle scrollHandle;
        private int spacingDp = 0;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Kept; PdfRenderer's display mode draws the page as the file has it. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacingDp = spacing;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
