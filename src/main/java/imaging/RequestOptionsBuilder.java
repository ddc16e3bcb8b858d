package imaging;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's options for a profile picture: the default ones (the image view's scale type decides the
 * crop).
 */
public final class RequestOptionsBuilder {

    public RequestOptions build() {
        // A new instance on each call, so one caller's changes never reach another.
        return new RequestOptions();
    }
}
