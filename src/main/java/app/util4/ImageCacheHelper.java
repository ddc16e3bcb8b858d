/*
 * Downloads a ticket's avatar and background images into a shared ImageRepository, and clears that
 * repository's cache. Both entry points first create the repository lazily, run their work on the
 * RxJava io scheduler, and report the outcome through a ResourceCenter.Callback. The images to
 * fetch come from decoding a validation token into a Ticket2.
 */
package app.util4;

import android.content.Context;

import fr.torrolix.mticketsdk.tool.ResourceCenter;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.Completable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.rxkotlin.DisposableKt;

import app.image.ImageRepository;
import app.image.remote.RemoteImageSource;
import app.image.local.LocalImageSource;

import app.parser.ValidationTagParser;

import app.ticketdata.TicketDecoder;
import app.ticketdata.Ticket2;

public final class ImageCacheHelper {

   /**
    * Shared by all calls; built once from the first Context passed to ensureRepository, and later
    * contexts are not used.
    */
   public static ImageRepository imageRepository;
   public static final ImageCacheHelper INSTANCE = new ImageCacheHelper();

   public static final void downloadImages(Context ctx, String token, final ResourceCenter.Callback callback) {
      INSTANCE.ensureRepository(ctx);
      // The token is parsed into a payload, which TicketDecoder turns into the ticket holding the
      // image URLs.
      ValidationTagParser.ParseResult parseInfo = (new ValidationTagParser(ctx)).parse(token);
      Ticket2 nfTicketType = TicketDecoder.INSTANCE.decodeTicket(parseInfo.getPayload());
      if (nfTicketType != null) {
         String avatarUrl = nfTicketType.getAvatarUrl();
         String backgroundUrl = nfTicketType.getBackgroundUrl();
         // Both URLs are required; if either is null, onError is called and nothing is downloaded.
         if (avatarUrl != null && backgroundUrl != null) {
            final CompositeDisposable disposables = new CompositeDisposable();

            Completable avatarCompletable = imageRepository.downloadImage(avatarUrl).toCompletable();
            // mergeWith runs both downloads and completes only when both do; the first failure
            // ends it with that error.
            Disposable disposable = avatarCompletable
                    .mergeWith(imageRepository.downloadImage(backgroundUrl).toCompletable())
                    .subscribeOn(Schedulers.io())

                    .observeOn(Schedulers.io())
                    .subscribe(new Action() {
                       @Override
                       public final void run() {
                          callback.onCompleted();
                          // Disposing after the terminal event releases the subscription held by
                          // the composite.
                          disposables.dispose();
                       }
                    }, new Consumer<Throwable>() {
                       @Override
                       public final void accept(Throwable it) {
                          callback.onError(it);
                          disposables.dispose();
                       }
                    });

            DisposableKt.addTo(disposable, disposables);
         } else {
            callback.onError(new Throwable("null avatar/background url"));
         }
      }
   }

   public static final void clearImageCache(Context ctx, final ResourceCenter.Callback callback) {
      INSTANCE.ensureRepository(ctx);
      // Same pattern as downloadImages: callback, then dispose, both on an io thread.
      final CompositeDisposable disposables = new CompositeDisposable();
      ImageRepository repository = imageRepository;


      Disposable disposable = repository.clearCache()
              .subscribeOn(Schedulers.io())

              .observeOn(Schedulers.io())
              .subscribe(new Action() {
                 @Override
                 public final void run() {
                    callback.onCompleted();
                    disposables.dispose();
                 }
              }, new Consumer<Throwable>() {
                 @Override
                 public final void accept(Throwable it) {
                    callback.onError(it);
                    disposables.dispose();
                 }
              });
      DisposableKt.addTo(disposable, disposables);
   }

   public final void ensureRepository(Context ctx) {
      // Creates the repository only on first use, with local and remote sources built from ctx.
      if (imageRepository == null) {
         imageRepository = ImageRepository.Companion.create(
                 LocalImageSource.Companion.create(ctx),
                 RemoteImageSource.Companion.create(ctx));
      }
   }
}
