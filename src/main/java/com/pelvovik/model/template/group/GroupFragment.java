package com.pelvovik.model.template.group;

import java.util.ArrayList;

/**
 * A stretch of a template group on the timeline (s): the media shown (its path is the cover), the
 * scene it comes from, and the overlays and texts inside it. The first stretch of a group is its
 * default one.
 */
public class GroupFragment {
    public final float start;
    public final float end;
    public final String coverPath;
    public final String sceneId;
    public final ArrayList<String> overlayIds;
    public final ArrayList<String> textIds;
    public boolean isDefaultFragment;

    public GroupFragment(float start, float end, String coverPath, String sceneId, ArrayList<String> overlayIds,
                         ArrayList<String> textIds) {
        this.start = start;
        this.end = end;
        this.coverPath = coverPath;
        this.sceneId = sceneId;
        this.overlayIds = overlayIds;
        this.textIds = textIds;
    }

    public void setDefaultFragment(boolean defaultFragment) {
        isDefaultFragment = defaultFragment;
    }
}
