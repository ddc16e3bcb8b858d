/*
 * Lets optional global handlers step into how schedulers are created and used. createScheduler
 * either calls the factory directly or hands the factory itself to initSchedulerHandler, and
 * onScheduler returns its argument unchanged unless onSchedulerHandler is set. Each handler field
 * is volatile and read once into a local, so a handler cleared by another thread after the null
 * check is never called as null. Throwables from factories or handlers are rethrown through
 * Exceptions.propagate, and a null scheduler on the creation path becomes a NullPointerException.
 */
package app.dortetor;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.exceptions.Exceptions;

import app.ticket.func.Function;

import io.reactivex.Scheduler;

public final class SchedulerHooks {
    // Optional handler applied when a scheduler is created from a factory.
    public static volatile Function<Callable<Scheduler>, Scheduler> initSchedulerHandler;

    // Optional handler applied to every scheduler passed to onScheduler.
    public static volatile Function<Scheduler, Scheduler> onSchedulerHandler;

    public static <T, R> R applyHandler(Function<T, R> f, T t) {
        try {
            R apply = f.apply(t);
            return apply;
        } catch (Throwable ex) {
            // Runtime exceptions and errors pass through unchanged; a checked throwable is wrapped
            // in a RuntimeException.
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * The handler gets the factory, not a scheduler, so calling the factory is up to the handler.
     */
    public static Scheduler applyInitHandler(Function<Callable<Scheduler>,
            Scheduler> f, Callable<Scheduler> h) {
        Scheduler s = applyHandler(f, h);
        if (s == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return s;
    }

    public static Scheduler onScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        Function<Scheduler, Scheduler> f = onSchedulerHandler;
        if (f == null) {
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }

    public static Scheduler callScheduler(Callable<Scheduler> s) {
        try {
            Scheduler scheduler = s.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Hook point when creating a scheduler.
     *
     * @param s the factory returning the scheduler.
     * @return the scheduler instance to use
     */
    public static Scheduler createScheduler(Callable<Scheduler> s) {
        Objects.requireNonNull(s, "scheduler == null");
        Function<Callable<Scheduler>, Scheduler> f = initSchedulerHandler;
        if (f == null) {
            return callScheduler(s);
        }
        return applyInitHandler(f, s);
    }

}
