package torrolix.map;

import android.os.Bundle;
import android.view.View;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxkotlin.DisposableKt;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Abstract fragment that ties a translator to its view lifecycle. A new translator is created in
 * each onViewCreated and bound to the actions pushed through addAction, and its states are
 * rendered on the main thread. onDestroyView clears both subscriptions, so a recreated view gets a
 * fresh translator and stream while the same action subject is reused. Actions added while no view
 * exists reach no translator, since the PublishSubject keeps none.
 */
public abstract class TranslatorFragment<A, R, T extends BaseTranslator<A, R>> extends BaseFragment {

     public final PublishSubject<A> actionSubject;
     public final CompositeDisposable disposables;
     public Map<Integer, View> fragmentViews;

     /**
      * Null until the first onViewCreated and replaced on each later one.
      */
     public T translator;
     public abstract T createTranslator();
     /**
      * The checked exceptions are raised inside the state subscriber, not to the caller of
      * onViewCreated.
      */
     public abstract void render(R r) throws IOException, ParseException;

     //Init Class "TranslatorFragment"

     public TranslatorFragment() {
          PublishSubject<A> create = PublishSubject.create();
          Intrinsics.checkNotNullExpressionValue(create, "create()");
          this.actionSubject = create;
          this.disposables = new CompositeDisposable();
          this.fragmentViews = new LinkedHashMap<>();
     }

     public static final void onViewCreated$lambda$0(TranslatorFragment translatorFragment, Object model) throws IOException, ParseException {
          Intrinsics.checkNotNullParameter(translatorFragment, "this$0");
          translatorFragment.render(model);
     }

     public final void addAction(A a) {
          this.actionSubject.onNext(a);
     }

     public final CompositeDisposable getDisposables() {
          return this.disposables;
     }

     public void onDestroyView() {
          super.onDestroyView();
          // super.onDestroyView already reaches this class's clearViewCache through BaseFragment,
          // so fragmentViews is cleared there; the call below repeats it.
          this.disposables.clear();
          clearViewCache();
     }

     public void onViewCreated(View view, Bundle bundle) {
          Intrinsics.checkNotNullParameter(view, "view");
          super.onViewCreated(view, bundle);
          this.translator = createTranslator();
          DisposableKt.addTo(this.translator.bindAction(this.actionSubject), this.disposables);
          CompositeDisposable disposables2 = this.disposables;
          Disposable subscribe = this.translator.getState().observeOn(AndroidSchedulers.mainThread()).subscribe(model -> onViewCreated$lambda$0(TranslatorFragment.this, model));
          Intrinsics.checkNotNullExpressionValue(subscribe, "translator.getUiModel()\n…der(it)\n                }");
          DisposableKt.addTo(subscribe, disposables2);
     }

     @Override
     public void clearViewCache() {
          // Empties fragmentViews, not the inherited viewCache, which this override leaves
          // untouched.
          this.fragmentViews.clear();
     }
}
