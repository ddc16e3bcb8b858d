/*
 * Models a screen as idle or loading through two nested subclasses of an abstract base, each
 * exposing a shared INSTANCE; both pass null to the marker constructor, which only delegates to
 * the no-argument one.
 */
package app.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ScreenState {

    public ScreenState() {
    }

    public ScreenState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Idle extends ScreenState {

        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Loading extends ScreenState {

        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }
}
