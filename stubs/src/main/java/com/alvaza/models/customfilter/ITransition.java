// Stand-in for the outside engine com.alvaza: ITransition, a registered custom transition; a built-in one has
// its type.
package com.alvaza.models.customfilter;

import com.alvaza.models.TransitionType;

public interface ITransition {
    int getId();

    TransitionType getTransitionType();
}
