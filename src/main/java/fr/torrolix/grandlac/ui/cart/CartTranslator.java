/*
 * Cart view model whose translate merges an empty array of sources, so state never emits a CartUi;
 * its injection takes nothing from the component.
 */
package fr.torrolix.grandlac.ui.cart;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import app.cart.CartUi;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class CartTranslator extends BaseTranslator<Object, CartUi> {
    @Override
    public Observable<CartUi> translate(Observable<Object> changes) {
        Intrinsics.checkNotNullParameter(changes, "<this>");
        Observable merged = Observable.mergeArray();
        Intrinsics.checkNotNullExpressionValue(merged, "mergeArray(\n\n        )");
        return merged;
    }

    @Override
    public void inject(AppComponent component) {
        Intrinsics.checkNotNullParameter(component, "component");
    }
}
