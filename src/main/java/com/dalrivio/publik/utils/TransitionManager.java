package com.dalrivio.publik.utils;

import android.content.Context;

import com.alvaza.AlvaZaHelper;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.customfilter.ITransition;
import com.dalrivio.publik.model.TransitionInfo;
import com.dalrivio.publik.model.TransitionTagInfo;

/**
 * Makes the engine Transition for a transition item: a built-in one by its TransitionType (or its
 * name, when it is a built-in's), a downloaded one by the custom filter its folder is registered
 * as. The tag keeps what the transition page needs to find the item again.
 */
public class TransitionManager {
    private static TransitionManager instance;

    public static synchronized TransitionManager getInstance() {
        if (instance == null) {
            instance = new TransitionManager();
        }
        return instance;
    }

    /**
     * An item drawn at random: no category of its own.
     */
    public Transition fixTransition(Context context, TransitionInfo info, VirtualVideoView player) {
        return fixTransition(context, info, 1, -1, player);
    }

    /**
     * sortId: the category the item was picked from; position: its place there.
     */
    public Transition fixTransition(Context context, TransitionInfo info, int sortId, int position, VirtualVideoView player) {
        TransitionTagInfo tag = new TransitionTagInfo();
        tag.setSortId(sortId);
        TransitionType type = info.getType() != null ? info.getType() : builtIn(info.getName());
        Transition transition;
        if (type != null) {
            transition = new Transition(type);
            tag.setBuiltin(type.name());
            tag.setPath(info.getName());
        } else {
            if (info.getCoreFilterId() == -1 && info.isExistFile(context)) {
                ITransition registered = AlvaZaHelper.registerTransition(info.getLocalPath());
                if (registered != null) {
                    info.setCoreFilterId(registered.getId());
                }
            }
            transition = new Transition(TransitionType.TRANSITION_CUSTOM_FILTER_ID);
            tag.setCoreFilterId(info.getCoreFilterId());
            tag.setPath(info.getLocalPath());
        }
        transition.setTitle(info.getName());
        transition.setTag(tag);
        return transition;
    }

    private static TransitionType builtIn(String name) {
        for (TransitionType type : TransitionType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
