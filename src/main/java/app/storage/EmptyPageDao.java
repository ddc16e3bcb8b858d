/*
 * Implements PageDao without storing anything. Saving, timestamp updates and removal do nothing,
 * and both lookups return null, so callers must null-check their results.
 */
package app.storage;

import java.util.List;

public class EmptyPageDao implements PageDao {
    @Override
    public void save(PageRecord record) {

    }

    @Override
    public void updateTimestamps(int id, long fetchedAt, long expiryAt) {

    }

    @Override
    public List<PageRecord> findAllByStatus(int status) {
        return null;
    }

    @Override
    public PageRecord findById(int id) {
        return null;
    }

    @Override
    public void remove(int id) {

    }
}
