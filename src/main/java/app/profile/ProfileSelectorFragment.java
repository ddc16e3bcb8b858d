/*
 * Shows the profiles in a vertical list and turns row taps and ProfileState values into actions
 * and navigation. A tap sends SelectProfile through addAction. In render, a loaded user becomes a
 * LoginWithUser action when the trip filter is on, and is otherwise routed, like a tapped user, by
 * whether the profile is complete. The busy flag blocks further taps from the first tap until a
 * ShowError state arrives. Views are looked up once and cached in viewCache until the view is
 * destroyed.
 */
package app.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.incomplete.IncompleteProfileFragment;
import app.session.AppConfig;
import app.session.StepNavigation;
import app.util.TextUtilsKt;
import profile.UserCompletion;
import app.resources.ViewIds;

import torrolix.map.BaseScreenFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.profile.ProfileTranslator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import recycler.BindingViewHolder;
import recycler.ListBindingAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's profiles and selects one. Token and profiles are given to Companion.newInstance
 * and read back from the arguments in onCreate, so a rebuilt screen keeps them.
 */
public final class ProfileSelectorFragment extends BaseScreenFragment<ProfileAction, ProfileState, ProfileTranslator> {

    public static final Companion Companion = new Companion(null);

    /**
     * Maps view ids to views found by findCachedView; it is cleared in onDestroyView so that views
     * from a destroyed layout are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public String token = "";
    public List<? extends User> profiles = new ArrayList<>();
    /**
     * Set by the first row tap and cleared only by a ShowError state; while it is true, taps are
     * ignored.
     */
    public boolean busy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = requireArguments().getString("token");
        // The JSON text is parsed as a User array, and Arrays.asList wraps it in a fixed-size
        // list, so profiles cannot be added or removed later.
        profiles = Arrays.asList(new Gson().fromJson(requireArguments().getString("profiles"), User[].class));
    }

    @Override
    public void render(final ProfileState ui) {
        Intrinsics.checkNotNullParameter(ui, "ui");
        if (ui instanceof ProfileState.UserLoaded) {
            handleUser(((ProfileState.UserLoaded) ui).getUser());
        } else if (ui instanceof ProfileState.ShowError) {
            showError(((ProfileState.ShowError) ui).getUser());
            // Clearing busy after an error lets the user tap a profile again.
            this.busy = false;
        } else if (ui instanceof ProfileState.Retry) {
            showLogin();
        } else if (ui instanceof ProfileState.ProfileTapped) {
            // Unlike UserLoaded, a tapped user skips the trip filter check and is routed directly.
            routeUser(((ProfileState.ProfileTapped) ui).getUser());
        }
    }


    public final void handleUser(User user) {
        // When the trip filter is on, the user is sent back as a LoginWithUser action; otherwise
        // routeUser chooses the next screen here.
        if (AppConfig.isTripFilterEnabled()) {
            addAction(new ProfileAction.LoginWithUser(user));
        } else {
            routeUser(user);
        }
    }


    public final void openLoginPrompt() {

        // Swaps this fragment for an IncompleteProfileFragment.
        replaceFragment(IncompleteProfileFragment.Companion.newInstance(true));
    }

    public final void showLogin() {
        StepNavigation.instance.resetToFragment(requireActivity().getSupportFragmentManager(), this);
    }

    @Override
    public ProfileTranslator createTranslator() {
        // The ViewModel is scoped to the activity, so the same ProfileTranslator outlives this
        // fragment's view and is shared with the activity's other fragments that request it.
        ViewModel viewModel = new ViewModelProvider(requireActivity(), BaseTranslator.FACTORY).get(ProfileTranslator.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …tory).get(VM::class.java)");
        return (ProfileTranslator) viewModel;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_selector;
    }

    @Override
    public int getTitleResId() {
        return R.string.profiles_login_select_title_profiles_profiling;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return null;
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The lookup goes through the cache, so later requests for the same id skip findViewById.
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_profile_selector);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Binds one profile row: name, optional picture and the click that selects the profile.
        final class ProfileRowBinder extends Lambda implements Function3 {
            ProfileRowBinder() {
                super(3);
            }

            public final void bind(BindingViewHolder holder, final User user, int i) {
                Intrinsics.checkNotNullParameter(holder, "$this$$receiver");
                Intrinsics.checkNotNullParameter(user, "user");
                View root = holder.getView();
                ((TextView) (root == null ? null : root.findViewById(ViewIds.txtProfileName))).setText(user.getFullName());
                // Glide loads a picture only when the URL is non-null and valid; otherwise no
                // image request is made for this row.
                String pictureUrl = user.getUserPictureUrl();
                if (pictureUrl != null) {
                    ProfileSelectorFragment profileSelectorFragment = ProfileSelectorFragment.this;
                    if (URLUtil.isValidUrl(pictureUrl)) {
                        RequestBuilder<Drawable> request = Glide.with(profileSelectorFragment).load(pictureUrl);
                        View root2 = holder.getView();
                        request.into((CircleImageView) (root2 == null ? null : root2.findViewById(ViewIds.imgProfilePicture)));
                    }
                }
                // A row whose user has no profile id gets no click listener, so it cannot be
                // selected.
                final String profileId = user.getProfileId();
                if (profileId != null) {
                    final ProfileSelectorFragment profileSelectorFragment2 = ProfileSelectorFragment.this;
                    View root3 = holder.getView();
                    ((ConstraintLayout) (root3 != null ? root3.findViewById(ViewIds.layout_profile) : null)).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View v) {


                            // Setting busy before sending the action means rapid taps on this row
                            // or any other send only one SelectProfile until ShowError clears the
                            // flag.
                            if (!profileSelectorFragment2.busy) {
                                profileSelectorFragment2.busy = true;
                                profileSelectorFragment2.addAction(new ProfileAction.SelectProfile(profileSelectorFragment2.token, profileId));
                            }
                        }
                    });
                }
            }

            @Override
            public Object invoke(Object holder, Object user, Object position) {
                // This is the Function3 entry passed to ListBindingAdapter: it unboxes the
                // position, delegates to bind and returns Unit as Kotlin expects.
                bind((BindingViewHolder) holder, (User) user, ((Number) position).intValue());
                return Unit.INSTANCE;
            }
        }
        // Rows come from the profiles list parsed in onCreate, each inflated from
        // view_holder_profile_selector.
        recyclerView.setAdapter(new ListBindingAdapter<>(R.layout.view_holder_profile_selector, profiles, new ProfileRowBinder()));
    }

    /**
     * A user whose profile is complete goes to showLogin; any other user is sent to the
     * incomplete-profile screen.
     */
    public final void routeUser(final User user) {
        if (UserCompletion.isCompleted(user)) {
            showLogin();

        } else {
            openLoginPrompt();
        }
    }

    /**
     * Returns the cached view for the id i, or else finds it in the current view and caches it.
     * With no view or no match it returns null without caching, so a later call looks again.
     */
    public View findCachedView(int i) {
        View cached = this.viewCache.get(i);
        if (cached == null) {
            View view = getView();
            cached = view != null ? view.findViewById(i) : null;
            if (cached == null) {
                return null;
            }
            this.viewCache.put(i, cached);
        }
        return cached;
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after the view is gone, so the next onViewCreated looks its views
        // up afresh.
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both arguments must be non-null; they go in the fragment's arguments, which onCreate reads.
         */
        public final ProfileSelectorFragment newInstance(String token, List<? extends User> profiles) {
            Intrinsics.checkNotNullParameter(token, "token");
            Intrinsics.checkNotNullParameter(profiles, "profiles");
            ProfileSelectorFragment profileSelectorFragment = new ProfileSelectorFragment();
            Bundle args = new Bundle();
            args.putString("token", token);
            // Profiles travel as JSON text made by toJson2, which onCreate parses back as a User
            // array.
            args.putString("profiles", TextUtilsKt.toJson2(profiles));
            profileSelectorFragment.setArguments(args);
            return profileSelectorFragment;
        }
    }
}
