package com.pelvovik.manager;

import android.content.Context;

import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.pelvovik.R;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.template.TemplateUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Turns transition resources into the engine's transitions: a resource's unpacked folder is
 * registered with the engine once (built-in kinds come back as their type), and the id it got is
 * kept by its url.
 */
public class TransitionManager {
    private static final TransitionManager INSTANCE = new TransitionManager();
    private final HashMap<String, Integer> filterIds = new HashMap<>();
    private final Random random = new Random();

    public static TransitionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The built-in transitions in the order of their labels; none for a label not among them.
     */
    private static final TransitionType[] BUILT_IN = {TransitionType.TRANSITION_NULL, TransitionType.TRANSITION_OVERLAP,
            TransitionType.TRANSITION_BLINK_BLACK, TransitionType.TRANSITION_BLINK_WHITE, TransitionType.TRANSITION_TO_UP,
            TransitionType.TRANSITION_TO_DOWN, TransitionType.TRANSITION_TO_LEFT, TransitionType.TRANSITION_TO_RIGHT};

    private static List<String> builtInLabels(Context context) {
        return Arrays.asList(context.getString(R.string.show_style_item_recovery),
                context.getString(R.string.show_style_item_flash_black),
                context.getString(R.string.show_style_item_flash_white),
                context.getString(R.string.show_style_item_to_up),
                context.getString(R.string.show_style_item_to_down),
                context.getString(R.string.show_style_item_to_left),
                context.getString(R.string.show_style_item_to_right));
    }

    /**
     * The transition of a resource; isIsError() when its folder could not be registered.
     *
     * @param id the resource's id, kept as the transition's tag
     */
    public Transition fixTransition(Context context, TransitionInfo info, int id) {
        int registerId = TemplateUtils.registeredTransition(info.getLocalPath());
        Transition transition;
        if (info.isBuiltIn()) {
            // a built-in one carries its label (SortModel.getTransition's list) as its url
            transition = new Transition(BUILT_IN[builtInLabels(context).indexOf(info.getUrl()) + 1]);
        } else if (registerId < 0 && -registerId < TransitionType.values().length) {
            transition = new Transition(TransitionType.values()[-registerId]);
        } else {
            transition = new Transition(TransitionType.TRANSITION_CUSTOM_FILTER_ID, registerId);
        }
        if (registerId != 0 && info.getUrl() != null) {
            filterIds.put(info.getUrl(), registerId);
        }
        transition.setTitle(info.getName());
        transition.setTag(id);
        return transition;
    }

    /**
     * The engine id a resource was registered under; 0 when it was not.
     */
    public int getFilterId(String url) {
        Integer id = url == null ? null : filterIds.get(url);
        return id == null ? 0 : id;
    }

    /**
     * One of the built-in transitions (never the empty one), picked at random.
     */
    public Transition getRandom(Context context) {
        TransitionType[] types = TransitionType.values();
        TransitionType type;
        do {
            type = types[random.nextInt(types.length)];
        } while (type == TransitionType.TRANSITION_NULL || type == TransitionType.TRANSITION_CUSTOM_FILTER_ID);
        return new Transition(type);
    }
}
