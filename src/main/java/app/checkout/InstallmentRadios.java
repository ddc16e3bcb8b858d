/*
 * Builds the radio buttons for choosing an installment count at checkout. Counts come from the
 * basket's items via BasketUtils, are narrowed by the network configuration when several
 * installments are requested, then sorted; each button's view id encodes its count through
 * toButtonId, and fromButtonId turns a checked id back into the count.
 */
package app.checkout;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.products.NetworkConfig;

import app.basket.BasketManager;
import app.session.BasketUtils;
import app.session.OrderSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class InstallmentRadios {

    public static final int fromButtonId(int installment) {
        return installment - 100;
    }

    /**
     * Offsets by 100: 3 installments give id 103, and fromButtonId(103) gives 3.
     */
    public static final int toButtonId(int installments) {
        return 100 + installments;
    }

    public static final void populateInstallmentButtons(Context context,
                                                        RadioGroup rg,
                                                        boolean needMultipleInstallments) {
        Iterable iterable = null;
        List installments = BasketUtils.getSharedDepartmentIds(BasketManager.INSTANCE.getBasket(context).getItems());
        OrderSession.BasketHelper basketHelper = OrderSession.helper;
        NetworkConfig networkConfig = basketHelper.getNetworkConfig();
        // A missing config or a null hasSubscriptions flag counts as no subscriptions, so no
        // filtering happens.
        boolean isUrba = networkConfig == null
                ? false
                : Boolean.TRUE.equals(networkConfig.getHasSubscriptions());
        if (isUrba && needMultipleInstallments) {
            if (installments.contains(1)) {
                // Boxed so List.remove drops the value 1, not the element at index 1.
                installments.remove(Integer.valueOf(1));
            }
            NetworkConfig currentConfig = basketHelper.getNetworkConfig();
            if (currentConfig != null) iterable = currentConfig.getMultiplePaymentInstallments();
            if (iterable != null) {
                List allowed = new ArrayList();
                for (NetworkConfig.MultiplePaymentInstallments item : (Iterable<NetworkConfig.MultiplePaymentInstallments>) iterable) {
                    allowed.add(item.getInstallments());
                }
                // E.g. [1, 3, 6, 10] with allowed 3 and 6 ends as [3, 6]; with no configured list
                // only the removal of 1 applies.
                installments.retainAll(allowed);
            }
        }

        Collections.sort(installments);
        int count = installments.size();
        RadioButton[] radioButtons = new RadioButton[count];
        // With no counts the group keeps its old views; otherwise they are replaced.
        if (count > 0) {
            rg.removeAllViews();
            int i = 0;

            String label;
            while(true) {
                radioButtons[i] = new RadioButton(context);
                Integer installment = (Integer) installments.get(i);
                // Count 1 gets its own string resource, other counts a shared format; both take
                // the count as the format argument.
                if (installment != null && installment.intValue() == 1) {
                    String format = context.getResources().getString(R.string.checkout_step_several_payement_buttion_choice1_opt);
                    Object[] args = new Object[]{installments.get(i)};
                    label = String.format(format, Arrays.copyOf(args, args.length));
                } else {
                    String format = context.getResources().getString(R.string.checkout_step_several_payement_button_choice_opt);
                    Object[] args = new Object[]{installments.get(i)};
                    label = String.format(format, Arrays.copyOf(args, args.length));
                }

                radioButtons[i].setText(label);
                radioButtons[i].setId(toButtonId(((Number)installments.get(i)).intValue()));
                rg.addView(radioButtons[i]);
                ++i;
                // The count > 0 guard above means the loop body runs exactly count times.
                if (i >= count) break;
            }
        }

    }

}
