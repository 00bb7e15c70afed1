/*
 * Draws a vertical playhead line through the horizontal middle of the view and, depending on the
 * mode, an add icon near the right edge; tapping the icon calls OnCenterListener.onAdd. onDraw
 * places the icon rectangle for the current mode, and the gesture detector tests taps against that
 * same rectangle, so only the area computed by the last draw responds. Device flags read in init
 * decide line length and icon placement; on pads the rectangle is computed but the icon is neither
 * drawn nor calls onAdd.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.utils.EditValueUtils;
import com.alvaza.base.lib.utils.CoreUtils;

public class CenterlineView extends View {

    public static final int MODE_PREVIEW = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_KADIAN = 2;
    private Context context;
    private Bitmap addBitmap;
    private int iconMargin = 0;
    private final Rect iconRect = new Rect();
    private OnCenterListener listener;
    private final Paint linePaint = new Paint();
    private GestureDetector gestureDetector;
    /**
     * One of MODE_PREVIEW, MODE_EDIT or MODE_KADIAN; any other value draws nothing and leaves
     * iconRect as it was.
     */
    private int mode = MODE_PREVIEW;
    private int trackHeight;
    private int halfHeight = 0;
    private boolean level = false;
    private final Paint levelPaint = new Paint();
    private boolean deluxe = true;
    private boolean pad = true;
    private boolean offsetIcon = true;

    public CenterlineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterlineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        deluxe = SdkEntry.getSdkService().getUIConfig().isDeluxe();
        pad = SdkEntry.getSdkService().getUIConfig().isPad();
        this.context = context;
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.WHITE);

        trackHeight = EditValueUtils.itemHeight;
        // Half the thumbnail strip height; twice this value is the strip height, which is where
        // the track row starts.
        halfHeight = EditValueUtils.thumbHeight / 2;
        addBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.add_media);
        iconMargin = CoreUtils.dip2px(context, 4);

        levelPaint.setStrokeWidth(6);
        levelPaint.setColor(ContextCompat.getColor(context, R.color.red));

        gestureDetector = new GestureDetector(this.context, new MyGestureDetector());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        switch (mode) {
            case MODE_PREVIEW:
                if (pad) {
                    // On pads the line is inset 12 px at top and bottom; otherwise it is inset by
                    // half the thumbnail height.
                    canvas.drawLine(x, 12, x, getHeight() - 12, linePaint);
                } else {
                    canvas.drawLine(x, halfHeight, x, getHeight() - halfHeight, linePaint);
                }
                // The icon is centred vertically in the track row below the thumbnail strip: with
                // thumbHeight 40, trackHeight 60 and a 30 px bitmap, ty is 40 + 15 = 55.
                float ty = halfHeight * 2 + (trackHeight - addBitmap.getHeight()) / 2f;
                iconRect.set(getWidth() - addBitmap.getWidth() - iconMargin, (int) ty, getWidth() - iconMargin, (int) (ty + addBitmap.getHeight()));
                if (!pad) {
                    canvas.drawBitmap(addBitmap, null, iconRect, linePaint);
                }
                break;
            case MODE_EDIT:
                canvas.drawLine(x, 0, x, getHeight(), linePaint);
                // On deluxe or pad layouts the track row starts at halfHeight instead of the full
                // strip height; otherwise offsetIcon pushes the icon a further 39 dp down.
                if (deluxe || pad) {
                    ty = halfHeight + (trackHeight - addBitmap.getHeight()) / 2f;
                    iconRect.set(getWidth() - addBitmap.getWidth() - iconMargin, (int) ty, getWidth() - iconMargin, (int) (ty + addBitmap.getHeight()));
                } else {
                    if (offsetIcon) {
                        ty = halfHeight * 2 + (trackHeight - addBitmap.getHeight()) / 2f + CoreUtils.dip2px(context, 39);
                        iconRect.set(getWidth() - addBitmap.getWidth() - iconMargin, (int) ty, getWidth() - iconMargin, (int) (ty + addBitmap.getHeight()));
                    } else {
                        ty = halfHeight * 2 + (trackHeight - addBitmap.getHeight()) / 2f;
                        iconRect.set(getWidth() - addBitmap.getWidth() - iconMargin, (int) ty, getWidth() - iconMargin, (int) (ty + addBitmap.getHeight()));
                    }
                }
                if (!pad) {
                    canvas.drawBitmap(addBitmap, null, iconRect, linePaint);
                }
                if (level) {
                    canvas.drawLine(0, getHeight() - 10, getWidth(), getHeight() - 10, levelPaint);
                }
                break;
            case MODE_KADIAN:
                // An empty rectangle means taps cannot reach onAdd in this mode.
                iconRect.set(0, 0, 0, 0);
                canvas.drawLine(x, 0, x, getHeight(), linePaint);
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the gesture detector, so its onDown below decides
        // whether the gesture is consumed.
        return gestureDetector.onTouchEvent(event);
    }

    public void setLevel(boolean level) {
        this.level = level;
        invalidate();
    }

    public void setListener(OnCenterListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * This overload sets only offsetIcon, which MODE_EDIT reads on layouts that are neither deluxe
     * nor pad.
     */
    public void setMode(boolean offsetIcon) {
        this.offsetIcon = offsetIcon;
        invalidate();
    }

    public interface OnCenterListener {
        void onAdd();
    }

    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claims the gesture only for a down inside the icon while a listener is set, so every
            // other touch passes to the views underneath.
            return iconRect.contains((int) e.getX(), (int) e.getY()) &&
                    listener != null;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Rechecks the tap against iconRect; on pads the tap is consumed without calling
            // onAdd.
            if (iconRect.contains((int) e.getX(), (int) e.getY())) {
                if (!pad)
                    listener.onAdd();
            }
            return true;
        }
    }
}
