package com.valvovex.mojisms.datamodel.data;

/**
 * A GIF resource category as stored in the "gif_resource_category" table. Top-level categories
 * have no parent.
 */
public class CategoryInfo {
    public Integer id;
    public String name;
    public Integer level;
    public Integer parentId;

    public CategoryInfo() {
    }

    public CategoryInfo(final int id, final String name, final int level, final Integer parentId) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.parentId = parentId;
    }
}
