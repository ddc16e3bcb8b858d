/*
 * Builds an unstarted coroutine that, when first resumed, runs a two-argument suspending block
 * with a receiver, and resolves the dispatcher-wrapped form of a continuation. The block receives
 * the created continuation, so a suspension inside it resumes back into invokeSuspend, which then
 * hands the resumed value on.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

public class CoroutineIntrinsics {

    /**
     * Creates a coroutine for the given block and receiver without intercepting it.
     */
    public static final <R, T> Continuation<Unit> createCoroutineUnintercepted(
            Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R r,
            Continuation<? super T> completion) {
        // All branches use the probed completion, so the final result reaches whatever the
        // debug-probe hook returns.
        Continuation probeCompletion = DebugProbesKt.probeCoroutineCreated(completion);
        Continuation continuation;
        // A compiled suspending lambda is already a continuation class, so create builds a fresh
        // instance bound to the receiver instead of wrapping it.
        if (block instanceof BaseContinuationImpl) {
            continuation = ((BaseContinuationImpl) block).create(r, probeCompletion);
        } else {
            CoroutineContext context = probeCompletion.getContext();
            // Only the exact shared empty context gets the restricted form, which stores no
            // context; any other context is kept so it can be intercepted.
            continuation = context == EmptyCoroutineContext.INSTANCE ? new RestrictedContinuationImpl(probeCompletion) {
                public int label;

                // label 0 runs the block, label 1 returns the result after a resume
                @Override
                public Object invokeSuspend(Object result) {
                    // Label 2 marks completion, so any call after the resume throws. Example: the
                    // first call sets 1 and the block returns the suspended marker; the resume
                    // sets 2 and returns the resumed value; a third call hits the exception.
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException("This coroutine had already completed");
                        }
                        this.label = 2;
                        ResultKt.throwOnFailure(result);
                    } else {
                        // The label moves to 1 before the block runs, and a failed first result is
                        // rethrown without running the block.
                        this.label = 1;
                        ResultKt.throwOnFailure(result);
                        result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(r, this);
                    }
                    return result;
                }
            } : new ContinuationImpl(probeCompletion, context) {
                public int label;

                // label 0 runs the block, label 1 returns the result after a resume
                @Override
                public Object invokeSuspend(Object result) {
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException("This coroutine had already completed");
                        }
                        this.label = 2;
                        ResultKt.throwOnFailure(result);
                    } else {
                        this.label = 1;
                        ResultKt.throwOnFailure(result);
                        result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(r, this);
                    }
                    return result;
                }
            };
        }
        return continuation;
    }

    /**
     * Returns the intercepted continuation, or the continuation itself when it cannot be intercepted.
     */
    public static final <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        ContinuationImpl continuationImpl;
        // Only a ContinuationImpl can consult an interceptor; the restricted form and other
        // continuations are returned unchanged.
        if (continuation instanceof ContinuationImpl) {
            continuationImpl = (ContinuationImpl) continuation;
        } else {
            continuationImpl = null;
        }
        return continuationImpl != null
                ? (Continuation<T>) continuationImpl.intercepted()
                : (Continuation<T>) continuation;
    }
}
