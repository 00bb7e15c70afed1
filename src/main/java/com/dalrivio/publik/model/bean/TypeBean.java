package com.dalrivio.publik.model.bean;

/**
 * A material category as the server lists it.
 */
public class TypeBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
