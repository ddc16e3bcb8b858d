/*
 * Models a document as one of three nested subclasses of an abstract base: Empty and Closed each
 * expose a shared INSTANCE, while Loaded carries a DocumentStatus. Every subclass passes null to
 * the marker constructor, which only delegates to the no-argument one.
 */
package app.state;

import fr.torrolix.ticket.common.model.DocumentStatus;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DocumentState {

    public DocumentState() {
    }

    public DocumentState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Empty extends DocumentState {

        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(null);
        }
    }

    public static final class Loaded extends DocumentState {

        public final DocumentStatus status;

        public Loaded(DocumentStatus status) {
            super(null);
            // A null status makes this check throw, so a constructed Loaded always holds a
            // non-null status.
            Intrinsics.checkNotNullParameter(status, "documentStatus");
            this.status = status;
        }

        public final DocumentStatus getStatus() {
            return this.status;
        }
    }

    public static final class Closed extends DocumentState {

        public static final Closed INSTANCE = new Closed();

        public Closed() {
            super(null);
        }
    }
}
