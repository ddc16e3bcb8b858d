package fr.torrolix.ticket.walletui.ui;

import fr.torrolix.ticket.walletui.ui.base.BaseTranslator;

import td.e_2;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

/**
 * Turns the wallet action stream into UI states, one branch per action type.
 */
public final class WalletTranslator extends BaseTranslator<WalletAction, WalletUiState> {

    @Override
    public e_2<WalletUiState> reduce(e_2<WalletAction> flowable) {
        // Each branch filters the shared stream by action class, so every action reaches exactly
        // its own mapper.
        e_2<WalletAction.TicketSelection> ofType = flowable.T(WalletAction.TicketSelection.class);
        e_2 map = mapTicketSelection(ofType);
        e_2<WalletAction.NetworkSelection> ofType2 = flowable.T(WalletAction.NetworkSelection.class);
        // Selection and idle branches fan out to several states per action; the rest map one to
        // one.
        e_2 flatMap = mapNetworkSelection(ofType2);
        e_2<WalletAction.Idle> ofType3 = flowable.T(WalletAction.Idle.class);
        e_2 flatMap2 = mapIdle(ofType3);
        e_2<WalletAction.TicketDetail> ofType4 = flowable.T(WalletAction.TicketDetail.class);
        e_2 map2 = ofType4.N(InUseMapper.INSTANCE);
        e_2<WalletAction.TicketValidate> ofType5 = flowable.T(WalletAction.TicketValidate.class);
        e_2 map3 = ofType5.N(ToUseMapper.INSTANCE);
        e_2<WalletAction.NetworkDetail> ofType6 = flowable.T(WalletAction.NetworkDetail.class);
        e_2 map4 = ofType6.N(DeletedMapper.INSTANCE);
        e_2<WalletAction.NetworkValidate> ofType7 = flowable.T(WalletAction.NetworkValidate.class);
        // Merged results are preceded by a loading state and followed by its end
        e_2 startWith = e_2.P(map, flatMap, flatMap2, map2, map3, map4, ofType7.N(ExpiredMapper.INSTANCE)).c0(new WalletUiState.Loading(true));
        // Loading(false) is appended only after the merged stream completes, so it never appears
        // while actions still flow.
        e_2 concatWith = startWith.o(e_2.L(new WalletUiState.Loading(false)));
        return concatWith;
    }

    public final e_2<WalletUiState> mapTicketSelection(e_2<WalletAction.TicketSelection> actions) {
        return actions.A(ValidatedTicketMapper.INSTANCE);
    }

    public final e_2<WalletUiState> mapNetworkSelection(e_2<WalletAction.NetworkSelection> actions) {
        return actions.A(NewTicketMapper.INSTANCE);
    }

    public final e_2<WalletUiState> mapIdle(e_2<WalletAction.Idle> actions) {
        return actions.A(RefreshWalletMapper.INSTANCE);
    }
}
