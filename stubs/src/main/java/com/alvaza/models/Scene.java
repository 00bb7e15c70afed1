// Stand-in for the outside engine com.alvaza: Scene, one place on the timeline holding its media, background and
// the transition into the next scene.
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Scene implements Parcelable {
    /** Scenes handed through a Parcel within this process, by key; its bytes may be read again (a draft's are). */
    private static final Map<String, Scene> PARCELLED = new ConcurrentHashMap<>();

    public String identifier = UUID.randomUUID().toString();
    private final List<MediaObject> media = new ArrayList<>();
    private MediaObject background;
    private int backgroundColor;
    private Transition transition;
    private Object tag;

    public Scene() {
    }

    /** A scene holding the one media file at the path. */
    public Scene(String path) throws InvalidArgumentException {
        addMedia(path);
    }

    public Scene addMedia(MediaObject mediaObject) {
        media.add(mediaObject);
        return this;
    }

    public MediaObject addMedia(String path) throws InvalidArgumentException {
        MediaObject mediaObject = new MediaObject(path);
        media.add(mediaObject);
        return mediaObject;
    }

    public List<MediaObject> getAllMedia() {
        return media;
    }

    /** The scene lasts as long as its longest media. */
    public float getDuration() {
        float d = 0;
        for (MediaObject m : media) {
            d = Math.max(d, m.getDuration());
        }
        return d;
    }

    /** Its length on the timeline: the next scene starts this long after it less the transition overlap. */
    public float getTimeLineDuation() {
        return getDuration() - (transition != null ? transition.getDuration() : 0);
    }

    public MediaObject getBackground() {
        return background;
    }

    public Scene setBackground(MediaObject background) {
        this.background = background;
        return this;
    }

    public Scene setBackground(int color) {
        backgroundColor = color;
        background = null;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Transition getTransition() {
        return transition;
    }

    public Scene setTransition(Transition transition) {
        this.transition = transition;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Scene setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** A deep copy: its own media, background and transition. */
    public Scene copy() {
        Scene s = new Scene();
        s.identifier = identifier;
        for (MediaObject m : media) {
            s.media.add(m.copy());
        }
        s.background = background == null ? null : background.copy();
        s.backgroundColor = backgroundColor;
        s.transition = transition == null ? null : transition.copy();
        s.tag = tag;
        return s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String key = UUID.randomUUID().toString();
        PARCELLED.put(key, copy());
        dest.writeString(key);
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel source) {
            Scene s = PARCELLED.get(source.readString());
            return s != null ? s.copy() : new Scene();
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    private float disAspectRatio;

    /** The aspect ratio the scene is shown at (0: its media's own). */
    public Scene setDisAspectRatio(float aspectRatio) {
        disAspectRatio = aspectRatio;
        return this;
    }
}
