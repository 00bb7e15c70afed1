/*
 * Plain holder for one record. Each of its five fields has a getter and a setter, so it can be
 * built empty and filled field by field, or all at once with the full constructor.
 */
package com.solnero.androidrecorder.network.beans;

/**
 * 旧版转写记录: the task of a file, found by its path; extra holds the file type.
 */
public class TransHistoryBean {
    /**
     * Boxed Long, so an id that was never set stays null.
     */
    private Long id;
    private String filePath;
    private String tasktag;
    private String state;
    private String extra;

    public TransHistoryBean() {
    }

    /**
     * The arguments follow the field order: id, filePath, tasktag, state, extra.
     */
    public TransHistoryBean(Long id, String filePath, String tasktag, String state, String extra) {
        this.id = id;
        this.filePath = filePath;
        this.tasktag = tasktag;
        this.state = state;
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTasktag() {
        return tasktag;
    }

    public void setTasktag(String tasktag) {
        this.tasktag = tasktag;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
