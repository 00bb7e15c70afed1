/*
 * Keeps a fixed-ratio crop frame centred in the view and lets the user drag and pinch the media
 * rect behind it; the media is kept at least as large as the frame and always covering it. init
 * must run after layout, since it sizes the frame from getWidth and getHeight; until then ready is
 * false, touches are not consumed and nothing is drawn. Each drag or pinch step changes media, and
 * fitAndNotify then clamps it and reports it view-normalized. getCropRectF turns the final frame
 * and media into a frame-relative show rect and a pixel clip rect.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.alvaza.models.MediaObject;

/**
 * 按比例裁剪: 固定比例的框居中，框外加阴影；手指拖动、双指缩放框下的媒体 (媒体始终盖满框)。
 * 媒体位置以相对本 view 的归一化矩形交给 listener (onChange)。
 */
public class ProportionalCropView extends View {

    public interface OnProportionalListener {
        /**
         * @param rect 媒体的显示区域，相对本 view 归一化
         */
        void onChange(RectF rect);

        /**
         * 媒体的 [宽, 高] (像素，未旋转)
         */
        int[] getMediaSize();

        void onClick();

        /**
         * 媒体的显示角度 (90 的倍数)
         */
        int getAngle();

        void onDown();
    }

    /**
     * The shadow starts transparent, so nothing shades the area outside the frame until
     * setShadowColor is called.
     */
    private final Paint shadowPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final RectF media = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private OnProportionalListener listener;
    /**
     * Set by init; touch handling and drawing both wait for it.
     */
    private boolean ready;
    private float lastX, lastY;
    private boolean moved;

    public ProportionalCropView(Context context) {
        this(context, null);
    }

    public ProportionalCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setColor(Color.TRANSPARENT);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                float fx = detector.getFocusX(), fy = detector.getFocusY();
                // Each edge moves away from the focus point by the scale factor, so the point
                // under the fingers stays put; with focus 100, left 0 and scale 2, left becomes
                // -100.
                media.set(fx - (fx - media.left) * scale, fy - (fy - media.top) * scale,
                        fx + (media.right - fx) * scale, fy + (media.bottom - fy) * scale);
                // Marking moved stops the up that ends a pinch from counting as a click.
                moved = true;
                fitAndNotify();
                return true;
            }
        });
    }

    public void setListener(OnProportionalListener listener) {
        this.listener = listener;
    }

    public void setShadowColor(int color) {
        shadowPaint.setColor(color);
        invalidate();
    }

    /**
     * 建框并放好媒体: 有 relativeShowRect (相对框的显示区域) 时按它，否则有 normalizedClipRect
     * (相对媒体的裁剪区域) 时让该区域正好落在框内，都没有时媒体居中盖满框。
     *
     * @param ratio 框的宽高比 (0 时为媒体显示的宽高比)
     * @return 媒体的显示区域，相对本 view 归一化
     */
    public RectF init(float ratio, RectF normalizedClipRect, RectF relativeShowRect, MediaObject mediaObject) {
        ratio = ratio > 0 ? ratio : mediaAspect(mediaObject);
        float width = getWidth(), height = getHeight();
        // A ratio wider than the view's uses the full width and centres the frame vertically; a
        // 1000 x 1000 view with ratio 2 gets a 1000 x 500 frame from y 250 to 750.
        if (ratio > width / height) {
            float frameHeight = width / ratio;
            frame.set(0, (height - frameHeight) / 2, width, (height + frameHeight) / 2);
        } else {
            float frameWidth = height * ratio;
            frame.set((width - frameWidth) / 2, 0, (width + frameWidth) / 2, height);
        }
        if (relativeShowRect != null && !relativeShowRect.isEmpty()) {
            // relativeShowRect is in frame units, so 0..1 on both axes places the media exactly on
            // the frame.
            media.set(frame.left + relativeShowRect.left * frame.width(), frame.top + relativeShowRect.top * frame.height(),
                    frame.left + relativeShowRect.right * frame.width(), frame.top + relativeShowRect.bottom * frame.height());
        } else if (normalizedClipRect != null && !normalizedClipRect.isEmpty()) {
            // The clip's share of the media must fill the frame, so media size is frame size over
            // clip size. A clip 0.5 wide on a 400 px frame gives media 800 px wide, and a clip
            // left of 0.25 puts the media's left edge at frame.left - 200.
            float mediaWidth = frame.width() / normalizedClipRect.width();
            float mediaHeight = frame.height() / normalizedClipRect.height();
            float left = frame.left - normalizedClipRect.left * mediaWidth;
            float top = frame.top - normalizedClipRect.top * mediaHeight;
            media.set(left, top, left + mediaWidth, top + mediaHeight);
        } else {
            // Cover fit: media wider than the frame takes the frame's height and spills over the
            // sides; otherwise it takes the frame's width.
            float mediaAsp = mediaAspect(mediaObject);
            float mediaWidth = frame.width(), mediaHeight = frame.height();
            if (mediaAsp > ratio) {
                mediaWidth = mediaHeight * mediaAsp;
            } else {
                mediaHeight = mediaWidth / mediaAsp;
            }
            media.set(frame.centerX() - mediaWidth / 2, frame.centerY() - mediaHeight / 2,
                    frame.centerX() + mediaWidth / 2, frame.centerY() + mediaHeight / 2);
        }
        ready = true;
        invalidate();
        // The placement is returned, not sent to onChange, and it does not pass through
        // fitAndNotify.
        return normalized(media);
    }

    /**
     * @return [媒体相对框的显示区域 (框为 0..1), 框内媒体的裁剪区域 (未旋转的媒体像素)]; 未建框时都为 null
     */
    public RectF[] getCropRectF() {
        if (!ready) {
            return new RectF[]{null, null};
        }
        RectF show = new RectF((media.left - frame.left) / frame.width(), (media.top - frame.top) / frame.height(),
                (media.right - frame.left) / frame.width(), (media.bottom - frame.top) / frame.height());
        // Without a listener the size is 1 x 1, so the clip stays in media fractions.
        int[] size = listener == null ? new int[]{1, 1} : listener.getMediaSize();
        // clip is the frame expressed in media fractions, the inverse of show.
        RectF clip = new RectF((frame.left - media.left) / media.width(), (frame.top - media.top) / media.height(),
                (frame.right - media.left) / media.width(), (frame.bottom - media.top) / media.height());
        // 框在旋转后的画面上，转回未旋转的媒体 (显示为逆时针转，这里顺时针转回) 再换成像素
        Matrix unturn = new Matrix();
        // The turn is about the media's centre in fraction space, and postScale then converts
        // fractions to pixels; mapRect keeps the bounds of the turned rect, which for multiples of
        // 90 degrees is the rect itself.
        unturn.setRotate(listener == null ? 0 : listener.getAngle(), 0.5f, 0.5f);
        unturn.postScale(size[0], size[1]);
        unturn.mapRect(clip);
        return new RectF[]{show, clip};
    }

    private float mediaAspect(MediaObject mediaObject) {
        int[] size = listener != null ? listener.getMediaSize()
                : new int[]{mediaObject.getWidth(), mediaObject.getHeight()};
        // At a turn of 90 or 270 the shown aspect is height over width; without a listener, the
        // MediaObject's own size is used, with no turn.
        boolean turned = listener != null && listener.getAngle() % 180 != 0;
        return turned ? size[1] * 1f / size[0] : size[0] * 1f / size[1];
    }

    private RectF normalized(RectF rect) {
        return new RectF(rect.left / getWidth(), rect.top / getHeight(), rect.right / getWidth(),
                rect.bottom / getHeight());
    }

    /**
     * 媒体不小于框、不露出框外的空白，再通知
     */
    private void fitAndNotify() {
        if (media.width() < frame.width() || media.height() < frame.height()) {
            // Media too small on either axis is scaled up about its centre by the larger of the
            // two ratios, so both sides reach the frame; 300 x 600 media on a 400 x 400 frame
            // scales by 4/3 to 400 x 800.
            float scale = Math.max(frame.width() / media.width(), frame.height() / media.height());
            float cx = media.centerX(), cy = media.centerY();
            media.set(cx - media.width() * scale / 2, cy - media.height() * scale / 2,
                    cx + media.width() * scale / 2, cy + media.height() * scale / 2);
        }
        float dx = 0, dy = 0;
        // Any gap left is then closed by a shift. Checking one side per axis is enough, because
        // the media is now at least the frame's size.
        if (media.left > frame.left) {
            dx = frame.left - media.left;
        } else if (media.right < frame.right) {
            dx = frame.right - media.right;
        }
        if (media.top > frame.top) {
            dy = frame.top - media.top;
        } else if (media.bottom < frame.bottom) {
            dy = frame.bottom - media.bottom;
        }
        media.offset(dx, dy);
        invalidate();
        if (listener != null) {
            listener.onChange(normalized(media));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                if (listener != null) {
                    listener.onDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags run only with one finger and no pinch in progress. The first step must
                // move more than 8 px (the two axes summed) before dragging starts; after that,
                // every step applies.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - lastX, dy = event.getY() - lastY;
                    if (moved || Math.abs(dx) + Math.abs(dy) > 8) {
                        media.offset(dx, dy);
                        moved = true;
                        fitAndNotify();
                    }
                }
                // last updates on every move, even during a pinch, so a drag that resumes
                // afterwards does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When a finger lifts, last moves to another pointer (index 1 if index 0 lifted,
                // otherwise index 0), so the next move does not jump by the gap between the
                // fingers.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            }
            case MotionEvent.ACTION_UP:
                if (!moved && listener != null) {
                    listener.onClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ready) {
            return;
        }
        // Four rects around the frame shade only what lies outside it.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadowPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadowPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadowPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadowPaint);
        canvas.drawRect(frame, framePaint);
    }
}
