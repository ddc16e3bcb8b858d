/*
 * Adapts a one-argument Kotlin function into a Play services OnFailureListener. onFailure passes
 * the exception to the function, requires the function's result to be non-null, and then discards
 * it.
 */
package auth;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FailureForwarder implements OnFailureListener {
    public final Function1 handler;

    public FailureForwarder(Function1 function) {
        this.handler = function;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception p0) {
        Function1 function = this.handler;
        Intrinsics.checkNotNullParameter(p0, "p0");
        Object objInvoke = function.invoke(p0);
        Intrinsics.checkNotNullExpressionValue(objInvoke, "invoke(...)");
    }
}
