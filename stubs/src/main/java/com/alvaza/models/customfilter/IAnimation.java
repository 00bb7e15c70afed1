// Stand-in for the outside engine com.alvaza: IAnimation, a registered custom animation.
package com.alvaza.models.customfilter;

public interface IAnimation {
    int getId();

    /** Whether it animates a whole layer. */
    boolean isKok();
}
