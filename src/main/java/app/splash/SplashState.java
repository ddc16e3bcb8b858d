/*
 * Two subclasses of SplashState carry splash screen states: FlagState wraps one boolean, and
 * IdleState carries no data.
 */
package app.splash;

public abstract class SplashState {
    public SplashState() {
    }

    public static final class FlagState extends SplashState {
        public final boolean flag;

        public FlagState(boolean flag) {
            super();
            this.flag = flag;
        }

        public final boolean getFlag() {
            return this.flag;
        }
    }

    public static final class IdleState extends SplashState {
        /**
         * Shared instance. The public constructor can still create other IdleState objects, so
         * test the type rather than identity.
         */
        public static final IdleState INSTANCE = new IdleState();

        public IdleState() {
            super();
        }
    }
}
