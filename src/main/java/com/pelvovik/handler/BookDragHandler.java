package com.pelvovik.handler;

import android.graphics.RectF;
import android.view.View;

import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.LocationInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.edit.EditAllDragView;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * 整页字幕: puts every caption of the current page (caption templates, then plain captions) on
 * EditAllDragView at once. Moves, scales and turns are written back to the caption, whose show
 * rect is kept as fractions of the preview; edit, delete and taps on blank space are reported.
 */
public class BookDragHandler {

    /**
     * 3001 marks an entry of the template list and 3002 an entry of the word list.
     */
    private static final int TYPE_TEMPLATE = 3001;

    private final int OFFSET = CoreUtils.dpToPixel(5);

    public interface OnEditFrameListener {
        /**
         * @param pos index in the word list, -1 for a caption template
         */
        void onEdit(int pos);

        void onBlankClick(float x, float y);

        void onDelete(int id);
    }

    private final VideoHandlerListener videoListener;
    private final View inputLayout;
    private EditAllDragView dragView;
    private DragBorderLineView borderLineView;
    private OnEditFrameListener frameListener;
    private final ArrayList<LocationInfo> items = new ArrayList<>();
    private int touchedId = -1;
    private int rangeStart, rangeEnd;

    public BookDragHandler(VideoHandlerListener listener, View inputLayout) {
        this.videoListener = listener;
        this.inputLayout = inputLayout;
    }

    public void setDragView(EditAllDragView dragView, DragBorderLineView borderLineView) {
        this.dragView = dragView;
        this.borderLineView = borderLineView;
        dragView.setListener(dragListener);
        // The captions are placed by the view's size, so a view laid out at another size (a panel
        // closed under it) places them again.
        dragView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (r - l != oldR - oldL || b - t != oldB - oldT) {
                setTimeRange(rangeStart, rangeEnd);
            }
        });
    }

    public void setFrameListener(OnEditFrameListener listener) {
        this.frameListener = listener;
    }

    /**
     * Shows the captions that overlap start..end (ms). The single caption input belongs to the
     * one-caption editor, so it is hidden here.
     */
    public void setTimeRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        inputLayout.setVisibility(View.GONE);
        items.clear();
        EditDataHandler dataHandler = videoListener.getEditDataHandler();
        for (WordTemplateInfo info : dataHandler.getWordTemplateList()) {
            if (info.getStart() < end && info.getEnd() > start) {
                items.add(createItem(info.getId(), info.getShowRectF(), info.getAngle()));
            }
        }
        for (WordInfoExt info : dataHandler.getWordInfoExtList()) {
            if (info.getStart() < end && info.getEnd() > start) {
                items.add(createItem(info.getId(), info.getShowRectF(), info.getAngle()));
            }
        }
        dragView.setData(items);
    }

    /**
     * Shows again the caption at index of the template list (3001) or the word list (3002).
     */
    public void select(int index, int type) {
        EditDataHandler dataHandler = videoListener.getEditDataHandler();
        int id = type == TYPE_TEMPLATE ? dataHandler.getWordTemplateList().get(index).getId()
                : dataHandler.getWordInfoExtList().get(index).getId();
        dragView.setCheckedIndex(id);
    }

    public void release() {
        if (null != dragView) {
            dragView.recycler();
        }
        frameListener = null;
    }

    private LocationInfo createItem(int id, RectF show, float angle) {
        LocationInfo item = new LocationInfo();
        item.setId(id);
        item.getShowRectF().set(show.left * dragView.getWidth(), show.top * dragView.getHeight(),
                show.right * dragView.getWidth(), show.bottom * dragView.getHeight());
        item.setShowAngle(angle);
        return item;
    }

    private int indexOfWord(int id) {
        ArrayList<WordInfoExt> list = videoListener.getEditDataHandler().getWordInfoExtList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private WordTemplateInfo findTemplate(int id) {
        for (WordTemplateInfo info : videoListener.getEditDataHandler().getWordTemplateList()) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    private final EditAllDragView.OnDragListener dragListener = new EditAllDragView.OnDragListener() {
        @Override
        public float getWidth() {
            return dragView.getWidth();
        }

        @Override
        public float getHeight() {
            return dragView.getHeight();
        }

        @Override
        public void onEdit(int id) {
            if (null != frameListener) {
                frameListener.onEdit(indexOfWord(id));
            }
        }

        @Override
        public void onDelete(int id) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == id) {
                    items.remove(i);
                    break;
                }
            }
            dragView.setData(items);
            if (null != frameListener) {
                frameListener.onDelete(id);
            }
        }

        @Override
        public void onAlign(int align) {
            int index = indexOfWord(touchedId);
            if (index >= 0) {
                // The same value is passed for both alignment arguments, as EditDragHandler does.
                videoListener.getEditDataHandler().getWordInfoExtList().get(index).getCaptionItem().setAlignment(align, align);
            }
        }

        @Override
        public boolean onRectChange(LocationInfo info) {
            RectF rect = info.getShowRectF();
            RectF nor = new RectF(rect.left / getWidth(), rect.top / getHeight(), rect.right / getWidth(), rect.bottom / getHeight());
            if (null != borderLineView) {
                borderLineView.drawHorLine(Math.abs(rect.centerX() - getWidth() / 2) < OFFSET);
                borderLineView.drawVerLine(Math.abs(rect.centerY() - getHeight() / 2) < OFFSET);
            }
            int index = indexOfWord(info.getId());
            if (index >= 0) {
                WordInfoExt word = videoListener.getEditDataHandler().getWordInfoExtList().get(index);
                word.setAngle(info.getShowAngle());
                word.refreshShow(nor);
                word.refresh(false);
            } else {
                WordTemplateInfo template = findTemplate(info.getId());
                if (null != template) {
                    template.setAngle(info.getShowAngle());
                    template.refreshShow(nor);
                    template.refresh();
                }
            }
            return true;
        }

        @Override
        public void onTouchUp() {
            if (null != borderLineView) {
                borderLineView.drawHorLine(false);
                borderLineView.drawVerLine(false);
            }
        }

        @Override
        public void onClickOther(int checkedIndex, float x, float y) {
            // x and y are -1 when an area inside an item was picked rather than blank space.
            if ((x != -1 || y != -1) && null != frameListener) {
                frameListener.onBlankClick(x, y);
            }
        }

        @Override
        public void onChangeShow(LocationInfo info) {
            // EditAllDragView redraws the item itself.
        }

        @Override
        public void onTouchDown(int locatonId) {
            touchedId = locatonId;
        }
    };
}
