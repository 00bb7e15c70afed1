package com.pelvovik.manager;

import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.template.TemplateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Special effects registered with the engine in this run: a resource's unpacked folder is
 * registered once and its engine id kept by the resource's file url.
 */
public class EffectManager {
    private static final EffectManager INSTANCE = new EffectManager();
    private final HashMap<String, Integer> registered = new HashMap<>();
    private final ArrayList<EffectFilterInfo> filterList = new ArrayList<>();

    public static EffectManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the effect's local folder; on success its engine id is set on it.
     */
    public boolean init(EffectFilterInfo info) {
        int id = TemplateUtils.registeredEffect(info.getLocalPath());
        if (id == 0) {
            return false;
        }
        info.setCoreFilterId(id);
        return true;
    }

    public void add(String file, int coreFilterId) {
        if (file != null && coreFilterId != 0) {
            registered.put(file, coreFilterId);
        }
    }

    /**
     * The engine id of the effect from this file url; 0 when not registered.
     */
    public int getRegistered(String file) {
        Integer id = file == null ? null : registered.get(file);
        return id == null ? 0 : id;
    }

    public void setFilterList(List<EffectFilterInfo> list) {
        filterList.clear();
        filterList.addAll(list);
    }

    /**
     * The listed effect registered under this engine id; null when none.
     */
    public EffectFilterInfo getRegisterFilterInfo(int coreFilterId) {
        for (EffectFilterInfo info : filterList) {
            if (info.getCoreFilterId() == coreFilterId) {
                return info;
            }
        }
        return null;
    }
}
