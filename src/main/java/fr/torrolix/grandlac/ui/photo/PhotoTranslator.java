/*
 * Uploads a chosen photo as the user's avatar and reports the outcome as PhotoState values.
 * translate keeps only Upload actions, and each one calls the injected Session's updateAvatar on
 * the io scheduler, with results delivered on the Android main thread. A success becomes OnUser
 * carrying the returned user. A failure is logged and becomes the shared Error instance. Every
 * upload is bracketed by OnLoading(true) and OnLoading(false), and inject must run before
 * translate because getUserRepository throws while the field is null.
 */
package fr.torrolix.grandlac.ui.photo;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;
import fr.torrolix.ticket.common.model.User;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

import photo.PhotoAction;
import photo.PhotoState;

import account.Session;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.Logger;

import auth.UserSession;

public final class PhotoTranslator
	extends BaseTranslator<PhotoAction, PhotoState> {
	/**
	 * Filled by component.injectPhoto; read through getUserRepository, which throws while it is
	 * unset.
	 */
	@Inject
	public Session userRepository;

	@Override
	public void inject(AppComponent component) {
		Intrinsics.checkNotNullParameter(component, "component");
		component.injectPhoto(this);
	}

	public final Session getUserRepository() {
		Session repository = this.userRepository;
		if (repository == null) {
			// This call always throws, so a null repository is never returned.
			Intrinsics.throwUninitializedPropertyAccessException("userRepository");
		}

		return repository;
	}

	public static final ObservableSource uploadPhoto$lambda$2(
		PhotoTranslator this$0, PhotoAction.Upload action
	) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter(action, "action");
		Session repository = this$0.getUserRepository();
		User currentUser = UserSession.INSTANCE.getCurrentUser();
		// Without a signed-in user, a new empty User is sent to updateAvatar instead of aborting
		// the upload.
		if (currentUser == null) {
			currentUser = new User();
		}

		// Errors from the upload are logged and replaced by PhotoState.Error, which keeps the
		// stream completing normally. That matters because addLoading appends OnLoading(false)
		// only on completion.
		Observable observable = repository.updateAvatar(currentUser, action.getPhotoUri())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.flatMap(PhotoTranslator::uploadPhoto$lambda$2$lambda$0)
			.onErrorReturn(PhotoTranslator::uploadPhoto$lambda$2$lambda$1);
		Intrinsics.checkNotNullExpressionValue(observable, "observable");
		observable = this$0.addLoading(observable);
		return observable;
	}

	public static final ObservableSource<PhotoState> uploadPhoto$lambda$2$lambda$0(User it) {
		Intrinsics.checkNotNullParameter(it, "it");
		return Observable.just(new PhotoState.OnUser(it));
	}

	public static final PhotoState uploadPhoto$lambda$2$lambda$1(Throwable error) {
		Intrinsics.checkNotNullParameter(error, "error");
		Logger.log(error);
		return PhotoState.Error.INSTANCE;
	}

	public final Observable<PhotoState> addLoading(Observable<PhotoState> $this$addLoading) {
		// For one upload the emitted sequence is OnLoading(true), then OnUser or Error, then
		// OnLoading(false).
		Observable<PhotoState> withLoading = $this$addLoading.startWith(new PhotoState.OnLoading(true));
		Intrinsics.checkNotNullExpressionValue(withLoading, "startWith(PhotoState.OnLoading(true))");
		Observable<PhotoState> withLoadingEnd = withLoading.concatWith(
			Observable.just(new PhotoState.OnLoading(false))
		);
		Intrinsics.checkNotNullExpressionValue(withLoadingEnd, "this.concatWith(Observable.just(item))");
		return withLoadingEnd;
	}

	@Override
	public Observable<PhotoState> translate(Observable<PhotoAction> $this$translate) {
		Intrinsics.checkNotNullParameter($this$translate, "<this>");
		// An array of one source, so further action types can be merged beside uploads.
		ObservableSource[] sources = new ObservableSource[1];
		Observable uploadActions = $this$translate.ofType(PhotoAction.Upload.class);
		Intrinsics.checkNotNullExpressionValue(
			uploadActions, "ofType(PhotoAction.Upload::class.java)"
		);
		sources[0] = this.upload(uploadActions);
		Observable merged = Observable.mergeArray(sources);
		Intrinsics.checkNotNullExpressionValue(
			merged, "mergeArray(\n            \u2026.java).upload()\n        )"
		);
		return merged;
	}

	public final Observable<PhotoState> upload(Observable<PhotoAction.Upload> $this$upload) {
		// flatMap runs each Upload independently, so overlapping uploads can interleave their
		// loading and result states.
		Observable uploadStates = $this$upload.flatMap(
			action -> uploadPhoto$lambda$2(this, action)
		);
		Intrinsics.checkNotNullExpressionValue(
			uploadStates, "flatMap { action ->\n    \u2026le.addLoading()\n        }"
		);
		return uploadStates;
	}
}
