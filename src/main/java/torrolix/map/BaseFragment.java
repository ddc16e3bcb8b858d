/*
 * Fragment base that writes a debug log line for each lifecycle callback it overrides and holds a
 * view map with integer keys, which is emptied when the view is destroyed.
 */
package torrolix.map;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger;

public class BaseFragment extends Fragment {

     public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

     public void onCreate(Bundle bundle) {
          super.onCreate(bundle);
          Logger.debug("onCreate");
     }

     public void onDestroy() {
          super.onDestroy();
          Logger.debug("onDestroy");
     }

     public void onDestroyView() {
          super.onDestroyView();
          Logger.debug("onDestroyView");
          // Called through dynamic dispatch, so a subclass that overrides clearViewCache empties
          // its own map here instead of viewCache.
          clearViewCache();
     }

     public void onStart() {
          super.onStart();
          Logger.debug("onStart");
     }

     public void onViewCreated(View view, Bundle bundle) {
          Intrinsics.checkNotNullParameter(view, "view");
          super.onViewCreated(view, bundle);
          Logger.debug("onViewCreated");
     }

     public void clearViewCache() {
          viewCache.clear();
     }
}
