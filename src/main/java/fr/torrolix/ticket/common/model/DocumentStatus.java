/*
 * Ranks document states by a fixed priority number; isPriorityLowerThan compares those numbers, so
 * states that share a number rank equal.
 */
package fr.torrolix.ticket.common.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum DocumentStatus {
    INVALID(1),
    EXPIRED(1),
    VALID(2),
    PENDING(3),
    VALIDATING(3),
    EMPTY(5),
    UNDEFINED(6);

    public static final Companion Companion = new Companion(null);
    private final int priority;

    DocumentStatus(int priority) {
        this.priority = priority;
    }

    /**
     * The comparison is strict. INVALID against EXPIRED gives false both ways, since both are 1,
     * while INVALID against VALID gives true (1 < 2).
     */
    public final boolean isPriorityLowerThan(DocumentStatus documentStatus) {
        Intrinsics.checkNotNullParameter(documentStatus, "other");
        return this.priority < documentStatus.priority;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
