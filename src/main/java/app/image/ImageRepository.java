package app.image;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.image.local.LocalImageSource;
import app.image.remote.RemoteImageSource;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;

/** Loads images from the local cache, downloading them into it when missing. */
public final class ImageRepository {
    public static final Companion Companion = new Companion();

    private final LocalImageSource local;
    private final RemoteImageSource remote;

    public ImageRepository(LocalImageSource local, RemoteImageSource remote) {
        this.local = local;
        this.remote = remote;
    }

    /**
     * Nothing runs until subscribed, and then on the subscriber's thread. Callers must choose a
     * scheduler, since a cache miss downloads over the network. A failed download ends the Single
     * with an error.
     */
    public final Single<Image> load(final String url) {
        return Single.fromCallable(new Callable<Image>() {
            @Override
            public Image call() throws Exception {
                File cached = local.get(url);
                if (cached == null) {
                    cached = downloadToCache(url);
                }
                return new Image(url, cached);
            }
        });
    }

    /** Downloads the image into the local cache even when it is already cached, replacing that copy. */
    public final Single<Image> downloadImage(final String url) {
        return Single.fromCallable(new Callable<Image>() {
            @Override
            public Image call() throws Exception {
                return new Image(url, downloadToCache(url));
            }
        });
    }

    /**
     * Downloads into a side file first and moves it into place only once complete, so a failed
     * download leaves any cached copy as it was instead of a partial file.
     */
    private File downloadToCache(String url) throws IOException {
        File target = local.fileFor(url);
        File partial = new File(target.getPath() + ".part");
        try {
            remote.download(url, partial);
            // && binds before ||: this fails when an existing copy cannot be deleted, or when the
            // rename fails.
            if (target.exists() && !target.delete() || !partial.renameTo(target)) {
                throw new IOException("could not cache " + url);
            }
        } finally {
            // After a successful rename the side file no longer exists and this does nothing.
            // After a failure it removes what was written.
            partial.delete();
        }
        return target;
    }

    /** Deletes every cached image. */
    public final Completable clearCache() {
        // Deferred like load: nothing is deleted until subscribed.
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                local.clear();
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
