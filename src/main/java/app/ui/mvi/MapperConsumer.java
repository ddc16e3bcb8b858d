package app.ui.mvi;

import ff.e_2;

import gf.d_2;

import app.ticket.func.awg_2;

public final class MapperConsumer implements awg_2 {

    public final e_2 mapper;

    public MapperConsumer(e_2 mapper) {

        this.mapper = mapper;

    }

    @Override
    public final void awc(Object o) {
        // The mapped value goes only to d_2.awc with this label; nothing is returned.
        d_2.awc(this.mapper.awh(o), "invoke(...)");
    }
}
