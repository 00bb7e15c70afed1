package com.dalrivio.publik.model;

import com.dalrivio.publik.model.bean.TypeBean;

import java.util.List;

/**
 * One category of a material list with its items (transitions, effects ...).
 */
public class EffectTypeDataInfo<T> {
    private final TypeBean type;
    private final List<T> list;

    public EffectTypeDataInfo(TypeBean type, List<T> list) {
        this.type = type;
        this.list = list;
    }

    public TypeBean getType() {
        return type;
    }

    public List<T> getList() {
        return list;
    }
}
