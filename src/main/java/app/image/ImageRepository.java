package app.image;

import java.io.File;
import java.util.concurrent.Callable;

import app.image.local.LocalImageSource;
import app.image.remote.RemoteImageSource;

import io.reactivex.Single;

/** Loads images from the local cache, downloading them into it when missing. */
public final class ImageRepository {
    public static final Companion Companion = new Companion();

    private final LocalImageSource local;
    private final RemoteImageSource remote;

    public ImageRepository(LocalImageSource local, RemoteImageSource remote) {
        this.local = local;
        this.remote = remote;
    }

    public final Single<Image> load(final String url) {
        return Single.fromCallable(new Callable<Image>() {
            @Override
            public Image call() throws Exception {
                File cached = local.get(url);
                if (cached == null) {
                    cached = remote.download(url, local.fileFor(url));
                }
                return new Image(url, cached);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public final ImageRepository create(LocalImageSource local, RemoteImageSource remote) {
            return new ImageRepository(local, remote);
        }
    }
}
