// Stand-in for the outside engine com.alvaza: Transition, the change from one scene into the next; its duration is
// the overlap of the two scenes on the timeline.
package com.alvaza.models;

public class Transition {
    private final TransitionType type;
    private float duration = 1f;
    private boolean reverse;
    private String title;
    private Object tag;
    private int filterId;

    public Transition(TransitionType type) {
        this.type = type;
    }

    /** A custom transition, registered under filterId (TRANSITION_CUSTOM_FILTER_ID). */
    public Transition(TransitionType type, int filterId) {
        this.type = type;
        this.filterId = filterId;
    }

    public Transition copy() {
        Transition t = new Transition(type);
        t.duration = duration;
        t.reverse = reverse;
        t.title = title;
        t.tag = tag;
        t.filterId = filterId;
        return t;
    }

    public TransitionType getType() {
        return type;
    }

    /** A null transition has no overlap. */
    public float getDuration() {
        return type == TransitionType.TRANSITION_NULL ? 0 : duration;
    }

    public Transition setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public boolean isReverse() {
        return reverse;
    }

    public Transition setReverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Transition setTitle(String title) {
        this.title = title;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Transition setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public int getFilterId() {
        return filterId;
    }

    /** Whether the transition could not be loaded: every built-in one can, a custom one needs its id. */
    public boolean isIsError() {
        return type == TransitionType.TRANSITION_CUSTOM_FILTER_ID && filterId <= 0;
    }
}
