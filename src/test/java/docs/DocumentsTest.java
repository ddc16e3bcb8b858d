package docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppRun.idle;
import static testing.AppRun.texts;
import static testing.AppRun.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fr.torrolix.larochesuryon.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppRun;

/**
 * Proof documents, the PDF built from photos and the viewer, through the real App against the
 * backend stand-in and the sign-in stand-in: the documents screen in MainActivity after a sign-in,
 * PdfDocumentActivity and PdfActivity as DocumentsFragment starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * These classes are loaded by name at run time. A rename fails only when the test runs, with
     * ClassNotFoundException.
     */
    private static final String DOCUMENTS = "app.ticket.ui.DocumentsFragment";
    private static final String PDF_EDITOR = "fr.torrolix.grandlac.ui.document.pdf.PdfDocumentActivity";
    private static final String PDF_VIEWER = "fr.torrolix.grandlac.ui.document.pdfviewer.PdfActivity";
    /** The backend stand-in's product that needs a proof of identity (products.json, documents.json). */
    private static final String ITEM = "Abonnement mensuel -26 ans";
    /**
     * The document type the product above requires.
     */
    private static final String IDENTITY = "Pièce d'identité";

    private AppRun run;
    private Application app;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        app = run.app;
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theDocumentsAProductNeedsAreListed() throws Exception {
        FragmentActivity main = run.signedIn("doris@example.com");
        Fragment documents = openDocuments(main);
        waitUntil(() -> texts(documents.getView()).contains(ITEM));
        // The product's required documents are listed only after its row is clicked.
        documents.getView().findViewById(R.id.topContainer).performClick();
        idle();
        waitUntil(() -> texts(documents.getView()).contains(IDENTITY));
        // "À fournir" is the status of a document not yet provided.
        assertTrue(texts(documents.getView()).contains("À fournir"));
    }

    @Test
    public void anAttachedFileIsUploadedWithProgressThenSubmitted() throws Exception {
        FragmentActivity main = run.signedIn("eric@example.com");
        Fragment documents = openDocuments(main);
        waitUntil(() -> texts(documents.getView()).contains(ITEM));
        View upload = documents.getView().findViewById(R.id.btnUpload);
        // Upload stays disabled until a file is attached.
        assertTrue("nothing attached yet", !upload.isEnabled());

        // the PDF editor hands the document back with its local file, as PdfDocumentActivity does
        File pdf = new File(app.getCacheDir(), "identity.pdf");
        // Just a header, one page object and the end marker; nothing renders it.
        Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        // the document's add button opens the editor with the document; it comes back with its file
        documents.getView().findViewById(R.id.topContainer).performClick();
        idle();
        documents.getView().findViewById(R.id.btnAddDocument).performClick();
        // The editor is not started. Its recorded "document" extra is the JSON it would return,
        // with the local file added.
        Intent editor = shadowOf(main).getNextStartedActivityForResult().intent;
        JSONObject document = new JSONObject(editor.getStringExtra("document"))
                .put("user_document", new JSONObject().put("localFile", pdf.getAbsolutePath()));
        // The result goes straight to the fragment, with request code 1 and the JSON in the
        // "document" extra.
        documents.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("document", document.toString()));
        idle();
        assertTrue(upload.isEnabled());

        upload.performClick();
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The view is kept, so the percentage can still be read after the dialog hides.
        TextView percentage = progress.findViewById(R.id.tv_percentage);
        waitUntil(() -> !progress.isShowing());
        // When the dialog closes the upload has reached 100%.
        assertEquals("100%", percentage.getText().toString());
        // the submission puts the document under review; the list is reloaded
        waitUntil(() -> texts(documents.getView()).contains("En cours de vérification"));
    }

    @Test
    public void twoPhotosBecomeThePagesOfTheDocument() throws Exception {
        JSONObject document = new JSONObject().put("document_type_id", "1").put("document_type_name", IDENTITY);
        Intent intent = new Intent(app, Class.forName(PDF_EDITOR)).putExtra("document", document.toString());
        // setup() runs create, start and resume, so the fragment is attached before the lookup.
        FragmentActivity editor = (FragmentActivity) Robolectric.buildActivity(activityClass(PDF_EDITOR), intent).setup().get();
        idle();
        // The page list fragment is found by the tag "PdfDocumentFragment".
        Fragment pages = editor.getSupportFragmentManager().findFragmentByTag("PdfDocumentFragment");
        // the picker's callback hands each photo to the page list
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            // Called through reflection, so the method must stay public and take a single Uri.
            pages.getClass().getMethod("addImageUri", Uri.class).invoke(pages, Uri.fromFile(photo(color)));
            idle();
        }
        // each photo is a page; the button that makes the PDF of them shows. The PDF itself is
        // written by android.graphics.pdf.PdfDocument, native code that Robolectric does not run.
        View generate = editor.findViewById(R.id.btnAddAttachments);
        // Visible once pages exist.
        assertEquals(View.VISIBLE, generate.getVisibility());
        // two pages and the tile that adds one more
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) editor.findViewById(R.id.rv_pages)).getAdapter().getItemCount());
    }

    @Test
    public void anImageIsShown() throws Exception {
        File photo = photo(Color.GREEN);
        // The viewer reads "uri_Key" and "type_Key"; the keys must match exactly.
        Intent intent = new Intent(app, Class.forName(PDF_VIEWER)).putExtra("uri_Key", photo.getAbsolutePath()).putExtra("type_Key", IDENTITY);
        FragmentActivity viewer = (FragmentActivity) Robolectric.buildActivity(activityClass(PDF_VIEWER), intent).setup().get();
        idle();
        ViewSwitcher switcher = viewer.findViewById(R.id.vsw);
        // Child 1 is the image side, shown with the loader hidden.
        assertEquals(1, switcher.getDisplayedChild());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.img_view).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.progressbar_file_loading).getVisibility());
    }

    /** The documents screen in MainActivity's content frame, as the drawer's item shows it. */
    private Fragment openDocuments(FragmentActivity main) throws Exception {
        Fragment documents = (Fragment) Class.forName(DOCUMENTS).getDeclaredConstructor().newInstance();
        // commit() is asynchronous, so the caller waits for the view.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.base_content_frame, documents).commit();
        waitUntil(() -> documents.getView() != null);
        return documents;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        // Unchecked: a class that is not an Activity fails later, in buildActivity.
        return (Class<? extends Activity>) Class.forName(name);
    }

    /** A 400x300 photo of one colour, as a PNG in the cache. */
    private File photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The name comes from the colour, so each colour gets its own file. Color.RED gives
        // "photo-ffff0000.png".
        File file = new File(app.getCacheDir(), "photo-" + Integer.toHexString(color) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality value does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
