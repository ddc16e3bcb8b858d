/*
 * Static helpers used across the app's screens: turning a drawer entry into a fragment and placing
 * it in a container, preparing views and WebViews, showing error or helper text on form fields,
 * checking names, formatting prices and bytes, totalling the basket and building a support email.
 * No method keeps state of its own, and the hex table is the only field. Two paths chain methods:
 * loadHtmlContent configures the WebView through configureWebView before loading, and
 * sendSupportEmail reaches buildDeviceInfo through getDeviceInfo on an IO thread, then hands the
 * finished intent to its callback on the main thread.
 */
package app.session;

import voucher.VoucherFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fr.torrolix.grandlac.App;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;
import fr.torrolix.ticket.common.model.products.ShopItem;

import java.io.File;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import auth.TorrolixPassAuthHolder;

import auth.UserSession;

import purchases.LastPurchasesFragment;

import fr.torrolix.grandlac.drawer.DrawerItem;

import ticket.home.HomeFragment;

import app.shop.product.ShopProductFragment;

import itinerary.ItinerationParent;

import form.validation.SettingsMainFragment;

import contact.ui.ContactFragment;

import ui.cgv.CgvFragment;

import privacy.PrivacyFragment;

import app.ticket.ui.DocumentsFragment;

import support.SupportEmail;

import mail.MailCallback;

import logging.Logger;

import app.util3.ValidationHelper;

import app.util3.NameValidator;

import app.basket.BasketManager;

import io.reactivex.ObservableEmitter;

import io.reactivex.Observable;

import io.reactivex.ObservableOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.observers.DisposableObserver;

import androidx.core.content.ContextCompat;

public final class AppUtils {

    /**
     * Upper-case digits indexed by a nibble value from 0 to 15, read by toHex.
     */
    public static final char[] HEX_DIGITS = new char[]{'0', '1',
            '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'};

    /**
     * Maps a drawer entry to a new fragment. It returns null for a null entry, for an entry with
     * no case here, and for MENU_NOMADES, which first logs the exception and records it to
     * Crashlytics before falling through to the final return.
     */
    public static Fragment createMenuFragment(Context context, DrawerItem drawerItem) {
        if (drawerItem == null)
            return null;

        if(drawerItem==DrawerItem.MENU_HOME){
            return  HomeFragment.getInstance();

        }else if (drawerItem == DrawerItem.MENU_SHOP) {

            // Without the trip filter the shop opens on the product list. Otherwise it opens the
            // itinerary flow.
            if(!AppConfig.isTripFilterEnabled()){
                return  ShopProductFragment.newInstance();
            }
            return  ItinerationParent.newInstance();

        } else if (drawerItem == DrawerItem.MENU_PROFILE) {
            return SettingsMainFragment.Companion.newInstance();
        } else if (drawerItem == DrawerItem.MENU_ACCOUNT_LAST_PURCHASES) {
            return LastPurchasesFragment.companion.newInstance();
        } else if (drawerItem == DrawerItem.MENU_CONTACT) {
            return ContactFragment.companion.newInstance();
        } else if (drawerItem == DrawerItem.MENU_CGV) {
            return CgvFragment.FACTORY.newInstance();
        } else if (drawerItem == DrawerItem.MENU_PRIVACY) {
            return PrivacyFragment.newInstance(false);
        } else if (drawerItem == DrawerItem.MENU_DOCUMENTS) {
            return DocumentsFragment.Companion.newInstance(null);
        } else if (drawerItem == DrawerItem.MENU_VOUCHER) {
            return VoucherFragment.newInstance();
        } else if (drawerItem == DrawerItem.MENU_NOMADES) {
            Throwable e = new Throwable("MENU_NOMADES is not attached to any fragment!!");
            Logger.logException(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        } else {
            return null;
        }
        return null;

    }

    /**
     * Puts fragment in the container. It is added when the container holds nothing and
     * forceReplace is false, and otherwise it replaces what is there; either way the transaction
     * goes on the back stack under tag, so Back undoes it. A null activity does nothing.
     */
    public static void showFragment(Fragment fragment, Bundle bundle, String tag, boolean forceReplace, FragmentActivity activity, int container_id) {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // bundle MMUST be set BEFORE add() and replace()
            if (bundle != null)
                fragment.setArguments(bundle);
            if ((fragmentManager.findFragmentById(container_id) == null) && !forceReplace)
                transaction.add(container_id, fragment, tag);
            else
                transaction.replace(container_id, fragment, tag);
            transaction.addToBackStack(tag);
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, where commit would throw; the change can then be lost if the activity is
            // restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Adds the given amounts to the view's current margins instead of replacing them, with null
     * meaning no change; e.g. a start margin of 8 plus 16 becomes 24. Views whose layout params
     * carry no margins are left untouched.
     */
    public static void addMargins(View view, Integer startMargin, Integer topMargin, Integer endMargin, Integer bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.getMarginStart() + (startMargin == null ? 0 : startMargin),
                    p.topMargin + (topMargin == null ? 0 : topMargin),
                    p.getMarginEnd() + (endMargin == null ? 0 : endMargin),
                    p.bottomMargin + (bottomMargin == null ? 0 : bottomMargin));
            // Editing the params in place does not lay the view out again by itself, so a layout
            // pass is requested.
            view.requestLayout();
        }
    }

    /**
     * Returns unit price times quantity, parsing the price from its string form; e.g. "2.50" with
     * quantity 3 gives 7.5. A missing shop item or price gives 0, while a price that is not a
     * number makes Float.parseFloat throw NumberFormatException.
     */
    public static float computeItemPrice(BasketItem item) {
        ShopItem shopItem = item.getShopItem();
        float total = 0f;
        if (shopItem != null && shopItem.getPrice() != null) {
            total += Float.parseFloat(shopItem.getPrice()) * item.getQuantity();
        }
        return total;
    }

    /**
     * Turns on JavaScript, disables the cache so each load fetches fresh content, and sets
     * hardware layers, UTF-8 text, a single-column layout and the overpass font. It returns the
     * same WebView so calls can be chained.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static WebView configureWebView(WebView wv) {
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setStandardFontFamily("overpass_regular");
        wv.setVerticalScrollBarEnabled(true);
        return wv;
    }

    /**
     * Writes two hex digits per byte, high nibble first. Null gives null and an empty array gives
     * an empty string.
     */
    public static String toHex(byte[] bytes) {
        if (bytes != null) {
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking before shifting keeps the index in 0 to 15 even for negative bytes. For
                // 0xAB (-85 as a Java byte) the mask gives 0xA0, which shifts to 10 for 'A', and
                // the low nibble 11 gives 'B', so the pair is "AB".
                builder.append(HEX_DIGITS[(b & 0xF0) >> 4]);
                builder.append(HEX_DIGITS[b & 0x0F]);
            }
            return builder.toString();
        } else
            return null;
    }

    /**
     * Builds a plain-text block of device and account details, one "* label : value" line each:
     * OS, OS version, model and app version name and code. The Firebase UID line follows only when
     * a user is signed in, and the profile id line only when that id is non-empty. It throws
     * NameNotFoundException if the app's own package info cannot be read.
     */
    public static String buildDeviceInfo() throws PackageManager.NameNotFoundException {
        StringBuffer sb = new StringBuffer();
        sb.append("* OS : Android\n");
        sb.append("* OS Version : " + Build.VERSION.RELEASE + "\n");
        sb.append("* Model : " + Build.MODEL + "\n");

        PackageInfo pInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
        sb.append("* Version de l'application : " + pInfo.versionName + "(" + pInfo.versionCode + ")\n");
        FirebaseUser firebaseUser = TorrolixPassAuthHolder.INSTANCE.getTorrolixPassAuth().getCurrentUser();
        if (firebaseUser != null) {
            sb.append("* Firebase UID : " + firebaseUser.getUid() + "\n");
        }
        String platformUid = UserSession.INSTANCE.getCurrentUser().getProfileId();
        if (platformUid != null && !platformUid.isEmpty()) {
            sb.append("* Examplesoft UID : " + platformUid + "\n");
        }
        return sb.toString();
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, so any view in that window
     * will do.
     */
    public static void hideKeyboard(Activity activity, View editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isOnline() {
        return isNetworkAvailable(App.getInstance());
    }

    /**
     * Returns true when there is an active network that is connected or connecting; no active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo n = cm.getActiveNetworkInfo();
        if (n != null) {
            return n.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Rejects null, names shorter than two characters, names the helpers flag for a special
     * character or a digit, and names without a vowel. Only then must the trimmed name match the
     * pattern. The length check runs on the untrimmed string.
     */
    public static boolean isValidName(String name) {
        if (name == null) {
            return false;
        }
        if (name.length() < 2) {
            return false;
        }
        if (ValidationHelper.containsSpecialChar(name)) {
            return false;
        }
        if (NameValidator.containsDigit(name)) {
            return false;
        }
        if (!ValidationHelper.containsVowel(name)) {
            return false;
        }
        // The pattern describes runs of ASCII or listed accented Latin letters joined by a space,
        // an apostrophe or a hyphen, and matches() requires the whole trimmed name to fit it.
        String validRegex = "^[a-zA-z-àáâæäãāåéèêëïìíîôœöòóõōøûùüúūÿýçćčñńšžÀÁÂÆÄÃĀÅÉÈÊËÏÌÍÎÔŒÖÒÓÕŌØÛÙÜÚŪŸÝÇĆČÑŃŠŽ]+"
                + "([ '-][a-zA-Z-àáâæäãāåéèêëïìíîôœöòóõōøûùüúūÿýçćčñńšžÀÁÂÆÄÃĀÅÉÈÊËÏÌÍÎÔŒÖÒÓÕŌØÛÙÜÚŪŸÝÇĆČÑŃŠŽ]+)*$";
        Pattern pattern = Pattern.compile(validRegex);
        Matcher matcher = pattern.matcher(name.trim());
        return matcher.matches();
    }

    /**
     * Sums the quantities of all basket items; e.g. items of quantity 2 and 3 give 5. If reading
     * the basket throws, the error is logged and the empty list gives 0.
     */
    public static int countTotalQuantity(Context ctx) {
        List<BasketItem> items = new ArrayList<>();
        try {
            items = BasketManager.INSTANCE.getBasket(ctx).getItems();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        int q = 0;
        for (BasketItem item : items) {
            q += item.getQuantity();
        }
        return q;
    }

    /**
     * Builds a support email intent asynchronously and hands it to callback. The SupportEmail,
     * with the support address, the default subject from resources and the device details, is
     * created on an IO thread, and the intent is built on the main thread. The returned observer
     * can be disposed to drop the result, e.g. when the screen goes away.
     */
    public static DisposableObserver sendSupportEmail(Context context, MailCallback callback) {
        return Observable
                .create(new ObservableOnSubscribe<SupportEmail>() {
                    @Override
                    public void subscribe(ObservableEmitter<SupportEmail> emitter) throws Exception {
                        // With no context there are no strings to read, so the stream ends without
                        // a value and neither onReady nor onFailure is called.
                        if (context == null) {
                            emitter.onComplete();
                            return;
                        }
                        // getDeviceInfo can throw, and that makes the stream fail and go to
                        // onError, which reports the failure to the callback.
                        SupportEmail supportEmail = new SupportEmail(context.getString(R.string.torrolix_support_email),
                                context.getString(R.string.torrolix_support_default_subject), AppUtils.getDeviceInfo(), null);
                        emitter.onNext(supportEmail);
                        emitter.onComplete();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<SupportEmail>() {

                    @Override
                    public void onNext(SupportEmail supportEmail) {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail.getEmail()});
                        intent.putExtra(Intent.EXTRA_SUBJECT, supportEmail.getSubject());
                        // The body is HTML and is turned into styled text with Html.fromHtml
                        // before being put in the intent.
                        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(supportEmail.getBody()));
                        File attachment = supportEmail.getAttachment();
                        // An attachment is shared only when the file exists. It goes through a
                        // FileProvider content URI whose authority is the package name plus
                        // ".provider", and getUriForFile needs a provider with that authority.
                        if ((attachment != null) && (attachment.exists())) {
                            Uri fileUri = FileProvider.getUriForFile(context,
                                    context.getApplicationContext().getPackageName() + ".provider", attachment);
                            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        } else {
                            Logger.log("technical file coldn't be generated");
                        }
                        // An ActivityNotFoundException thrown while the callback starts the intent
                        // is caught here and reported through onFailure, instead of reaching
                        // onError.
                        try {
                            if (callback != null) {
                                callback.onReady(intent);
                            }
                        } catch (ActivityNotFoundException ex) {
                            Logger.logException(ex);
                            if (callback != null) {
                                callback.onFailure(ex);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.log("Intent for mail sending is completed");
                    }

                    @Override
                    public void onError(Throwable ex) {
                        Logger.logException(ex);
                        if (callback != null) {
                            callback.onFailure(ex);
                        }
                    }
                });
    }

    /**
     * Switches the field into error display: helper text off, and the error on in the
     * error_message color. A null or empty msg sets empty error text, so the field keeps its error
     * state without a message.
     */
    public static void showErrorMessage(Context ctx, TextInputLayout textInputLayout, String msg) {
        if (textInputLayout != null) {
            textInputLayout.setHelperTextEnabled(false);
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.error_message)));
            if (msg != null && !msg.isEmpty()) {
                textInputLayout.setError(msg);
            } else {
                textInputLayout.setError("");
            }
        }
    }

    /**
     * Enables the error only when errorMessage is non-empty, so null or "" clears the error and
     * turns it off.
     */
    public static void updateError(TextInputLayout textInputLayout, String errorMessage) {
        if (textInputLayout != null) {
            textInputLayout.setErrorEnabled(errorMessage != null && errorMessage.length() > 0);
            textInputLayout.setError(errorMessage);

        }
    }

    /**
     * The reverse of showErrorMessage: the error goes off and the helper text comes on in the
     * valid_message color. A null or empty msg keeps whatever helper text was shown before.
     */
    public static void showValidMessage(Context ctx, TextInputLayout textInputLayout, String msg) {
        if (textInputLayout != null) {
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setHelperTextEnabled(true);
            textInputLayout.setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.valid_message)));
            if (msg != null && !msg.isEmpty()) {
                textInputLayout.setHelperText(msg);
            }
        }
    }

    public static WebView loadHtmlContent(WebView webView, String htmlFile) {
        webView = configureWebView(webView);
        webView.loadDataWithBaseURL("file:///android_asset/",
                "<html>\n" +
                        "<head>\n" +
                        "    <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" />\n" +
                        "    <style type=\"text/css\">\n" +
                        "    @font-face { font-family: 'overpass'; src: url('fonts/overpass_regular.ttf');}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body style=\"font-family:'overpass'\">"
                        + htmlFile + "</body>", "text/html", "UTF-8", null);
        return webView;
    }

    /**
     * Formats with the default locale to exactly two decimals, rounding half up, then turns every
     * comma into a dot; e.g. 3.456 becomes "3,46" in a comma-decimal locale and then "3.46".
     */
    public static String formatPrice(double price) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(price).replaceAll(",", ".");
    }

    /**
     * Calls buildDeviceInfo without a checked throws clause. Any exception it raises,
     * NameNotFoundException included, reaches the caller unchanged and unwrapped.
     */
    public static String getDeviceInfo() {
        try {
            return AppUtils.buildDeviceInfo();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
