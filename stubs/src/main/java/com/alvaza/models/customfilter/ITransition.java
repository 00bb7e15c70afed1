// Stand-in for the outside engine com.alvaza: ITransition.
package com.alvaza.models.customfilter;

public interface ITransition {

    Object getId();

    Object getTransitionType();
}
