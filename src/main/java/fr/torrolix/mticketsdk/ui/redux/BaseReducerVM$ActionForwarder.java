/*
 * Wraps a subject's onNext as a one-argument function: invoke hands its argument to emit, which
 * pushes it into the subject and returns Unit. The other overrides describe that bound method by
 * name, owner and signature.
 */
package fr.torrolix.mticketsdk.ui.redux;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KDeclarationContainer;

import io.reactivex.subjects.Subject;

import kotlin.Unit;

// Bound reference to the actions subject's onNext.
public final class BaseReducerVM$ActionForwarder extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        emit(o);
        return Unit.INSTANCE;
    }

    public final void emit(Object p1) {
        ((Subject) this.receiver).onNext(p1);
    }

    public BaseReducerVM$ActionForwarder(Subject subject) {
        // Arity 1 with the subject as receiver, which emit casts back to Subject.
        super(1, subject);
    }

    @Override
    public final String getName() {
        return "onNext";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Subject.class);
    }

    @Override
    public final String getSignature() {
        return "onNext(Ljava/lang/Object;)V";
    }
}
