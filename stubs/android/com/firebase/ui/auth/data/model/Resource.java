// Stand-in for com.firebase.ui.auth.data.model.Resource (FirebaseUI Auth): loading, a value or a failure.
package com.firebase.ui.auth.data.model;

public final class Resource<T> {
    private final State state;
    private final T value;
    private final Exception exception;
    private boolean isUsed;

    private Resource(State state, T value, Exception exception) {
        this.state = state;
        this.value = value;
        this.exception = exception;
    }

    public static <T> Resource<T> forSuccess(T output) {
        return new Resource<>(State.SUCCESS, output, null);
    }

    public static <T> Resource<T> forFailure(Exception e) {
        return new Resource<>(State.FAILURE, null, e);
    }

    public static <T> Resource<T> forLoading() {
        return new Resource<>(State.LOADING, null, null);
    }

    public State getState() {
        return state;
    }

    public final Exception getException() {
        isUsed = true;
        return exception;
    }

    public T getValue() {
        isUsed = true;
        return value;
    }

    public boolean isUsed() {
        return isUsed;
    }

    @Override
    public String toString() {
        return "Resource{state=" + state + ", value=" + value + ", exception=" + exception + '}';
    }
}
