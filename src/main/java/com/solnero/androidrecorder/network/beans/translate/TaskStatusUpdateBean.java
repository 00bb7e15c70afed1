/*
 * Carries a FileExtItem together with three strings (type, state and result) that describe a task
 * update, and is both Serializable and a UseCase. The constructor takes all four as non-null, and
 * each setter replaces one field.
 */
package com.solnero.androidrecorder.network.beans.translate;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.usecase.UseCase;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Serializing an instance also serializes its FileExtItem field, which must then be serializable
 * itself.
 */
public class TaskStatusUpdateBean implements Serializable, UseCase {

    private String type;
    private String state;
    private String result;

    private FileExtItem bean;

    public TaskStatusUpdateBean(@Nonnull FileExtItem bean, @Nonnull String type, @Nonnull String state, @Nonnull String result) {
        this.bean = bean;
        this.type = type;
        this.state = state;
        this.result = result;
    }

    @Nonnull
    public FileExtItem getBean() {
        return bean;
    }

    @Nonnull
    public String getResult() {
        return result;
    }

    @Nonnull
    public String getState() {
        return state;
    }

    @Nonnull
    public String getType() {
        return type;
    }

    /**
     * The getters promise non-null, so callers of these setters must pass non-null values to keep
     * that true.
     */
    public void setBean(FileExtItem bean) {
        this.bean = bean;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

}
