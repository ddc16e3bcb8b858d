/*
 * Second checkout screen, where the user chooses a delivery option and, for option 2, enters a
 * postal address. Tapping the first two rows sets selectedPaymentOption, swaps the radio icons,
 * shows or hides the address form and animates the profile panel. Edits to the four address fields
 * re-validate the next button. Submitting writes the shipping mode and address into the current
 * order, then passes activatedSteps to StepNavigation. activatedSteps comes in through the
 * newInstance arguments or saved state and is saved again in onSaveInstanceState. Views are looked
 * up through findViewCached, which memoizes them by id until onDestroyView clears the map.
 */
package payment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import torrolix.map.BaseScreenFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.torrolix.grandlac.drawer.DrawerItem;
import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.grandlac.ui.payment.step2.PaymentStep2Translator;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.UserAddress;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import app.resources.ViewIds;

import app.session.AppUtils;
import app.session.OrderSession;
import app.session.PaymentIndicator;
import app.session.ProfileViews;
import app.session.StepNavigation;

import app.payment.PaymentValidator;
import app.payment2.PaymentStepBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentStep2Fragment
    extends BaseScreenFragment<Object, PaymentStepBase, PaymentStep2Translator> {

    public static final Companion Companion = new Companion(null);

    /**
     * activatedSteps is replaced as a whole by restoreActivatedSteps, then given to the progress
     * indicator and to step navigation.
     */
    public ArrayList<Integer> activatedSteps = new ArrayList<>();
    /**
     * Starts at 0 until a row is tapped. Only 1 and 2 are set in this class, though
     * submitPaymentStep also handles 3.
     */
    public int selectedPaymentOption;

    /**
     * Posting defers the scroll to a later turn of the UI thread's message queue instead of
     * running it inside the click handler.
     */
    public final void scrollToPaymentIfNeeded() {
        if (!hasScrolled) {
            ScrollView scrollView = (ScrollView) findViewCached(ViewIds.payment2_scroll);
            if (scrollView != null) {
                scrollView.post(() -> scrollToBottom(this));
            }
        }
    }

    /**
     * The cast result is used without a null check, so the scroll view must still be attached when
     * the posted runnable runs.
     */
    public static final void scrollToBottom(PaymentStep2Fragment fragment) {
        ((ScrollView) fragment.findViewCached(ViewIds.payment2_scroll)).fullScroll(View.FOCUS_DOWN);
        fragment.hasScrolled = true;
    }

    /**
     * hasScrolled becomes true after a scroll, and each payment selection sets it back to false.
     */
    public boolean hasScrolled;
    /**
     * panelHeight and scrollHeightStored are captured in onViewCreated and passed unchanged to
     * every animateHeight call.
     */
    public int panelHeight;
    public int scrollHeightStored;

    /**
     * Text watchers re-check the next button only while isScreenResumed() reports true. Text set
     * at any other time leaves the button as it was.
     */
    public static final boolean canRevalidate(PaymentStep2Fragment fragment) {
        return fragment.isScreenResumed();
    }

    @Override
    public PaymentStep2Translator createTranslator() {
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The ViewModel is scoped to the activity, so it survives this fragment's recreation and
        // is shared with anything else in the same activity that asks for PaymentStep2Translator.
        PaymentStep2Translator vm = (PaymentStep2Translator) new ViewModelProvider(activity, BaseTranslator.FACTORY).get(PaymentStep2Translator.class);
        Intrinsics.checkNotNullExpressionValue(vm, "ViewModelProvider(this, \u2026tory).get(VM::class.java)");
        return vm;
    }

    // region Lifecycle
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((LinearLayout) findViewCached(ViewIds.payment1)).setOnClickListener((OnClickListener) (new OnClickListener() {
            public final void onClick(View it) {
                selectPaymentOne(it);
            }
        }));
        ((LinearLayout) findViewCached(ViewIds.payment2)).setOnClickListener((OnClickListener) (new OnClickListener() {
            public final void onClick(View it) {
                selectPaymentTwo(it);
            }
        }));

        ((AppCompatButton) findViewCached(ViewIds.button_payment_next_step)).setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View it) {
                submitPaymentStep();
            }
        }));

        // Arguments take precedence: saved state is read here only when the fragment has no
        // arguments. Fragments built by newInstance always have them.
        Bundle arguments = getArguments();
        Unit argumentsResult;
        if (arguments == null) {
            argumentsResult = null;
        } else {
            restoreActivatedSteps(arguments);
            argumentsResult = Unit.INSTANCE;
        }

        if (argumentsResult == null) {
            if (savedInstanceState != null) {
                restoreActivatedSteps(savedInstanceState);
            }
        }

        ProfileViews.bindProfile(view, getActivity());
        // Step 2 is passed as the current position, together with the steps restored so far.
        PaymentIndicator.instance.updateProgress(requireActivity().getApplicationContext(), view, 2, activatedSteps);
        ((TextInputEditText) findViewCached(ViewIds.payment_street_number)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (canRevalidate(PaymentStep2Fragment.this)) {
                    updateNextButton();
                }
            }
        });

        ((TextInputEditText) findViewCached(ViewIds.payment_zip_code)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (canRevalidate(PaymentStep2Fragment.this)) {
                    updateNextButton();
                }
            }
        });

        ((TextInputEditText) findViewCached(ViewIds.payment_city)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (canRevalidate(PaymentStep2Fragment.this)) {
                    updateNextButton();
                }
            }
        });

        ((TextInputEditText) findViewCached(ViewIds.payment_street)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                if (canRevalidate(PaymentStep2Fragment.this)) {
                    updateNextButton();
                }
            }
        });

        ((TextInputEditText) findViewCached(ViewIds.payment_street_number)).setOnFocusChangeListener((v, hasFocus) -> onStreetNumberFocus(v, hasFocus));
        ((TextInputEditText) findViewCached(ViewIds.payment_zip_code)).setOnFocusChangeListener((v, hasFocus) -> onZipCodeFocus(v, hasFocus));
        ((TextInputEditText) findViewCached(ViewIds.payment_street)).setOnFocusChangeListener((v, hasFocus) -> onStreetFocus(v, hasFocus));
        ((TextInputEditText) findViewCached(ViewIds.payment_city)).setOnFocusChangeListener((v, hasFocus) -> onCityFocus(v, hasFocus));

        // The panel's height from its layout is kept so that animateHeight can collapse and
        // restore it. scrollHeightStored holds the header height, and this value is passed
        // to animateHeight.
        panelHeight = findViewCached(ViewIds.included_panel_profile).getLayoutParams().height;
        scrollHeightStored = getHeaderHeight();
    }

    public static final void onStreetNumberFocus(View view, boolean hasFocus) {

    }

    public static final void onZipCodeFocus(View view, boolean hasFocus) {

    }

    public static final void onStreetFocus(View view, boolean hasFocus) {

    }

    public static final void onCityFocus(View view, boolean hasFocus) {

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // This runs after onViewCreated, so a list found in savedInstanceState replaces the one
        // taken from the arguments. The call tolerates a null bundle on first creation.
        restoreActivatedSteps(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }
    // endregion

    // region State
    @Override
    public void render(PaymentStepBase ui) {
        // The UI state is ignored; this screen is driven entirely by its own click and text
        // listeners.
        Intrinsics.checkNotNullParameter(ui, "ui");
    }
    // endregion

    // region Payment selection UI
    public final void selectPaymentOne(View view) {
        ((LinearLayout) findViewCached(ViewIds.address_details_payment_container)).setVisibility(View.GONE);
        selectedPaymentOption = 1;
        ImageView button_radio_payment_method1 = (ImageView) findViewCached(ViewIds.button_radio_payment_method1);
        int iconRes = R.drawable.button_radio_selected;
        button_radio_payment_method1.setImageResource(iconRes);
        iconRes = R.drawable.button_radio_unselected;
        ((ImageView) findViewCached(ViewIds.button_radio_payment_method2)).setImageResource(iconRes);
        ((ImageView) findViewCached(ViewIds.button_radio_payment_method3)).setImageResource(iconRes);
        updateNextButton();
        AppUtils.hideKeyboard(this.getActivity(), view);
        // Called with false here and with true in selectPaymentTwo, using the same stored heights.
        ProfileViews.animateHeight(false,
                findViewCached(ViewIds.included_panel_profile),
                panelHeight, scrollHeightStored);
        hasScrolled = false;
    }

    public final void selectPaymentTwo(View view) {
        ((LinearLayout) findViewCached(ViewIds.address_details_payment_container)).setVisibility(View.VISIBLE);
        // openForm is true only when switching from another option. For example, 1 to 2 runs the
        // animation, while tapping 2 again skips it. The first pick from 0 also animates.
        boolean openForm = selectedPaymentOption != 2;
        if (openForm) {
            ProfileViews.animateHeight(true,
                    findViewCached(ViewIds.included_panel_profile),
                    panelHeight, scrollHeightStored);
        }
        selectedPaymentOption = 2;

        int iconRes = R.drawable.button_radio_selected;
        ((ImageView) findViewCached(ViewIds.button_radio_payment_method1)).setImageResource(R.drawable.button_radio_unselected);
        ((ImageView) findViewCached(ViewIds.button_radio_payment_method2)).setImageResource(iconRes);
        ((ImageView) findViewCached(ViewIds.button_radio_payment_method3)).setImageResource(R.drawable.button_radio_unselected);
        AppUtils.hideKeyboard(this.getActivity(), view);
        updateNextButton();
        // Clearing the flag just before the call makes every option-2 tap scroll the form into
        // view. The scroll then sets the flag to true again.
        hasScrolled = false;

        scrollToPaymentIfNeeded();
    }
    // endregion

    // region Validation
    public final void updateNextButton() {
        AppCompatButton nextBtn = (AppCompatButton) findViewCached(ViewIds.button_payment_next_step);
        boolean valid = true;

        if (selectedPaymentOption != 1) {
            PaymentValidator.Companion validator = PaymentValidator.instance;
            Context context = requireActivity().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireActivity().applicationContext");
            valid = validator.validateRequired(
                    context,
                    (TextInputLayout) findViewCached(ViewIds.layout_payment_street),
                    String.valueOf(((TextInputEditText) findViewCached(ViewIds.payment_street)).getText()),
                    true
            );
            // The checks stop at the first failure. For example, with a street filled and the city
            // empty, the city check returns false, the zip code is not validated and the button
            // ends up disabled.
            if (valid) {
                context = requireActivity().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity().applicationContext");
                valid = validator.validateRequired(
                        context,
                        (TextInputLayout) findViewCached(ViewIds.layout_payment_city),
                        String.valueOf(((TextInputEditText) findViewCached(ViewIds.payment_city)).getText()),
                        true
                );
                if (valid) {
                    context = requireActivity().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireActivity().applicationContext");
                    valid = validator.validateRequired(
                            context,
                            (TextInputLayout) findViewCached(ViewIds.layout_payment_zip_code),
                            String.valueOf(((TextInputEditText) findViewCached(ViewIds.payment_zip_code)).getText()),
                            true
                    );
                }
            }
        }

        nextBtn.setEnabled(valid);
    }
    // endregion

    // region Navigation
    public final void submitPaymentStep() {
        // Option 2 sets shipping mode 1 and an address built in the order city, zip, street,
        // number. Options 1 and 3 set mode 0 and clear the address. For 0, no case matches and the
        // order is left unchanged. Navigation follows in every case.
        switch (selectedPaymentOption) {
            case 2: {
                OrderSession.getCurrentOrder().setShippingMode(1);

                // The shipping mode is already 1 at this point. If building or setting the address
                // throws, the error is only logged and navigation still proceeds.
                try {
                    OrderSession.getCurrentOrder().setShippingAddress(
                            new UserAddress(
                                    String.valueOf(((TextInputEditText) findViewCached(ViewIds.payment_city)).getText()),
                                    String.valueOf(((TextInputEditText) findViewCached(ViewIds.payment_zip_code)).getText()),
                                    String.valueOf(((TextInputEditText) findViewCached(ViewIds.payment_street)).getText()),
                                    String.valueOf(((TextInputEditText) findViewCached(ViewIds.payment_street_number)).getText())
                            )
                    );
                } catch (Exception e) {
                    Logger.error(e);
                }
                break;
            }

            case 3: {
                OrderSession.getCurrentOrder().setShippingMode(0);
                OrderSession.getCurrentOrder().setShippingAddress(null);
                break;
            }

            case 1: {
                OrderSession.getCurrentOrder().setShippingMode(0);
                OrderSession.getCurrentOrder().setShippingAddress(null);
                break;
            }
        }

        StepNavigation.instance.showLegacySteps(activatedSteps, this);
    }
    // endregion

    // region State persistence
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // The same key as the arguments bundle is used, so restoreActivatedSteps reads either
        // source the same way.
        outState.putIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS", activatedSteps);
        super.onSaveInstanceState(outState);
    }

    public final void restoreActivatedSteps(Bundle bundle) {
        // A bundle without the key leaves activatedSteps unchanged. A key present but mapped to
        // null makes checkNotNull throw.
        if (bundle != null && bundle.containsKey("INTENT_PAYMENT_ACTIVATED_STEPS")) {
            ArrayList<Integer> steps = bundle.getIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS");
            Intrinsics.checkNotNull(steps);
            Intrinsics.checkNotNullExpressionValue(steps, "bundle.getIntegerArrayLi\u2026AYMENT_ACTIVATED_STEPS)!!");
            activatedSteps = steps;
        }
    }
    // endregion

    // region @Companion
    public static final class Companion {
        public Companion() {}

        /**
         * The list is stored under the arguments key that onViewCreated reads, which makes
         * arguments the first source of activatedSteps.
         */
        public final PaymentStep2Fragment newInstance(ArrayList<Integer> activatedSteps) {
            Intrinsics.checkNotNullParameter(activatedSteps, "activatedSteps");
            PaymentStep2Fragment fragment = new PaymentStep2Fragment();
            Bundle args = new Bundle();
            args.putIntegerArrayList("INTENT_PAYMENT_ACTIVATED_STEPS", activatedSteps);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * This constructor lets the static Companion field be built with a null marker.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
    // endregion

    public Map<Integer, View> viewCache8 = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        // Clearing the map in onDestroyView keeps views from a destroyed hierarchy from being
        // returned once the view is recreated.
        viewCache8.clear();
    }

    /**
     * These overrides configure the screen for the base class: no status bar padding, this layout
     * and title, no drawer menu, drawer disabled, login required and fullscreen.
     */
    @Override
    public boolean useStatusBarPadding() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_step2;
    }

    @Override
    public DrawerItem getDrawerMenu() {
        return null;
    }

    @Override
    public int getTitleResId() {
        return R.string.checkout_informations_label_payement;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    // Find view cached
    public View findViewCached(int id) {
        // On a miss the view is searched in getView(). If there is no root view yet or the id is
        // absent, null is returned and nothing is cached, so a later call tries again. Callers
        // cast and use the result directly, so they must run while the view exists.
        View view = viewCache8.get(id);
        if (view == null) {
            View container = getView();
            if (container != null
                    && (view = container.findViewById(id)) != null) {
                viewCache8.put(id, view);
                return view;
            }

            return null;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
