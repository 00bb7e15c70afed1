/*
 * Holds the listing data of one downloadable resource. Most fields come from the constructor and
 * can be replaced by setters. url has no setter, and state and networkId are only set together
 * through setNetworkId.
 */
package com.pelvovik.model;

/**
 * A downloadable resource as the server lists it: url, cover, name, update time and the category
 * state / id it came under, and where it was downloaded to.
 */
public class IApiInfo {
    private int id;
    private String url;
    private String cover;
    private String name;
    private String localPath;
    /**
     * Kept as a long here, while ICategoryApi and ISortApi keep updatetime as a String.
     */
    private long updatetime;
    private String state;
    private String networkId;

    /**
     * state and networkId stay null until setNetworkId is called.
     */
    public IApiInfo(int id, String url, String cover, String name, String localPath, long updatetime) {
        this.id = id;
        this.url = url;
        this.cover = cover;
        this.name = name;
        this.localPath = localPath;
        this.updatetime = updatetime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * 资源在服务器上的 id
     */
    public String getNetworkId() {
        return networkId;
    }

    /**
     * Writes the category state and the server id in one call. No method in this class reads state
     * back.
     */
    public void setNetworkId(String state, String networkId) {
        this.state = state;
        this.networkId = networkId;
    }
}
