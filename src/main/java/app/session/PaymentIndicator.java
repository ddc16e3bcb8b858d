/*
 * Updates a payment progress bar of up to four steps inside a given root view. updateProgress
 * hides the bar unless more than one step is activated. It shows only the icons and labels of
 * steps in the list, gives each shown step's container an equal layout weight through
 * setIndicatorWeight, and marks steps up to currentStep as done or selected with a highlighted
 * label colour. The instance holds no state; each call works only on the views it finds under
 * rootView.
 */
package app.session;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.torrolix.larochesuryon.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentIndicator {
   public static final PaymentIndicator instance = new PaymentIndicator();

   /**
    * steps holds the activated step numbers, of which only 1 to 4 have any effect, and currentStep
    * picks which icon becomes selected. A null rootView makes the call do nothing. context may be
    * null only when currentStep is outside 1 to 4, because each of those branches checks it before
    * resolving colours.
    */
   public final void updateProgress(Context context, View rootView, int currentStep, List<Integer> steps) {
      if (rootView != null) {
         View indicatorBar = rootView.findViewById(R.id.panel_payment_progress);
         // A single step or no list at all hides the whole bar, so a flow with only the final step
         // shows no indicator.
         if (steps != null && steps.size() > 1) {
            indicatorBar.setVisibility(View.VISIBLE);
            View step1IndicatorContainer = indicatorBar.findViewById(R.id.payment_indicator_step1_container);
            View step2IndicatorContainer = indicatorBar.findViewById(R.id.payment_indicator_step2_container);
            View step3IndicatorContainer = indicatorBar.findViewById(R.id.payment_indicator_step3_container);
            View step4IndicatorContainer = indicatorBar.findViewById(R.id.payment_indicator_step4_container);
            View stepView = indicatorBar.findViewById(R.id.payment_indicator_step1);
            Intrinsics.checkNotNullExpressionValue(stepView, "indicatorBar.findViewByI….payment_indicator_step1)");
            CircleImageView stepLevel1 = (CircleImageView)stepView;
            stepView = indicatorBar.findViewById(R.id.payment_indicator_step2);
            Intrinsics.checkNotNullExpressionValue(stepView, "indicatorBar.findViewByI….payment_indicator_step2)");
            CircleImageView stepLevel2 = (CircleImageView)stepView;
            stepView = indicatorBar.findViewById(R.id.payment_indicator_step3);
            Intrinsics.checkNotNullExpressionValue(stepView, "indicatorBar.findViewByI….payment_indicator_step3)");
            CircleImageView stepLevel3 = (CircleImageView)stepView;
            stepView = indicatorBar.findViewById(R.id.payment_indicator_step4);
            Intrinsics.checkNotNullExpressionValue(stepView, "indicatorBar.findViewByI….payment_indicator_step4)");
            CircleImageView stepLevel4 = (CircleImageView)stepView;
            TextView stepText1 = (TextView)indicatorBar.findViewById(R.id.payment_indicator_step1_text);
            TextView stepText2 = (TextView)indicatorBar.findViewById(R.id.payment_indicator_step2_text);
            TextView stepText3 = (TextView)indicatorBar.findViewById(R.id.payment_indicator_step3_text);
            TextView stepText4 = (TextView)indicatorBar.findViewById(R.id.payment_indicator_step4_text);
            // Each activated step gets an equal share; for example, steps [1, 2, 4] give 1/3 ≈
            // 0.333 to each of the three shown containers.
            float step = 1.0F / steps.size();
            // A step outside the list hides its icon and label but not its container, and that
            // container's weight is left as it was.
            if (!steps.contains(1)) {
               stepLevel1.setVisibility(View.GONE);
               stepText1.setVisibility(View.GONE);
            } else {
               stepLevel1.setVisibility(View.VISIBLE);
               stepText1.setVisibility(View.VISIBLE);
               Intrinsics.checkNotNullExpressionValue(step1IndicatorContainer, "step1IndicatorContainer");
               this.setIndicatorWeight(step1IndicatorContainer, step);
            }

            if (!steps.contains(2)) {
               stepLevel2.setVisibility(View.GONE);
               stepText2.setVisibility(View.GONE);
            } else {
               stepLevel2.setVisibility(View.VISIBLE);
               stepText2.setVisibility(View.VISIBLE);
               Intrinsics.checkNotNullExpressionValue(step2IndicatorContainer, "step2IndicatorContainer");
               this.setIndicatorWeight(step2IndicatorContainer, step);
            }

            if (!steps.contains(3)) {
               stepLevel3.setVisibility(View.GONE);
               stepText3.setVisibility(View.GONE);
            } else {
               stepLevel3.setVisibility(View.VISIBLE);
               stepText3.setVisibility(View.VISIBLE);
               Intrinsics.checkNotNullExpressionValue(step3IndicatorContainer, "step3IndicatorContainer");
               this.setIndicatorWeight(step3IndicatorContainer, step);
            }

            if (!steps.contains(4)) {
               stepLevel4.setVisibility(View.GONE);
               stepText4.setVisibility(View.GONE);
            } else {
               stepLevel4.setVisibility(View.VISIBLE);
               stepText4.setVisibility(View.VISIBLE);
               Intrinsics.checkNotNullExpressionValue(step4IndicatorContainer, "step4IndicatorContainer");
               this.setIndicatorWeight(step4IndicatorContainer, step);
            }

            // Each case marks the steps before currentStep with the done picture and currentStep
            // with the selected picture, and colours labels 1 through currentStep with tickets_c4.
            // For example, currentStep 3 gives done, done, selected and three coloured labels.
            // Steps after currentStep are not touched, so they keep whatever the layout or an
            // earlier call gave them, and any other value of currentStep changes no picture or
            // colour.
            if (currentStep != 1) {
               if (currentStep != 2) {
                  if (currentStep != 3) {
                     if (currentStep == 4) {
                        stepLevel1.setImageResource(R.drawable.picto_tunnel_done);
                        stepLevel2.setImageResource(R.drawable.picto_tunnel_done);
                        stepLevel3.setImageResource(R.drawable.picto_tunnel_done);
                        stepLevel4.setImageResource(R.drawable.picto_tunnel_selected);
                        // Throws here if context is null, before any label colour changes,
                        // although the pictures above have already been set by then.
                        Intrinsics.checkNotNull(context);
                        stepText1.setTextColor(ContextCompat.getColor(context, R.color.tickets_c4));
                        stepText2.setTextColor(ContextCompat.getColor(context, R.color.tickets_c4));
                        stepText3.setTextColor(ContextCompat.getColor(context, R.color.tickets_c4));
                        stepText4.setTextColor(ContextCompat.getColor(context, R.color.tickets_c4));
                     }
                  } else {
                     stepLevel1.setImageResource(R.drawable.picto_tunnel_done);
                     stepLevel2.setImageResource(R.drawable.picto_tunnel_done);
                     stepLevel3.setImageResource(R.drawable.picto_tunnel_selected);
                     Intrinsics.checkNotNull(context);
                     stepText1.setTextColor(ContextCompat.getColor(context, R.color.tickets_c4));
                     stepText2.setTextColor(ContextCompat.getColor(context, R.color.tickets_c4));
                     stepText3.setTextColor(ContextCompat.getColor(context, R.color.tickets_c4));
                  }
               } else {
                  stepLevel1.setImageResource(R.drawable.picto_tunnel_done);
                  stepLevel2.setImageResource(R.drawable.picto_tunnel_selected);
                  Intrinsics.checkNotNull(context);
                  stepText1.setTextColor(ContextCompat.getColor(context, R.color.tickets_c4));
                  stepText2.setTextColor(ContextCompat.getColor(context, R.color.tickets_c4));
               }
            } else {
               stepLevel1.setImageResource(R.drawable.picto_tunnel_selected);
               Intrinsics.checkNotNull(context);
               stepText1.setTextColor(ContextCompat.getColor(context, R.color.tickets_c4));
            }
         } else {
            indicatorBar.setVisibility(View.GONE);
         }

      }
   }

   /**
    * Replaces the view's layout params with new LinearLayout params of wrap_content in both
    * directions plus the given weight, so any size or margins set earlier on the view are dropped.
    * The weight only matters when the view sits in a LinearLayout.
    */
   public final void setIndicatorWeight(View view, float weight) {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.weight = weight;
      view.setLayoutParams(layoutParams);
   }
}
