/*
 * Draws the audio track of an editing timeline: a background between two margins of centerOffset
 * pixels, a filled waveform for each music and recording clip with beat dots underneath, or an
 * add-music prompt when there are no clips. Clip data is read from the EditDataHandler on every
 * onDraw, so setParamHandler must be called before the view can show any clips. setListener
 * subscribes the view to playback position updates, and each update triggers a redraw; release
 * removes that subscription. Touches become clicks, or are handed to the parent scroll container
 * through the same listener.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class AudioView extends View implements PreviewPositionListener {

    private OnAudioListener listener;
    private final Rect bounds = new Rect();
    private Paint bgPaint;
    private boolean center = true;
    private Context context;
    private Paint textPaint;
    private String noText;
    private String allText;
    private Bitmap addMusicBitmap;
    private EditDataHandler editDataHandler;
    /**
     * Pixels of empty space before timeline zero and after its end, set once in init from the
     * screen metrics; drawing, beat positions and click hit-testing all add or subtract it.
     */
    private int centerOffset;

    private Paint wavePaint;

    private float downX;
    private float downY;
    private long downTime;

    private Bitmap musicCollectionBitmap;
    private final Rect textBounds = new Rect();
    /**
     * Scroll position subtracted from the container's scrollX, so the empty-state label moves only
     * by the scroll made since this value was set.
     */
    private float offsetLeft = 0;
    /**
     * Beat times in timeline seconds; drawBeats clears and refills this list on each frame.
     */
    private ArrayList<Float> timeList = new ArrayList<>();

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Draws one clip's waveform as a shape mirrored about the vertical middle: path1 traces the
     * upper edge and path2 the lower edge, both start and end on the middle line, and path2 is
     * appended to path1 so one fill covers both halves.
     */
    private void drawWave(Canvas canvas, SoundInfo soundInfo) {
        float mid = getHeight() / 2f;

        // Clip start and end in pixels from timeline zero, at itemWidth pixels per
        // Utils.s2ms(itemDuration) units; the drawn span is then divided by speed, so a speed of 2
        // halves the drawn length.
        int start = (int) (soundInfo.getStart() * 1.0f / Utils.s2ms(EditValueUtils.itemDuration) * EditValueUtils.itemWidth);
        int end = (int) (soundInfo.getEnd() * 1.0f / Utils.s2ms(EditValueUtils.itemDuration) * EditValueUtils.itemWidth);

        int width = (int) ((end - start) / soundInfo.getSpeed());

        float startOffset = start + centerOffset;

        float offset = startOffset;
        // Pixel distance between neighbouring wave points, each point covering 50 of the same
        // units as getStart: with itemWidth 100 and s2ms(itemDuration) 1000 this is 5 px.
        float itemWidth = 50f * EditValueUtils.itemWidth / Utils.s2ms(EditValueUtils.itemDuration);

        ArrayList<Float> amplitudeArr = soundInfo.getWavePoints();

        Path path1 = new Path();
        Path path2 = new Path();
        path1.moveTo(startOffset + 6, mid);
        path2.moveTo(startOffset + 6, mid);

        // Index of the first wave point after the trimmed-off head; sStart keeps it, so later
        // indexes are computed from the head instead of being accumulated.
        int curr = soundInfo.getTrimStart() / 50;
        int pathCount = 0;
        int pathNum = 0;
        int index = 0;
        int sStart = curr;
        while (curr < amplitudeArr.size()) {
            offset += itemWidth;
            // Points within 6 px of the clip's left edge are skipped but still counted, so the
            // shape starts from the middle line at startOffset + 6.
            if (offset - 6 <= startOffset) {
                index++;
                // Source index steps by speed: with speed 2 and sStart 10, indexes 0, 1, 2 read
                // points 10, 12, 14, so faster clips sample fewer points.
                curr = (int) (index * soundInfo.getSpeed()) + sStart;
                pathCount++;
                continue;
            }
            // Stops 6 px before the clip's right edge; offset is stepped back so the closing
            // segment returns to the middle at the last drawn point.
            if (offset + 6 >= start + width + centerOffset) {
                offset -= itemWidth;
                break;
            }
            float y1 = mid - amplitudeArr.get(curr) / 2;
            float y2 = mid + amplitudeArr.get(curr) / 2;
            path1.lineTo(offset, y1);
            path2.lineTo(offset, y2);

            // flush the path every 500 points to keep paths small
            if (pathCount / 500 > pathNum) {
                // pathCount also counts skipped points. Each flush closes the current pieces to
                // the middle line and draws them, then restarts both paths at the same point and
                // value so the outline stays continuous.
                pathNum++;
                path1.lineTo(offset, mid);
                path2.lineTo(offset, mid);
                path1.addPath(path2);
                canvas.drawPath(path1, wavePaint);
                path1 = new Path();
                path2 = new Path();
                path1.moveTo(offset, mid);
                path2.moveTo(offset, mid);
                path1.lineTo(offset, y1);
                path2.lineTo(offset, y2);
            }
            index++;
            curr = (int) (index * soundInfo.getSpeed()) + sStart;
            pathCount++;
        }
        // Closes and draws whatever was traced since the last flush.
        path1.lineTo(offset, mid);
        path2.lineTo(offset, mid);
        path1.addPath(path2);
        canvas.drawPath(path1, wavePaint);
    }

    /**
     * Keeps the beats of every music and recording clip that fall inside that clip's trim window,
     * shifts each beat to timeline seconds, and draws a dot for each one.
     */
    private void drawBeats(Canvas canvas) {
        timeList.clear();

        ArrayList<SoundInfo> music_list = editDataHandler.getMusicList();
        ArrayList<SoundInfo> recording_list = editDataHandler.getAudioList();
        for (int i = 0; i < music_list.size(); i++) {
            ArrayList<Float> beatList = music_list.get(i).getBeatList();
            for (int j = 0; j < beatList.size(); j++) {
                // Beats are in seconds and trim bounds in milliseconds; a kept beat moves by
                // (start - trimStart) / 1000, so beat 3.0 with trimStart 2000 and start 5000 lands
                // at 6.0.
                if (beatList.get(j) >= music_list.get(i).getTrimStart() / 1000f && beatList.get(j) <= music_list.get(i).getTrimEnd() / 1000f)
                    timeList.add(beatList.get(j) + (music_list.get(i).getStart() - music_list.get(i).getTrimStart()) / 1000f);
            }
        }

        for (int i = 0; i < recording_list.size(); i++) {
            ArrayList<Float> beatList = recording_list.get(i).getBeatList();
            for (int j = 0; j < beatList.size(); j++) {
                if (beatList.get(j) >= recording_list.get(i).getTrimStart() / 1000f && beatList.get(j) <= recording_list.get(i).getTrimEnd() / 1000f)
                    timeList.add(beatList.get(j) + (recording_list.get(i).getStart() - recording_list.get(i).getTrimStart()) / 1000f);
            }
        }

        if (timeList.size() <= 0)
            return;
        // Changes the shared wavePaint colour; onDraw sets it back before drawing waves on the
        // next frame.
        wavePaint.setColor(Color.parseColor("#C2B45E"));
        for (int i = 0; i < timeList.size(); i++) {
            // Dots of radius 4 px sit 10 px above the bottom edge at the beat's timeline x.
            canvas.drawCircle(
                    timeToX(timeList.get(i)),
                    getHeight() - 10,
                    4,
                    wavePaint
            );
        }
    }

    private float timeToX(float time) {
        // Seconds to view x: with itemDuration 1, itemWidth 100 and centerOffset 540, time 2.5
        // maps to 790.
        return time / EditValueUtils.itemDuration * EditValueUtils.itemWidth + centerOffset;
    }

    private void init(Context context) {
        this.context = context;
        int bgAudio = ContextCompat.getColor(context, R.color.bg_audio);
        allText = context.getString(R.string.audio_all);
        noText = context.getString(R.string.audio_no);
        addMusicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_music);
        musicCollectionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music_collection);

        // On a pad the margin is half of the longer screen side minus reservedWidth, so it does
        // not depend on orientation; otherwise it is half the screen width.
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            if (CoreUtils.getMetrics().widthPixels < CoreUtils.getMetrics().heightPixels)
                centerOffset = (CoreUtils.getMetrics().heightPixels - EditValueUtils.reservedWidth) / 2;
            else
                centerOffset = (CoreUtils.getMetrics().widthPixels - EditValueUtils.reservedWidth) / 2;
        } else centerOffset = CoreUtils.getMetrics().widthPixels / 2;
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgAudio);
        bgPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(CoreUtils.dip2px(context, 12));

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setColor(ContextCompat.getColor(context, R.color.wave_point));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background covers only the span between the two margins, and bounds is reused below
        // to clamp the empty-state label.
        bounds.set(centerOffset, 0, getWidth() - centerOffset, getHeight());
        canvas.drawRect(bounds, bgPaint);
        if (editDataHandler != null && (editDataHandler.getMusicList().size() > 0 || editDataHandler.getAudioList().size() > 0)) {
            // Resets the colour that drawBeats left on the shared paint.
            wavePaint.setColor(ContextCompat.getColor(context, R.color.wave_point));
            ArrayList<SoundInfo> music_list = editDataHandler.getMusicList();
            if (music_list.size() > 0) {
                for (SoundInfo soundInfo : music_list) {
                    ArrayList<Float> amplitudeArr = soundInfo.getWavePoints();
                    if (amplitudeArr != null && amplitudeArr.size() > 0) {
                        drawWave(canvas, soundInfo);
                    }
                }
            }

            ArrayList<SoundInfo> recording_list = editDataHandler.getAudioList();
            if (recording_list.size() > 0) {
                for (SoundInfo soundInfo : recording_list) {
                    ArrayList<Float> amplitudeArr = soundInfo.getWavePoints();
                    if (amplitudeArr != null && amplitudeArr.size() > 0) {
                        drawWave(canvas, soundInfo);
                    }
                }
            }

            // The collection icon and the allText label are pinned 20 px and 40 px plus the icon
            // width to the right of timeline zero, both centred vertically.
            float tY = (getHeight() - musicCollectionBitmap.getHeight()) / 2f;
            canvas.drawBitmap(musicCollectionBitmap, centerOffset + 20,
                    tY, textPaint);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            // Baseline shift that centres text on the vertical middle: half the font height from
            // top to bottom, minus the descent below the baseline.
            float textBaseY = fontHeight / 2 - fontMetrics.bottom;
            float fly = (getHeight()) / 2f + textBaseY;
            canvas.drawText(allText,
                    centerOffset + 40 + musicCollectionBitmap.getWidth(),
                    fly, textPaint);

            drawBeats(canvas);
        } else {
            float tY = (getHeight() - addMusicBitmap.getHeight()) / 2f;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            float textBaseY = fontHeight / 2 - fontMetrics.bottom;
            float fly = (getHeight()) / 2f + textBaseY;
            int left = centerOffset + 40 + addMusicBitmap.getWidth();
            // When centring is on, the label follows the container's horizontal scroll, but only
            // if the label, the icon and 50 px of padding fit inside the background.
            if (center && listener != null) {
                textPaint.getTextBounds(noText, 0, noText.length(), textBounds);
                if (textBounds.width() + 50 + addMusicBitmap.getWidth() < bounds.width()) {
                    float sLeft = listener.getScroll().getScrollX();
                    // Moves by the scroll since offsetLeft was set, then clamps so the label's
                    // right edge stays 10 px inside the background.
                    left += sLeft - offsetLeft;
                    if (left + textBounds.width() > bounds.right - 10)
                        left = bounds.right - textBounds.width() - 10;
                }
            }
            // The icon is drawn 10 px left of wherever the label ended up, so both move together.
            canvas.drawBitmap(addMusicBitmap,
                    left - 10 - addMusicBitmap.getWidth(),
                    tY, textPaint);
            canvas.drawText(noText,
                    left,
                    fly, textPaint);
        }
    }


    public void setCenter(boolean center) {
        this.center = center;
    }

    /**
     * Registering with the listener is what drives the position redraws; pair it with release to
     * unsubscribe.
     */
    public void setListener(OnAudioListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            listener.registerPositionListener(this);
        }
    }

    public void release() {
        if (listener != null) {
            listener.unregisterPositionListener(this);
        }
    }

    public void setParamHandler(EditDataHandler editDataHandler) {
        this.editDataHandler = editDataHandler;
    }

    /**
     * Each playback position update redraws the view only while it is visible.
     */
    @Override
    public void onGetPosition(int position) {
        if (getVisibility() == VISIBLE)
            invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener no touch is consumed, so events go to views beneath.
        if (listener == null) return false;
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    downX = event.getX();
                    downY = event.getY();
                    listener.onDown();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // A drag beyond 10 px on either axis, or a hold past 1 s, tells the scroll
                    // container to intercept and stops consuming this gesture.
                    if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10 || System.currentTimeMillis() - downTime > 1000) {
                        listener.getScroll().setIntercept(true);
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    performClick();
                    boolean click = false;
                    // A click needs less than 10 px of movement, less than 500 ms, and a down
                    // point between the two margins; ACTION_CANCEL is checked the same way as
                    // ACTION_UP.
                    if (Math.abs(downX - event.getX()) < 10 && Math.abs(downY - event.getY()) < 10 &&
                            System.currentTimeMillis() - downTime < 500) {
                        if (downX > centerOffset && downX < getWidth() - centerOffset)
                            click = true;
                    }
                    if (click) listener.onClick();
                    break;
            }
            // Every single-pointer event redraws the view and is consumed; multi-pointer events
            // are not.
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /**
     * Replaces the list object that drawBeats clears and refills, so a list passed here is emptied
     * on the next draw.
     */
    public void setTimeList(ArrayList<Float> timeList) {
        this.timeList = timeList;
    }

    /**
     * Host callbacks: click and down notices, the scroll container whose scrollX and intercept
     * flag this view uses, and position-listener registration.
     */
    public interface OnAudioListener {
        void onClick();

        void onDown();

        ThumbHorizontalScrollView getScroll();

        void registerPositionListener(PreviewPositionListener listener);

        void unregisterPositionListener(PreviewPositionListener listener);
    }
}
