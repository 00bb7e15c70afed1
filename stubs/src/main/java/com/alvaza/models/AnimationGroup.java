// Stand-in for the outside engine com.alvaza: AnimationGroup, a clip's list of keyframed animations.
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup {
    private final List<AnimationObject> animationObjectList = new ArrayList<>();

    public List<AnimationObject> getAnimationObjectList() {
        return animationObjectList;
    }
}
