package ui.cgv;

import androidx.annotation.Nullable;

/**
 * States the CGV fragment renders; render ignores any subclass it does not test for.
 */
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
     * Html may be null; the no-argument constructor produces exactly that.
     */
    public static final class ShowContent extends CgvState {
        public final String html;
        public ShowContent(@Nullable final String cgv) {
            this.html = cgv;
        }
        public String getHtml() { return html; }
        public ShowContent() { this(null);}
    }
}
