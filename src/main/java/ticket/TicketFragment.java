package ticket;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import torrolix.map.BaseScreenFragment;

/**
 * A ticket screen: MainActivity shows it with the full toolbar but no menu icon, and with the
 * drawer locked closed. No screen of this kind is in the tree yet.
 */
public abstract class TicketFragment extends BaseScreenFragment<Object, Object, BaseTranslator<Object, Object>> {
}
