/*
 * Drives fragment navigation for the login, home and four-step payment flow through a single
 * Navigator instance. The payment entry points work out the list of activated steps (1 to 4) from
 * BasketUtils checks. Each opens the fragment for the first activated step and passes the list
 * along so that later screens and popToStep can use it. All back-stack helpers pop through popOne,
 * which stops popping once the FragmentManager state is saved. resetToFragment and showWelcome
 * clear the back stack and show a root fragment.
 */
package app.session;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import auth.UserSession;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ticket.home.HomeFragment;
import itinerary.ItinerationParent;
import login.LoginFragment;
import app.payment2.PaymentStep1Fragment;
import payment.PaymentStep2Fragment;
import stepthree.PaymentStep3Fragment;
import payment.ui.PaymentStep4Fragment;
import app.shop.product.ShopProductFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import torrolix.map.BaseScreenFragment;
import torrolix.map.NavigationListener;

import text.TextFormatter;
import logging.Logger;
import app.basket.BasketManager;

public final class StepNavigation {
   public static final StepNavigation.Navigator instance = new StepNavigation.Navigator((DefaultConstructorMarker)null);

   public static final class Navigator {
      public Navigator() {
      }

      public Navigator(DefaultConstructorMarker marker) {
         this();
      }

      // default-argument bridge: bit 2 of the mask means the count was omitted
      public static void popFragmentsDefault(Navigator navigator, FragmentManager fragmentManager, int count, int mask, Object unused) {
         // For example, with 4 back-stack entries and bit 2 set, count becomes 3, leaving the
         // bottom entry in place.
         if ((mask & 2) != 0) {
            count = fragmentManager.getBackStackEntryCount() - 1;
         }

         navigator.popFragments(fragmentManager, count);
      }

      /**
       * Enters the payment flow at step 2, 3 or 4 depending on which BasketUtils checks pass, and
       * passes activatedSteps on unchanged. Unlike showStepsForBasket it never opens step 1 and
       * does not build the list itself.
       */
      public final void showSteps(ArrayList<Integer> activatedSteps, NavigationListener fragmentListener) {
         Intrinsics.checkNotNullParameter(activatedSteps, "activatedSteps");
         Intrinsics.checkNotNullParameter(fragmentListener, "fragmentListener");
         if (BasketUtils.isPaymentEnabled()) {
            fragmentListener.replaceFragment((Fragment)PaymentStep2Fragment.Companion.newInstance(activatedSteps));
         } else if (BasketUtils.hasMultipleDepartmentsInBasket()) {
            fragmentListener.replaceFragment((Fragment)PaymentStep3Fragment.Companion.newInstance(activatedSteps));
         } else {
            fragmentListener.replaceFragment(PaymentStep4Fragment.Companion.newInstance(activatedSteps));
         }
      }

      public final void popAll(FragmentManager fragmentManager) {
         Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
         // Passes the full entry count, so every entry is a pop candidate, subject to popOne's
         // saved-state check.
         this.popFragments(fragmentManager, fragmentManager.getBackStackEntryCount());
      }

      /**
       * Picks the root screen: login when no user is logged in, and home when logged in while
       * AppState.getFlagC() is false. Otherwise it picks the itinerary or shop screen depending on
       * isTripFilterEnabled. That last branch clears flag C, so it is taken once per setting of
       * the flag.
       */
      public final Fragment selectFragment() {
         BaseScreenFragment fragment = null;
         if (UserSession.INSTANCE.isLogged()) {
            if (AppState.INSTANCE.getFlagC()) {
               AppState.INSTANCE.setFlagC(false);
               if (AppConfig.isTripFilterEnabled()) {
                  fragment = ItinerationParent.newInstance();
               } else {
                  fragment = ShopProductFragment.newInstance();
               }
            } else {
               fragment = HomeFragment.Companion.newInstance(null);
            }
         } else {
            fragment = LoginFragment.Companion.newInstance();
         }

         return (Fragment)fragment;
      }

      /**
       * Counts entries no greater than threshold, duplicates included, and a null list gives 0;
       * for example, [1, 2, 4] with threshold 2 gives 2. A null element fails the Intrinsics
       * check.
       */
      public final int countActivatedUpTo(ArrayList<Integer> steps, int threshold) {
         if (steps == null) {
            return 0;
         } else {
            int count = 0;
            Iterator<Integer> iterator = steps.iterator();

            while(iterator.hasNext()) {
               Integer i = iterator.next();
               Intrinsics.checkNotNullExpressionValue(i, "i");
               if (i <= threshold) {
                  ++count;
               }
            }

            return count;
         }
      }

      public final void showFragment(FragmentManager fragmentManager, NavigationListener fragmentListener, Fragment fragment) {
         Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
         Intrinsics.checkNotNullParameter(fragmentListener, "fragmentListener");
         if (fragment != null) {
            // Mask 2 makes popFragmentsDefault replace the 0 with the entry count minus one, so
            // the bottom entry survives before replaceFragment runs; a null fragment leaves the
            // back stack untouched.
            popFragmentsDefault(this, fragmentManager, 0, 2, (Object)null);
            fragmentListener.replaceFragment(fragment);
         }

      }

      public final void resetToFragment(FragmentManager fragmentManager, NavigationListener fragmentListener) {
         Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
         Intrinsics.checkNotNullParameter(fragmentListener, "fragmentListener");
         // Selected before the back stack is cleared. selectFragment may clear AppState's flag C,
         // so two calls in a row can pick different screens.
         Fragment fragment = this.selectFragment();
         this.popAll(fragmentManager);
         fragmentListener.showFragment(fragment, null, true);
      }

      public final void showStepsForBasket(Context context, NavigationListener fragmentListener, List<BasketItem> items) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(fragmentListener, "fragmentListener");
         Intrinsics.checkNotNullParameter(items, "items");
         // Step numbers are appended in ascending order and 4 is always last. For example, an
         // eligible basket with payment enabled and one department gives [1, 2, 4] and opens step
         // 1. An ineligible basket with payment off and several departments gives [3, 4] and opens
         // step 3.
         ArrayList<Integer> activatedSteps = new ArrayList<>();
         if (BasketUtils.isBasketEligible(context, items)) {
            activatedSteps.add(1);
            if (BasketUtils.isPaymentEnabled()) {
               activatedSteps.add(2);
            }

            if (BasketUtils.hasMultipleDepartmentsInBasket()) {
               activatedSteps.add(3);
            }

            activatedSteps.add(4);
            fragmentListener.replaceFragment((Fragment)PaymentStep1Fragment.companion.newInstance(activatedSteps));
         } else if (BasketUtils.isPaymentEnabled()) {
            activatedSteps.add(2);
            if (BasketUtils.hasMultipleDepartmentsInBasket()) {
               activatedSteps.add(3);
            }

            activatedSteps.add(4);
            fragmentListener.replaceFragment((Fragment)PaymentStep2Fragment.Companion.newInstance(activatedSteps));
         } else if (BasketUtils.hasMultipleDepartmentsInBasket()) {
            activatedSteps.add(3);
            activatedSteps.add(4);
            fragmentListener.replaceFragment((Fragment)PaymentStep3Fragment.Companion.newInstance(activatedSteps));
         } else {
            activatedSteps.add(4);
            fragmentListener.replaceFragment(PaymentStep4Fragment.Companion.newInstance(activatedSteps));
         }

      }

      /**
       * Skips steps 1 and 2 entirely: it opens step 3 when the basket spans several departments
       * and step 4 otherwise.
       */
      public final void showLegacySteps(ArrayList<Integer> activatedSteps, NavigationListener fragmentListener) {
         Intrinsics.checkNotNullParameter(activatedSteps, "activatedSteps");
         Intrinsics.checkNotNullParameter(fragmentListener, "fragmentListener");
         if (BasketUtils.hasMultipleDepartmentsInBasket()) {
            fragmentListener.replaceFragment((Fragment)PaymentStep3Fragment.Companion.newInstance(activatedSteps));
         } else {
            fragmentListener.replaceFragment(PaymentStep4Fragment.Companion.newInstance(activatedSteps));
         }

      }

      public final void showBasicSteps(ArrayList<Integer> activatedSteps, NavigationListener fragmentListener) {
         Intrinsics.checkNotNullParameter(activatedSteps, "activatedSteps");
         Intrinsics.checkNotNullParameter(fragmentListener, "fragmentListener");
         fragmentListener.replaceFragment(PaymentStep4Fragment.Companion.newInstance(activatedSteps));
      }

      public final void finishPayment(Context context, FragmentManager fragmentManager, NavigationListener listener) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
         // With a null listener nothing happens at all, not even clearing the basket.
         if (listener != null) {
            listener.showLoading();

            String message;
			try
            {
               // keeps the SQLException handler valid when the calls below do not declare it
               if (false) {
                  throw (SQLException) null;
               }
               // An SQLException from any step in this block is logged and ends the sequence, so
               // the steps after it, including finishLoading, are not run.
               BasketManager.INSTANCE.getBasket(context).clear();
               AppState.INSTANCE.setFlagA(true);
               this.resetToFragment(fragmentManager, listener);
               listener.finishLoading();
               // When the network is available, the validated-payment message goes through
               // showError. Otherwise a dialog shows the checkout-success text followed by the
               // network-error text, after TextFormatter.format, with doNothing as its callback.
               if (AppUtils.isNetworkAvailable(context)) {
                  message = context.getString(R.string.common_alert_validated_payment_customized);
                  listener.showError(message);
               } else {
				   message = TextFormatter.format(context.getString(R.string.common_alert_order_checkout_success) + context.getString(R.string.common_alert_network_error));
					listener.showDialog(context.getString(R.string.app_name), message, context.getString(R.string.common_button_ok), null, () -> doNothing(), null, android.R.drawable.ic_dialog_alert);
               }
            }
            catch (SQLException exception)
            {
               Logger.logException(exception);
            }

         }
      }

      /**
       * Clamps count to the current entry count; for example, 5 requested with 3 entries gives at
       * most 3 pops. popBackStack is asynchronous, so the size read in the loop does not shrink
       * between passes and remaining is what ends the loop. Pops that popOne skips still use up
       * the count.
       */
      public final void popFragments(FragmentManager fragmentManager, int count) {
         Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
         int remaining = count;
         if (count > fragmentManager.getBackStackEntryCount()) {
            remaining = fragmentManager.getBackStackEntryCount();
         }

         int i = 0;

         // the back stack size is read again on every pass
         for(; i < fragmentManager.getBackStackEntryCount(); ++i) {
            int left = remaining--;
            if (left <= 0) {
               break;
            }

            this.popOne(fragmentManager);
         }

      }

      public final void popToStep(FragmentManager fragmentManager, ArrayList<Integer> activatedSteps, int step) {
         Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
         // Pops once per activated step up to and including step; for example, [1, 2, 4] with step
         // 2 pops twice. Nothing is popped while the back stack holds one entry or none.
         int remaining = this.countActivatedUpTo(activatedSteps, step);
         int i = 0;

         for(; fragmentManager.getBackStackEntryCount() > 1 && i < fragmentManager.getBackStackEntryCount(); ++i) {
            int left = remaining--;
            if (left <= 0) {
               break;
            }

            this.popOne(fragmentManager);
         }

      }

      public final void showWelcome(FragmentManager fragmentManager, NavigationListener fragmentListener) {
         Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
         Intrinsics.checkNotNullParameter(fragmentListener, "fragmentListener");
         // Always goes to login whatever the session state, after clearing the back stack.
         LoginFragment fragment = LoginFragment.Companion.newInstance();
         this.popAll(fragmentManager);
         fragmentListener.showFragment((Fragment)fragment, null, true);
      }

      public final void popOne(FragmentManager fragmentManager) {
         // Pops only when isStateSaved returns false.
         if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
         }

      }

      /**
       * Passed as a no-op callback for the offline dialog in finishPayment.
       */
      public static final void doNothing() {
      }
   }
}
