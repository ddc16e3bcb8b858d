/*
 * Shows a picked or captured image and lets the user accept it or try again. The uri arrives as
 * the "image_uri" argument from the factory, is kept across recreation through saved state, and is
 * loaded into the preview with Glide. Retry pops the back stack, returning to the screen that
 * pushed this fragment. OK sets result -1 with the uri under "output" and finishes the host
 * activity. Views found by id are memoised until the view is destroyed.
 */
package camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resources.ViewIds;

import fr.torrolix.larochesuryon.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoPreviewFragment extends Fragment {

    public static final PhotoPreviewFactory FACTORY = new PhotoPreviewFactory(null);
    public Uri imageUri;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class PhotoPreviewFactory {
        public PhotoPreviewFactory() {
        }

        public final PhotoPreviewFragment newInstance(Uri uri) {
            Intrinsics.checkNotNullParameter(uri, "uri");
            PhotoPreviewFragment PhotoPreviewFragment = new PhotoPreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("image_uri", uri);
            PhotoPreviewFragment.setArguments(bundle);
            return PhotoPreviewFragment;
        }

        // Synthetic constructor taking the default-constructor marker.
        public PhotoPreviewFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PhotoPreviewFragment() {
    }

    /**
     * Uses "output", the key that FaceCameraContract and ImageHandlerContract read in parseResult.
     * imageUri is null here if neither saved state nor arguments held one.
     */
    public final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("output", imageUri);
        requireActivity().setResult(-1, intent);
        requireActivity().finish();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // unit records whether saved state existed. If it did, its "image_uri" is used even when
        // absent, and the arguments are consulted only on a fresh start.
        Unit unit = null;
        if (bundle != null) {
            imageUri = (Uri) bundle.getParcelable("image_uri");
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                imageUri = (Uri) arguments.getParcelable("image_uri");
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_photo_preview, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        outState.putParcelable("image_uri", imageUri);
        super.onSaveInstanceState(outState);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The image is loaded again on every view creation, so a recreated view shows it too.
        com.bumptech.glide.Glide.with(view.getContext()).load(imageUri).into((ImageView) findCachedView(ViewIds.iv_photo_preview));

        ((TextView) findCachedView(ViewIds.btn_retry)).setOnClickListener(view2 -> getParentFragmentManager().popBackStack());
        ((TextView) findCachedView(ViewIds.btn_OK)).setOnClickListener(view2 -> returnResult());
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Same memoisation as in CameraFragment: hits come from the map, and misses search getView()
     * and cache only views that are found. Null is returned while there is no view or no match.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View cachedView = map.get(i);
        if (cachedView == null) {
            View view = getView();
            cachedView = null;
            if (view != null && (cachedView = view.findViewById(i)) != null) {
                map.put(Integer.valueOf(i), cachedView);
            }
        }
        return cachedView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views of the destroyed hierarchy makes the next onViewCreated look
        // them up afresh.
        clearViewCache();
    }
}
