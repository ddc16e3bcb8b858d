package app.ui.mvi;

import android.annotation.SuppressLint;

/**
 * Silences lint's unregistered-activity check; this class is only a base for subclasses.
 */
@SuppressLint("Registered")
public class BaseScreenActivity extends awf.awe_2 {
}
