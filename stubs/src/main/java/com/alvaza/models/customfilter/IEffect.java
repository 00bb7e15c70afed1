// Stand-in for the outside engine com.alvaza: IEffect, a registered custom effect.
package com.alvaza.models.customfilter;

public interface IEffect {
    int getId();
}
