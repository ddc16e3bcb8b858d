/*
 * AppCompatActivity subclass with no members of its own; ReducerActivity extends it.
 */
package app.ui.mvi;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class BaseScreenActivity extends AppCompatActivity {
}
