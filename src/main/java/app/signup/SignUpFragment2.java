/*
 * Screen shown after registration; it requires login, shows a toolbar and has no drawer.
 * onViewCreated reads the profiling flag from BasketUtils: when it is on, the profiling container
 * is shown and its add-kid button is wired. In both cases the edit button opens the settings
 * screen, and the skip text resets step navigation back to this fragment. The translator is an
 * activity-scoped ViewModel, and render does nothing with the events it receives.
 */
package app.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.signup.SignUpTranslator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.session.BasketUtils;
import app.session.StepNavigation;

import form.validation.SettingsMainFragment;

import profile.ProfileFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import torrolix.map.BaseScreenFragment;

public final class SignUpFragment2 extends BaseScreenFragment<SignUpState, SignUpEvent, SignUpTranslator> {

    public static final Companion Companion = new Companion(null);
    /**
     * Per-id view cache, emptied by clearViewCache, which onDestroyView calls.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final SignUpFragment2 newInstance() {
            return new SignUpFragment2();
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public SignUpTranslator createTranslator() {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        // Scoped to the activity, so every fragment of that activity that asks for
        // SignUpTranslator shares one instance.
        ViewModel viewModel = new ViewModelProvider(requireActivity, BaseTranslator.FACTORY).get(SignUpTranslator.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(this, \u2026tory).get(VM::class.java)");
        return (SignUpTranslator) viewModel;
    }

    @Override
    public int getLayoutId() {
        return fr.torrolix.larochesuryon.R.layout.fragment_after_registration;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);

        // Each lookup may return null when the layout lacks the id, hence the null checks before
        // every use below.
        View profilingContainer = view.findViewById(fr.torrolix.larochesuryon.R.id.profiling_enabled_container);
        Button btnAddKid = view.findViewById(fr.torrolix.larochesuryon.R.id.button_add_kid);
        Button editIcon = view.findViewById(fr.torrolix.larochesuryon.R.id.button_edit_kid);
        TextView skipButton = view.findViewById(fr.torrolix.larochesuryon.R.id.validate_registration_button_skip);

        // The Boolean is unboxed by the if below. A null would fail there, so the not-null check
        // reports it first with the call named in the message.
        Boolean isProfilingEnabled = BasketUtils.isProfilingEnabled();
        Intrinsics.checkExpressionValueIsNotNull(isProfilingEnabled, "isProfilingEnabled()");

        if (isProfilingEnabled) {
            if (profilingContainer != null) {
                profilingContainer.setVisibility(View.VISIBLE);

                // The add-kid button is wired only when the container was found; otherwise it
                // keeps no click listener.
                if (btnAddKid != null) {
                    btnAddKid.setOnClickListener(v -> {
                        // Navigation vers la création d'un nouveau kid
                        FragmentManager fm = requireActivity().getSupportFragmentManager();
                        // Pops fragments through StepNavigation with the activity's support
                        // fragment manager, then pushes a ProfileFragment created with false.
                        StepNavigation.Navigator.popFragmentsDefault(StepNavigation.instance, fm, 0, 2, null);
                        replaceFragment(ProfileFragment.Companion.newInstance(false));
                    });
                }
            }

            // Both branches wire the edit button the same way, so it opens settings whatever the
            // profiling flag says.
            if (editIcon != null) {
                editIcon.setOnClickListener(v -> {
                    replaceFragment(SettingsMainFragment.Companion.newInstance());
                });
            }
        } else {
            // GONE also removes the container from the layout, so it takes no space.
            if (profilingContainer != null) profilingContainer.setVisibility(View.GONE);


            if (editIcon != null) {
                editIcon.setOnClickListener(v -> {
                    replaceFragment(SettingsMainFragment.Companion.newInstance());
                });
            }
        }

        if (skipButton != null) {
            // Skipping resets the step navigation to this fragment through the activity's support
            // fragment manager.
            skipButton.setOnClickListener(v -> {
                FragmentManager fm = requireActivity().getSupportFragmentManager();
                StepNavigation.instance.resetToFragment(fm, this);
            });
        }
    }


    /**
     * These flags are read by the base screen class: login is required, a toolbar is shown, the
     * drawer is disabled and there is no drawer menu.
     */
    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return true;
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
    public int getTitleResId() {
        return fr.torrolix.larochesuryon.R.string.registration_title_registration_base;
    }

    /**
     * Ignores the event beyond the null check.
     */
    @Override
    public void render(SignUpEvent ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
