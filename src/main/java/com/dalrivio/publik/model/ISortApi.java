package com.dalrivio.publik.model;

import java.util.List;

/**
 * A category tab of a material list (filters, transitions, particles): its id and name, its
 * icons (checked / unchecked; a drawable id as text for the built-in "none" tab) and its items.
 */
public class ISortApi {
    private String id;
    private String name;
    private String iconChecked;
    private String iconUnchecked;
    private List dataList;

    public ISortApi() {
    }

    public ISortApi(String id, String iconChecked, String iconUnchecked) {
        this.id = id;
        this.iconChecked = iconChecked;
        this.iconUnchecked = iconUnchecked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconChecked() {
        return iconChecked;
    }

    public String getIconUnchecked() {
        return iconUnchecked;
    }

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }
}
