/*
 * Draws a pulsing radar effect inside a RelativeLayout. parseAttributes reads styled attributes,
 * builds one paint shared by all ripples, and adds rippleCount centred RippleView children. Each
 * child gets three endlessly repeating animators for scale X, scale Y and alpha, staggered by
 * duration / rippleCount. start() shows the ripples and plays the set, and the running flag lets
 * onAttachedToWindow restart the set after onDetachedFromWindow cancelled it. Only the
 * constructors that take an AttributeSet build anything; with the single-argument one animatorSet
 * stays null and start() does nothing.
 */
package com.solnero.androidhudunvideo.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.solnero.androidhudunvideo.R;

import java.util.ArrayList;

public class RadarView extends RelativeLayout {


	// 颜色
	private int color;

	// 边界线宽
	private float strokeWidth;

	// 波纹半径
	private float maxRadius;

	// 持续时间
	private int duration;

	// 数量
	private int rippleCount;

	// 延迟
	private int delay;

	// 放大倍数
	private float scale;

	// 样式
	private int style;

	// 画笔
	private Paint paint;

	/**
	 * One params object shared by every ripple: a square of the ripple diameter centred in this
	 * layout.
	 */
	private RelativeLayout.LayoutParams rippleParams;
	private AnimatorSet animatorSet;
	// 动画集合
	private ArrayList<Animator> animators;

	/**
	 * Set by start() and never cleared here, so a later reattach restarts the animation.
	 */
	private boolean running = false;
	// 水波集合
	private ArrayList<RippleView> ripples = new ArrayList<RadarView.RippleView>();

	/**
	 * 读取属性并创建波纹动画
	 * 
	 * @param context
	 * @param attrs
	 */
	private void parseAttributes(Context context, AttributeSet attrs) {
		// In the layout editor nothing is built, so no ripples appear and start() is a no-op.
		if (isInEditMode())
			return;

		if (attrs == null) {
			throw new IllegalArgumentException("Attributes should be provided to this view,");
		}

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadarView);

		// Defaults scale with screen density: at density 3 the stroke default is 6.5 px and the
		// radius default is 192.5 px after the added 0.5.
		float defaultStrokeWidth = context.getResources().getDisplayMetrics().density * 2;
		float defaultRadius = context.getResources().getDisplayMetrics().density * 64;
		// 分配颜色
		color = typedArray.getColor(R.styleable.RadarView_radarColor, getResources().getColor(R.color.app_theme_color));

		// 分配描边宽度
		strokeWidth = typedArray.getDimension(R.styleable.RadarView_radarStrokeWidth, 0.5f + defaultStrokeWidth);

		// 分配保持大小
		maxRadius = typedArray.getDimension(R.styleable.RadarView_radarMaxRadius, defaultRadius + 0.5f);

		// 分配持续时间
		duration = typedArray.getInt(R.styleable.RadarView_radarDuration, 6000);

		// 分配数量
		rippleCount = typedArray.getInt(R.styleable.RadarView_radarRippleCount, 6);

		// 倍数
		scale = typedArray.getFloat(R.styleable.RadarView_radarScale, 6f);

		// 样式
		style = typedArray.getInt(R.styleable.RadarView_radarStyle, 0);

		typedArray.recycle();
		// Integer division, so rippleCount must not be 0 or this throws ArithmeticException; with
		// the defaults 6000 / 6 gives 1000 ms.
		delay = duration / rippleCount;
		paint = new Paint();
		paint.setAntiAlias(true);

		// Style 0 fills the circle, and strokeWidth is zeroed so the fill uses the full radius.
		if (style == 0) {
			strokeWidth = 0;
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStyle(Paint.Style.STROKE);
		}
		paint.setColor(color);

		// With radius 192.5 and stroke 6.5 the side is (192.5 + 6.5) * 2 = 398 px, truncated to
		// int.
		int rippleDiameter = (int) ((maxRadius + strokeWidth) * 2);
		rippleParams = new LayoutParams(rippleDiameter, rippleDiameter);

		rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		animatorSet = new AnimatorSet();
		// The set's duration is applied to every child animator, so each grow-and-fade cycle lasts
		// this long.
		animatorSet.setDuration(duration);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animators = new ArrayList<Animator>();

		for (int i = 0; i < rippleCount; i++) {
			RippleView rippleView = new RippleView(getContext());
			addView(rippleView, rippleParams);
			ripples.add(rippleView);

			ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, scale);
			scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
			// Ripple i waits i * delay before its first cycle, so with defaults ripple 3 starts
			// after 3000 ms, spacing the waves evenly.
			scaleXAnimator.setStartDelay(i * delay);
			animators.add(scaleXAnimator);

			ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, scale);
			scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
			scaleYAnimator.setStartDelay(i * delay);
			animators.add(scaleYAnimator);

			// Fades each ripple from opaque to invisible while it grows from 1x to the scale
			// factor.
			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
			alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
			alphaAnimator.setStartDelay(i * delay);
			animators.add(alphaAnimator);
		}
		animatorSet.playTogether(animators);
	}

	/**
	 * 控件
	 * 
	 * @param context
	 */
	public RadarView(Context context) {
		super(context);
	}

	/**
	 * 判断是否运行
	 * 
	 * @return
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * 开始动画
	 */
	public void start() {
		// Guards against a second start and against a view that never ran parseAttributes.
		if (!isRunning() && animatorSet != null) {
			for (RippleView rippleView : ripples) {
				rippleView.setVisibility(View.VISIBLE);
			}
			animatorSet.start();
			running = true;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the set after a detach cancelled it, as long as start() was called earlier.
		if (running && animatorSet != null && !animatorSet.isStarted()) {
			animatorSet.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animatorSet != null) {
			animatorSet.cancel();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 波纹
	 */
	private class RippleView extends View {

		public RippleView(Context context) {
			super(context);
			// Ripples stay hidden until start() makes them visible.
			this.setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float radius = Math.min(getWidth(), getHeight());
			// Half of the shorter side, truncated to a whole pixel: a 398 px view gives 199.
			radius = (int) radius / 2;
			// The circle is inset by the stroke width so the stroke stays inside the view's
			// bounds.
			canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
		}
	}

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
	}

	public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		parseAttributes(context, attrs);
	}

}
