/*
 * Exposes app configuration as static getters that read Android resources through
 * AppUtilsKt.getAppResources() on every call, with nothing cached. When
 * BasketUtils.isMultiDepartmentsConfigured() is true, the payment provider, the network id and
 * most feature flags come from the department held by TicketPreferences instead of resources, so
 * their results follow the selected department. Geographic values are parsed from string resources
 * by getDoubleResource. It turns an unparseable string into null so that each geo getter can fall
 * back to a fixed default.
 */
package app.session;

import fr.torrolix.larochesuryon.R;
import kotlin.jvm.internal.Intrinsics;
import app.util3.AppUtilsKt;

public final class AppConfig {
	/**
	 * Within this class it serves only to call the instance method getDoubleResource from the
	 * static geo getters; AppConfig has no other field.
	 */
	public static final AppConfig instance = new AppConfig();

	/**
	 * The literal below is used only when the resource text is not a number; a missing resource id
	 * is not caught here. For example, text "abc" yields null from getDoubleResource and this
	 * getter returns the default.
	 */
	public static final double getGeoLngMin() {
		Double value = instance.getDoubleResource(R.string.configuration_geo_lng_min);
		return value == null ? 48.8406002 : value;
	}

	/**
	 * Returned without the null check that the other string getters below apply.
	 */
	public static final String getClientUrl() {
		return AppUtilsKt.getAppResources().getString(R.string.configuration_client_url);
	}

	/**
	 * Same parse-or-default pattern as getGeoLngMin but with its own default; the other geo
	 * getters below repeat it.
	 */
	public static final double getGeoLat() {
		Double value = instance.getDoubleResource(R.string.configuration_geo_lat);
		return value == null ? 2.217511 : value;
	}

	public static final double getGeoLng() {
		Double value = instance.getDoubleResource(R.string.configuration_geo_lng);
		return value == null ? 48.8406002 : value;
	}

	public static final double getGeoLatMax() {
		Double value = instance.getDoubleResource(R.string.configuration_geo_lat_max);
		return value == null ? 2.217511 : value;
	}

	public static final double getGeoLngMax() {
		Double value = instance.getDoubleResource(R.string.configuration_geo_lng_max);
		return value == null ? 48.8406002 : value;
	}

	public static final double getGeoLatMin() {
		Double value = instance.getDoubleResource(R.string.configuration_geo_lat_min);
		return value == null ? 2.217511 : value;
	}

	/**
	 * Unlike the geo getters there is no fallback here: text that does not parse as a float makes
	 * Float.parseFloat throw NumberFormatException to the caller.
	 */
	public static final float getGeoZoom() {
		String value = AppUtilsKt.getAppResources().getString(R.string.configuration_geo_zoom);
		Intrinsics.checkNotNullExpressionValue(value, "getApplicationResources(…g.configuration_geo_zoom)");
		return Float.parseFloat(value);
	}

	public static final String getNetworkDomainUrl() {
		String value = AppUtilsKt.getAppResources().getString(R.string.configuration_network_domain_url);
		Intrinsics.checkNotNullExpressionValue(value, "getApplicationResources(…ation_network_domain_url)");
		return value;
	}

	/**
	 * Goes through getNetworkId, so the string follows the department's id in multi-department
	 * mode; for example, an id of 12 gives "12".
	 */
	public static final String getNetworkIdString() {
		return String.valueOf(getNetworkId());
	}

	/**
	 * In multi-department mode the provider comes straight from the current department; otherwise
	 * the configuration_payment_api string is converted by PaymentProvider.parser.fromValue.
	 */
	public static final PaymentProvider getPaymentApi() {
		PaymentProvider paymentApi;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			paymentApi = TicketPreferences.instance.getDepartment().getPaymentApi();
		} else {
			PaymentProvider.Parser companion = PaymentProvider.parser;
			String value = AppUtilsKt.getAppResources().getString(R.string.configuration_payment_api);
			Intrinsics.checkNotNullExpressionValue(value, "getApplicationResources(…onfiguration_payment_api)");
			paymentApi = companion.fromValue(value);
		}

		return paymentApi;
	}

	public static final String getPaymentCancelUrl() {
		String value = AppUtilsKt.getAppResources().getString(R.string.configuration_payment_cancel_url);
		Intrinsics.checkNotNullExpressionValue(value, "getApplicationResources(…ation_payment_cancel_url)");
		return value;
	}

	public static final String getPaymentErrorUrl() {
		String value = AppUtilsKt.getAppResources().getString(R.string.configuration_payment_error_url);
		Intrinsics.checkNotNullExpressionValue(value, "getApplicationResources(…ration_payment_error_url)");
		return value;
	}

	public static final String getPaymentSuccessUrl() {
		String value = AppUtilsKt.getAppResources().getString(R.string.configuration_payment_success_url);
		Intrinsics.checkNotNullExpressionValue(value, "getApplicationResources(…tion_payment_success_url)");
		return value;
	}

	/**
	 * Uses the department's id only when multi-department mode is on and the department reports
	 * hasNetworkId(). In every other case, including a department without an id, it falls through
	 * to the configuration_network_id integer resource.
	 */
	public static final int getNetworkId() {
		int networkId;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			TicketPreferences preferences = TicketPreferences.instance;
			if (preferences.getDepartment().hasNetworkId()) {
				networkId = preferences.getDepartment().getNetworkId();
				return networkId;
			}
		}

		networkId = AppUtilsKt.getAppResources().getInteger(R.integer.configuration_network_id);
		return networkId;
	}

	public static final String getVirtualTicketUrl() {
		String value = AppUtilsKt.getAppResources().getString(R.string.configuration_virtual_ticket_url);
		Intrinsics.checkNotNullExpressionValue(value, "getApplicationResources(…ation_virtual_ticket_url)");
		return value;
	}

	/**
	 * The department value wins in multi-department mode and the resource boolean is used
	 * otherwise. isFacebookConnectEnabled, isGeoEnabled, isGoogleSignInEnabled, isPhoneMandatory,
	 * isPhoneSignInEnabled, isPostalSendEnabled, isProfilingEnabled and isQrValidationEnabled
	 * follow the same rule.
	 */
	public static final boolean isDocumentEnabled() {
		boolean enabled;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			enabled = TicketPreferences.instance.getDepartment().isDocumentEnabled();
		} else {
			enabled = AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_document_enable);
		}

		return enabled;
	}

	public static final boolean isFacebookConnectEnabled() {
		boolean enabled;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			enabled = TicketPreferences.instance.getDepartment().isFacebookConnectEnabled();
		} else {
			enabled = AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_facebook_connect_enabled);
		}

		return enabled;
	}

	public static final boolean isGeoEnabled() {
		boolean enabled;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			enabled = TicketPreferences.instance.getDepartment().isGeoEnabled();
		} else {
			enabled = AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_geo_enabled);
		}

		return enabled;
	}

	public static final boolean isGoogleSignInEnabled() {
		boolean enabled;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			enabled = TicketPreferences.instance.getDepartment().isGoogleSignInEnabled();
		} else {
			enabled = AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_google_sign_in_enabled);
		}

		return enabled;
	}

	public static final boolean isPhoneMandatory() {
		boolean enabled;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			enabled = TicketPreferences.instance.getDepartment().isPhoneMandatory();
		} else {
			enabled = AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_phone_mandatory);
		}

		return enabled;
	}

	public static final boolean isPhoneSignInEnabled() {
		boolean enabled;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			enabled = TicketPreferences.instance.getDepartment().isPhoneSignInEnabled();
		} else {
			enabled = AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_phone_sign_in_enabled);
		}

		return enabled;
	}

	/**
	 * Always read from resources, even in multi-department mode, as are isPushEnabled and
	 * isTripFilterEnabled.
	 */
	public static final boolean isPostalCodeNumeric() {
		return AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_postal_code_numeric);
	}

	public static final boolean isPostalSendEnabled() {
		boolean enabled;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			enabled = TicketPreferences.instance.getDepartment().isPostalSendEnabled();
		} else {
			enabled = AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_postal_send_enabled);
		}

		return enabled;
	}

	public static final boolean isProfilingEnabled() {
		boolean enabled;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			enabled = TicketPreferences.instance.getDepartment().isProfilingEnabled();
		} else {
			enabled = AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_profiling_enabled);
		}

		return enabled;
	}

	public static final boolean isPushEnabled() {
		return AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_push_enabled);
	}

	public static final boolean isQrValidationEnabled() {
		boolean enabled;
		if (BasketUtils.isMultiDepartmentsConfigured()) {
			enabled = TicketPreferences.instance.getDepartment().isQrValidationEnabled();
		} else {
			enabled = AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_qr_validation_enabled);
		}

		return enabled;
	}

	public static final boolean isTripFilterEnabled() {
		return AppUtilsKt.getAppResources().getBoolean(R.bool.configuration_is_trip_filter_enabled);
	}

	/**
	 * Returns the parsed double of a string resource, or null when Double.parseDouble rejects the
	 * text; for example, "47.5" gives 47.5 and "12x" gives null. Only NumberFormatException is
	 * caught, so a failed resource lookup still propagates to the caller.
	 */
	public final Double getDoubleResource(int resId) {
		Double result;
		try {
			String value = AppUtilsKt.getAppResources().getString(resId);
			Intrinsics.checkNotNullExpressionValue(value, "getApplicationResources().getString(value)");
			result = Double.parseDouble(value);
		} catch (NumberFormatException exception) {
			result = null;
		}

		return result;
	}
}
