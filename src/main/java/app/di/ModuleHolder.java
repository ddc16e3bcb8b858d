package app.di;

/** Marker type that selects the component's secondary constructor. */
public final class ModuleHolder {}
