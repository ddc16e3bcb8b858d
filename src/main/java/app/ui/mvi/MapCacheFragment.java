/*
 * Fragment whose nullable cache map is emptied through the overridable clearCache each time its
 * view is destroyed.
 */
package app.ui.mvi;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class MapCacheFragment extends Fragment {
    public HashMap cache;

    public void clearCache() {
        if (cache != null) cache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
