package download;

/**
 * How soon a queued request runs. PriorityTask runs the higher ordinal first, so the constants go
 * from the lowest to the highest; RequestBuilder starts every request at MEDIUM.
 */
public enum Priority {
    /**
     * Declaration order is the priority. Inserting a constant between these changes which request
     * runs first.
     */
    LOW,
    MEDIUM,
    HIGH
}
