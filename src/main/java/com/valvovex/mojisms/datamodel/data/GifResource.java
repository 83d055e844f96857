/*
 * Plain record for one row of the GIF resources table.
 */
package com.valvovex.mojisms.datamodel.data;

public class GifResource {

    public Long id;
    public Integer firstCategory;
    public Integer secondaryCategory;
    public String filePath;

    public GifResource() {

    }
}
