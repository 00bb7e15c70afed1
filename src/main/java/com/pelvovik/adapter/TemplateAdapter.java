/*
 * Shows templates as cards whose cover height follows each template's aspect ratio, with a footer
 * row built by the base page adapter. setData replaces the whole list and marks the footer as
 * having no more pages, and getList exposes that same list. Two flags change binding: book hides
 * the info line, and edit shows the delete button on every card. Click callbacks report the
 * holder's position at click time, not the position it had when it was bound.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvaza.base.lib.utils.CoreUtils;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.List;

/**
 * 模板列表 (本地模板、在线分类、书架): 封面按模板宽高比显示，编辑状态下可删除
 */
public class TemplateAdapter extends BasePageAdapter<TemplateShowInfo> {

    public interface OnItemClickListener {
        void onItemClick(int position, TemplateShowInfo info);

        void onDelete(int position);
    }

    private final Context context;
    private final RequestManager requestManager;
    /**
     * May be null, in which case card and delete clicks do nothing.
     */
    private OnItemClickListener listener;
    /**
     * 书架中的书只显示名称
     */
    private boolean book;
    private boolean edit;

    public TemplateAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setBook(boolean book) {
        this.book = book;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // Rebinding every row is what makes delete buttons appear or disappear on cards already on
        // screen.
        notifyDataSetChanged();
    }

    public List<TemplateShowInfo> getList() {
        // Returns the adapter's own list, so changes made through it show up on the next rebind.
        return items;
    }

    /**
     * 整个列表换成 list (本地模板没有分页，底部为已到底)
     */
    public void setData(List<TemplateShowInfo> list) {
        replaceItems(list, FootLoading.LOADING_NO);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is the footer row; any other type becomes a template card.
        if (viewType == 1) {
            return createFootHolder(parent);
        }
        return new TemplateHolder(LayoutInflater.from(context).inflate(R.layout.pva_item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        if (holder instanceof FootHolder) {
            bindFootState((FootHolder) holder, loadingState);
            return;
        }
        TemplateHolder templateHolder = (TemplateHolder) holder;
        TemplateShowInfo info = items.get(position);
        templateHolder.name.setText(info.getName());
        templateHolder.info.setVisibility(book ? View.GONE : View.VISIBLE);
        templateHolder.info.setText(info.getInfo());
        // The cover height is the card width divided by the aspect ratio, so a 300 px wide card
        // with aspect 0.75 gets a 400 px cover. A card that has not been laid out yet has width 0,
        // so its height is set later in a posted runnable.
        int width = holder.itemView.getWidth();
        if (width > 0) {
            templateHolder.cover.getLayoutParams().height = (int) (width / info.getAsp());
        } else {
            holder.itemView.post(() -> {
                // The holder may be recycled, or the list may change, before the runnable runs.
                // For that reason the position is read again and checked against the list bounds,
                // and the aspect ratio is taken from the item now at that position rather than
                // from the captured info.
                int pos = holder.getAdapterPosition();
                int w = holder.itemView.getWidth();
                if (pos >= 0 && pos < items.size() && w > 0) {
                    templateHolder.cover.getLayoutParams().height = (int) (w / items.get(pos).getAsp());
                    // The layout params change after layout has already happened, so a new layout
                    // pass must be requested for the height to take effect.
                    templateHolder.cover.requestLayout();
                }
            });
        }
        // The cover is loaded with corners rounded by 4 dp, converted to pixels for this context.
        GlideUtils.loadWebpUrl(requestManager, templateHolder.cover, info.getCover(), CoreUtils.dip2px(context, 4));
        templateHolder.delete.setVisibility(edit ? View.VISIBLE : View.GONE);
        templateHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition can be -1 while the row is being removed, and that value is
                // passed to the listener unchanged.
                listener.onItemClick(holder.getAdapterPosition(), info);
            }
        });
        templateHolder.delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(holder.getAdapterPosition());
            }
        });
    }

    static class TemplateHolder extends ItemHolder {
        final ImageView cover;
        final TextView name;
        final TextView info;
        final ImageView delete;

        TemplateHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.pva_template_cover);
            name = view.findViewById(R.id.pva_template_name);
            info = view.findViewById(R.id.pva_template_info);
            delete = view.findViewById(R.id.pva_template_delete);
        }
    }
}
