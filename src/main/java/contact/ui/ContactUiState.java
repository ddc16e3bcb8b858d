/*
 * States that ContactFragment.render draws: a loading flag that shows or finishes loading, message
 * text that is logged and shown as an error, or a URL loaded as HTML into the WebView.
 */
package contact.ui;

/**
 * Etat de l'UI
 */
public abstract class ContactUiState {

    public ContactUiState() {}
    public static final class LoadingState extends ContactUiState {
        public final boolean loading;

        public LoadingState(boolean loading) {
            super();
            this.loading = loading;
        }

        public final boolean getLoading() {
            return loading;
        }
    }

    public static final class Message extends ContactUiState {
        public final String message;

        public Message(String message) {
            super();
            this.message = message;
        }

        /**
         * Leaves message null, and render passes that null unchanged to the logger and showError.
         */
        public Message() {
            this(null);
        }

        public final String getMessage() {
            return message;
        }
    }

    public static final class WebPage extends ContactUiState {
        /**
         * Passed by render to AppUtils.loadHtmlContent along with the cached WebView.
         */
        public final String url;

        public WebPage(String url) {
            super();
            this.url = url;
        }

        public final String getUrl() {
            return url;
        }
    }
}
