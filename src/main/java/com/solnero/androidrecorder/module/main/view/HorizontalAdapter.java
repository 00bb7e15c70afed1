/*
 * Supplies tab views for AutoCenterHorizontalScrollView from a list of TagCBean, one tag per
 * position. createViewHolder inflates the item layout and fills in the text and the unselected
 * background. bindViewHolder later switches the text colour and background between the tag's
 * selected and unselected images. The count is the list size, so positions must stay within the
 * list.
 */
package com.solnero.androidrecorder.module.main.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.other.TagCBean;

import java.util.List;

public class HorizontalAdapter implements AutoCenterHorizontalScrollView.HAdapter {


        /**
         * Package-private and assigned without copying, so changes to the caller's list change
         * what getCount and the view methods see.
         */
        List<TagCBean>  tags;

        private Context context;

        public HorizontalAdapter(Context context, List<TagCBean> tags) {
            this.context = context;
            this.tags = tags;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(int position) {

            // A null parent means the layout parameters of the item layout's root are not applied
            // here.
            View view =
                    LayoutInflater.from(context).inflate(R.layout.item_vip_payc, null, false);


            HViewHolder hViewHolder = new HViewHolder(view);
           TagCBean tag = tags.get(position);
            hViewHolder.textView.setText(tag.getTag());
            hViewHolder.imageView.setImageResource(tag.getTabbg_unselected());
            return hViewHolder;

        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isSelected) {
            // Unselected text keeps the same RGB with an added alpha prefix, so it looks faded
            // rather than a different colour.
            if(isSelected){
                ((HViewHolder) viewHolder).textView.setTextColor(Color.parseColor("#1A1615"));

                ((HViewHolder) viewHolder).imageView.setImageResource(tags.get(position).getTabbg());
            }else {
                ((HViewHolder) viewHolder).textView.setTextColor(Color.parseColor("#751A1615"));
                ((HViewHolder) viewHolder).imageView.setImageResource(tags.get(position).getTabbg_unselected());
            }
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        public static class HViewHolder extends RecyclerView.ViewHolder {
            public final TextView textView;
            public final ImageView imageView;

            public HViewHolder(View itemView) {
                super(itemView);
                textView=itemView.findViewById(R.id.tv);
                imageView=itemView.findViewById(R.id.iv);
            }
        }
    }
