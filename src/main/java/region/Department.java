package region;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.session.PaymentProvider;

/**
 * The settings of one department (region) of a multi-department app. TicketPreferences keeps the
 * chosen one as JSON under "department"; while remote config is on (configuration_multi_departments),
 * AppConfig takes the payment API, the network id and the is*Enabled flags from it instead of from
 * the configuration_* resources.
 */
public final class Department {
    public static final Companion Companion = new Companion();

    @SerializedName("network_id")
    public Integer networkId;

    @SerializedName("payment_api")
    public String paymentApi;

    @SerializedName("is_document_enable")
    public boolean documentEnabled;

    @SerializedName("is_facebook_connect_enabled")
    public boolean facebookConnectEnabled;

    @SerializedName("is_geo_enabled")
    public boolean geoEnabled;

    @SerializedName("is_google_sign_in_enabled")
    public boolean googleSignInEnabled;

    @SerializedName("is_phone_mandatory")
    public boolean phoneMandatory;

    @SerializedName("is_phone_sign_in_enabled")
    public boolean phoneSignInEnabled;

    @SerializedName("is_postal_send_enabled")
    public boolean postalSendEnabled;

    @SerializedName("is_profiling_enabled")
    public boolean profilingEnabled;

    @SerializedName("is_qr_validation_enabled")
    public boolean qrValidationEnabled;

    /**
     * A department with no network id, an undefined payment API and every feature off: what an
     * absent or unreadable stored value gives.
     */
    public Department() {
    }

    public boolean hasNetworkId() {
        return networkId != null;
    }

    /**
     * Only meaningful when hasNetworkId() is true; 0 otherwise.
     */
    public int getNetworkId() {
        return networkId != null ? networkId : 0;
    }

    /**
     * Parsed as the configuration_payment_api resource is; UNDEFINE when absent.
     */
    public PaymentProvider getPaymentApi() {
        return paymentApi != null ? PaymentProvider.parser.fromValue(paymentApi) : PaymentProvider.UNDEFINE;
    }

    public boolean isDocumentEnabled() {
        return documentEnabled;
    }

    public boolean isFacebookConnectEnabled() {
        return facebookConnectEnabled;
    }

    public boolean isGeoEnabled() {
        return geoEnabled;
    }

    public boolean isGoogleSignInEnabled() {
        return googleSignInEnabled;
    }

    public boolean isPhoneMandatory() {
        return phoneMandatory;
    }

    public boolean isPhoneSignInEnabled() {
        return phoneSignInEnabled;
    }

    public boolean isPostalSendEnabled() {
        return postalSendEnabled;
    }

    public boolean isProfilingEnabled() {
        return profilingEnabled;
    }

    public boolean isQrValidationEnabled() {
        return qrValidationEnabled;
    }

    public static final class Companion {
        /**
         * Reads a department from its stored JSON. Null, blank or malformed text gives the empty
         * department, so callers never receive null.
         */
        public Department fromValue(String value) {
            if (value == null || value.trim().isEmpty()) {
                return new Department();
            }
            try {
                Department department = new Gson().fromJson(value, Department.class);
                return department != null ? department : new Department();
            } catch (RuntimeException e) {
                return new Department();
            }
        }
    }
}
