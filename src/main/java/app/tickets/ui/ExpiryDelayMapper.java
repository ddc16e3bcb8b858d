/*
 * Turns each ticket end time in epoch milliseconds into an Rx timer that waits end minus the
 * captured time. For example, end 1,060,000 with time 1,000,000 waits 60,000 ms, that is 60
 * seconds.
 */
package app.tickets.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ExpiryDelayMapper implements Function<Long, Observable<Long>> {
    public final long time;

    public ExpiryDelayMapper(long j) {
        this.time = j;
    }

    @Override
    public final Observable<Long> apply(Long l) {
        Intrinsics.checkNotNullParameter(l, "it");
        return Observable.timer(l - this.time, TimeUnit.MILLISECONDS);
    }
}
