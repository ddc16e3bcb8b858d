package torrolix.map;

import android.annotation.SuppressLint;

import base.ActivityBase;

import java.util.LinkedHashMap;

@SuppressLint("Registered")
public class BaseActivity extends ActivityBase {

    /**
     * The constructed map is discarded at once; this constructor holds no state of its own.
     */
    public BaseActivity() {
        // leftover view cache map, never stored
        new LinkedHashMap<>();
    }

}
