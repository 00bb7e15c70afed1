/*
 * Shows language names as text items, colored white when checked and with the pad button text
 * color otherwise. A click moves the selection to the tapped item and passes its text to the
 * listener.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class LanguageAdapter extends BaseRVAdapter<LanguageAdapter.ImageHolder> {

    private final Context context;

    ArrayList<String> languages = new ArrayList<>();



    /**
     * languageList must be non-null, or addAll throws NullPointerException. The selection resets
     * to 0 without notifyDataSetChanged, so the caller must refresh the view.
     */
    public void addAll(ArrayList<String> languageList) {
        languages.clear();
        languages.addAll(languageList);
        checkedPosition = 0;
    }


    public LanguageAdapter( Context context) {
     this.context  = context;
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        holder.languageText.setText(languages.get(position));

        // The listener receives the text before checkedPosition changes. The selection moves even
        // when no listener is set.
        holder.languageText.setOnClickListener(v -> {
            if(itemClickListener != null){
                itemClickListener.onItemClick(position,holder.languageText.getText());
            }
            checkedPosition = position;
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.languageText.setTextColor(checkedPosition == position?context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.pad_btn_text_color));

    }



    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);

        return new ImageHolder(v);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        TextView languageText;

        ImageHolder(View itemView) {
            super(itemView);
            languageText = itemView.findViewById(R.id.language);
        }
    }
}
