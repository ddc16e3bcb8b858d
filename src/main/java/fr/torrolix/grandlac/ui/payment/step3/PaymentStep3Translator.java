/*
 * Stands in for the third payment step: the injection hook only checks its argument, and any
 * action stream is turned into a state stream that emits nothing.
 */
package fr.torrolix.grandlac.ui.payment.step3;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import kotlin.jvm.internal.Intrinsics;

import app.payment2.PaymentStepBase;

import io.reactivex.Observable;

public final class PaymentStep3Translator
	extends BaseTranslator<Object, PaymentStepBase> {

	@Override
	public void inject(AppComponent component) {
		Intrinsics.checkNotNullParameter(component, "component");
	}

	@Override
	public Observable<PaymentStepBase> translate(Observable<Object> $this$translate) {
		Intrinsics.checkNotNullParameter($this$translate, "<this>");
		// With no sources, mergeArray completes immediately and emits nothing, whatever actions
		// arrive upstream.
		Observable merged = Observable.mergeArray();
		Intrinsics.checkNotNullExpressionValue(merged, "mergeArray(\n\n        )");
		return merged;
	}
}
