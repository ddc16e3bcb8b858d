package shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * A translator joined as TranslatorFragment joins it: the screen's actions are bound into the
 * translator (bindAction) and the screen renders every state of getState(). The repositories are
 * injected by the factory that made it. The translator is reached through BaseTranslator's own
 * members by name, so this compiles while the translators are left out of the build.
 */
public final class TranslatorProbe<A, S> {
    private final PublishSubject<A> screenActions = PublishSubject.create();
    public final List<S> states = Collections.synchronizedList(new ArrayList<>());
    private final Disposable rendering;
    private final Disposable binding;

    @SuppressWarnings("unchecked")
    public TranslatorProbe(Object translator) throws ReflectiveOperationException {
        Observable<S> state = (Observable<S>) translator.getClass().getMethod("getState").invoke(translator);
        rendering = state.subscribe(states::add);
        binding = (Disposable) translator.getClass().getMethod("bindAction", Observable.class).invoke(translator, screenActions);
    }

    public void send(A action) {
        screenActions.onNext(action);
    }

    /** Runs the main looper until a rendered state matches (the requests run on io threads). */
    public <T extends S> T await(Class<T> type, Predicate<T> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (states) {
                for (S state : new ArrayList<>(states)) {
                    if (type.isInstance(state) && condition.test(type.cast(state))) {
                        return type.cast(state);
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " among " + states);
    }

    public <T extends S> T await(Class<T> type) throws InterruptedException {
        return await(type, state -> true);
    }

    public void stop() {
        binding.dispose();
        rendering.dispose();
    }
}
