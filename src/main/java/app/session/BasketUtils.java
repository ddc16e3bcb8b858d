/*
 * Static feature-flag lookups plus basket department checks. Most flags forward to AppConfig, and
 * some read bool resources through the application context, so each call reads the current
 * configuration. The department helpers decide whether a basket spans several departments by
 * collecting the ids that every item shares.
 */
package app.session;

import android.content.Context;

import app.basket.BasketManager;

import fr.torrolix.grandlac.App;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.common.model.payment.BasketItem;

import java.util.ArrayList;
import java.util.List;

public class BasketUtils {

    public static boolean isPhoneMandatory() {
        return AppConfig.isPhoneMandatory();
    }

    public static Boolean isPhoneSignInEnabled() {
        return AppConfig.isPhoneSignInEnabled();
    }

    public static Boolean isPostalSendEnabled() {
        return AppConfig.isPostalSendEnabled();
    }

    public static Boolean isProfilingEnabled() {
        return AppConfig.isProfilingEnabled();
    }

    public static boolean isQrValidationEnabled() {
        return AppConfig.isQrValidationEnabled();
    }

    public static Boolean isGoogleSignInEnabled() {
        return AppConfig.isGoogleSignInEnabled();
    }

    public static boolean isPrivacyMenuEnabled() {
        // Reads the bool resource on every call, with nothing cached.
        return App.getAppContext().getResources().getBoolean(R.bool.configuration_is_privacy_menu_enabled);
    }

    public static boolean isPaymentEnabled() {
        // Returns the postal-send flag, so payment and postal send are on or off together.
        return isPostalSendEnabled();
    }

    public static boolean isMultiDepartmentEnabled() {
        return AppConfig.isGeoEnabled();
    }

    public static boolean isSurveyMonkeyEnabled() {
        return App.getAppContext().getResources().getBoolean(R.bool.configuration_is_survey_monkey_enabled);
    }

    public static boolean isVoucherEnabled() {
        return App.getAppContext().getResources().getBoolean(R.bool.configuration_is_voucher_enabled);
    }

    public static boolean isMultiDepartmentsConfigured() {
        return App.getAppContext().getResources().getBoolean(R.bool.configuration_multi_departments);
    }

    public static Boolean isFacebookConnectEnabled() {
        return AppConfig.isFacebookConnectEnabled();
    }

    public static PaymentProvider getConfiguration() {
        return AppConfig.getPaymentApi();
    }

    public static boolean hasMultipleDepartmentsInBasket() {
        // Loads the basket from BasketManager with the application context and applies the
        // shared-department test to its items.
        return isSplitBasket(BasketManager.INSTANCE.getBasket(App.getAppContext()).getItems());
    }

    public static boolean isBasketEligible(Context context, List<BasketItem> items) {
        return OrderSession.hasEligibleItem(items);
    }

    public static boolean isSplitBasket(List<BasketItem> items) {
        return hasMultipleDepartments(items);
    }

    public static boolean hasMultipleDepartments(List<BasketItem> items) {
        // True only when at least two department ids are shared by all items. An empty basket
        // gives an empty list and so false.
        return getSharedDepartmentIds(items).size() > 1;
    }
    //Method returns a list of department ids which are present in every item of the basket
    public static List<Integer> getSharedDepartmentIds(List<BasketItem> items) {
        // Example: A has {1,2} and B has {2,3}. Id 1 is missing from B, 2 is in both and is added,
        // and 3 is missing from A, so the result is [2]. The contains check keeps each id once.
        // Items with null details or ids add no ids of their own.
        List<Integer> sharedDepartmentIds = new ArrayList<>();
        for(BasketItem basketItem : items) {
            if(basketItem.getDetails() != null && basketItem.getDetails().getDepartmentIds() != null) {
                for (Integer departmentId : basketItem.getDetails().getDepartmentIds()) {
                    if(!sharedDepartmentIds.contains(departmentId) && isDepartmentInAllItems(departmentId, items)) {
                        sharedDepartmentIds.add(departmentId);
                    }
                }
            }
        }
        return sharedDepartmentIds;
    }

    //Method checks if the department id is present in all items
    public static boolean isDepartmentInAllItems(Integer departmentId, List<BasketItem> items) {
        for(BasketItem basketItem : items) {
            if(basketItem.getDetails() != null && basketItem.getDetails().getDepartmentIds() != null && !basketItem.getDetails().getDepartmentIds().contains(departmentId)) {
                return false;
            }
        }
        return true;
    }
}
