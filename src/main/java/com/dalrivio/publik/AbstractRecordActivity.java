package com.dalrivio.publik;

/**
 * Base of the camera screens: what their menus set on the recording, its longest time (ms, 0 for
 * no limit, as a template gives it) and its speed (1 normal).
 */
public abstract class AbstractRecordActivity extends BaseActivity {

    public abstract void setRecordVideoMaxTime(int maxTime);

    public abstract void setRecordSpeed(double speed);
}
