package torrolix.map;

import android.os.Bundle;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import io.reactivex.rxkotlin.DisposableKt;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Abstract activity that connects a translator to the screen. Subclasses push actions with
 * addAction into a PublishSubject that the translator binds in onCreate, and every state the
 * translator emits is passed to render on the main thread. Both subscriptions sit in one
 * CompositeDisposable that onDestroy clears. Because a PublishSubject keeps no history, actions
 * added before onCreate binds it, or after onDestroy, reach no translator.
 */
public abstract class TranslatorActivity<A, R, T extends BaseTranslator<A, R>> extends BaseActivity {

     public T translator;
     public final Subject<A> actionSubject;
     public final CompositeDisposable disposables = new CompositeDisposable();

     public abstract T createTranslator();

     public abstract void render(R r);

     //init class TranslatorActivity
     {
          // Created per instance before the constructor body runs, so addAction can be called
          // without a null check even before onCreate.
          PublishSubject<A> create = PublishSubject.create();
          Intrinsics.checkNotNullExpressionValue(create, "create()");
          actionSubject = create;
          new LinkedHashMap();
     }

     public static final void onCreate$lambda$0(TranslatorActivity translatorActivity, Object r) {
          Intrinsics.checkNotNullParameter(translatorActivity, "this$0");
          translatorActivity.render(r);
     }

     /**
      * Throws UninitializedPropertyAccessException when read before onCreate assigns the
      * translator.
      */
     public final T getTranslator() {
          T t = this.translator;
          if (t != null) {
               return t;
          }
          Intrinsics.throwUninitializedPropertyAccessException("translator");
          return null;
     }

     public final void setTranslator(T t) {
          Intrinsics.checkNotNullParameter(t, "<set-?>");
          this.translator = t;
     }

     public final void addAction(A a) {
          this.actionSubject.onNext(a);
     }

     public final CompositeDisposable getDisposables() {
          return this.disposables;
     }

     @Override
     public void onCreate(Bundle bundle) {
          super.onCreate(bundle);
          // The translator is created after super.onCreate and bound to actions before its state
          // stream is subscribed.
          setTranslator(createTranslator());
          DisposableKt.addTo(getTranslator().bindAction(this.actionSubject), this.disposables);
          CompositeDisposable compositeDisposable = this.disposables;
          Disposable subscribe = getTranslator().getState().observeOn(AndroidSchedulers.mainThread()).subscribe(
                  model -> {
                       TranslatorActivity.onCreate$lambda$0(TranslatorActivity.this, model);
                  }
          );
          Intrinsics.checkNotNullExpressionValue(subscribe, "translator.getUiModel()\n…der(it)\n                }");
          DisposableKt.addTo(subscribe, compositeDisposable);
     }

     @Override
     public void onDestroy() {
          super.onDestroy();
          this.disposables.clear();
     }
}
