/*
 * Declares storage for one global long count and per-tag long counts.
 */
package account;

public interface Connection{
    void storeCurrentCount(String tagId);

    long getTagCount(String tagId);

    long getCount();

    void setTagCount(String tagId, long count);
}
