/*
 * Plain record for one row of the GIF collection table, filled by the cursor mapper and written by
 * the write resolver.
 */
package com.valvovex.mojisms.datamodel.data;

public class GifCollection {
    /**
     * Boxed so that a NULL _id or timestamp column stays null.
     */
    public Integer id;
    public String uri;
    public Long timestamp;

    @Override
    public String toString() {
        return "GifCollectionData{" +
                "id=" + id +
                ", uri='" + uri + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
