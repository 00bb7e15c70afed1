// Stand-in for the outside engine com.alvaza: IAnimation.
package com.alvaza.models.customfilter;

public interface IAnimation {

    void getId();

    boolean isKok();
}
