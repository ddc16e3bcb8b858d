/*
 * Declares four fixed requirement kinds as enum constants that carry no data.
 */
package app.session;

public enum DocumentRequirement {
    DIRECT,
    MANDATORY,
    UPDATE,
    PROGRESS
}
