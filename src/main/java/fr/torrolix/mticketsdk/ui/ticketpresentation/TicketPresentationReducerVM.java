/*
 * Reduces ticket QR actions into display states for one ticket. Each action reaching reduce is
 * split by type across parallel branches: some map straight to a state, TicketProfile and Load
 * read the ticket, and the avatar and background branches fetch images through the repository. The
 * ticket and repository are set from outside and must be present before actions that read them
 * arrive, and isReady reports whether both are set. An error raised in any branch becomes an Error
 * state through onErrorReturn.
 */
package fr.torrolix.mticketsdk.ui.ticketpresentation;

import fr.torrolix.mticketsdk.ui.redux.BaseReducerVM;

import kotlin.jvm.internal.Intrinsics;

import ticket.profile.TicketQrAction;
import ticket.profile.TicketQrState;

import app.ticketdata.Ticket2;
import app.ticketdata.TicketDates;

import app.image.ImageRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

public final class TicketPresentationReducerVM extends BaseReducerVM<TicketQrAction, TicketQrState> {

    /**
     * Ticket read by the TicketProfile, Load and both image branches; null until setValidation is
     * called.
     */
    public Ticket2 eValidation;
    /**
     * Source of avatar and background images; null until setImageRepository is called.
     */
    public ImageRepository imageRepository;

    // Root reducer
    @Override
    public Observable<TicketQrState> reduce(final Observable<TicketQrAction> actions) {
        Intrinsics.checkParameterIsNotNull(actions, "$this$reduce");
        // Every branch filters the same published action by class, so only branches matching its
        // type emit; results are merged as they arrive, and the image branches emit whenever their
        // load completes.
        Observable<TicketQrState> merge = Observable.<TicketQrState>mergeArray(
                mapTicketProfile(actions.ofType(TicketQrAction.TicketProfile.class)),
                actions.ofType(TicketQrAction.Idle.class).map(TicketPresentationReducerVM$ToIdleStateMapper.INSTANCE),
                actions.ofType(TicketQrAction.Retry.class).map(TicketPresentationReducerVM$ToRetryStateMapper.INSTANCE),
                actions.ofType(TicketQrAction.Load.class).map(new Function<TicketQrAction.Load, TicketQrState.TicketLoaded>() {
                    public final TicketQrState.TicketLoaded apply(TicketQrAction.Load load) {
                        Intrinsics.checkParameterIsNotNull(load, "it");
                        // Reads the ticket at reduction time, so the state reflects whatever was
                        // last set; if none was set, the getter throws and the state becomes
                        // Error.
                        return new TicketQrState.TicketLoaded(TicketPresentationReducerVM.this.getValidation());
                    }
                }),
                actions.ofType(TicketQrAction.Refresh.class).map(TicketPresentationReducerVM$ToRefreshStateMapper.INSTANCE),
                actions.ofType(TicketQrAction.Orientation.class).map(TicketPresentationReducerVM$ToOrientationStateMapper.INSTANCE),
                loadAvatar(actions.ofType(TicketQrAction.LoadAvatar.class)),
                loadBackground(actions.ofType(TicketQrAction.LoadBackground.class)))
                .onErrorReturn(TicketPresentationReducerVM$ErrorStateMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(merge, "Observable.mergeArray(\n \u2026tate.OnUnknownError(it) }");
        return merge;
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when no ticket has
     * been set.
     */
    public final Ticket2 getValidation() {
        Ticket2 validation = this.eValidation;
        if (validation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eValidation");
        }
        return validation;
    }

    /**
     * Same rule for the repository.
     */
    public final ImageRepository getImageRepository() {
        ImageRepository imageRepository = this.imageRepository;
        if (imageRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageRepository");
        }
        return imageRepository;
    }

    /**
     * Rejects null; replacing the ticket affects only actions reduced afterwards.
     */
    public final void setValidation(Ticket2 validation) {
        Intrinsics.checkParameterIsNotNull(validation, "validation");
        this.eValidation = validation;
    }

    public final void setImageRepository(ImageRepository imageRepository) {
        Intrinsics.checkParameterIsNotNull(imageRepository, "imageRepository");
        this.imageRepository = imageRepository;
    }

    /**
     * True once both fields are non-null, which normally means both setters have run.
     */
    public final boolean isReady() {
        return this.imageRepository != null && this.eValidation != null;
    }

    public final Observable<TicketQrState> loadAvatar(Observable<TicketQrAction.LoadAvatar> observable) {
        Observable flatMap = observable.flatMap(new Function<TicketQrAction.LoadAvatar, ObservableSource<? extends TicketQrState>>() {
            public final ObservableSource<? extends TicketQrState> apply(TicketQrAction.LoadAvatar loadAvatar) {
                ObservableSource<? extends TicketQrState> source;
                Intrinsics.checkParameterIsNotNull(loadAvatar, "it");
                String avatarUrl = TicketPresentationReducerVM.this.getValidation().getAvatarUrl();
                // A null avatar URL yields an ImageError state as a normal value, not an error
                // signal, so it does not pass through onErrorReturn.
                if (avatarUrl != null) {
                    // A failing load propagates as an error and reaches onErrorReturn, becoming an
                    // Error state rather than ImageError.
                    source = TicketPresentationReducerVM.this.getImageRepository().load(avatarUrl).flatMapObservable(TicketPresentationReducerVM$AvatarResultMapper.INSTANCE);
                } else {
                    source = Observable.just(new TicketQrState.ImageError(new Throwable("null avatarUrl!!")));
                }
                return source;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(flatMap, "flatMap<TicketPresentati\u2026)\n            }\n        }");
        return flatMap;
    }

    public final Observable<TicketQrState> loadBackground(Observable<TicketQrAction.LoadBackground> observable) {
        Observable flatMap = observable.flatMap(new Function<TicketQrAction.LoadBackground, ObservableSource<? extends TicketQrState>>() {
            public final ObservableSource<? extends TicketQrState> apply(TicketQrAction.LoadBackground loadBackground) {
                ObservableSource<? extends TicketQrState> source;
                Intrinsics.checkParameterIsNotNull(loadBackground, "action");
                String backgroundUrl = TicketPresentationReducerVM.this.getValidation().getBackgroundUrl();
                if (backgroundUrl != null) {
                    // The action goes to the result mapper so that its expiry flag picks the
                    // background state.
                    source = TicketPresentationReducerVM.this.getImageRepository().load(backgroundUrl).flatMapObservable(new TicketPresentationReducerVM$BackgroundResultMapper(loadBackground));
                } else {
                    // Handles a null URL as the avatar branch does: an ImageError value naming the
                    // missing background URL.
                    source = Observable.just(new TicketQrState.ImageError(new Throwable("null backgroundUrl!!")));
                }
                return source;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(flatMap, "flatMap<TicketPresentati\u2026)\n            }\n        }");
        return flatMap;
    }

    public final Observable<TicketQrState> mapTicketProfile(Observable<TicketQrAction.TicketProfile> observable) {
        Observable map = observable.map(new Function<TicketQrAction.TicketProfile, TicketQrState>() {
            public final TicketQrState apply(TicketQrAction.TicketProfile ticketProfile) {
                Intrinsics.checkParameterIsNotNull(ticketProfile, "it");
                // TicketDates.isValid decides between Valid and Invalid; both states carry the
                // same ticket.
                return TicketDates.isValid(TicketPresentationReducerVM.this.getValidation()) ? new TicketQrState.Valid(TicketPresentationReducerVM.this.getValidation()) : new TicketQrState.Invalid(TicketPresentationReducerVM.this.getValidation());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(map, "map {\n            if (eV\u2026)\n            }\n        }");
        return map;
    }
}
