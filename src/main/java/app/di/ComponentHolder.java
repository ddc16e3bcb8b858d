package app.di;

/** Marker type that selects the builder's secondary constructor. */
public final class ComponentHolder {}
