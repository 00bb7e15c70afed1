package com.dalrivio.publik.utils;

/**
 * A host that shares its edit's settings.
 */
public interface IParamHandler {
    IParamData getParamData();
}
