/*
 * Defines the three states CgvFragment renders: Loading with an on/off flag, ShowText with the
 * text that render loads as HTML, and ShowError with a message that may be null. Every state is
 * immutable and holds only final fields set in its constructor.
 */
package ui.cgv;

import androidx.annotation.Nullable;

public abstract class CgvState {

    public static final class Loading extends CgvState {
        public final boolean loading;
        public Loading(boolean isLoading) { this.loading = isLoading; }
        public boolean isLoading() { return loading; }
    }

    public static final class ShowText extends CgvState {
        public final String text;

        public ShowText(String textCGV) {
            this.text = textCGV;
        }

        public String getText() {
            return text;
        }
    }
    /**
     * Message may be null; the no-argument constructor produces exactly that.
     */
    public static final class ShowError extends CgvState {
        public final String message;
        public ShowError(@Nullable final String error) {
            this.message = error;
        }
        public String getMessage() { return message; }
        public ShowError() { this(null);}
    }
}
