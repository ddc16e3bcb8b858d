/*
 * Builds its WebView in code rather than from a layout and loads the URL from the intent. The only
 * results this activity sets itself are RESULT_CANCELED with an "error" extra, either for a
 * missing URL or for a failure of the page itself.
 */
package fr.torrolix.grandlac.ui.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the payment provider's page (app.payment.PaymentContract passes its URL as
 * "KEY_PAYMENT_URL"). Leaving with back cancels; a page that fails to load ends the activity with
 * an "error" extra, which PaymentContract copies into PaymentResult.
 */
public class PaymentActivity extends AppCompatActivity {
    public static final String KEY_PAYMENT_URL = "KEY_PAYMENT_URL";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The settings and the client are applied before loadUrl, so they already hold for the
        // first page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed subresources such as images or scripts are ignored; only a failed
                // top-level page ends the activity.
                if (request.isForMainFrame()) {
                    Intent data = new Intent();
                    // getDescription returns a CharSequence; String.valueOf stores it as a String
                    // extra.
                    data.putExtra("error", String.valueOf(error.getDescription()));
                    setResult(RESULT_CANCELED, data);
                    finish();
                }
            }
        });
        String url = getIntent().getStringExtra(KEY_PAYMENT_URL);
        // Without a URL the activity ends at once, and the return keeps loadUrl from running with
        // null.
        if (url == null) {
            Intent data = new Intent();
            data.putExtra("error", "no payment url");
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        webView.loadUrl(url);
    }
}
