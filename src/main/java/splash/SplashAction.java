package splash;

/**
 * What the splash screen asks its translator: CheckWallet, sent for a signed-in user, asks whether
 * the wallet is empty before the main screen opens.
 */
public abstract class SplashAction {

    private SplashAction() {
    }

    public static final class CheckWallet extends SplashAction {
        /**
         * The constructor is private, so this is the only CheckWallet there is.
         */
        public static final CheckWallet INSTANCE = new CheckWallet();

        private CheckWallet() {
        }
    }
}
