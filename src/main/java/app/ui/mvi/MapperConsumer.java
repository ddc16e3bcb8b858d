package app.ui.mvi;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class MapperConsumer implements Consumer {

    public final Function1 mapper;

    public MapperConsumer(Function1 mapper) {

        this.mapper = mapper;

    }

    @Override
    public final void accept(Object o) {
        // The mapped value goes only to Intrinsics.checkNotNullExpressionValue with this label; nothing is returned.
        Intrinsics.checkNotNullExpressionValue(this.mapper.invoke(o), "invoke(...)");
    }
}
