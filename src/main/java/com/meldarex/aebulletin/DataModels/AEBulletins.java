/*
 * Holds one bulletin record: its file names, content hash, keywords, language, title, the
 * subsection it belongs to, the new, changed and read flags, and the last viewed time. Only the
 * flags and lastViewed have setters. The other fields are fixed by the full constructor and
 * exposed through getters.
 */
package com.meldarex.aebulletin.DataModels;

import data.model.BaseModel;

import java.util.Date;

public class AEBulletins extends BaseModel {

    String fileContentHash;
    String fileName;
    String fileNameES;
    String fileNamePT;
    Boolean isChanged;
    Boolean isNew;
    Boolean isRead;

    String keywords;
    String language;
    Date lastViewed;
    String title;
    Subsections subsections;

    public AEBulletins() {
    }

    public String getFileContentHash() {
        return fileContentHash;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileNameES() {
        return fileNameES;
    }

    public String getFileNamePT() {
        return fileNamePT;
    }

    /**
     * Unlike getIsRead, this getter and getIsNew return the stored Boolean as is, so they return
     * null when the flag was never set.
     */
    public Boolean getIsChanged() {
        return isChanged;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    /**
     * Treats a missing read flag as unread. On the first call with null it stores false, so this
     * and every later call return false rather than null.
     */
    public Boolean getIsRead() {
        if (isRead==null)
            isRead = false;
        return isRead;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLanguage() {
        return language;
    }

    public Date getLastViewed() {
        return lastViewed;
    }

    public Subsections getSubsections() {
        return subsections;
    }

    public String getTitle() {
        return title;
    }

    public void setIsChanged(Boolean flag){
        isChanged=flag;
    }


    public void setIsNew(Boolean flag){
        isNew=flag;
    }
    public void setIsRead(Boolean flag){
        isRead=flag;
    }

    public void setLastViewed(Date date){
        lastViewed=date;
    }

    public AEBulletins(String fileContentHash, String fileName, String fileNameES, String fileNamePT, Boolean isChanged, Boolean isNew, Boolean isRead, String keywords, String language, Date lastViewed, String title, Subsections subsections) {
        this.fileContentHash = fileContentHash;
        this.fileName = fileName;
        this.fileNameES = fileNameES;
        this.fileNamePT = fileNamePT;
        this.isChanged = isChanged;
        this.isNew = isNew;
        this.isRead = isRead;
        this.keywords = keywords;
        this.language = language;
        this.lastViewed = lastViewed;
        this.title = title;
        this.subsections = subsections;
    }
}
