// Stand-in for the outside engine com.alvaza: Transition, the change from one scene into the next; its duration is
// the overlap of the two scenes on the timeline.
package com.alvaza.models;

public class Transition {
    private final TransitionType type;
    private float duration = 1f;
    private boolean reverse;
    private String title;
    private Object tag;

    public Transition(TransitionType type) {
        this.type = type;
    }

    public Transition copy() {
        Transition t = new Transition(type);
        t.duration = duration;
        t.reverse = reverse;
        t.title = title;
        t.tag = tag;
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

    /** Whether the transition could not be loaded: every built-in one can. */
    public boolean isIsError() {
        return false;
    }
}
