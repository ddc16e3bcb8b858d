/*
 * Five nested subclasses of HistoryState carry the values a history screen can receive: a boolean
 * flag, a message, a title, a list of History records, or an InputStream paired with its History.
 * Each subclass stores only what its constructor receives, in public final fields that its getters
 * also return. A receiver tells the cases apart by checking the subclass type.
 */
package app.history;

import fr.torrolix.ticket.service.model.History;

import java.io.InputStream;
import java.util.ArrayList;

public abstract class HistoryState {
    public HistoryState() {
    }

    public static final class BooleanState extends HistoryState {
        public final boolean flag;

        public BooleanState(boolean flag) {
            super();
            this.flag = flag;
        }

        public final boolean getFlag() {
            return this.flag;
        }
    }

    public static final class MessageState extends HistoryState {
        public final String message;

        public MessageState(String message) {
            super();
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public static final class TitleState extends HistoryState {
        public final String title;

        public TitleState(String title) {
            super();
            this.title = title;
        }

        public final String getTitle() {
            return this.title;
        }
    }

    public static final class HistoryListState extends HistoryState {
        /**
         * Holds the caller's list by reference, so later changes to that list show through this
         * state.
         */
        public final ArrayList<History> histories;

        public HistoryListState(ArrayList<History> history) {
            super();
            this.histories = history;
        }

        public final ArrayList<History> getHistories() {
            return this.histories;
        }
    }

    public static final class HistoryInputState extends HistoryState {
        /**
         * The stream is only stored here; nothing in this class reads or closes it.
         */
        public final InputStream input;
        public final History history;

        public HistoryInputState(InputStream input, History history) {
            super();
            this.input = input;
            this.history = history;
        }

        public final History getHistory() {
            return this.history;
        }

        public final InputStream getInput() {
            return this.input;
        }
    }
}
