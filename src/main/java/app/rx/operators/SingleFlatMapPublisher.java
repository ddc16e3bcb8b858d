package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import td.e_2;
import td.h_2;
import td.j;
import td.n_2;
import td.p_2;

import app.ticket.func.awh_2;

public final class SingleFlatMapPublisher<T, R> extends e_2<R> {
    public final p_2<T> source;
    public final awh_2<? super T, ? extends h_2<? extends R>> mapper;

    public SingleFlatMapPublisher(p_2<T> source, awh_2<? super T, ? extends h_2<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void h0(j<? super R> subscriber) {
        FlatMapSubscriber<T, R> parent = new FlatMapSubscriber<>(subscriber, this.mapper);
        // Downstream gets the handle before the source starts, so it can dispose from the start.
        subscriber.awb(parent);
        this.source.awd(parent);
    }

    public static final class FlatMapSubscriber<T, R> extends AtomicReference<wd.awc_2> implements j<R>, n_2<T>, wd.awc_2 {
        public final j<? super R> downstream;
        public final awh_2<? super T, ? extends h_2<? extends R>> mapper;

        public FlatMapSubscriber(j<? super R> downstream, awh_2<? super T, ? extends h_2<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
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

        @Override
        public void onSuccess(T item) {
            h_2<? extends R> publisher;
            try {
                // The mapper result is checked through ae.awc_2.awf with this message. Any throw,
                // including one from the mapper, lands in the catch.
                publisher = ae.awc_2.awf(this.mapper.apply(item), "The mapper returned a null Publisher");
            } catch (Throwable ex) {
                xd.awb_2.awc(ex);
                // A failing mapper ends the stream with its error, and no publisher is subscribed.
                this.downstream.onError(ex);
                return;
            }
            // This object then subscribes to the publisher, so its items, errors and completion
            // pass straight to downstream.
            publisher.awf(this);
        }
    }
}
