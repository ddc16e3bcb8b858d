/*
 * Turns document screen actions into UI models. It routes logout, product-load, submit and
 * download actions by type to separate handlers and merges their outputs. Each handler calls an
 * injected repository or a download task and emits OnLoading true and false around its result.
 * Downloads bridge a callback into Rx through a PublishSubject. Submissions send a JSON array of
 * document ids. inject must run before translate so that both repositories are set.
 */
package fr.torrolix.grandlac.ui.document;

import android.content.Context;

import app.di.AppComponent;

import app.session.AppConfig;

import documents.DocumentAction;
import documents.DocumentUIModel;
import documents.ProductMapper;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.Document;
import fr.torrolix.ticket.common.model.UserDocument;
import fr.torrolix.ticket.common.model.products.ShopItem;
import fr.torrolix.ticket.service.model.SubmissionResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.util3.FileDownloadTask;

import org.json.JSONArray;

import account.Config;
import account.Session;

public final class DocumentTranslator extends BaseTranslator<DocumentAction, DocumentUIModel> {

    @Inject
    public Session userRepository;
    @Inject
    public Config ticketRepository;

    /**
     * Resolved on the first getContext call through ContextProvider, which yields the application
     * context.
     */
    public final Lazy<Context> context = LazyKt.lazy(ContextProvider.INSTANCE);

    public final Config getTicketRepository() {
        return ticketRepository;
    }

    public final Session getUserRepository() {
        return userRepository;
    }

    @Override
    public Observable<DocumentUIModel> translate(Observable<DocumentAction> upstreams) {
        // All four handlers share one subscription to upstreams. An error that none of them
        // absorbs becomes one ErrorMapper state, and then the whole merged stream completes.
        return Observable.mergeArray(
                handleLogout(upstreams.ofType(DocumentAction.Logout.class)),
                handleProductsLoad(upstreams.ofType(DocumentAction.LoadProducts.class)),
                handleSubmit(upstreams.ofType(DocumentAction.Submit.class)),
                downloadPdf(upstreams.ofType(DocumentAction.Download.class))
        ).onErrorReturn(new ErrorMapper<>());
    }

    public final Observable<DocumentUIModel> handleLogout(Observable<DocumentAction.Logout> upstream) {
        final DocumentTranslator self = this;
        return upstream.flatMap(logout -> performLogout(self, logout));
    }

    public final Observable<DocumentUIModel> handleProductsLoad(Observable<DocumentAction.LoadProducts> upstream) {
        final DocumentTranslator self = this;
        return upstream.flatMap(products -> loadProducts(self, products));
    }

    public final Observable<DocumentUIModel> handleSubmit(Observable<DocumentAction.Submit> upstream) {
        final DocumentTranslator self = this;
        return upstream.flatMap(action -> submitDocuments(self, action));
    }

    public final Observable<DocumentUIModel> downloadPdf(Observable<DocumentAction.Download> upstream) {
        final DocumentTranslator self = this;
        return upstream.flatMap(download -> startDownload(self, upstream, download));
    }


    private static ObservableSource<DocumentUIModel> loadProducts(DocumentTranslator translator, DocumentAction.LoadProducts it) {
        // Errors from fetching product types become a Failure state inside this inner stream, so
        // they never reach the outer ErrorMapper. Because onErrorReturn completes normally,
        // OnLoading(false) is still emitted.
        Observable<DocumentUIModel> products = translator.getTicketRepository()
                .getProductTypes(AppConfig.getNetworkIdString())
                .flatMap(DocumentTranslator::mapProducts)
                .onErrorReturn(DocumentTranslator::toErrorState)
                .startWith(new DocumentUIModel.OnLoading(true))
                .concatWith(Observable.just(new DocumentUIModel.OnLoading(false)));
        return products;
    }

    private static ObservableSource<DocumentUIModel> startDownload(DocumentTranslator translator,
                                                                   Observable<DocumentAction.Download> upstream, DocumentAction.Download action) {

        // The subject carries the download callback's result into the returned stream. A
        // PublishSubject replays nothing, so observers only see items pushed after they subscribe.
        PublishSubject<DocumentUIModel> subject = PublishSubject.create();
        String downloadDir = translator.getDownloadDir();
        // The document name is appended to the download directory. For example, "a.pdf" stays
        // inside it, while "../a.pdf" resolves outside and is rejected just below.
        String destPath = downloadDir + "/" + action.getDocument().getDocumentName();
        File dest = new File(destPath);
        // Canonical paths resolve ".." segments before the comparison. A rejected path emits
        // loading true, then DownloadFailed, then loading false, and no download task is created.
        if (!isInsideDirectory(new File(downloadDir), dest)) {
            Throwable e = new Throwable("download fail!!");
            return Observable.<DocumentUIModel>just(new DocumentUIModel.DownloadFailed(e))
                    .startWith(new DocumentUIModel.OnLoading(true))
                    .concatWith(Observable.just(new DocumentUIModel.OnLoading(false)));
        }
        String url = action.getDocument().getUrl();
        // A null url throws inside the flatMap mapper, so the error reaches the outer ErrorMapper
        // rather than this download's states.
        Objects.requireNonNull(url);
        // The raw Function1 receives the downloaded File, or null on failure. invoke casts the
        // argument and always returns Unit.
        Function1 statusCallback = new Function1() {
            public final void onDownloaded(File file) {
                Unit unit;
                if (file != null) {
                    String path = file.getAbsolutePath();
                    String documentTypeName = action.getDocument().getDocumentTypeName();
                    subject.onNext((DocumentUIModel) new DocumentUIModel.Downloaded(path, documentTypeName));
                    subject.onComplete();
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                // unit stays null only when file was null, so each callback pushes exactly one of
                // Downloaded or DownloadFailed, then completes the subject.
                if (unit == null) {
                    Throwable e = new Throwable("download fail!!");
                    subject.onNext((DocumentUIModel) new DocumentUIModel.DownloadFailed(e));
                    subject.onComplete();
                }
            }

            public Object invoke(Object value) {
                this.onDownloaded((File) value);
                return Unit.INSTANCE;
            }
        };
        FileDownloadTask downloadTask = new FileDownloadTask(url, dest, statusCallback);
        downloadTask.execute();

        // OnLoading(false) follows only after the callback completes the subject.
        Observable<DocumentUIModel> map = subject.doOnError(DocumentTranslator::showDownloadError)
                .startWith(new DocumentUIModel.OnLoading(true))
                .concatWith(Observable.just(new DocumentUIModel.OnLoading(false)));
        return map;
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // The trailing separator keeps a sibling such as "download2/x" from matching the
            // prefix "download".
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the directory, so the download
            // is refused.
            return false;
        }
    }

    private static void showDownloadError(Throwable throwable) {
        new DocumentUIModel.Failure(throwable);
        new DocumentUIModel.OnLoading(false);
    }

    private static ObservableSource<DocumentUIModel> performLogout(DocumentTranslator translator,
                                                                   DocumentAction.Logout it) {
        // andThen emits OnLogout only after logout completes. A logout error flows to the outer
        // ErrorMapper.
        return translator.getUserRepository()
                .logout()
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(Observable.just(DocumentUIModel.OnLogout.INSTANCE));
    }

    @Override
    public void inject(AppComponent component) {
        component.injectDocument(this);
    }

    private static ObservableSource<DocumentUIModel> submitDocuments(DocumentTranslator translator,
                                                                     DocumentAction.Submit action) {

        Iterable documents = action.getSubmission().getDocuments();
        Collection documentIds;
        if (documents == null) {
            documentIds = null;
        } else {
            // keep documents that have an id but no local file
            List pending = new ArrayList<>();
            for (Object element : documents) {
                Document document = (Document) element;
                boolean keep;
                if (document.getUserDocument() != null) {
                    UserDocument withId = document.getUserDocument();
                    if ((withId == null ? null : withId.getDocumentId()) != null) {
                        UserDocument withFile = document.getUserDocument();
                        keep = (withFile == null ? null : withFile.getLocalFile()) == null;
                    } else {
                        keep = false;
                    }
                } else {
                    keep = false;
                }
                if (keep) {
                    pending.add(element);
                }
            }
            documentIds = new ArrayList<>();
            Iterator iterator = pending.iterator();
            while (iterator.hasNext()) {
                UserDocument userDocument = ((Document) iterator.next()).getUserDocument();
                Integer id;
                String documentId;
                if (userDocument != null && (documentId = userDocument.getDocumentId()) != null) {
                    // A numeric id such as "12" becomes 12. A non-numeric id throws
                    // NumberFormatException inside the flatMap mapper, which sends it to the outer
                    // ErrorMapper, not to showSubmitError.
                    id = Integer.parseInt(documentId);
                } else {
                    id = null;
                }
                if (id == null) {
                    continue;
                }
                documentIds.add(id);
            }
        }
        // Kotlin's union keeps the order of the first collection and drops duplicates. For
        // example, ids [3, 5] and extras [5, 7] give {3, 5, 7}. When documents is null, allDocs is
        // null.
        Set allDocs = documentIds != null ? CollectionsKt.union(documentIds, action.getExtraDocumentIds()) : null;
        String resources = new JSONArray(allDocs).toString();
        String ticketId = action.getSubmission().getShopItemId();
        // A missing shop item id throws before any request is made.
        Objects.requireNonNull(ticketId);
        Observable<DocumentUIModel> map = translator.getUserRepository()
                .createSubmission(resources, ticketId)
                .flatMap(DocumentTranslator::submissionState)
                .startWith(new DocumentUIModel.OnLoading(true))
                .concatWith(Observable.just(new DocumentUIModel.OnLoading(false)))
                .onErrorResumeNext(DocumentTranslator::showSubmitError);
        return map;
    }

    private static Observable<DocumentUIModel> showSubmitError(Throwable it) {
        // Loading is cleared first, then the failure is emitted carrying the original throwable.
        return Observable.fromArray(new DocumentUIModel.OnLoading(false),
                new DocumentUIModel.SubmitFailed(it));
    }

    private static ObservableSource<DocumentUIModel> submissionState(SubmissionResponse it) {
        return Observable.just(new DocumentUIModel.Submitted(it));
    }

    private static ObservableSource<DocumentUIModel> mapProducts(List products) {
        // ProductMapper converts the raw product-type list into ShopItems, which are emitted as a
        // single Products state.
        List<ShopItem> items = ProductMapper.mapToShopItems(products);
        return Observable.just(new DocumentUIModel.Products(items));
    }

    public final Context getContext() {
        return context.getValue();
    }

    private static DocumentUIModel toErrorState(Throwable it) {
        return new DocumentUIModel.Failure(it);
    }

    public final String getDownloadDir() {
        // The directory sits under the app's external files directory and is created when missing.
        // The returned absolute path has no trailing separator, which startDownload relies on when
        // it adds "/".
        File file = new File(getContext().getExternalFilesDir(null) + "/download/");
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
