/*
 * Wraps a BoofCV TLD object tracker that works on grayscale copies of bitmaps. init builds the
 * tracker and an image-to-view fit matrix. setClickRect maps a view-space box into image pixels
 * and, if the box is large enough, arms the tracker (mode 3). The first processFrame call, made
 * through detectRect, initializes the tracker on that box and switches to mode 4, after which each
 * buildFrameParam call tracks one frame. The shared location quadrilateral holds the current box
 * in image pixels, with corner a at the top left and c at the bottom right.
 */
package com.pelvovik.fragment.track;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import boofcv.abst.tracker.ConfigTrackerTld;
import boofcv.abst.tracker.TrackerObjectQuad;
import boofcv.android.ConvertBitmap;
import boofcv.factory.tracker.FactoryTrackerObjectQuad;
import boofcv.struct.image.GrayU8;
import boofcv.struct.image.ImageBase;

import com.pelvovik.fragment.track.bean.ITrackFrameParam;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.utils.Utils;

import georegression.struct.point.Point2D_F64;
import georegression.struct.point.Point2D_I32;
import georegression.struct.shapes.Quadrilateral_F64;

import org.ddogleg.struct.DogArray_I8;

public class TrackingProcessing {

	private TrackerObjectQuad tracker;
	/**
	 * setClickRect writes these corners and the tracker updates them in place on each processed
	 * frame.
	 */
	private Quadrilateral_F64 location = new Quadrilateral_F64();

	private Matrix imageToView = new Matrix();
	private Matrix viewToImage = new Matrix();

	/**
	 * 0 is idle, 3 means a box is set and waiting for initialization, and 4 means tracking; in
	 * mode 0, processFrame does nothing.
	 */
	private int mode = 0;

	private Point2D_I32 click0 = new Point2D_I32();
	private Point2D_I32 click1 = new Point2D_I32();
	/**
	 * Image size in pixels, set by init; used to clamp points and to normalize tracked boxes.
	 */
	private int width;
	private int height;

	public TrackingProcessing() {
		mode = 0;
	}

	private final float[] tmpPoints = new float[2];
	/**
	 * Reuses the tmpPoints scratch array, so calls must not overlap across threads.
	 */
	private void mapPoint(Matrix m, double x , double y, Point2D_F64 out ){
		tmpPoints[0] = (float)x;
		tmpPoints[1] = (float)y;
		m.mapPoints(tmpPoints);
		out.x = tmpPoints[0];
		out.y = tmpPoints[1];
	}
	private ImageBase toGrayImage(Bitmap bitmap){
		DogArray_I8 work = new DogArray_I8();
		GrayU8 image = new GrayU8(bitmap.getWidth(), bitmap.getHeight());
		ConvertBitmap.bitmapToGray(bitmap, image, work);
		return image;
	}
	/**
	 * Keeps a point inside the image: below 0 goes to 0, and at or past the edge goes to size
	 * minus 1, e.g. x 1920 in a 1920-wide image becomes 1919.
	 */
	private void clampPoint(Point2D_F64 point) {
		if (point.x < 0.0) {
			point.x = 0.0;
		} else if (point.x >= width) {
			point.x = width - 1;
		}
		if (point.y < 0.0) {
			point.y = 0.0;
		} else if (point.y >= height) {
			point.y = height - 1;
		}
	}
	/**
	 * Requires at least 40 pixels on both axes; a box 100 wide but 30 tall is rejected.
	 */
	private boolean isMovedEnough(Point2D_F64 l0, Point2D_F64 l1) {
		if (Math.abs(l0.x - l1.x) < 40) {
			return false;
		}
		if (Math.abs(l0.y - l1.y) < 40) {
			return false;
		}
		return true;
	}
	/**
	 * mode 3: initialize the tracker with the selected region, mode 4: track it.
	 */
	private boolean processFrame(Bitmap bitmap) {
		ImageBase image = toGrayImage(bitmap);
		// The initializing call returns false, so the frame used to arm the tracker is not
		// reported as tracked.
		if (mode == 3) {
			tracker.initialize(image, location);
			mode = 4;
		} else if (mode == 4) {
			return tracker.process(image, location);
		}
		return false;
	}

	public void init(int screenWidth, int screenHeight, int cameraWidth, int cameraHeight) {
		width = cameraWidth;
		height = cameraHeight;
		ConfigTrackerTld configTrackerTld = new ConfigTrackerTld(false);
		// The tracker is typed to GrayU8, matching the output of toGrayImage.
		tracker = FactoryTrackerObjectQuad.tld(configTrackerTld, GrayU8.class);
		// Camera size is passed as the source and screen size as the destination, unrotated, with
		// fit rather than fill.
		TrackHelper.computeFitMatrix(cameraWidth, cameraHeight, 0, screenWidth, screenHeight, 0, false, imageToView);
		if (!imageToView.invert(viewToImage)) {
			throw new RuntimeException("WTF can't invert the matrix?");
		}
	}
	public ITrackFrameParam buildFrameParam(ITracker tracker, Bitmap captureBitmap, float time, RectF rect, float centerOffsetX, float centerOffsetY, RectF lastRect) {
		boolean tracked = processFrame(captureBitmap);
		// Without a track, only the frame at the start time falls back to rect shifted by the
		// centre offsets; later misses reuse lastRect or return null.
		if (tracked || time == Utils.ms2s(tracker.getTimeLineFrom())) {
			RectF rf;
			if (tracked) {
				Rect rect1 = new Rect((int) location.a.x, (int) location.a.y, (int) location.c.x, (int) location.c.y);
				// Divides the pixel corners by the size given to init, e.g. a left edge of 480
				// with width 1920 gives 0.25.
				rf = new RectF(rect1.left * 1.0f / width, rect1.top * 1.0f / height, rect1.right * 1.0f / width, rect1.bottom * 1.0f / height);
			} else {
				rf = new RectF(rect);
				rf.offset(centerOffsetX, centerOffsetY);
			}
			// The stored time is relative to the tracker's start.
			return new ITrackFrameParam(time - Utils.ms2s(tracker.getTimeLineFrom()), rect, rf, centerOffsetX, centerOffsetY);
		} else if (lastRect != null) {
			return new ITrackFrameParam(time - Utils.ms2s(tracker.getTimeLineFrom()), rect, new RectF(lastRect), centerOffsetX, centerOffsetY);
		} else {
			return null;
		}
	}
	public Rect detectRect(Bitmap firstBitmap) {
		// Initializes the tracker if it is armed; the returned Rect is location as it stands, in
		// image pixels, even when mode was 0.
		processFrame(firstBitmap);
		return new Rect((int) location.a.x, (int) location.a.y, (int) location.c.x, (int) location.c.y);
	}

	public void setClickRect(RectF rect) {
		click0.setTo((int) rect.left, (int) rect.top);
		click1.setTo((int) rect.right, (int) rect.bottom);
		// A failed inversion leaves location and mode as they were.
		if (!imageToView.invert(viewToImage)) {
			return;
		}
		mapPoint(viewToImage, click0.x, click0.y, location.a);
		mapPoint(viewToImage, click1.x, click1.y, location.c);

		clampPoint(location.a);
		clampPoint(location.c);

		// Fills in the other two corners to make an axis-aligned quadrilateral before arming the
		// tracker.
		if (isMovedEnough(location.a, location.c)) {
			location.b.setTo(location.c.x, location.a.y);
			location.d.setTo(location.a.x, location.c.y);
			mode = 3;
		} else {
			mode = 0;
		}
	}

	@Override
	public String toString() {
		return "TrackingProcessing{" +
				", location=" + location +
				", imageToView=" + imageToView +
				", viewToImage=" + viewToImage +
				", mode=" + mode +
				", click0=" + click0 +
				", click1=" + click1 +
				", width=" + width +
				", height=" + height +
				'}';
	}
}
