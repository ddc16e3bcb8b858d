package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import td.awd_2;
import td.awe_2;
import td.e_2;
import td.h_2;
import td.j;

public final class ConcatWith<R> extends e_2<R> {
    public final awe_2 source;
    public final h_2<? extends R> other;

    public ConcatWith(awe_2 source, h_2<? extends R> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void h0(j<? super R> subscriber) {
        ConcatWithSubscriber<R> parent = new ConcatWithSubscriber<>(subscriber, this.other);
        // Downstream gets the handle before the source starts, so it can dispose at any point.
        subscriber.awb(parent);
        this.source.awb(parent);
    }

    public static final class ConcatWithSubscriber<R> extends AtomicReference<wd.awc_2> implements j<R>, awd_2, wd.awc_2 {
        public final j<? super R> downstream;
        public h_2<? extends R> other;

        public ConcatWithSubscriber(j<? super R> downstream, h_2<? extends R> other) {
            this.other = other;
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            // Read once into a local so the field can be cleared before other subscribes.
            final h_2<? extends R> other = this.other;
            if (other == null) {
                this.downstream.onComplete();
            } else {
                // Cleared first so that other's own completion takes the null branch and completes
                // downstream exactly once.
                this.other = null;
                other.awf(this);
            }
        }

        @Override
        public void awb(wd.awc_2 d) {
            zd.awc_2.awd(this, d);
        }

        @Override
        public void awd(R item) {
            this.downstream.awd(item);
        }

        @Override
        public void onError(Throwable e) {
            // Errors from either stage go straight downstream. After a source error, other is
            // never subscribed.
            this.downstream.onError(e);
        }

        @Override
        public void dispose() {
            zd.awc_2.awb(this);
        }

        @Override
        public boolean awf() {
            return zd.awc_2.awc(get());
        }
    }
}
