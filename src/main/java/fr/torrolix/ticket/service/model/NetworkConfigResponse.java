package fr.torrolix.ticket.service.model;

import fr.torrolix.ticket.common.http.model.BaseResponse;
import fr.torrolix.ticket.common.model.products.NetworkConfig;

/**
 * Answer of feed/Networks/getNetworkConfiguration.json: the settings of one network.
 */
public class NetworkConfigResponse extends BaseResponse<NetworkConfig> {

    /**
     * The body, under the name the settings screen reads it.
     */
    public final NetworkConfig getNetworkConfig() {
        // Final: subclasses cannot override this alias, only what getData() returns.
        return getData();
    }
}
