package shop;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import testing.AppRun;

/**
 * The app as it runs after sign-in (testing.AppRun: the start, then a complete account signed in
 * through Login), and the screen MainActivity shows in its content frame.
 */
final class AppScreens {
    final AppRun run;
    final FragmentActivity main;

    AppScreens(String email) throws Exception {
        run = new AppRun();
        main = run.signedIn(email);
    }

    void stop() {
        run.stop();
    }

    <T extends Fragment> T waitFor(Class<T> screenClass) throws InterruptedException {
        // The class test alone is not enough: the screen can be swapped in before its view exists,
        // and callers use getView() straight after this returns.
        AppRun.waitUntil(() -> screenClass.isInstance(AppRun.screen(main)) && AppRun.screen(main).getView() != null);
        return screenClass.cast(AppRun.screen(main));
    }

    /** The row (a direct child of the list) that shows this text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // Never returns null: a missing row fails the test and lists the texts that were shown.
        throw new AssertionError(text + " not in " + AppRun.texts(list));
    }
}
