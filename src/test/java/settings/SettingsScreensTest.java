/*
 * Exercises the settings screens end to end. Each test signs in by e-mail through AppRun or by
 * phone through PhoneActivity, then reaches a screen from the drawer's profile entry, uses its
 * form and checks the result. The results are checked in three places: the sign-in accounts in
 * AuthProject, the user record held by BackendServer, and the screen. Activities that the app
 * starts for a result are built by the test from the recorded intent. Their results are handed
 * back by hand, last started first.
 */
package settings;

import java.io.FileOutputStream;
import java.io.File;
import android.net.Uri;
import android.graphics.Bitmap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppRun.idle;
import static testing.AppRun.screen;
import static testing.AppRun.texts;
import static testing.AppRun.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ViewSwitcher;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import fr.torrolix.grandlac.ui.camera.new_.ImageHandlerActivity;
import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.settings.email.EmailModificationFragment;
import app.settings.payment.SettingsPaymentFragment;
import app.ui.phone.PhoneModificationFragment;
import auth.PassShop;
import auth.TorrolixPassAuthHolder;
import auth.UserSession;
import backendstub.BackendServer;
import firebasestub.AuthProject;
import form.validation.SettingsMainFragment;
import fr.torrolix.grandlac.ui.splash.SplashActivity;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.payment.Order;
import fr.torrolix.ticket.common.model.products.ProductType;
import fr.torrolix.ticket.common.model.products.ShopItem;
import fr.torrolix.ticket.service.login.phone.firebaseui.PhoneActivity;
import profile.ProfileFragment;
import settings.accountlink.AccountLinkFragment;
import ui.password.PasswordFragment;
import ui.subscriptions.SubscriptionsFragment;

import com.google.gson.JsonObject;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppRun;

/**
 * The settings screens through the real App against the backend stand-in and the sign-in
 * stand-in: SplashActivity, MainActivity, a sign-in, the drawer's profile entry (SettingsMainFragment)
 * and the screens its links open (the account screen's links for e-mail, phone, password and
 * account link). A refused attempt and the right one follow each other on the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The current password the tests expect for each account run.signedIn creates: refused
     * attempts are compared with it, and accepted ones type it.
     */
    private static final String PASSWORD = "secret123";

    /**
     * Built in setUp; server, app and networkId are copied from it so the helpers can use them
     * directly.
     */
    private AppRun run;
    private BackendServer server;
    private Application app;
    private String networkId;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        server = run.server;
        app = run.app;
        networkId = run.networkId;
    }

    @After
    public void tearDown() {
        // Stops what setUp's AppRun started, once for each test.
        run.stop();
    }

    @Test
    public void settingsShowTheNameAndOpenEachSettingsScreen() throws Exception {
        FragmentActivity main = run.signedIn("anna@example.com");

        SettingsMainFragment settings = openSettings(main);
        assertEquals("Alex Martin", text(settings, R.id.tv_profile_name));
        // the main profile is the parent; the network sells subscriptions
        waitUntil(() -> settings.getView().findViewById(R.id.btn_subscriptions).getVisibility() == View.VISIBLE);
        // Checked right after the subscriptions wait, so the payment button must be visible by
        // then too.
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.btn_payment_methods).getVisibility());

        // After each back, the next link is looked up on the screen now shown rather than on the
        // first settings fragment, whose view may no longer be the one displayed.
        assertOpens(main, settings.getView().findViewById(R.id.btn_subscriptions), SubscriptionsFragment.class);
        back(main, SettingsMainFragment.class);
        assertOpens(main, screen(main).getView().findViewById(R.id.btn_payment_methods), SettingsPaymentFragment.class);
        back(main, SettingsMainFragment.class);
        ProfileFragment profile = assertOpens(main, screen(main).getView().findViewById(R.id.btn_account), ProfileFragment.class);
        assertOpens(main, profile.getView().findViewById(R.id.et_email_id), EmailModificationFragment.class);
        back(main, ProfileFragment.class);
        assertOpens(main, screen(main).getView().findViewById(R.id.et_phone_id), PhoneModificationFragment.class);
        back(main, ProfileFragment.class);
        // The walk ends on the password screen, so no back is needed.
        assertOpens(main, screen(main).getView().findViewById(R.id.tv_update_password), PasswordFragment.class);
    }

    @Test
    public void aPickedAndCroppedPhotoBecomesTheUsersPicture() throws Exception {
        FragmentActivity main = run.signedIn("hugo@example.com");
        SettingsMainFragment settings = openSettings(main);
        // A 64×64 PNG in the cache directory serves as the picture the gallery returns.
        File photo = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the picker opens, so the flow does not stop at a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the empty photo's button, then "Choisir une image" in the sheet
        settings.getView().findViewById(R.id.btn_anim).performClick();
        idle();
        // The latest dialog is the sheet that the photo button just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.imagePickerButton).performClick();
        idle();
        // Robolectric records this start without running it, so the test builds
        // ImageHandlerActivity from the intent and later returns its result to main by hand.
        org.robolectric.shadows.ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        ImageHandlerActivity handler = Robolectric.buildActivity(ImageHandlerActivity.class, start.intent).setup().get();
        // the gallery answers the picture
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(handler).getNextStartedActivityForResult();
        // Answers the handler's own gallery request with the file's Uri, as a picker returning
        // RESULT_OK would.
        shadowOf(handler).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // the cropper's screen crops it
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(handler).getNextStartedActivityForResult();
        // the cropper asks the GPU its largest texture once, through EGL, whose native code
        // Robolectric lacks: the size a device's GPU reports
        java.lang.reflect.Field maxTexture = Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize");
        // A null target makes this a write to a static field, so it must happen before the cropper
        // is built and reads it.
        maxTexture.setAccessible(true);
        maxTexture.setInt(null, 4096);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Cropping only starts once the cropper's view has loaded the image's Uri.
        waitUntil(() -> ((CropImageView) cropper.findViewById(com.canhub.cropper.R.id.cropImageView)).getImageUri() != null);
        // clickMenuItem returns true only if the menu item handled the click.
        assertTrue(shadowOf(cropper).clickMenuItem(com.canhub.cropper.R.id.crop_image_menu_crop));
        waitUntil(cropper::isFinishing);
        // Results travel back in reverse order of the starts: the cropper's goes to the handler,
        // then the handler's goes to main.
        shadowOf(handler).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        // The original start intent is passed with the result so that main can match the request
        // it made.
        shadowOf(main).receiveResult(start.intent, shadowOf(handler).getResultCode(), shadowOf(handler).getResultIntent());

        // uploaded: the account's picture, the session user's and the settings circle's
        waitUntil(() -> UserSession.INSTANCE.getCurrentUser().getUserPictureUrl() != null);
        // The session's URL must match the one stored in the backend record, which shows the
        // upload reached both.
        String url = UserSession.INSTANCE.getCurrentUser().getUserPictureUrl();
        assertEquals(url, backendUser().get("userPictureUrl").getAsString());
        ViewSwitcher switcher = settings.getView().findViewById(R.id.switcher_photo);
        // The switcher moves to its second child once a picture is set.
        waitUntil(() -> switcher.getDisplayedChild() == 1);
        ImageView circle = settings.getView().findViewById(R.id.iv_photo);
        android.graphics.drawable.Drawable.ConstantState placeholder = app.getDrawable(R.drawable.profiling_img_default).getConstantState();
        // Drawables loaded from the same resource share a ConstantState, so a different one means
        // the circle holds a loaded bitmap rather than the default image.
        waitUntil(() -> circle.getDrawable() instanceof BitmapDrawable && circle.getDrawable().getConstantState() != placeholder);
    }

    @Test
    public void aNewEmailWithThePasswordReachesTheAccount() throws Exception {
        FragmentActivity main = run.signedIn("bruno@example.com");
        // Goes from settings to the account screen, then opens its e-mail link.
        Fragment screen = openFromProfile(main, R.id.et_email_id, EmailModificationFragment.class);
        type(screen, R.id.et_email, "bruno.new@example.com");
        type(screen, R.id.et_email_confirm, "bruno.new@example.com");
        type(screen, R.id.et_password, PASSWORD);
        View save = screen.getView().findViewById(R.id.btn_save);
        // Checked before the click so the test proves the form accepts these values, not just that
        // a listener ran.
        assertTrue(save.isEnabled());
        save.performClick();
        // the screen closes once the sign-in account and the backend have the new address
        waitUntil(() -> screen(main) instanceof ProfileFragment);
        // Signing in under the new address with the same password, with no account left under the
        // old one, shows that the account itself moved.
        assertEquals("bruno.new@example.com", AuthProject.signInWithPassword("bruno.new@example.com", PASSWORD).email);
        assertNull(AuthProject.findByEmail("bruno@example.com"));
        assertEquals("bruno.new@example.com", backendUser().get("userMail").getAsString());
    }

    @Test
    public void aWrongPasswordLeavesTheEmailAsItWas() throws Exception {
        FragmentActivity main = run.signedIn("carla@example.com");
        Fragment screen = openFromProfile(main, R.id.et_email_id, EmailModificationFragment.class);
        type(screen, R.id.et_email, "carla.new@example.com");
        type(screen, R.id.et_email_confirm, "carla.new@example.com");
        type(screen, R.id.et_password, "not-hers-1");
        screen.getView().findViewById(R.id.btn_save).performClick();
        TextInputLayout input = screen.getView().findViewById(R.id.input_password);
        String wrong = app.getString(R.string.parameters_2_popup_wrong_password_base);
        // getError stays null until an error is set; the text must then equal the wrong-password
        // string exactly.
        waitUntil(() -> input.getError() != null && wrong.equals(input.getError().toString()));
        // The refused save changed neither the sign-in account nor the backend record.
        assertNotNull(AuthProject.findByEmail("carla@example.com"));
        assertEquals("carla@example.com", backendUser().get("userMail").getAsString());
    }

    @Test
    public void aVerifiedPhoneNumberWithThePasswordReachesTheAccount() throws Exception {
        FragmentActivity main = run.signedIn("dora@example.com");
        Fragment screen = openFromProfile(main, R.id.et_phone_id, PhoneModificationFragment.class);
        // Saving with no number typed starts PhoneActivity for a result; the test builds it from
        // the recorded intent.
        screen.getView().findViewById(R.id.btn_save).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhoneActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity phone = Robolectric.buildActivity(PhoneActivity.class, started.intent).setup().get();
        // an e-mail account gives its password too: a wrong one is refused after the SMS code
        EditText password = phone.findViewById(R.id.phone_auth_password);
        // For an e-mail account, the phone screen also asks for the password.
        assertEquals(View.VISIBLE, password.getVisibility());
        password.setText("not-hers-1");
        ((EditText) phone.findViewById(R.id.phone_auth_number)).setText("06 12 34 56 78");
        phone.findViewById(R.id.phone_auth_send_code).performClick();
        EditText code = phone.findViewById(R.id.phone_auth_code);
        waitUntil(() -> code.getVisibility() == View.VISIBLE);
        // The code is requested for the number in international form: "06 12 34 56 78" becomes
        // "+33612345678".
        code.setText(AuthProject.smsCodeFor("+33612345678"));
        phone.findViewById(R.id.phone_auth_verify).performClick();
        TextView message = phone.findViewById(R.id.phone_auth_message);
        String wrong = app.getString(R.string.common_alert_login_error);
        waitUntil(() -> wrong.equals(message.getText().toString()));
        // After the refusal the screen stays open and no phone number is stored on the account.
        assertFalse(phone.isFinishing());
        assertNull(AuthProject.findByEmail("dora@example.com").phoneNumber);

        // the right password, a new code
        password.setText(PASSWORD);
        phone.findViewById(R.id.phone_auth_send_code).performClick();
        // The wait on the sent message also shows that the earlier error text was replaced; the
        // code is read again after the resend.
        waitUntil(() -> message.getText().toString().startsWith("Un code a été envoyé"));
        code.setText(AuthProject.smsCodeFor("+33612345678"));
        phone.findViewById(R.id.phone_auth_verify).performClick();
        waitUntil(phone::isFinishing);

        // 34 is passed as the request code the screen's onActivityResult receives, together with
        // PhoneActivity's own result code and data.
        screen.onActivityResult(34, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        String done = app.getString(R.string.phoneupdate_alert_successful_message);
        // The success message appears in a dialog, so the shown dialogs are searched for it.
        waitUntil(() -> dialogShows(done));
        assertEquals("+33612345678", AuthProject.findByEmail("dora@example.com").phoneNumber);
        assertEquals("+33612345678", backendUser().get("userPhoneNumber").getAsString());
        // The screen shows the new number as well as the account and the backend.
        assertEquals("+33612345678", text(screen, R.id.tv_current_phone));
    }

    @Test
    public void thePasswordChangesOnlyWithTheCurrentOne() throws Exception {
        FragmentActivity main = run.signedIn("emil@example.com");
        Fragment screen = openFromProfile(main, R.id.tv_update_password, PasswordFragment.class);
        View validate = screen.getView().findViewById(R.id.btnValidate);

        // A wrong current password with a valid matching new pair, so only the current password
        // can cause the refusal.
        type(screen, R.id.settings_password, "not-his-1");
        type(screen, R.id.settings_password_new, "Nouveau-456!Ok");
        type(screen, R.id.settings_password_new_confirmation, "Nouveau-456!Ok");
        assertTrue(validate.isEnabled());
        validate.performClick();
        String wrong = app.getString(R.string.parameters_2_popup_wrong_password_base);
        // The messages appear as snackbars, hence waitUntilShown instead of a plain wait.
        waitUntilShown(main, wrong);
        // The refusal left the stored password unchanged.
        assertEquals(PASSWORD, AuthProject.findByEmail("emil@example.com").password);

        // Only the current password is retyped; the new-password fields still hold their values.
        type(screen, R.id.settings_password, PASSWORD);
        validate.performClick();
        String changed = app.getString(R.string.common_alert_password_changed);
        waitUntilShown(main, changed);
        // Signing in with the new password proves the change.
        assertEquals("emil@example.com", AuthProject.signInWithPassword("emil@example.com", "Nouveau-456!Ok").email);
    }

    @Test
    public void aPhoneAccountLinksAnEmailAndPassword() throws Exception {
        // The account has only a phone sign-in, which is the case the account-link screen serves.
        FragmentActivity main = signedInByPhone("06 98 76 54 32");
        Fragment screen = openFromProfile(main, R.id.tv_account_link, AccountLinkFragment.class);
        View submit = screen.getView().findViewById(R.id.btn_create_password);
        type(screen, R.id.et_email, "hugo@example.com");
        type(screen, R.id.et_password, "Motdepasse-789!");
        type(screen, R.id.et_password_confirm, "Motdepasse-789!");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // linked: the app asks for the password once more
        String confirm = app.getString(R.string.alert_label_confirm_password_base);
        waitUntil(() -> dialogShows(confirm));
        // The linked e-mail and password sign in to the same account that holds the phone number.
        AuthProject.Account account = AuthProject.signInWithPassword("hugo@example.com", "Motdepasse-789!");
        assertEquals("+33698765432", account.phoneNumber);
        assertEquals("hugo@example.com", backendUser().get("userMail").getAsString());
    }

    @Test
    public void anEmailOfAnotherAccountIsNotLinked() throws Exception {
        // Another account already owns this address before the link is tried.
        AuthProject.createUser("ines@example.com", PASSWORD);
        FragmentActivity main = signedInByPhone("06 55 44 33 22");
        Fragment screen = openFromProfile(main, R.id.tv_account_link, AccountLinkFragment.class);
        type(screen, R.id.et_email, "ines@example.com");
        type(screen, R.id.et_password, "Motdepasse-789!");
        type(screen, R.id.et_password_confirm, "Motdepasse-789!");
        screen.getView().findViewById(R.id.btn_create_password).performClick();
        TextInputLayout input = screen.getView().findViewById(R.id.input_email);
        String inUse = app.getString(R.string.common_alert_mail_in_use);
        waitUntil(() -> input.getError() != null && inUse.equals(input.getError().toString()));
        // the typed passwords are cleared; neither account changed
        assertEquals("", ((EditText) screen.getView().findViewById(R.id.et_password)).getText().toString());
        assertEquals(PASSWORD, AuthProject.findByEmail("ines@example.com").password);
        assertNull(AuthProject.findByEmail("ines@example.com").phoneNumber);
        // The current user still has only the phone provider, so nothing was linked.
        assertEquals(Collections.singletonList("phone"), AuthProject.providers(TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getCurrentUser().getUid()));
    }

    @Test
    public void theSavedCardsAreListedAndOneIsRemoved() throws Exception {
        FragmentActivity main = run.signedIn("felix@example.com");
        // Each paid order keeps its card, giving two saved cards; the size assertion below relies
        // on that.
        buyAndPay("101", true);
        buyAndPay("102", true);
        List<String> numbers = cardNumbers();
        assertEquals(2, numbers.size());

        SettingsMainFragment settings = openSettings(main);
        waitUntil(() -> settings.getView().findViewById(R.id.btn_payment_methods).getVisibility() == View.VISIBLE);
        Fragment screen = assertOpens(main, settings.getView().findViewById(R.id.btn_payment_methods), SettingsPaymentFragment.class);
        RecyclerView list = screen.getView().findViewById(R.id.cardRecyclerView);
        // RecyclerView creates rows only in a layout pass, so the test runs one itself before
        // reading the children.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        // The rows must list the cards in the backend's order.
        assertEquals(numbers, shownNumbers(list));

        // Deletes the first row; numbers.get(1) is then the only card expected to remain, both in
        // the backend and on screen.
        list.getChildAt(0).findViewById(R.id.btnDeleteCard).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> cardNumbers().size() == 1 && list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals(Collections.singletonList(numbers.get(1)), cardNumbers());
        assertEquals(Collections.singletonList(numbers.get(1)), shownNumbers(list));
    }

    @Test
    public void theSubscriptionsAreListed() throws Exception {
        FragmentActivity main = run.signedIn("gina@example.com");
        // The order for shop item 202 is the one the list must show, as its single row.
        buyAndPay("202", true);
        SettingsMainFragment settings = openSettings(main);
        waitUntil(() -> settings.getView().findViewById(R.id.btn_subscriptions).getVisibility() == View.VISIBLE);
        Fragment screen = assertOpens(main, settings.getView().findViewById(R.id.btn_subscriptions), SubscriptionsFragment.class);
        RecyclerView list = screen.getView().findViewById(R.id.rv_subscriptions);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(texts(list).toString(), texts(list).contains("Abonnement mensuel -26 ans"));
    }

    // ------------------------------------------------------------------ the app as Android runs it

    /** SplashActivity, MainActivity, then the login screen's phone sign-in (PhoneActivity, an SMS code). */
    private FragmentActivity signedInByPhone(String number) throws Exception {
        // run.start returns the main activity before any sign-in, on the screen that has the phone
        // login button.
        FragmentActivity main = run.start();
        main.findViewById(R.id.btn_login_phone).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Activity phone = Robolectric.buildActivity(PhoneActivity.class, started.intent).setup().get();
        ((EditText) phone.findViewById(R.id.phone_auth_number)).setText(number);
        phone.findViewById(R.id.phone_auth_send_code).performClick();
        EditText code = phone.findViewById(R.id.phone_auth_code);
        waitUntil(() -> code.getVisibility() == View.VISIBLE);
        // The SMS code is looked up by the international form: "06 98 76 54 32" becomes
        // "0698765432", then "698765432", then "+33698765432".
        code.setText(AuthProject.smsCodeFor("+33" + number.replace(" ", "").substring(1)));
        phone.findViewById(R.id.phone_auth_verify).performClick();
        waitUntil(phone::isFinishing);
        // 31 is passed as the request code to the fragment currently shown, the login screen,
        // along with PhoneActivity's result.
        screen(main).onActivityResult(31, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        // The login screen is recognised by class name as a string, and the wait ends only when
        // the user is logged in and another screen with a view is shown.
        waitUntil(() -> UserSession.INSTANCE.isLogged() && screen(main) != null && screen(main).getView() != null
                && !"login.LoginFragment".equals(screen(main).getClass().getName()));
        return main;
    }

    /** The settings, the account screen (the settings' btn_account), then one of its links. */
    private static <T extends Fragment> T openFromProfile(FragmentActivity main, int linkId, Class<T> screenClass) throws Exception {
        // Each call reopens settings from the drawer, so it works from any screen in main.
        SettingsMainFragment settings = openSettings(main);
        ProfileFragment profile = assertOpens(main, settings.getView().findViewById(R.id.btn_account), ProfileFragment.class);
        return assertOpens(main, profile.getView().findViewById(linkId), screenClass);
    }

    private static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
        idle();
    }

    /** The signed-in user as the backend stand-in has it. */
    private JsonObject backendUser() {
        // The backend record is looked up by the session user's token and unwrapped from its
        // "user" member.
        return server.getBackend().getUser(UserSession.INSTANCE.getCurrentUser().getTorrolixToken()).getAsJsonObject("user");
    }

    /** An order of one shop item, the card kept or not, paid at the payment provider. */
    private void buyAndPay(String shopItemId, boolean rememberCard) {
        List<ProductType> types = PassShop.INSTANCE.getProducts(networkId).blockingGet();
        // Searches every product type for the first shop item with that id; if none matches, the
        // loop ends and the test fails.
        for (ProductType type : types) {
            for (ShopItem item : type.getShopItems()) {
                if (shopItemId.equals(item.getShopItemId())) {
                    // The order holds one basket item with quantity 1.
                    Order order = new Order(new ArrayList<>(Collections.singletonList(new BasketItem(item.getItemKey(), 1, item))), false);
                    order.setRememberCard(rememberCard);
                    // The order must be accepted before it is marked paid; the last order id is
                    // the one prepareOrder just created.
                    assertTrue(PassShop.INSTANCE.prepareOrder(order).blockingGet().isSuccess());
                    server.markOrderPaid(server.getLastOrderId());
                    return;
                }
            }
        }
        fail("no shop item " + shopItemId);
    }

    /** The numbers of the saved cards, as the backend stand-in has them. */
    private List<String> cardNumbers() {
        List<String> out = new ArrayList<>();
        // The token and network select the cards, read straight from the backend rather than
        // through the app.
        JsonObject body = server.getBackend().getCards(UserSession.INSTANCE.getCurrentUser().getTorrolixToken(), networkId, null);
        // Each card's number is read from its "extra" object, keeping the backend's order.
        body.getAsJsonArray("CARDS").forEach(c -> out.add(c.getAsJsonObject().getAsJsonObject("extra").get("number").getAsString()));
        return out;
    }

    /**
     * Only rows that are currently laid out are counted, so callers run layout first.
     */
    private static List<String> shownNumbers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.bank_card_number)).getText().toString());
        }
        return out;
    }

    /**
     * Only dialogs that are still showing count, so a dialog dismissed earlier with the same text
     * does not match.
     */
    private static boolean dialogShows(String message) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(message)) {
                return true;
            }
        }
        return false;
    }

    private static void layout(View view) {
        // Exact specs give the list a fixed 1080×1920 size, whatever its layout parameters ask
        // for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String token(JsonObject login) {
        return login.getAsJsonObject("user").get("userToken").getAsString();
    }

    /** The drawer's profile entry. */
    private static SettingsMainFragment openSettings(FragmentActivity main) throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened and idled before the entry is clicked, matching what a user does.
        drawer.openDrawer(Gravity.START);
        idle();
        main.findViewById(R.id.navigation_drawer_tickets_profil).performClick();
        waitUntil(() -> screen(main) instanceof SettingsMainFragment && screen(main).getView() != null);
        return (SettingsMainFragment) screen(main);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T assertOpens(FragmentActivity main, View link, Class<T> screenClass) throws Exception {
        // isShown also needs every ancestor to be visible, so a link on a screen still being
        // replaced is not clicked.
        waitUntil(() -> link.getVisibility() == View.VISIBLE && link.isShown());
        link.performClick();
        // Waits for a screen of the requested class that also has a view, since callers read its
        // view next.
        waitUntil(() -> screenClass.isInstance(screen(main)) && screen(main).getView() != null);
        return (T) screen(main);
    }

    private static void back(FragmentActivity main, Class<? extends Fragment> screenClass) throws Exception {
        // The activity's back handling decides which screen comes back; the wait checks that it is
        // the expected class.
        main.onBackPressed();
        waitUntil(() -> screenClass.isInstance(screen(main)) && screen(main).getView() != null);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /**
     * Until the message shows in the activity. Snackbars take turns: one still showing leaves for
     * the next after its time, so the clock goes on a little while waiting.
     */
    private static void waitUntilShown(FragmentActivity main, String message) throws InterruptedException {
        waitUntil(() -> {
            // Each poll advances the main looper's clock by 500 ms. A snackbar still on screen
            // therefore times out after a few polls and makes way for the one awaited.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return texts(main.getWindow().getDecorView()).contains(message);
        });
    }
}
