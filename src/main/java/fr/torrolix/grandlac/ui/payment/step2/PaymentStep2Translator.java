/*
 * Stands in for the second payment step: the injection hook only checks its argument, and any
 * action stream is turned into a state stream that emits nothing.
 */
package fr.torrolix.grandlac.ui.payment.step2;

import app.di.AppComponent;

import fr.torrolix.grandlac.ui.base.BaseTranslator;

import kotlin.jvm.internal.Intrinsics;

import app.payment2.PaymentStepBase;

import io.reactivex.Observable;

public final class PaymentStep2Translator
	extends BaseTranslator<Object, PaymentStepBase> {

	@Override
	public void inject(AppComponent component) {
		Intrinsics.checkNotNullParameter(component, "component");
	}

	@Override
	public Observable<PaymentStepBase> translate(Observable<Object> $this$translate) {
		Intrinsics.checkNotNullParameter($this$translate, "<this>");
		// mergeArray with no sources returns an Observable that completes at once without
		// emitting, so every incoming action is ignored.
		Observable merged = Observable.mergeArray();
		Intrinsics.checkNotNullExpressionValue(merged, "mergeArray(\n\n        )");
		return merged;
	}
}
