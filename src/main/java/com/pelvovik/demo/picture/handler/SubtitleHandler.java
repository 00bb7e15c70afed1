/*
 * Runs an editing overlay on a picture: a SubtitleView holds text items and doodle strokes, a
 * StickerView holds stickers, and three menus (text, doodle, sticker) drive them. The public menu
 * calls showDoodleMenu, showStickerMenu and toggleTextEditor switch which menu is visible and set
 * the SubtitleView type. Text edits pass through the text menu and come back through saveTextEdit
 * or cancelTextEdit. Per-edit state (styleInfo, editPosition, the keyboard layout listener) is
 * shared between these methods and reset by release, which each closing path calls. show sizes
 * both views and loads them from EditDataModel, and onDestroy frees the views and any pending
 * emoji-size message.
 */
package com.pelvovik.demo.picture.handler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.StickerDataAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.picture.EditDataModel;
import com.pelvovik.demo.picture.model.StickerInfo;
import com.pelvovik.demo.picture.model.SubtitleInfo;
import com.pelvovik.demo.picture.view.StickerView;
import com.pelvovik.demo.picture.view.SubtitleView;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ColorDragScrollView;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives text, doodle and sticker editing over a picture. Results reach EditDataModel only through
 * exit(true).
 */
public class SubtitleHandler {

    private final Context context;
    private final View rootView;

    /**
     * Wraps handleMessage as its callback, so only messages posted here start the emoji size
     * search.
     */
    private final Handler handler;
    /**
     * The message code for the delayed emoji size search posted by the constructor; onDestroy
     * clears it if it is still pending.
     */
    private final int MSG_MAX_EMOJI = 10;

    private SubtitleView subtitleView;
    private StickerView stickerView;
    private TextView tvSubtitle;
    private EditText etSubtitle;
    private LinearLayout llEditFrame;

    /**
     * The subtitle being edited, taken from SubtitleView.onEdit, or null while a new subtitle is
     * typed; release sets it back to null.
     */
    private SubtitleInfo styleInfo;
    /**
     * Index of the subtitle being edited, or -1 for new text. saveTextEdit and cancelTextEdit
     * branch on this value.
     */
    private int editPosition = -1;
    /**
     * True while the doodle menu was opened from showDoodleMenu. onDown and onUp use it to hide
     * that menu during a touch and show it again afterwards.
     */
    private boolean isShowMenu = false;

    private SeekBar sbAlpha, sbWidth;
    private TextView tvAlpha;
    private ColorDragScrollView color_doodle;
    private ImageView mIvErase;

    private CustomLoadingView mLoadingView;
    private SortModel mSortModelEx;
    private StickerDataAdapter mStickerDataAdapter;
    /**
     * The last sticker list received from the server, replaced as a whole on each successful load.
     */
    private final ArrayList<StyleInfo> mStyleInfos = new ArrayList<>();

    private final EditDataModel mDataModel;
    /**
     * The picture's on-screen bounds passed to show. It is used to size SubtitleView and
     * StickerView.
     */
    private RectF mRectF;
    private OnSubtitleListener listener;

    public interface OnSubtitleListener {
        void onLeft();

        void onRight();
    }

    public void setListener(OnSubtitleListener l) {
        listener = l;
    }

    public SubtitleHandler(Context context, View view, EditDataModel dataModel) {
        // The Handler is created before initView, so the delayed message sent at the end of the
        // constructor always has a target.
        handler = new Handler(message -> SubtitleHandler.this.handleMessage(message));
        this.rootView = view;
        this.context = context;
        mDataModel = dataModel;
        // The content view and its visible rect are captured here because onGlobalLayout measures
        // the keyboard against them.
        root = ((Activity) context).findViewById(android.R.id.content);
        root.getGlobalVisibleRect(rect);
        initView();
        // Clears any earlier pending message so only one emoji size search is queued. The search
        // is delayed by two seconds after construction.
        handler.removeMessages(MSG_MAX_EMOJI);
        handler.sendEmptyMessageDelayed(MSG_MAX_EMOJI, 2000);
    }

    private <V extends View> V findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Draws the emoji at the given size into a 1x1 bitmap and reports whether anything was rendered.
     */
    private static boolean testEmoji(Bitmap bitmap, Canvas canvas, Paint paint, float size) {
        // The one-pixel bitmap is reused for every size, so it is cleared first; otherwise a hit
        // from an earlier size would make every later test pass.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setTextSize(size);
        float top = Math.abs(paint.ascent());
        float bottom = Math.abs(paint.descent());
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits at 0.5 + (ascent - descent) / 2, so the glyph box runs from 0.5 -
        // (ascent + descent) / 2 to 0.5 + (ascent + descent) / 2 and is centred on the single
        // pixel. The glyph is also centred horizontally at x = 0.5.
        canvas.drawText("\uD83C\uDF0D", .5f, (top + bottom) / 2f + .5f - bottom, paint);
        // Any non-zero ARGB value means part of the glyph reached the pixel. A zero value means
        // that size rendered nothing.
        return bitmap.getPixel(0, 0) != 0;
    }


    private void initView() {

        subtitleView = findView(R.id.sv_subtitle);
        // mRectF is only set by show, so this sizing applies only when a rect is already known.
        if (mRectF != null) {
            ViewGroup.LayoutParams lp = subtitleView.getLayoutParams();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
            params.width = (int) mRectF.width();
            params.height = (int) mRectF.height();
            subtitleView.setLayoutParams(params);
        }
        subtitleView.setListener(new SubtitleView.OnSubtitleListener() {
            @Override
            public void onEdit(SubtitleInfo info, int position) {
                // Before the text is kept: onGlobalLayout's release clears it.
                onGlobalLayout();
                styleInfo = info;
                editPosition = position;
                SubtitleHandler.this.showTextEditor();
            }

            @Override
            public void onDown() {
                // Hides the doodle tools during a touch on the overlay. onUp restores them, but
                // only when they were shown through showDoodleMenu.
                if (isShowMenu) {
                    findView(R.id.menu_doodle).setVisibility(View.GONE);
                }
            }

            @Override
            public void onDouble() {
                toggleTextEditor();
            }

            @Override
            public void onUp() {
                if (isShowMenu) {
                    findView(R.id.menu_doodle).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMove() {

            }
        });


        stickerView = findView(R.id.sv_sticker);
        initStickerSelectView();
        initTextEdit();
        initDoodleView();
    }

    private void initStickerSelectView() {
        mLoadingView = findView(R.id.loading);
        mLoadingView.setHideCancel(true);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                if (mSortModelEx != null) {
                    mSortModelEx.getApiSort();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {

            }
        });

        RecyclerView recyclerView = findView(R.id.rv_sticker);
        // A four-column vertical grid for the sticker thumbnails.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        mStickerDataAdapter = new StickerDataAdapter(context, true, Glide.with(context));
        // Repeat clicks are enabled so that tapping the same sticker again adds another copy.
        mStickerDataAdapter.setEnableRepeatClick(true);
        mStickerDataAdapter.setOnItemClickListener((OnItemClickListener<StyleInfo>) this::onStickerSelectItem);
        recyclerView.setAdapter(mStickerDataAdapter);

        loadStickerStyles();
    }

    private void loadStickerStyles() {
        UIConfiguration instance = SdkEntry.getSdkService().getUIConfig();
        // The sticker list is only requested when the UI config supplies both the category URL and
        // the sticker URL. Otherwise the loading view shows an error without a retry.
        if (instance != null && !TextUtils.isEmpty(instance.soundTypeUrl) && !TextUtils.isEmpty(instance.stickerUrl)) {
            mSortModelEx = new SortModel(context, instance.soundTypeUrl, instance.stickerUrl, "stickers", new SortModel.SortAndDataCallBack<StyleInfo>() {
                @Override
                public void onSort(ArrayList<ISortApi> sorts) {
                    // Only the first category returned is loaded, so the grid shows the stickers
                    // of that category alone.
                    if (sorts != null && sorts.size() > 0) {
                        mSortModelEx.getStickerData(sorts.get(0).getId());
                    }
                }

                @Override
                public void onData(List<StyleInfo> list, String id) {
                    // An empty or null list leaves the loading view visible. Any list with items
                    // replaces the earlier one in full.
                    if (list != null && list.size() > 0) {
                        mStyleInfos.clear();
                        mStyleInfos.addAll(list);
                        mStickerDataAdapter.addStyles(mStyleInfos, -1);
                        mLoadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String error) {
                    mLoadingView.loadError(error);
                }
            });
            mSortModelEx.getApiSort(146);
        } else {
            mLoadingView.loadError(context.getString(R.string.url_null), false);
        }
    }

    private void initDoodleView() {

        sbAlpha = findView(R.id.sb_alpha);
        tvAlpha = findView(R.id.tv_alpha);
        sbWidth = findView(R.id.sb_width);
        color_doodle = findView(R.id.color_doodle);
        mIvErase = findView(R.id.btn_eraser);

        // The eraser toggles on each click. Choosing a doodle colour below turns it off again.
        mIvErase.setOnClickListener(v -> {
            mIvErase.setSelected(!mIvErase.isSelected());
            subtitleView.setEraser(mIvErase.isSelected());
        });
        sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress becomes a fraction of the bar's maximum. For example, progress 128 with
                // maximum 255 gives about 0.502, shown as "50%".
                float value = progress / (sbAlpha.getMax() + 0.0F);
                String text = ((int) (value * 100)) + "%";
                tvAlpha.setText(text);
                // The label also follows changes made in code, but the SubtitleView gets the new
                // alpha only when the user drags the bar.
                if (fromUser) {
                    subtitleView.setDoodleAlpha(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Stroke width is sent as a fraction of the bar's maximum, not as pixels, and
                    // only for changes made by the user.
                    float value = progress / (sbWidth.getMax() + 0.0F);
                    subtitleView.setDoodleWidth(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        color_doodle.setColorChangedListener((color, position) -> {
            subtitleView.setDoodleColor(color);
            mIvErase.setSelected(false);
        });
        findView(R.id.btn_revoke).setOnClickListener((View.OnClickListener) v -> {
            subtitleView.undo();
        });
        findView(R.id.btn_reduction).setOnClickListener((View.OnClickListener) v -> {
            subtitleView.redo();
        });
    }

    private void onStickerSelectItem(int position, StyleInfo styleInfo) {
        // New stickers are refused, with a toast, once the sticker list holds more than 50 items.
        // A null item also ends in the toast.
        if (styleInfo != null && stickerView.getStickerList().size() <= 50) {
            if (styleInfo.isdownloaded) {
                File file = new File(styleInfo.mlocalpath);
                // A downloaded sticker is a folder. Its files are decoded in the order listFiles
                // returns them, and the first file that decodes to a bitmap is used.
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    Bitmap res = null;
                    for (File file1 : files) {
                        res = BitmapFactory.decodeFile(PathUtils.getFilePath(file1));
                        if (res != null) {
                            break;
                        }
                    }
                    if (res != null && !res.isRecycled()) {
                        StickerInfo sticker = new StickerInfo(res, mDataModel.getViewWidth(), mDataModel.getViewHeight());
                        RectF crop = mDataModel.getCropRect();
                        // The crop rect holds fractions and the sticker centre view pixels.
                        RectF rect = new RectF(crop.left * mDataModel.getViewWidth(), crop.top * mDataModel.getViewHeight(),
                                crop.right * mDataModel.getViewWidth(), crop.bottom * mDataModel.getViewHeight());

                        // A sticker whose centre lies on or outside the crop area is moved to the
                        // crop centre on that axis. Example: crop (0.1, 0.2, 0.9, 0.8) on a
                        // 1000x500 view gives (100, 100, 900, 400); a centre x of 50 becomes 500,
                        // and a centre y of 250 is kept.
                        if (sticker.getCenterX() <= rect.left || sticker.getCenterX() >= rect.right) {
                            sticker.setCenterX(rect.centerX());
                        }
                        if (sticker.getCenterY() <= rect.top || sticker.getCenterY() >= rect.bottom) {
                            sticker.setCenterY(rect.centerY());

                        }
                        stickerView.addSticker(sticker);
                    }
                }
            } else {
                // A sticker that is not downloaded yet is not added. Only its download is started,
                // and a later tap adds it.
                mStickerDataAdapter.startDown(position);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.sticker_max, 50), Toast.LENGTH_SHORT).show();
        }
    }

    private void updateMaxEmoji() {
        // Runs from the queued task. The largest size that still renders the test emoji becomes
        // the SubtitleView's emoji limit.
        float size = testMaxEmojiSize();
        subtitleView.setMaxEmoji(size);
    }

    private float testMaxEmojiSize() {
        Paint paint = new Paint();
        // Searches sizes from 50 up to 2000 and stops when the range is narrower than 1.
        return searchTextSize(paint, 50, 2000, 1f);
    }

    /**
     * Doubles the size until the emoji no longer renders, then narrows down by bisection.
     */
    private float searchTextSize(Paint paint, float min, float max, float delta) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Example: starting at 50, the sizes 50, 100, 200, 400, 800 and 1600 are tested. If all of
        // them render, 3200 ends the loop with min 1600 and max 2000, and the bisection then
        // narrows that range.
        float size = min;
        while (size < max) {
            if (!testEmoji(bitmap, canvas, paint, size)) {
                // The first size that fails becomes the upper bound. If 50 itself fails, min and
                // max are both 50, the second loop does not run, and 50 is returned.
                max = size;
                break;
            }
            min = size;
            size *= 2;
        }
        while (max - min > delta) {
            size = (max + min) / 2;
            if (!testEmoji(bitmap, canvas, paint, size)) {
                max = size;
            } else {
                min = size;
            }
        }
        // min always holds a size that rendered, or the starting size, so the result never goes
        // past a size seen to fail.
        return min;
    }

    private void initTextEdit() {
        tvSubtitle = findView(R.id.edit_subtitle);
        etSubtitle = findView(R.id.subtitle_et);
        llEditFrame = findView(R.id.rl_edit_frame);

        etSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview TextView follows the EditText on each keystroke. saveTextEdit reads
                // colour and typeface from this preview, not from the EditText.
                tvSubtitle.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findView(R.id.btn_cancel).setOnClickListener((View.OnClickListener) v -> {
            cancelTextEdit();
        });
        findView(R.id.btn_sure).setOnClickListener((View.OnClickListener) v -> {
            saveTextEdit();
        });
        // The text menu's save button and this save button lead to the same save path.
        findView(R.id.subtitle_save).setOnClickListener((View.OnClickListener) v -> {
            saveTextEdit();
        });
        findView(R.id.ivClear).setOnClickListener((View.OnClickListener) v -> {
            etSubtitle.setText("");
        });

        findView(R.id.btn_bold).setOnClickListener((View.OnClickListener) v -> {
            // Bold is flipped while italic is kept. For example, bold italic becomes italic, and
            // plain becomes bold. A null typeface counts as plain.
            Typeface font = tvSubtitle.getTypeface();
            if (font == null) {
                font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            } else if (font.isBold()) {
                if (font.isItalic()) {
                    font = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
                } else {
                    font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                }
            } else {
                if (font.isItalic()) {
                    font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                } else {
                    font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                }
            }
            tvSubtitle.setTypeface(font);
        });
        findView(R.id.btn_italic).setOnClickListener((View.OnClickListener) v -> {
            // Italic is flipped while bold is kept. For example, bold becomes bold italic, and
            // italic becomes normal.
            Typeface font = tvSubtitle.getTypeface();
            if (font == null) {
                font = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
            } else if (font.isBold()) {
                if (font.isItalic()) {
                    font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                } else {
                    font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                }
            } else {
                if (font.isItalic()) {
                    font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                } else {
                    font = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
                }
            }
            tvSubtitle.setTypeface(font);
        });

        ColorDragView color = findView(R.id.color);
        color.setColorChangedListener((color1, position) -> {
            tvSubtitle.setTextColor(color1);
        });
    }

    private boolean handleMessage(Message message) {
        if (message.what == MSG_MAX_EMOJI) {
            // Returning false leaves the message open to the Handler's own handleMessage as well.
            // The emoji search is queued with DraftManager at priority 10 instead of running here.
            scheduleMaxEmoji();
        }
        return false;
    }

    private void scheduleMaxEmoji() {
        DraftManager.getInstance().execute(new RunnablePriority(10, this::updateMaxEmoji));
    }

    private void showTextEditor() {

        // Does nothing unless onEdit has just set both the subtitle and its position.
        if (styleInfo != null && editPosition >= 0) {
            findView(R.id.titlebar_layout).setVisibility(View.INVISIBLE);
            findView(R.id.menu_doodle).setVisibility(View.GONE);
            isShowMenu = false;
            findView(R.id.menu_text).setVisibility(View.VISIBLE);
            findView(R.id.menu_sticker).setVisibility(View.GONE);

            tvSubtitle.setText(styleInfo.getText());
            tvSubtitle.setTextColor(styleInfo.getColor());
            // The subtitle's bold and italic flags are mapped to one of four typefaces so the
            // preview matches the stored item.
            Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            if (styleInfo.isBold() && styleInfo.isItalic()) {
                font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            } else if (styleInfo.isBold() && !styleInfo.isItalic()) {
                font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            } else if (!styleInfo.isBold() && styleInfo.isItalic()) {
                font = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
            }

            tvSubtitle.setTypeface(font);

            etSubtitle.setText(styleInfo.getText());
            // Puts the cursor at the end of the existing text.
            etSubtitle.setSelection(styleInfo.getText().length());
            InputUtls.showInput(etSubtitle);
        }
    }

    private void cancelTextEdit() {
        findView(R.id.menu_text).setVisibility(View.GONE);
        findView(R.id.menu_doodle).setVisibility(View.GONE);
        findView(R.id.titlebar_layout).setVisibility(View.VISIBLE);
        // When an existing subtitle was being edited, the unchanged item is put back at its old
        // position so cancelling does not lose it.
        if (editPosition != -1) {
            subtitleView.insertSubtitle(styleInfo, editPosition);
        }
        release();
        InputUtls.hideKeyboard(etSubtitle);
    }

    private void saveTextEdit() {
        findView(R.id.menu_text).setVisibility(View.GONE);
        findView(R.id.titlebar_layout).setVisibility(View.VISIBLE);
        // Text is trimmed first, so whitespace-only input adds or updates nothing.
        String content = etSubtitle.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            if (editPosition == -1) {
                SubtitleInfo newStyleInfo = new SubtitleInfo(content);
                newStyleInfo.setColor(tvSubtitle.getCurrentTextColor());
                Typeface font = tvSubtitle.getTypeface();
                if (font != null) {
                    newStyleInfo.setBold(font.isBold());
                    newStyleInfo.setItalic(font.isItalic());
                }
                // The new subtitle is centred on the crop rect's centre, taken as it is, without
                // the scaling to view pixels used for stickers.
                RectF rectF = mDataModel.getCropRect();
                newStyleInfo.setCenterX(rectF.centerX());
                newStyleInfo.setCenterY(rectF.centerY());
                subtitleView.addSubtitle(newStyleInfo);
            } else {
                // An edited subtitle keeps its position and centre. Only its text, colour and
                // bold/italic flags change before it is reinserted.
                styleInfo.setText(content);
                styleInfo.setColor(tvSubtitle.getCurrentTextColor());
                Typeface font = tvSubtitle.getTypeface();
                if (font != null) {
                    styleInfo.setBold(font.isBold());
                    styleInfo.setItalic(font.isItalic());
                }
                subtitleView.insertSubtitle(styleInfo, editPosition);
            }
        }
        // Runs even when nothing was saved, so the edit state and the keyboard listener are always
        // cleared after a save attempt.
        release();
        InputUtls.hideKeyboard(etSubtitle);
    }

    /**
     * True while the keyboard is taken as hidden. It makes the frame move happen once per keyboard
     * opening and the save happen once per closing.
     */
    private boolean isKeyboard = true;
    private final View root;
    private final Rect rect = new Rect();
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Moves the edit frame above the soft keyboard and saves the text once the keyboard closes.
     */
    private void onGlobalLayout() {
        // Removes any earlier listener first so only one is ever registered. This also resets
        // styleInfo and editPosition, which is why callers set them afterwards.
        release();
        if (root != null && llEditFrame != null) {
            layoutListener = () -> {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int dm = r.height();
                // The keyboard height is the root view's height minus the visible window frame. A
                // gap above 200 pixels is treated as an open keyboard.
                int keyboardHeight = root.getRootView().getHeight() - dm;
                if (keyboardHeight > 200) {
                    if (isKeyboard) {
                        isKeyboard = false;
                        root.getGlobalVisibleRect(rect);
                        // Places the edit frame 100 dp above the top of the keyboard. For example,
                        // root bottom 2000, keyboard 800 and 100 dp of 300 px give y = 900.
                        int bottom = rect.bottom - keyboardHeight - CoreUtils.dip2px(context, 100);
                        llEditFrame.setY(bottom);
                    }
                } else {
                    if (!isKeyboard) {
                        isKeyboard = true;
                        // Closing the keyboard saves the text, as the save button does.
                        // saveTextEdit calls release, which removes this listener.
                        saveTextEdit();
                    }
                }
                root.requestLayout();
            };
            root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void exit(boolean saveAll) {
        // Saving copies subtitles, doodles and stickers into EditDataModel before the views are
        // released, then reports through onRight.
        if (saveAll) {
            findView(R.id.menu_doodle).setVisibility(View.GONE);
            findView(R.id.menu_text).setVisibility(View.GONE);

            mDataModel.setSubtitles(subtitleView.getSubtitleInfos());
            mDataModel.setDoodles(subtitleView.getDoodleInfos());
            mDataModel.setStickers(stickerView.getStickerList());

            subtitleView.setVisibility(View.GONE);
            subtitleView.release();
            stickerView.setVisibility(View.GONE);
            stickerView.release();

            release();
            if (listener != null) {
                listener.onRight();
            }
        } else if (subtitleView.isDirty() || stickerView.isChanged()) {
            showDiscardDialog();
        } else {
            findView(R.id.menu_doodle).setVisibility(View.GONE);
            findView(R.id.menu_text).setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            subtitleView.release();
            stickerView.setVisibility(View.GONE);
            stickerView.release();

            release();
            if (listener != null) {
                listener.onLeft();
            }
        }
    }

    public void showDoodleMenu() {
        findView(R.id.menu_text).setVisibility(View.GONE);
        // Each call toggles the doodle menu, but the view is always put into type 1 with the
        // current colour, alpha and width, because the bar listeners only push values changed by
        // the user.
        if (findView(R.id.menu_doodle).getVisibility() == View.GONE) {
            findView(R.id.menu_doodle).setVisibility(View.VISIBLE);
            isShowMenu = true;
        } else {
            findView(R.id.menu_doodle).setVisibility(View.GONE);
            isShowMenu = false;
        }
        findView(R.id.menu_sticker).setVisibility(View.GONE);

        stickerView.cancelSelection();

        // Type 1 is set for doodling. showStickerMenu sets 0, and toggleTextEditor opens the
        // editor only when the type is 2.
        subtitleView.setType(1);
        subtitleView.setDoodleColor(color_doodle.getColor());
        subtitleView.setDoodleAlpha(sbAlpha.getProgress() / (sbAlpha.getMax() + 0.0F));
        subtitleView.setDoodleWidth(sbWidth.getProgress() / (sbWidth.getMax() + 0.0F));
        mIvErase.setSelected(false);
    }

    public void showStickerMenu() {
        findView(R.id.menu_text).setVisibility(View.GONE);
        findView(R.id.menu_doodle).setVisibility(View.GONE);
        isShowMenu = false;
        if (findView(R.id.menu_sticker).getVisibility() == View.GONE) {
            findView(R.id.menu_sticker).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.menu_sticker).setVisibility(View.GONE);
        }

        subtitleView.setType(0);
        stickerView.cancelSelection();
    }

    public void toggleTextEditor() {
        // When the view is not in type 2, this call closes the text menu instead of opening it.
        if (subtitleView.getType() != 2) {
            findView(R.id.menu_text).setVisibility(View.GONE);
            subtitleView.setEditing(false);
        } else {
            findView(R.id.titlebar_layout).setVisibility(View.INVISIBLE);
            findView(R.id.menu_text).setVisibility(View.VISIBLE);
            tvSubtitle.setText("字幕");

            // Registers the keyboard listener and, through release, sets editPosition to -1, so
            // the later save adds a new subtitle.
            onGlobalLayout();
            etSubtitle.setText(null);
            etSubtitle.setHint("字幕");
            InputUtls.showInput(etSubtitle);
            subtitleView.setEditing(true);
        }
        findView(R.id.menu_doodle).setVisibility(View.GONE);
        isShowMenu = false;
        findView(R.id.menu_sticker).setVisibility(View.GONE);

        stickerView.cancelSelection();
    }

    public void showDiscardDialog() {
        SysAlertDialog.createAlertDialog(context, context.getString(R.string.dialog_tips),
            context.getString(R.string.cancel_all_changed),
            context.getString(R.string.cancel), R.color.sub_menu_bgcolor,
            (DialogInterface dialog, int which) -> {
            },
            context.getString(R.string.sure), R.color.sub_menu_bgcolor,
            (DialogInterface dialogInterface, int i) -> {
                // Confirming discards everything: views are released without copying into
                // EditDataModel, then onLeft is called. The cancel button only closes the dialog.
                findView(R.id.menu_doodle).setVisibility(View.GONE);
                findView(R.id.menu_text).setVisibility(View.GONE);
                subtitleView.setVisibility(View.GONE);
                subtitleView.release();
                stickerView.setVisibility(View.GONE);
                stickerView.release();

                release();
                if (listener != null) {
                    listener.onLeft();
                }
                dialogInterface.dismiss();
            }, false, null).show();
    }

    /**
     * Shared reset for every closing path. It ends editing mode, forgets the edited subtitle and
     * removes the keyboard listener so later layouts no longer move or save anything.
     */
    public void release() {
        subtitleView.setEditing(false);
        isKeyboard = true;
        editPosition = -1;
        styleInfo = null;
        if (root != null && layoutListener != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    public void onDestroy() {
        subtitleView.recycle();
        stickerView.release();
        if (handler != null) {
            // Removes the delayed emoji size message if it has not run yet. A search already
            // handed to DraftManager is not affected.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void show(RectF rectF) {
        subtitleView.setVisibility(View.VISIBLE);
        stickerView.setVisibility(View.VISIBLE);
        // Copies the rect so later changes by the caller do not affect these views.
        mRectF = new RectF(rectF);

        ViewGroup.LayoutParams lp = subtitleView.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
        params.width = (int) mRectF.width();
        params.height = (int) mRectF.height();
        subtitleView.setLayoutParams(params);

        ViewGroup.LayoutParams lp2 = stickerView.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) lp2;
        params2.width = (int) mRectF.width();
        params2.height = (int) mRectF.height();
        stickerView.setLayoutParams(params2);

        // Both views are sized to the picture bounds before loading the stored subtitles, doodles
        // and stickers from EditDataModel.
        subtitleView.setInfos(mDataModel);
        stickerView.setInfos(mDataModel, mDataModel.getStickers());
    }
}
