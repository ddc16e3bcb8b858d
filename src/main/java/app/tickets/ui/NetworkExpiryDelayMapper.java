/*
 * Applies the same delay rule as the in-use mapper, for network lists. Each end time in epoch
 * milliseconds becomes a timer of end minus the captured time, so an end 5,000 ms after it waits 5
 * seconds.
 */
package app.tickets.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class NetworkExpiryDelayMapper implements Function<Long, Observable<Long>> {
    public final long time;

    public NetworkExpiryDelayMapper(long j) {
        this.time = j;
    }

    @Override
    public final Observable<Long> apply(Long l) {
        Intrinsics.checkNotNullParameter(l, "it");
        return Observable.timer(l - this.time, TimeUnit.MILLISECONDS);
    }
}
