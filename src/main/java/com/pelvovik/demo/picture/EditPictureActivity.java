/*
 * Hosts a single-image editor that takes a picture path and options from an Intent, lets the user
 * crop, rotate, mirror, set a background colour, doodle, add text and add stickers, and then saves
 * the result. All edits live in one EditDataModel that the crop view, the subtitle handler and the
 * rendering methods share. loadImage composes the preview in layers: background colour, the
 * transformed source from drawOriginal, then doodle/text and sticker bitmaps scaled from view size
 * to output size, and finally a crop taken from the top-left corner. The checked menu id decides
 * what Sure and Back do. A full save reloads the source, drops every cached layer and renders on a
 * one-thread pool before posting the result back to the UI thread.
 */
package com.pelvovik.demo.picture;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.demo.picture.handler.SubtitleHandler;
import com.pelvovik.demo.picture.model.DoodleInfo;
import com.pelvovik.demo.picture.model.StickerInfo;
import com.pelvovik.demo.picture.model.SubtitleInfo;
import com.pelvovik.demo.picture.photoview.PhotoView;
import com.pelvovik.demo.picture.view.CropView;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EditPictureActivity extends BaseActivity implements EditMenuFragment.IMenuListener {

    /**
     * These three ids are compared both against the launch function extra and against the menu
     * fragment's checked id; 0 means no sub-menu is open.
     */
    private static final int PICTURE = 0x01;
    private static final int CROP = 0x02;
    private static final int TEXT = 0x03;
    private LinearLayout rootLayout;

    private String picturePath;
    private String title;
    private float aspectRatio = 0;

    // 封面
    private boolean fromCover = false;
    /**
     * Cover prompt state: -1 means no prompt remains, 0 is set in init when a cover ratio is
     * forced, 1 means the crop-view prompt was shown and 2 means the scale-menu prompt was shown.
     * Each path shows the toast at most once, so at most two toasts appear.
     */
    private int coverPromptState = -1;
    private int function;
    private Bitmap originalBitmap; //只缓存倾斜或者翻转的原始图
    private Bitmap doodleBitmap; //保存涂鸦或者文字
    private Bitmap stickerBitmap; //保存贴纸
    private Bitmap sourceBitmap; //源图片
    private TextView exportButton;

    /**
     * Created lazily by getThreadPool and used only for the full-size save.
     */
    private ThreadPoolExecutor threadPool;

    private PhotoView photoView;
    private CropView cropView;
    private SubtitleHandler subtitleHandler;
    private EditMenuFragment menuFragment;
    private EditDataModel dataModel;

    /**
     * 入口
     */
    public static void start(Context context, String picturePath, float aspectRatio, String title, int function, boolean fromCover, int requestCode) {
        // The context is cast to Activity, so callers must pass an Activity or the cast throws
        // ClassCastException.
        Intent it = createIntent(context, picturePath, aspectRatio, title, function, fromCover);
        Activity activity = (Activity) context;

        activity.startActivityForResult(it, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

    }

    public static Intent createIntent(Context context, String picturePath, float aspectRatio, String title, int function, boolean fromCover) {
        Intent it = new Intent(context, EditPictureActivity.class);
        // These extra keys must match the ones read in onCreate.
        it.putExtra("from_cover", fromCover);
        it.putExtra("ASP", aspectRatio);
        it.putExtra("title", title);
        it.putExtra("picture_path", picturePath);
        it.putExtra("function", function);
        return it;
    }

    /**
     * 恢复到主页面
     */
    private void backHome() {
        // Restores the plain preview: hides the crop view and sub-menus, clears the menu
        // selection, re-renders from the data model and turns zoom back on.
        resetUI();
        menuFragment.resetMenu();
        loadImage();
        photoView.setZoomable(true);
    }

    /**
     * 裁剪图片
     */
    private Bitmap cropBitmap() {
        // Hands the crop view a bitmap built from the whole sourceBitmap. No crop rectangle is
        // applied here; the crop view works from the data model's crop state.
        return Bitmap.createBitmap(sourceBitmap);
    }

    /**
     * 绘制字幕
     */
    private void drawSubtitle(Canvas newTextCanvas, SubtitleInfo subtitle
            , ArrayList<String> subTitles, int width, int height, float factor) {
        // A subtitle with no lines draws nothing and leaves the canvas state untouched.
        if (null == subTitles || subTitles.size() <= 0)
            return;
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        // The stored text size is in view pixels; factor rescales it to output pixels, e.g. size
        // 20 with factor 4 gives 80.
        final float adp = subtitle.getTextSize() * factor;
        textPaint.setTextSize(adp);
        textPaint.setColor(subtitle.getColor());

        // Picks one of four typefaces from the bold and italic flags.
        Typeface font = null;
        if (subtitle.isBold() && subtitle.isItalic()) {
            font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (subtitle.isBold() && !subtitle.isItalic()) {
            font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        } else if (!subtitle.isBold() && subtitle.isItalic()) {
            font = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        } else {
            font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }

        textPaint.setTypeface(font);
        Rect newRect = new Rect();
        Rect textRect = new Rect();
        textRect.set(0, 0, 0, 0);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Line height is the full font extent from top to bottom, taken as absolute values because
        // top is negative.
        int space = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom); //文字行高
        for (int i = 0; i < subTitles.size(); i++) {
            String textData = subTitles.get(i);

            textPaint.getTextBounds(textData, 0, textData.length(), newRect);
            // Lines without ink, such as an empty line, still take one full line height, so blank
            // lines keep their spacing.
            int h = Math.max(space, newRect.height()); //添加行间
            if (newRect.height() <= 0) {
                newRect.set(0, 0, 0, h);
            }

            // Grows textRect by one row: its width becomes the widest line so far and its height
            // grows by at least space. Three lines with space 40 give a block 120 high.
            rectAddV(textRect, newRect, 0, space);
        }

        // Moves the block so its centre lands on the subtitle's centre, which is stored as a
        // fraction of the canvas size (0.5, 0.5 is the middle).
        textRect.offset((int) (width * subtitle.getCenterX() - (textRect.width() / 2)),
                (int) (height * subtitle.getCenterY() - (textRect.height() / 2)));

        newTextCanvas.save();
        // Rotates about the block's centre, and restore undoes it so the next subtitle starts
        // unrotated.
        newTextCanvas.rotate(subtitle.getAngle(), textRect.centerX(), textRect.centerY());

        // Shifts from the row's centre to the baseline so each line sits vertically centred in its
        // row.
        float textMid = space / 2.0f - fontMetrics.bottom; //基线偏移

        // Each row gets an equal share of the block height. With a 120-high block and 3 lines,
        // rowLen is 40 and the first baseline is top + 20 + textMid.
        float rowLen = textRect.height() / (subTitles.size() + 0.0f);  //一行的高度
        float x = textRect.top + (rowLen / 2.0f) + textMid;
        for (int k = 0; k < subTitles.size(); k++) {
            newTextCanvas.drawText(subTitles.get(k), textRect.centerX(), x, textPaint);
            x += rowLen;
        }

        newTextCanvas.restore();
    }


    /**
     * 绘制涂鸦和文字
     */
    private Bitmap doodleAndText(int width, int height) {
        // Returns null when there are neither doodles nor subtitles; callers then skip this layer.
        if (dataModel.getDoodles().size() <= 0 && dataModel.getSubtitles().size() <= 0) {
            return null;
        }
        // Doodle paths and subtitle positions are stored in view coordinates. factor maps them to
        // the requested width, e.g. view width 960 and output width 3840 give 4.
        float factor = (width + 0.0f) / dataModel.getViewWidth();
        Bitmap doodleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas doodleCanvas = new Canvas(doodleBitmap);
        doodleCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Paths are first drawn at view size and the whole bitmap is then scaled by factor, so
        // stroke widths scale along with the paths.
        Bitmap oldDoodleBitmap = Bitmap.createBitmap(dataModel.getViewWidth(), dataModel.getViewHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas oldDoodleCanvas = new Canvas(oldDoodleBitmap);
        // 绘制涂鸦
        ArrayList<DoodleInfo> doodles = dataModel.getDoodles();
        for (int i = 0; i < doodles.size(); i++) {
            DoodleInfo item = doodles.get(i);
            oldDoodleCanvas.drawPath(item.getPath(), item.getPaint());
        }

        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        Bitmap doodleBitmap2 = Bitmap.createBitmap(oldDoodleBitmap, 0, 0, oldDoodleBitmap.getWidth(),
                oldDoodleBitmap.getHeight(), matrix, false);
        doodleCanvas.drawBitmap(doodleBitmap2, 0, 0, null);

        // 绘制字幕
        Bitmap textBitmap = Bitmap.createBitmap(doodleBitmap.getWidth(), doodleBitmap.getHeight()
                , Bitmap.Config.ARGB_8888);
        Canvas newTextCanvas = new Canvas(textBitmap);
        ArrayList<String> subTitles = new ArrayList<String>();
        // 循环整个字幕列表，每行按12个字符拆分
        ArrayList<SubtitleInfo> subtitles = dataModel.getSubtitles();
        for (int i = 0; i < subtitles.size(); i++) {
            // Each subtitle is split on newlines, and any line of 12 or more characters is cut
            // into 12-character pieces. A 30-character line gives 12, 12 and 6; a line of exactly
            // 24 gives two pieces and no empty remainder.
            String[] txtAry = subtitles.get(i).getText().split("\n");
            // The list is cleared per subtitle, so all its lines are laid out and centred as one
            // block.
            subTitles.clear();
            for (int j = 0; j < txtAry.length; j++) {
                String textData = txtAry[j];
                if (textData.length() < 12) {
                    subTitles.add(textData);
                } else {
                    int index = textData.length() / 12;
                    for (int k = 0; k < index; ++k) {
                        subTitles.add(textData.substring(k * 12, (k + 1) * 12));
                    }
                    if (textData.length() % 12 != 0) {
                        subTitles.add(textData.substring(index * 12));
                    }
                }
            }
            SubtitleInfo si = subtitles.get(i);
            // Each subtitle goes through drawSubtitle separately, using its own size, colour,
            // style, position and angle.
            drawSubtitle(newTextCanvas, si, subTitles, width, height, factor);
        }

        doodleCanvas.drawBitmap(textBitmap, 0, 0, null);

        return doodleBitmap;
    }

    /**
     * 绘制所有贴纸
     */
    private Bitmap doodleSticker(int width, int height) {
        // Returns null when there are no stickers, so loadImage draws no sticker layer.
        if (dataModel.getStickers().size() <= 0) {
            return null;
        }
        Bitmap doodleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas doodleCanvas = new Canvas(doodleBitmap);
        doodleCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        // 绘制贴纸
        ArrayList<StickerInfo> stickers = dataModel.getStickers();
        for (int i = 0; i < stickers.size(); i++) {
            StickerInfo item = stickers.get(i);
            // Same view-to-output factor as in doodleAndText. Each sticker supplies its own matrix
            // already scaled by it.
            float factor = (width * 1.0f) / dataModel.getViewWidth();
            Matrix matrix3 = new Matrix(item.getMatrix(factor));
            doodleCanvas.drawBitmap(item.getBitmap(), matrix3, paint);
        }
        return doodleBitmap;
    }

    /**
     * 绘制preview
     */
    private Bitmap drawOriginal(Bitmap target) {
        // Returns null if either bitmap is missing or recycled.
        if (target == null || target.isRecycled() || sourceBitmap == null || sourceBitmap.isRecycled()) {
            return null;
        }
        Bitmap dto = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas dtoCanvas = new Canvas(dto);
        dtoCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Matrix matrix = new Matrix();
        // The flip flags are applied as stored: isMirrorVertical scales x by -1 and
        // isMirrorHorizontal scales y by -1, both about the source centre. onMirrorH and onMirrorV
        // toggle them to match.
        boolean isHor = dataModel.isMirrorHorizontal();
        boolean isVert = dataModel.isMirrorVertical();
        if (isVert) {
            matrix.postScale(-1, 1, sourceBitmap.getWidth() / 2.f, sourceBitmap.getHeight() / 2.f);
        }
        if (isHor) {
            matrix.postScale(1, -1, sourceBitmap.getWidth() / 2.f, sourceBitmap.getHeight() / 2.f);
        }
        // Order matters because post-operations build on each other: flip, then zoom about the
        // target centre, then rotate about the crop rect's centre in target pixels, then pan.
        matrix.postScale(dataModel.getScale(), dataModel.getScale(), target.getWidth() / 2.f, target.getHeight() / 2.f);
        RectF cropRect = dataModel.getCropRect();
        matrix.postRotate(dataModel.getRotation(), target.getWidth() * cropRect.centerX(), target.getHeight() * cropRect.centerY());
        // The pivot is a fraction with 0.5 meaning no pan; pivotX 0.6 on a 1000-wide target moves
        // the image 100 px right.
        matrix.postTranslate((dataModel.getPivotX() - 0.5f) * target.getWidth(), (dataModel.getPivotY() - 0.5f) * target.getHeight());
        dtoCanvas.drawBitmap(target, matrix, null);

        return dto;
    }

    /**
     * 根据入口功能打开对应菜单
     */
    private void restoreMenuState() {
        // The launch function opens a matching sub-menu: PICTURE opens crop, CROP opens doodle
        // plus the text editor, and TEXT opens doodle plus stickers. The last two both mark the
        // menu as CROP.
        if (function == PICTURE) {
            onMenuCrop();
            menuFragment.resetMenu(PICTURE);
        } else if (CROP == function) {
            onMenuDoodle();
            onText();
            menuFragment.resetMenu(CROP);
        } else if (TEXT == function) {
            onMenuDoodle();
            onSticker();
            menuFragment.resetMenu(CROP);
        } else {
            menuFragment.resetMenu(0);
        }
    }

    /**
     * 点击MotionEvent回调
     */
    private static void onPhotoViewTap(View view, float x, float y) {
    }

    private void init() {
        dataModel = new EditDataModel();

        // The preview source is decoded with 960, 960 passed as the sampling size. The view size
        // in the data model comes from this decoded bitmap, and all later view-to-output factors
        // are measured against it.
        sourceBitmap = BitmapUtil.decodeSampledBitmap(this, picturePath, 960, 960);
        if (null != sourceBitmap && !sourceBitmap.isRecycled()) {
            dataModel.setViewSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }
        // The menu must be loaded before loadImage, which reads the menu fragment's checked id.
        loadMenu();
        loadImage();

        resetUI();
        cropView.setDataModel(dataModel);
        subtitleHandler = new SubtitleHandler(this, rootLayout, dataModel);
        subtitleHandler.setListener(new SubtitleHandler.OnSubtitleListener() {

            @Override
            public void onRight() {
                backHome();
            }

            @Override
            public void onLeft() {
                backHome();
            }
        });
        // Forces a starting crop to the requested cover ratio. With a 1920x1080 image (aspect
        // 1.78) and ratio 1, the rect becomes 0..0.5625 wide and full height.
        if (fromCover && aspectRatio > 0) {
            coverPromptState = 0;
            menuFragment.setCheckedId(1);
            float aspect = dataModel.getViewWidth() * 1.0f / dataModel.getViewHeight();
            RectF rect = (aspect > aspectRatio) ? new RectF(0, 0, aspectRatio / aspect, 1)
                    : new RectF(0, 0, 1, aspect / aspectRatio);
            dataModel.setCropRect(rect);
            cropView.refresh(3);
        }
        // Deferred with post so menu restoration runs on a later main-thread pass instead of
        // inside onCreate.
        $(R.id.menu_fragment).post(() -> restoreMenuState());
    }

    private void initView() {
        rootLayout = $(R.id.root);
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        exportButton = $(R.id.btnExport);
        exportButton.setText(getString(R.string.save));
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        exportButton.setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        photoView = $(R.id.show_image);
        photoView.setMinimumScale(.5f);
        // 监听器
        photoView.setOnViewTapListener((view, x, y) -> onPhotoViewTap(view, x, y));
        cropView = $(R.id.cv_crop);
        cropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Fires when the crop view reports a change; it moves coverPromptState as described on the
        // field and shows the proportion toast.
        cropView.setListener(() -> {
            if (-1 != coverPromptState && 1 != coverPromptState) {
                if (2 == coverPromptState) {
                    coverPromptState = -1;
                } else {
                    coverPromptState = 1;
                }
                onToast(getString(R.string.cover_prompt_proportion));
            }
        });
        ColorDragView colorDragView = $(R.id.color_bg);
        colorDragView.setColorChangedListener((color, position) -> onColorChanged(color, position));
    }

    /**
     * 颜色选择
     *
     * @param color
     */
    private void onColorChanged(int color, int position) {
        dataModel.setBackgroundColor(color);
        cropView.refresh(4);
    }

    private ThreadPoolExecutor getThreadPool() {
        if (null == threadPool) {
            // One worker and a queue of one. DiscardOldestPolicy drops the waiting task when
            // another save arrives while one runs, and the idle thread exits after 10 seconds.
            threadPool = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1)
                    , new ThreadPoolExecutor.DiscardOldestPolicy());
            threadPool.allowCoreThreadTimeOut(true);
        }
        return threadPool;
    }

    @SensorsDataInstrumented
    private void onDialogConfirm(DialogInterface dialog, int which) {
        // Closing here discards all edits; the dialog is then dismissed and the click tracked.
        finish();
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

    }

    private void onSaveFailed() {
        SysAlertDialog.cancelLoadingDialog();
        onToast(getString(R.string.photo_save_fail));
    }

    private void onSaveSucceeded(Uri filepath) {
        SysAlertDialog.cancelLoadingDialog();
        // A result Intent carrying the saved location is set only when launched for a cover;
        // otherwise the Activity just closes.
        if (fromCover) {
            Intent it = new Intent();
            it.putExtra("picture_path", filepath.toString());
            setResult(RESULT_OK, it);
        }
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private Bitmap loadImage(boolean update) {
        // Decodes the source again when it is null, with the same 960 sampling as init.
        if (sourceBitmap == null) {
            sourceBitmap = BitmapUtil.decodeSampledBitmap(this, picturePath, 960, 960);
        }

        Bitmap bitmap = null;
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        if (bitmap == null) {
            onToast(getString(R.string.photo_save_fail));
            return null;
        }

        // The background colour fills any area the transformed source leaves uncovered, such as
        // after rotating or zooming out.
        bitmap.eraseColor(dataModel.getBackgroundColor());
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The transformed source is cached in originalBitmap and redrawn only after something
        // recycles or clears it, as onSure does.
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            originalBitmap = drawOriginal(sourceBitmap);
        }
        canvas.drawBitmap(originalBitmap, 0, 0, null);

        // Doodle, text and sticker layers are composed only outside the crop and picture menus, so
        // crop editing shows just the transformed image.
        if (menuFragment.getCheckedId() != CROP && menuFragment.getCheckedId() != PICTURE) {
            if (doodleBitmap == null || doodleBitmap.isRecycled()) {
                doodleBitmap = doodleAndText(bitmap.getWidth(), bitmap.getHeight());
            }

            if (stickerBitmap == null || stickerBitmap.isRecycled()) {
                stickerBitmap = doodleSticker(bitmap.getWidth(), bitmap.getHeight());
            }

            if (doodleBitmap != null) {
                canvas.drawBitmap(doodleBitmap, 0, 0, null);

            }
            if (stickerBitmap != null) {
                canvas.drawBitmap(stickerBitmap, 0, 0, null);

            }

        }

        RectF cropRect = dataModel.getCropRect();

        // Keeps the region from the top-left corner, using only the crop rect's width and height.
        // A 960x540 image with rect width 0.5625 and height 1 gives 540x540.
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, (int) (bitmap.getWidth() * cropRect.width()), (int) (bitmap.getHeight() * cropRect.height()));
        // Only the preview path updates the PhotoView; the save path, which runs on the worker
        // thread, passes false.
        if (update) {
            photoView.setImageDrawable(new BitmapDrawable(getResources(), bitmap2));
        }
        return bitmap2;
    }

    private void loadImage() {
        // A loading dialog wraps the synchronous render on the UI thread.
        SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
        loadImage(true);
        SysAlertDialog.cancelLoadingDialog();
    }

    private void loadMenu() {
        if (null == menuFragment) {
            menuFragment = EditMenuFragment.newInstance();
        }
        // The listener is set again on each call because the fragment instance may already exist.
        menuFragment.setListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.menu_fragment, menuFragment);
        ft.commit();
    }


    private void onSaveSuccess(Bitmap bitmap) {
        // Runs on the worker thread. It tries the gallery first and falls back to a timestamped
        // PNG file; if both fail, the failure path runs on the UI thread.
        Uri mUri = BitmapUtil.saveBitmapToGallery(this, bitmap);
        if (null == mUri) {
            String filepath = PathUtils.getFilePath("cover_" + Utils.getCurrentTime() + ".png");
            try {
                BitmapUtils.saveBitmapToFile(bitmap, true, 100, filepath);
                mUri = Uri.parse(filepath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null == mUri) {
            runOnUiThread(() -> onSaveFailed());
        } else {
            final Uri filepath = mUri;
            runOnUiThread(() -> onSaveSucceeded(filepath));
        }
    }

    private void saveCoverImage() {
        Bitmap bitmap = loadImage(false);
        onSaveSuccess(bitmap);
    }

    /**
     * The action depends on the open menu. Crop commits by dropping the cached transformed image.
     * The CROP menu id closes the subtitle handler and keeps its edits. With no sub-menu open, the
     * full save starts. Any other id does nothing.
     */
    private void onSure() {

        int id = menuFragment.getCheckedId();
        if (id == PICTURE) {// sure crop
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            backHome();
        } else if (id == CROP) {
            subtitleHandler.exit(true);
        } else if (0 == id) {

            SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
            // The source is reloaded with RUtils.decodeBitmap instead of the 960 sampled decode. Every cached
            // layer is recycled so loadImage(false) rebuilds them all at the new size on the
            // worker thread.
            sourceBitmap = RUtils.decodeBitmap(this, picturePath, null);
            if (doodleBitmap != null && !doodleBitmap.isRecycled()) {
                doodleBitmap.recycle();
                doodleBitmap = null;
            }
            if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                stickerBitmap.recycle();
                stickerBitmap = null;
            }

            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            // The loading dialog stays open until onSaveFailed or onSaveSucceeded cancels it on
            // the UI thread.
            getThreadPool().execute(() -> saveCoverImage());

        }
    }

    /**
     * Extends rdto downward by one row of max(r height, minh) plus delt. Its left and top stay
     * fixed and its width grows to r's width when r is wider.
     */
    private void rectAddV(Rect rdto, Rect r, int delt, int minh) {
        if (null == rdto || null == r)
            return;
        int l = rdto.left;
        int t = rdto.top;
        int r1 = rdto.right;
        int b1 = rdto.bottom;
        int w = rdto.width();
        int w1 = r.width();
        int mh = Math.max(r.height(), minh);
        rdto.set(l, t, w <= w1 ? l + w1 : r1, b1 + (mh + delt));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        Intent it = getIntent();

        picturePath = it.getStringExtra("picture_path");
        // Without a path there is nothing to edit, so the Activity closes before any view setup.
        if (TextUtils.isEmpty(picturePath)) {
            finish();
            return;
        }
        title = getString(R.string.desc);
        String extraTitle = it.getStringExtra("title");
        if (null != extraTitle) {
            title = extraTitle;
        }
        aspectRatio = it.getFloatExtra("ASP", 0);
        fromCover = it.getBooleanExtra("from_cover", false);
        function = it.getIntExtra("function", 0);

        // initView must run before init, which uses the views it finds.
        initView();
        init();
    }

    @Override
    public void onBackPressed() {
        // Back follows the open menu. With no sub-menu it asks before discarding everything. The
        // CROP id closes the subtitle handler without keeping its edits. The crop menu asks only
        // if the crop changed. Any other id asks before going back.
        int id = menuFragment.getCheckedId();
        if (0 == id) {
            onShowAlertFinish();
        } else if (id == CROP) {
            subtitleHandler.exit(false);
        } else if (id == PICTURE) {

            if (cropView.isChanged()) {
                onShowAlert();
            } else {
                backHome();
            }
        } else {
            onShowAlert();
        }
    }

    /**
     * 初始化界面
     */
    private void resetUI() {
        // Shows the plain preview and hides the crop view and both sub-menu panels.
        photoView.setVisibility(View.VISIBLE);
        cropView.setVisibility(View.GONE);

        setViewVisibility(R.id.rl_menu_crop, false);
        setViewVisibility(R.id.rl_menu_doodle, false);
    }

    public void onCrop() {
        setViewVisibility(R.id.menu_background, false);
        // Gives the crop view its bitmap only when it is becoming visible, so repeat calls do not
        // reset it.
        if (cropView.getVisibility() == View.GONE) {
            cropView.setVisibility(View.VISIBLE);
            Bitmap data = cropBitmap();// cropped bitmap
            cropView.setBitmap(data);
        }
    }

    @Override
    public void onBackground() {
        if ($(R.id.menu_background).getVisibility() == View.GONE) {
            setViewVisibility(R.id.menu_background, true);
        } else {
            setViewVisibility(R.id.menu_background, false);
        }
    }

    @Override
    public void onDoodle() {
        subtitleHandler.showDoodleMenu();
    }

    @Override
    public void onReset() {
        // Restores every transform to its neutral value: black background, no rotation, scale 1,
        // centred pivot, no flips and no crop rect. A forced cover ratio is then applied again, as
        // in init.
        dataModel.setBackgroundColor(Color.BLACK);
        dataModel.setRotation(0);
        dataModel.setScale(1.0f);
        dataModel.setPivotX(0.5f);
        dataModel.setPivotY(0.5f);
        dataModel.setMirrorHorizontal(false);
        dataModel.setMirrorVertical(false);
        dataModel.setCropRect(null);
        if (fromCover && aspectRatio > 0) {
            float aspect = dataModel.getViewWidth() * 1.0f / dataModel.getViewHeight();
            RectF rect = (aspect > aspectRatio) ? new RectF(0, 0, aspectRatio / aspect, 1)
                    : new RectF(0, 0, 1, aspect / aspectRatio);
            dataModel.setCropRect(rect);
        }
        cropView.refresh(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null handler means init never ran, for example after the early finish in onCreate, so
        // there is nothing to release.
        if (null == subtitleHandler) {
            return;
        }
        subtitleHandler.release();
        dataModel.release();
        cropView.release();
    }

    /**
     * 裁剪
     */
    @Override
    public void onMenuCrop() {
        setViewVisibility(R.id.rl_menu_crop, true);
        photoView.setVisibility(View.GONE);
        onCrop();
    }

    /**
     * 颜色，字幕
     */
    @Override
    public void onMenuDoodle() {

        // The image is rendered and zoom reset to 1 before show, so the display rect passed to the
        // subtitle handler matches the unzoomed image. The doodle and sticker caches are dropped
        // so the next render rebuilds them from the data model.
        loadImage();
        photoView.setScale(1, true);
        setViewVisibility(R.id.rl_menu_doodle, true);
        if (doodleBitmap != null && !doodleBitmap.isRecycled()) {
            doodleBitmap.recycle();
            doodleBitmap = null;
        }
        if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }

        subtitleHandler.show(photoView.getDisplayRect());
        onDoodle();
    }

    @Override
    public void onSticker() {
        subtitleHandler.showStickerMenu();
    }

    @Override
    public void onText() {
        subtitleHandler.toggleTextEditor();
    }

    @Override
    public void onMirrorH() {
        setViewVisibility(R.id.menu_background, false);
        // Toggles the flag that drawOriginal applies as an x flip.
        dataModel.setMirrorVertical(!dataModel.isMirrorVertical());
        cropView.refresh(1);
    }

    @Override
    public void onMirrorV() {
        setViewVisibility(R.id.menu_background, false);
        dataModel.setMirrorHorizontal(!dataModel.isMirrorHorizontal());
        cropView.refresh(1);
    }

    @Override
    public void onRotate() {
        setViewVisibility(R.id.menu_background, false);
        float rotation = dataModel.getRotation();
        // Each press subtracts 90 degrees; the value is not wrapped, so it runs -90, -180, -270,
        // -360 and on.
        dataModel.setRotation(rotation - 90);
        cropView.refresh(2);
    }

    @Override
    public void onScale() {
        setViewVisibility(R.id.menu_background, false);
        String[] scales = getResources().getStringArray(R.array.crop_scale);

        if (fromCover) {
            // Moves coverPromptState as described on the field and shows the proportion toast at
            // most once from this path.
            if (-1 != coverPromptState && 2 != coverPromptState) {
                if (1 == coverPromptState) {
                    coverPromptState = -1;
                } else {
                    coverPromptState = 2;
                }
                onToast(getString(R.string.cover_prompt_proportion));
            }
        }

        SysAlertDialog
                .showListDialog(this, getString(R.string.compress_size_constrain), scales,
                        (dialog, which) -> {
                            onScaleSelected(dialog, which);
                        });
    }

    @SensorsDataInstrumented
    private void onScaleSelected(DialogInterface dialog, int which) {
        float aspect = dataModel.getViewWidth() * 1.0f / dataModel.getViewHeight();
        float ratio = aspect;
        // Choices 0 to 4 map to 1:1, 16:9, 9:16, 4:3 and 3:4. Any other index keeps the image's
        // own aspect, which gives a full 0..1 rect.
        if (which == 0) {
            ratio = 1;
        } else if (which == 1) {
            ratio = 16f / 9;
        } else if (which == 2) {
            ratio = 9f / 16;
        } else if (which == 3) {
            ratio = 4f / 3;
        } else if (which == 4) {
            ratio = 3f / 4;
        }

        // The rect fills the image on its tighter side. With aspect 1.78 and ratio 0.5625, the
        // else branch gives full width and height 0.5625 / 1.78 of the image, about 0.32.
        RectF rect = (aspect > ratio) ? new RectF(0, 0, ratio / aspect, 1)
                : new RectF(0, 0, 1, aspect / ratio);

        dataModel.setCropRect(rect);
        cropView.refresh(3);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

    }

    @Override
    public void onCancel() {
        // Cancel from the menu runs the same handling as Sure.
        onSure();
    }

    @SensorsDataInstrumented
    private static void onDialogCancel(DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * 弹出提示对话框
     */
    public void onShowAlertFinish() {
        // Confirming finishes the Activity through onDialogConfirm; cancelling only records the
        // click.
        SysAlertDialog
                .createAlertDialog(this, getString(R.string.dialog_tips),
                        getString(R.string.cancel_all_changed),
                        getString(R.string.cancel), R.color.sub_menu_bgcolor,
                        (dialog, which) -> {
                            onDialogCancel(dialog, which);
                        }, getString(R.string.sure),
                        R.color.sub_menu_bgcolor, (dialog, which) -> {
                            onDialogConfirm(dialog, which);

                        }, false, null).show();
    }

    /**
     * 弹出提示对话框
     */
    public void onShowAlert() {
        SysAlertDialog
                .createAlertDialog(this, getString(R.string.dialog_tips),
                        getString(R.string.cancel_all_changed),
                        getString(R.string.cancel), R.color.sub_menu_bgcolor, (dialog, which) -> {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }, getString(R.string.sure),
                        R.color.sub_menu_bgcolor, (dialog, which) -> {
                            // In the crop menu, confirming undoes the crop view's pending changes
                            // before going back to the main preview.
                            if (menuFragment.getCheckedId() == PICTURE) {
                                cropView.restore();
                            }
                            backHome();
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }, false, null).show();
    }
}
