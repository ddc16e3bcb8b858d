package torrolix.map;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import fr.torrolix.ticket.common.model.User;

import app.callback.ValueSupplier;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks the host screen implements for navigation, loading state, dialogs and user data.
 * TorrolixPassManager pairs every showLoading with a finishLoading on both success and error.
 */
public interface NavigationListener {

    void setProgress(int i);

    void showLoading();

    void finishLoading();

    void onSessionExpired();

    void showError(String str);

    /**
     * Takes four strings, two callbacks and an optional int. showConfirmDialog is the variant that
     * takes resource-style Integers.
     */
    void showDialog(
            String str,
            String str2,
            String str3,
            String str4,
            Runnable runnable,
            Runnable runnable2,
            Integer num);

    void onEvent(ValueSupplier valueSupplier);

    /**
     * The flag controls whether the fragment is added to the back stack.
     */
    void addFragment(Fragment fragment, boolean addToStack);

    void replaceFragment(Fragment fragment);

    void setToolbarTitle(Integer num);

    void showFragment(Fragment fragment, Bundle bundle, boolean addToStack);

    void showMessage(View view, String message);

    void hideKeyboard(View view);

    void setUsers(ArrayList<User> users);

    void close();

    /** The height in pixels of what covers the top of a screen: status bar and toolbar. */
    int getHeaderHeight();

    void onLoggedIn();

    boolean setEnabled2(boolean z);

    void hideToolbar();

    boolean isLoading();

    List<User> getUsers();

    void showConfirmDialog(
            Integer num,
            Integer num2,
            Integer num3,
            Integer num4,
            Runnable runnable,
            Runnable runnable2,
            Integer num5
    );

}
