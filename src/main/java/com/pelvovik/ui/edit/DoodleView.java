/*
 * Reports touches on this view to an OnDoodleListener as positions scaled to fractions of the
 * view's width and height, together with a pressure value. Each instance registers for the
 * device's pressure sensor on construction and unregisters on detach or when recycler is called.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class DoodleView extends View implements SensorEventListener {
    private final Paint paint = new Paint();
    private OnDoodleListener listener;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Passed with every down and move callback; starts at 1.
     */
    private float pressure = 1f;

    public interface OnDoodleListener {
        void onDown(float x, float y, float pressure);

        void onMove(float x, float y, float pressure);

        void onUp();
    }

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoodleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Registration happens at construction, so each instance keeps a sensor listener until
        // recycler runs.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE); //获取压力传感器
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ccBF2543"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            float value = event.values[0];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            // getAction is compared unmasked, so extra-finger pointer down and up events, which
            // carry an index, match no branch and send no callback.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Example: a touch at x 540 in a 1080-wide view reports 0.5; moves that leave the
                // view can give values below 0 or above 1.
                listener.onDown(event.getX() / getWidth(), event.getY() / getHeight(), pressure);
            } else if (action == MotionEvent.ACTION_MOVE) {
                listener.onMove(event.getX() / getWidth(), event.getY() / getHeight(), pressure);
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                listener.onUp();
            }
        }
        // Consuming even without a listener keeps the gesture's later events coming here.
        return true;
    }

    /**
     * Also runs from onDetachedFromWindow, so calling it earlier just stops sensor updates sooner.
     */
    public void recycler() {
        if (sensorManager != null)
            sensorManager.unregisterListener(this, sensor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycler();
    }

    public void setListener(OnDoodleListener listener) {
        this.listener = listener;
    }
}
