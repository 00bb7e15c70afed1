package com.dalrivio.publik.model;

/**
 * An item placed on the timeline (a subtitle): its id and time range (ms).
 */
public interface ITimeLine {
    int getId();

    int getStart();

    int getEnd();
}
