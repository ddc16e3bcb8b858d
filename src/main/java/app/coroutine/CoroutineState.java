package app.coroutine;

/**
 * States used by the coroutine intrinsics; COROUTINE_SUSPENDED marks a suspended call.
 */
public enum CoroutineState {
    /**
     * getCoroutineSuspended returns this exact constant as its suspended marker.
     */
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
