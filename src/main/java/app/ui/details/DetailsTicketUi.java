/*
 * Empty UI state type for DetailsTicketFragment, whose render ignores it.
 */
package app.ui.details;

public abstract class DetailsTicketUi {}
