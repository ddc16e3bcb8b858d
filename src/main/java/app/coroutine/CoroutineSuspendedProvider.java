/*
 * Returns the shared COROUTINE_SUSPENDED constant; the static coroutine helpers are reachable
 * through it too.
 */
package app.coroutine;

public class CoroutineSuspendedProvider extends CoroutineIntrinsics {
    public static final Object getCoroutineSuspended() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
