/*
 * Shows the signed-in user's settings screen: the profile name and round photo, a control to pick
 * a new photo, and buttons that open account, subscriptions and payment-method screens. It talks
 * to its translator by posting UserState values through addAction and by drawing the SettingsState
 * values passed to render. A picked image is copied to cache, sent as an upload action and
 * previewed at once; render later refreshes the header and the shared user list. networkConfig
 * arrives through render and is read by the button handlers when they are clicked. Views are
 * looked up once through a cache that onDestroyView empties.
 */
package form.validation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import auth.UserSession;
import torrolix.map.BaseScreenFragment;
import camera.ImagePickerHelper;

import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.settings.SettingsMainTranslator;
import fr.torrolix.grandlac.utils.UriUtils;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;
import fr.torrolix.ticket.common.model.products.NetworkConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import logging.Logger;

import com.airbnb.lottie.LottieDrawable;

import app.session.AppUtils;

import app.settings.payment.SettingsPaymentFragment;

import profile.ProfileFragment;

import com.bumptech.glide.request.RequestOptions;

import app.resources.ViewIds;

import ui.subscriptions.SubscriptionsFragment;

import views.LayoutHelper;
import app.util3.AppUtilsKt;

public final class SettingsMainFragment extends BaseScreenFragment<UserState, SettingsState, SettingsMainTranslator> {

    public static final Companion Companion = new Companion();

    /**
     * Cache copy of the last picked image; render sets it back to null once a UserUpdated state
     * arrives.
     */
    @Nullable
    public File photoFile;
    /**
     * Null until a ConfigLoaded state arrives; the subscriptions and payment click handlers read
     * it at click time, not when the listener is set.
     */
    public NetworkConfig networkConfig;
    /**
     * Created in onCreate and disposed in onDestroy, so it lives as long as the fragment rather
     * than as long as its view.
     */
    public ImagePickerHelper imageCaptureHelper;
    /**
     * Keyed by view id; findViewCached fills it and onDestroyView empties it so views of a
     * destroyed hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public SettingsMainTranslator createTranslator() {
        // A ViewModelProvider scoped to the activity returns the same translator instance to every
        // fragment of that activity that asks for this class, and keeps it across this fragment's
        // recreation.
        return new ViewModelProvider(requireActivity(),
                BaseTranslator.FACTORY).get(SettingsMainTranslator.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper takes a Kotlin function, so the Java lambda has to return Unit.INSTANCE.
        imageCaptureHelper = new ImagePickerHelper(uri -> {
            onImagePicked(uri);
            return Unit.INSTANCE;
        });
        imageCaptureHelper.registerLauncher(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_label_parameters_base;
    }

    @Override
    public boolean hasSearchBar() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_settings;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageCaptureHelper.disposeAll();
    }

    /**
     * A null uri is only logged. Otherwise the upload is requested and the local copy is shown
     * right away without waiting for a reply, so the preview appears even when uploadPhoto finds
     * no network.
     */
    public final void onImagePicked(Uri uri) {
        if (uri != null) {
            photoFile = UriUtils.INSTANCE.copyToCache(requireContext(), uri, true);
            uploadPhoto(photoFile);
            loadPhotoFile(photoFile);
            return;
        }
        Logger.error("image not found!!");
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LayoutHelper.applyWindowInsets((ConstraintLayout) findViewCached(ViewIds.main_layout));

        // For a logged-in session with no current user, an empty User is used instead, so the
        // header still renders and a UserOnly action is still sent.
        if (UserSession.INSTANCE.isLogged()) {
            User user = UserSession.INSTANCE.getCurrentUser();
            if (user == null) {
                user = new User();
            }
            showUserProfile(user);
            addAction(new UserState.UserOnly(user));
        }
        // These listeners are set whether or not a user is logged in.
        findViewCached(ViewIds.btn_account).setOnClickListener(v -> replaceFragment(ProfileFragment.Companion.newInstance(true)));
        findViewCached(ViewIds.btn_subscriptions).setOnClickListener(v -> replaceFragment(SubscriptionsFragment.Companion.newInstance(networkConfig)));
        findViewCached(ViewIds.btn_payment_methods).setOnClickListener(v -> replaceFragment(SettingsPaymentFragment.Companion.newInstance(networkConfig)));
    }

    public final void showUserProfile(@NonNull User user) {
        TextView tvUserName = (TextView) findViewCached(ViewIds.tv_profile_name);
        tvUserName.setText(user.getFullName());
        // loadPhotoUrl also decides which photo view and which change-photo button are shown.
        loadPhotoUrl(user.getUserPictureUrl());
    }

    /**
     * Unlike showError alone, this also closes the screen; render uses it for AlertMessage states.
     */
    public final void showErrorMessage(String message) {
        showError(message);
        close();
    }

    @Override
    public void render(@NonNull SettingsState ui) {
        // ErrorMessage keeps the screen open while AlertMessage closes it; both end any loading
        // indicator first.
        if (ui instanceof SettingsState.ErrorMessage) {
            finishLoading();
            showError(((SettingsState.ErrorMessage) ui).getMessage());
        } else if (ui instanceof SettingsState.AlertMessage) {
            finishLoading();
            showErrorMessage(((SettingsState.AlertMessage) ui).getMessage());
        } else if (ui instanceof SettingsState.Loading) {
            if (((SettingsState.Loading) ui).isLoading()) {
                showLoading();
            } else {
                finishLoading();
            }
        } else if (ui instanceof SettingsState.UserUpdated userUpdated) {
            showUserProfile(userUpdated.getUser());
            updateUserInList(userUpdated.getUser());
            // The picked file has now been applied, so the local copy is no longer tracked.
            photoFile = null;
        } else if (ui instanceof SettingsState.UserReady userReady) {
            // Passing false hides the subscriptions button until a ConfigLoaded state says
            // otherwise.
            updateButtons(false, userReady.getUser());
        } else if (ui instanceof SettingsState.ConfigLoaded configLoaded) {
            networkConfig = configLoaded.getNetworkConfig();
            // If getHasSubscriptions yields null, updateButtons leaves the subscriptions button's
            // visibility unchanged.
            updateButtons(configLoaded.getNetworkConfig().getHasSubscriptions(), configLoaded.getUser());
        }
    }

    // Like the settings screens it opens, this one is for a signed-in user.
    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return DrawerItem.MENU_PROFILE;
    }

    public final void uploadPhoto(@Nullable File file) {
        // When offline, only an error is shown and no action is sent, although the caller still
        // previews the picked file.
        if (!AppUtils.isNetworkAvailable(requireContext())) {
            showError(requireContext().getString(R.string.common_alert_network_error));
            return;
        }
        User user = UserSession.INSTANCE.getCurrentUser();
        if (user == null) {
            user = new User();
        }
        // The file may be null and is passed through unchanged.
        addAction(new UserState.UserWithFile(user, file));
    }

    /**
     * The account button is always shown. Payment methods show only when getIsParent is
     * Boolean.TRUE, so a null user, a null flag or false hides that button.
     */
    public final void updateButtons(@Nullable Boolean hasSubscription, @Nullable User user) {
        if (hasSubscription != null) {
            AppUtilsKt.setVisibleOrGone(findViewCached(ViewIds.btn_subscriptions), hasSubscription);
        }
        AppUtilsKt.setVisibleOrGone(findViewCached(ViewIds.btn_account), true);
        AppUtilsKt.setVisibleOrGone(findViewCached(ViewIds.btn_payment_methods),
                user != null && Boolean.TRUE.equals(user.getIsParent()));
    }

    /**
     * Works on a copy of getUsers and replaces only the first entry with an equal profile id. Ids
     * are compared with Objects.equals, so two null ids match. With no match, the list is set back
     * unchanged. Example: [A(1), B(2)] updated with B'(2) becomes [A(1), B'(2)].
     */
    public final void updateUserInList(@NonNull User user) {
        ArrayList<User> userList = new ArrayList<>(getUsers());
        for (int i = 0, usersSize = userList.size(); i < usersSize; i++) {
            if (Objects.equals(userList.get(i).getProfileId(), user.getProfileId())) {
                userList.set(i, user);
                break;
            }
        }
        setUsers(userList);
    }

    public final void loadPhotoFile(File file) {

        // Nothing happens for a null file, or when the fragment is detached and getContext returns
        // null.
        if (file != null) {
            Context context = getContext();
            if (context != null) {
                Glide.with(context).load(file).apply(new RequestOptions().circleCrop())
                        .into((CircleImageView) findViewCached(ViewIds.iv_photo));
            }
        }
    }

    public final void loadPhotoUrl(String photoUrl) {

        // Only well-formed URLs get this first load, and only while the fragment is attached.
        if (photoUrl != null && URLUtil.isValidUrl(photoUrl)) {
            Context context = getContext();
            if (context != null) {
                Glide.with(context).load(photoUrl).apply(new RequestOptions().circleCrop())
                        .into((CircleImageView) findViewCached(ViewIds.iv_photo));
            }
        }
        // Any non-empty string reaches this branch, even one the URL check above rejected. It
        // shows switcher child 1, makes the photo open the image source sheet and shows the
        // animated edit button.
        if (photoUrl != null && photoUrl.length() != 0) {
            ViewSwitcher switcher = (ViewSwitcher) findViewCached(ViewIds.switcher_photo);
            switcher.setDisplayedChild(1);
            Glide.with(this).load(photoUrl)
                    .apply(new RequestOptions().circleCrop())
                    .placeholder(R.drawable.profiling_img_default)
                    .into((CircleImageView) findViewCached(ViewIds.iv_photo));
            // The mask 2 leaves the second option at the helper's default value
            findViewCached(ViewIds.iv_photo).setOnClickListener(v ->
                    ImagePickerHelper.showImageSourceSheet$default(imageCaptureHelper, this, false, 2, null));
            LottieDrawable lottieDrawable = new LottieDrawable();
            // The composition loads asynchronously, so the drawable stays blank until the listener
            // sets it and starts playback.
            LottieCompositionFactory.fromRawRes(getContext(), R.raw.profil_bt_change_photo)
                    .addListener(composition -> {
                        lottieDrawable.setComposition(composition);
                        // -1 is LottieDrawable.INFINITE, so the animation loops until it is
                        // stopped.
                        lottieDrawable.setRepeatCount(-1);
                        lottieDrawable.playAnimation();
                    });
            AppUtilsKt.setVisibleOrGone(findViewCached(ViewIds.btn_profile_edit), true);
            ((ImageView) findViewCached(ViewIds.btn_profile_edit)).setImageDrawable(lottieDrawable);

        } else {
            // With no photo, switcher child 0 is shown and the edit button is hidden. The
            // animation moves to btn_anim at a fifth of its size, and that button opens the same
            // image source sheet.
            ViewSwitcher switcher = (ViewSwitcher) findViewCached(ViewIds.switcher_photo);
            switcher.setDisplayedChild(0);
            AppUtilsKt.setVisibleOrGone(findViewCached(ViewIds.btn_profile_edit), false);
            LottieDrawable lottieDrawable = new LottieDrawable();
            LottieCompositionFactory.fromRawRes(getContext(), R.raw.profil_bt_change_photo)
                    .addListener(composition -> {
                        lottieDrawable.setScale(0.2f);
                        lottieDrawable.setComposition(composition);
                        lottieDrawable.setRepeatCount(-1);
                        lottieDrawable.playAnimation();
                    });
            ((ImageButton) findViewCached(ViewIds.btn_anim))
                    .setImageDrawable(lottieDrawable);
            ((ImageButton) findViewCached(ViewIds.btn_anim))
                    .setOnClickListener(v -> ImagePickerHelper.showImageSourceSheet$default(imageCaptureHelper, this, false, 2, null));
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks views up once and keeps them until the view is destroyed
    public View findViewCached(int id) {
        // Returns null when the fragment has no view or the id is not found; misses are not
        // cached, so a later call tries again.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so the next view hierarchy starts with an empty cache.
        clearViewCache();
    }

    public static final class Companion {
        public Companion() {

        }

        public final SettingsMainFragment newInstance() {
            // Takes no arguments; the screen gets its data from the session and from the states
            // passed to render, not from a Bundle.
            return new SettingsMainFragment();
        }
    }
}
