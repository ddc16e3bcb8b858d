package docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import auth.CoreClient;
import auth.UserSession;
import backendstub.BackendServer;
import com.facebook.internal.FacebookInitProvider;
import firebasestub.AuthProject;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Proof documents, the PDF built from photos and the viewer, through the real App against the
 * backend stand-in and the sign-in stand-in: the documents screen in MainActivity after a sign-in,
 * PdfDocumentActivity and PdfActivity as DocumentsFragment starts them. The app's classes are
 * named, not imported, so this compiles while they are left out of the build; then it is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    private static final String SPLASH = "fr.torrolix.grandlac.ui.splash.SplashActivity";
    private static final String LOGIN = "login.LoginFragment";
    private static final String DOCUMENTS = "app.ticket.ui.DocumentsFragment";
    private static final String PDF_EDITOR = "fr.torrolix.grandlac.ui.document.pdf.PdfDocumentActivity";
    private static final String PDF_VIEWER = "fr.torrolix.grandlac.ui.document.pdfviewer.PdfActivity";
    /** The backend stand-in's product that needs a proof of identity (products.json, documents.json). */
    private static final String ITEM = "Abonnement mensuel -26 ans";
    private static final String IDENTITY = "Pièce d'identité";

    private BackendServer server;
    private Application app;

    @BeforeClass
    public static void screensAreInTheBuild() {
        Assume.assumeTrue("the documents screens are left out of the build", exists("fr.torrolix.grandlac.App")
                && exists(SPLASH) && exists(DOCUMENTS) && exists(PDF_EDITOR) && exists(PDF_VIEWER));
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        String networkId = String.valueOf(app.getResources().getInteger(R.integer.configuration_network_id));
        CoreClient.INSTANCE.loadConfiguration(app, new TorrolixNetworkConfiguration(server.getBaseUrl(), networkId, null));
        AuthProject.reset();
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDocumentsAProductNeedsAreListed() throws Exception {
        FragmentActivity main = signedIn("doris@example.com");
        Fragment documents = openDocuments(main);
        waitUntil(() -> texts(documents.getView()).contains(ITEM));
        documents.getView().findViewById(R.id.topContainer).performClick();
        idle();
        waitUntil(() -> texts(documents.getView()).contains(IDENTITY));
        assertTrue(texts(documents.getView()).contains("À fournir"));
    }

    @Test
    public void anAttachedFileIsUploadedWithProgressThenSubmitted() throws Exception {
        FragmentActivity main = signedIn("eric@example.com");
        Fragment documents = openDocuments(main);
        waitUntil(() -> texts(documents.getView()).contains(ITEM));
        View upload = documents.getView().findViewById(R.id.btnUpload);
        assertTrue("nothing attached yet", !upload.isEnabled());

        // the PDF editor hands the document back with its local file, as PdfDocumentActivity does
        File pdf = new File(app.getCacheDir(), "identity.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        // the document's add button opens the editor with the document; it comes back with its file
        documents.getView().findViewById(R.id.topContainer).performClick();
        idle();
        documents.getView().findViewById(R.id.btnAddDocument).performClick();
        Intent editor = shadowOf(main).getNextStartedActivityForResult().intent;
        JSONObject document = new JSONObject(editor.getStringExtra("document"))
                .put("user_document", new JSONObject().put("localFile", pdf.getAbsolutePath()));
        documents.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("document", document.toString()));
        idle();
        assertTrue(upload.isEnabled());

        upload.performClick();
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView percentage = progress.findViewById(R.id.tv_percentage);
        waitUntil(() -> !progress.isShowing());
        assertEquals("100%", percentage.getText().toString());
        // the submission puts the document under review; the list is reloaded
        waitUntil(() -> texts(documents.getView()).contains("En cours de vérification"));
    }

    @Test
    public void twoPhotosBecomeThePagesOfTheDocument() throws Exception {
        JSONObject document = new JSONObject().put("document_type_id", "1").put("document_type_name", IDENTITY);
        Intent intent = new Intent(app, Class.forName(PDF_EDITOR)).putExtra("document", document.toString());
        FragmentActivity editor = (FragmentActivity) Robolectric.buildActivity(activityClass(PDF_EDITOR), intent).setup().get();
        idle();
        Fragment pages = editor.getSupportFragmentManager().findFragmentByTag("PdfDocumentFragment");
        // the picker's callback hands each photo to the page list
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            pages.getClass().getMethod("addImageUri", Uri.class).invoke(pages, Uri.fromFile(photo(color)));
            idle();
        }
        // each photo is a page; the button that makes the PDF of them shows. The PDF itself is
        // written by android.graphics.pdf.PdfDocument, native code that Robolectric does not run.
        View generate = editor.findViewById(R.id.btnAddAttachments);
        assertEquals(View.VISIBLE, generate.getVisibility());
        // two pages and the tile that adds one more
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) editor.findViewById(R.id.rv_pages)).getAdapter().getItemCount());
    }

    @Test
    public void anImageIsShown() throws Exception {
        File photo = photo(Color.GREEN);
        Intent intent = new Intent(app, Class.forName(PDF_VIEWER)).putExtra("uri_Key", photo.getAbsolutePath()).putExtra("type_Key", IDENTITY);
        FragmentActivity viewer = (FragmentActivity) Robolectric.buildActivity(activityClass(PDF_VIEWER), intent).setup().get();
        idle();
        ViewSwitcher switcher = viewer.findViewById(R.id.vsw);
        assertEquals(1, switcher.getDisplayedChild());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.img_view).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.progressbar_file_loading).getVisibility());
    }

    // ------------------------------------------------------------------ the app as Android runs it

    /** SplashActivity, MainActivity, then a sign-in with a new account. */
    @SuppressWarnings("unchecked")
    private FragmentActivity signedIn(String email) throws Exception {
        AuthProject.createUser(email, "secret123");
        Activity splash = Robolectric.buildActivity(activityClass(SPLASH), new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null) && splash.isFinishing());
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(activityClass(next[0].getComponent().getClassName()), next[0]).setup().get();
        waitUntil(() -> screen(main) != null && screen(main).getView() != null);
        ((EditText) main.findViewById(R.id.et_login)).setText(email);
        ((EditText) main.findViewById(R.id.et_password)).setText("secret123");
        main.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> UserSession.INSTANCE.isLogged() && screen(main) != null && !LOGIN.equals(screen(main).getClass().getName()));
        return main;
    }

    /** The documents screen in MainActivity's content frame, as the drawer's item shows it. */
    private Fragment openDocuments(FragmentActivity main) throws Exception {
        Fragment documents = (Fragment) Class.forName(DOCUMENTS).getDeclaredConstructor().newInstance();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.base_content_frame, documents).commit();
        waitUntil(() -> documents.getView() != null);
        return documents;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static Fragment screen(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.base_content_frame);
    }

    /** A 400x300 photo of one colour, as a PNG in the cache. */
    private File photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), "photo-" + Integer.toHexString(color) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className, false, DocumentsTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
