package fr.torrolix.ticket.service.apiclient;

import android.content.Context;

import androidx.annotation.Keep;

import fr.torrolix.ticket.common.http.model.BaseResponse;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.TorrolixNetworkConfiguration;
import fr.torrolix.ticket.service.model.ContactResponse;
import fr.torrolix.ticket.service.model.LocationResponse;
import fr.torrolix.ticket.service.model.NetworkConfigResponse;
import fr.torrolix.ticket.service.model.NetworkResponse;
import fr.torrolix.ticket.service.model.PrivacyPolicyResponse;
import fr.torrolix.ticket.service.model.StationsResponse;
import fr.torrolix.ticket.service.model.StopsResponse;
import fr.torrolix.ticket.service.model.TermsOfUseResponse;

import io.reactivex.Single;

/**
 * Kept against shrinking. Network-level calls; loadConfiguration sets the configuration the other
 * calls depend on.
 */
@Keep
public interface TorrolixPassCoreInterface {
    /**
     * Load configuration
     *
     * @param context the activity context
     */
    void loadConfiguration(Context context, TorrolixNetworkConfiguration configuration);

    /**
     * Get Contact Information of the Network
     */
    Single<ContactResponse> getContact(String networkId);

    /**
     * Get All Stations
     */
    Single<StationsResponse> getAllStation();

    /**
     * Get Network List
     */
    Single<NetworkResponse> getNetworks();

    /**
     * Get Network Configuration
     */
    Single<NetworkConfigResponse> getNetworkConfig(int networkId);

    /**
     * Get Network Stops
     */
    Single<StopsResponse> getNetworkStops(int networkId);

    /**
     * Send geolocation
     */
    Single<LocationResponse> sendGeolocation(double latitude, double longitude, String networkId);

    /**
     * Get Terms of Use of the workspace used in the app
     *
     * @param lang Language
     */
    Single<TermsOfUseResponse> getTermsOfUse(String lang);

    /**
     * Get Privacy Policy Text
     *
     * @param lang Language
     */
    Single<PrivacyPolicyResponse> getPrivacyPolicy(String lang);

    /*
     * Get test error
     */
    Single<BaseResponse<ErrorBody>> getTestError(String code);
}
