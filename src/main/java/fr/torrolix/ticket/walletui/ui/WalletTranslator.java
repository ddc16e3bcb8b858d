/*
 * Reducer that turns a stream of wallet actions into a stream of UI states. reduce splits the
 * incoming actions by type into seven branches and handles each branch with one of the stateless
 * mapper singletons. It then merges all the outputs into one stream. Selection and idle actions
 * expand through flatMap into one or two states each, while detail and validate actions map one to
 * one.
 */
package fr.torrolix.ticket.walletui.ui;

import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM;

import io.reactivex.Observable;

import app.tickets.ui.WalletAction;
import wallet.WalletUiState;

public final class WalletTranslator extends BaseReducerVM<WalletAction, WalletUiState> {

    @Override
    public Observable<WalletUiState> reduce(Observable<WalletAction> flowable) {
        Observable<WalletAction.TicketSelection> ofType = flowable.ofType(WalletAction.TicketSelection.class);
        Observable map = mapTicketSelection(ofType);
        Observable<WalletAction.NetworkSelection> ofType2 = flowable.ofType(WalletAction.NetworkSelection.class);
        Observable flatMap = mapNetworkSelection(ofType2);
        Observable<WalletAction.Idle> ofType3 = flowable.ofType(WalletAction.Idle.class);
        Observable flatMap2 = mapIdle(ofType3);
        Observable<WalletAction.TicketDetail> ofType4 = flowable.ofType(WalletAction.TicketDetail.class);
        Observable map2 = ofType4.map(InUseMapper.INSTANCE);
        Observable<WalletAction.TicketValidate> ofType5 = flowable.ofType(WalletAction.TicketValidate.class);
        Observable map3 = ofType5.map(ToUseMapper.INSTANCE);
        Observable<WalletAction.NetworkDetail> ofType6 = flowable.ofType(WalletAction.NetworkDetail.class);
        Observable map4 = ofType6.map(DeletedMapper.INSTANCE);
        // mergeArray interleaves the states from all seven branches in the order they arrive, not
        // in argument order.
        Observable<WalletAction.NetworkValidate> ofType7 = flowable.ofType(WalletAction.NetworkValidate.class);
        // Merged results are preceded by a loading state and followed by its end
        Observable startWith = Observable.mergeArray(map, flatMap, flatMap2, map2, map3, map4, ofType7.map(ExpiredMapper.INSTANCE)).startWith(new WalletUiState.Loading(true));
        // Loading(false) comes only after the merged stream completes, which needs every branch,
        // and so the action stream, to complete; an error in any branch ends the stream without
        // it.
        Observable concatWith = startWith.concatWith(Observable.just(new WalletUiState.Loading(false)));
        return concatWith;
    }

    /**
     * Each TicketSelection expands into two states, InUseTickets and then TicketsState.
     */
    public final Observable<WalletUiState> mapTicketSelection(Observable<WalletAction.TicketSelection> actions) {
        return actions.flatMap(ValidatedTicketMapper.INSTANCE);
    }

    /**
     * Each NetworkSelection expands into two states, NetworkInUseTickets and then NetworksState.
     */
    public final Observable<WalletUiState> mapNetworkSelection(Observable<WalletAction.NetworkSelection> actions) {
        return actions.flatMap(NewTicketMapper.INSTANCE);
    }

    /**
     * Each Idle action yields exactly one RefreshWallet state.
     */
    public final Observable<WalletUiState> mapIdle(Observable<WalletAction.Idle> actions) {
        return actions.flatMap(RefreshWalletMapper.INSTANCE);
    }
}
