package app.wallet;

import fr.torrolix.ticket.common.model.NetworkItem;

/**
 * Extends the wallet callbacks with two methods that receive a NetworkItem.
 */
public interface NetworkWalletListener extends WalletListener {
    void onNetworkItemSelected(NetworkItem item);

    void onNetworkItemValidated(NetworkItem item);
}
