// Stand-in for the outside engine com.alvaza: IEffect.
package com.alvaza.models.customfilter;

public interface IEffect {

    Object getId();
}
