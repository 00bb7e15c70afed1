// Stand-in for the outside engine com.alvaza: AlvaZaHelper, registers the custom effects, transitions, masks and
// animations of a template folder, handing back a fresh id (null or 0 when the folder is missing).
package com.alvaza;

import com.alvaza.models.TransitionType;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.customfilter.IEffect;
import com.alvaza.models.customfilter.ITransition;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class AlvaZaHelper {
    private static final AtomicInteger IDS = new AtomicInteger(100000);

    private static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static IEffect registerEffect(String path) {
        if (!exists(path)) {
            return null;
        }
        int id = IDS.incrementAndGet();
        return () -> id;
    }

    public static ITransition registerTransition(String path) {
        if (!exists(path)) {
            return null;
        }
        int id = IDS.incrementAndGet();
        return new ITransition() {
            @Override
            public int getId() {
                return id;
            }

            @Override
            public TransitionType getTransitionType() {
                return null;
            }
        };
    }

    public static int registerMask(String path) {
        return exists(path) ? IDS.incrementAndGet() : 0;
    }

    public static IAnimation registerAnim(String path, boolean layer) {
        if (!exists(path)) {
            return null;
        }
        int id = IDS.incrementAndGet();
        return new IAnimation() {
            @Override
            public int getId() {
                return id;
            }

            @Override
            public boolean isKok() {
                return layer;
            }
        };
    }
}
