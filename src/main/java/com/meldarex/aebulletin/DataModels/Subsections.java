/*
 * Holds one subsection: its id, its title and a reference to its Sections entry, which only the
 * constructor sets and no getter exposes.
 */
package com.meldarex.aebulletin.DataModels;

import data.model.BaseModel;

public class Subsections extends BaseModel {

    Integer subSectionID;
    String title;
    Sections sections;

    public Subsections() {
    }

    public Integer getSubSectionID() {
        return subSectionID;
    }

    public String getTitle() {
        return title;
    }

    public Subsections(Integer subSectionID, String title, Sections sections) {
        this.subSectionID = subSectionID;
        this.title = title;
        this.sections = sections;
    }
}
