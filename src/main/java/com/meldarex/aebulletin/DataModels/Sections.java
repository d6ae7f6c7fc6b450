/*
 * Holds one section with a numeric id, a title and a selected flag. The id is set only through the
 * constructor, while title and selected can be changed later.
 */
package com.meldarex.aebulletin.DataModels;

import data.model.BaseModel;

public class Sections extends BaseModel {


    Integer sectionID;
    /**
     * This is a Boolean object, so getSelected returns null until a value is set.
     */
    Boolean selected;
    String title;

    public Sections() {
    }

    public Integer getSectionID() {
        return sectionID;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Sections(Integer sectionID, Boolean selected, String title) {
        this.sectionID = sectionID;
        this.selected = selected;
        this.title = title;
    }
}
