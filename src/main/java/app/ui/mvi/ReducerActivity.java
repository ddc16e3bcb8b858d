package app.ui.mvi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM;

import gf.d_2;

import app.ticket.func.awg_2;

@SuppressLint("Registered")
public abstract class ReducerActivity<A, S, R extends BaseReducerVM<A, S>> extends BaseScreenActivity {

    private final re.awe_2<A> actions;
    private final wd.awb_2 disposables;
    private R reducer;

    public ReducerActivity() {
        super();
        this.actions = re.awc_2.p0();
        this.disposables = new wd.awb_2();
    }

    /**
     * Posting defers the emission to a later turn of the calling thread's looper, so an action
     * raised inside render does not re-enter the reducer synchronously. The calling thread needs a
     * Looper.
     */
    public final void addAction(A action) {
        new Handler().post(new java.lang.Runnable() {
            public final void run() {
                actions.awd(action);
            }
        });
    }

    public final wd.awb_2 getDisposables() {
        return disposables;
    }

    public abstract void render(S state);

    public abstract R reducerViewModel();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.reducer = this.reducerViewModel();

        pe.awb_2.awb(this.reducer.dispatch(this.actions), this.disposables);

        R currentReducer = this.reducer;
        wd.awc_2 stateSubscription = currentReducer.getState().R(vd.awb_2.awb()).e0(new awg_2<S>() {
            @Override
            public final void awc(S it) {
                ReducerActivity.this.render(it);
            }
        });
        d_2.awc(stateSubscription, "reducer.getState()\n     …der(it)\n                }");
        pe.awb_2.awb(stateSubscription, this.disposables);
    }


    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions end here, so they live as long as the activity rather than its views.
        this.disposables.awe();
    }
}
