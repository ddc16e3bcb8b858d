/*
 * Shared base activity for the app's screens, adding nothing to AppCompatActivity; the lint
 * suppression lets it exist without a manifest entry.
 */
package torrolix.map;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    public BaseActivity() {
        // leftover view cache map, never stored
        new LinkedHashMap<>();
    }

}
