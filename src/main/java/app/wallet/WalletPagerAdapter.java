/*
 * Supplies the two pages of a fragment-backed pager. Position 0 builds a TicketsFragment and
 * position 1 builds a TicketWalletFragment. Both are created with the same viewModelId string.
 */
package app.wallet;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.tickets.ui.TicketWalletFragment;
import app.tickets.ui.TicketsFragment;
import org.jetbrains.annotations.NotNull;

public final class WalletPagerAdapter extends FragmentStateAdapter {

    /**
     * The same string is passed to the fragment on each page.
     */
    @NotNull
    public final String viewModelId;

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        // The pager asks only for positions below getItemCount, so only 0 and 1 arrive. The throw
        // guards against a count that grows without a new case.
        switch (position) {
            case 0:
                return TicketsFragment.Companion.newInstance(viewModelId);
            case 1:
                return TicketWalletFragment.companion.newInstance(viewModelId);
            default:
                throw new IllegalStateException("Unexpected position " + position);
        }
    }

    @Override
    public int getItemCount() {
        return 2; // Nombre de tabs
    }

    /**
     * Passing the host fragment makes the pages its child fragments, bound to its lifecycle.
     */
    public WalletPagerAdapter(@NotNull Fragment fragment, @NotNull String viewModelId) {
        super(fragment);
        this.viewModelId = viewModelId;
    }

}
