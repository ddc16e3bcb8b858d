package fr.torrolix.ticket.common.model;

import gf.awh_2;
import gf.d_2;

/**
 * A smaller number means a lower priority. INVALID and EXPIRED share 1, and PENDING and VALIDATING
 * share 3.
 */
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
     * The comparison is strict. VALID.isPriorityLowerThan(PENDING) is true because 2 < 3, but two
     * statuses with equal priority give false either way.
     */
    public final boolean isPriorityLowerThan(DocumentStatus documentStatus) {
        d_2.awg(documentStatus, "other");
        return this.priority < documentStatus.priority;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(awh_2 defaultConstructorMarker) {
            this();
        }
    }
}
