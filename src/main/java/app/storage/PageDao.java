package app.storage;

import java.util.List;

public interface PageDao {

    void save(PageRecord record);

    /**
     * Only the fetch and expiry times are passed, so this leaves the other fields of the stored
     * entry as they are.
     */
    void updateTimestamps(int id, long fetchedAt, long expiryAt);

    // find a list of entries
    List<PageRecord> findAllByStatus(int status);

    // find one entry
    PageRecord findById(int id);

    // delete one entry
    void remove(int id);
}
