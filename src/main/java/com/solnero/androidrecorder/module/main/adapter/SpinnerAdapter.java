/*
 * Shows a list of strings in a spinner. getView inflates spinner_item for the displayed value, and
 * getDropDownView inflates spinner_drop_down_item for each open-list row. Both write the string
 * into textView1, and each method keeps its own holder class in the view tag.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnero.androidrecorder.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpinnerAdapter extends BaseAdapter {
    @NotNull
    private List<String> items = new ArrayList<>();

    public void setItems(@NotNull List<String> items) {
        // Keeps the caller's list by reference rather than copying it, then tells attached views
        // to redraw; later edits to that list show up without another setItems call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        dropDownHolder holder;
        if (convertView == null) {
            holder = new dropDownHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_drop_down_item, null);
            holder.text = convertView.findViewById(R.id.textView1);
            convertView.setTag(holder);
        } else {
            // The tag is cast to dropDownHolder, so a recycled view passed here must have come
            // from this method, not from getView.
            holder = (dropDownHolder) convertView.getTag();
        }
        holder.text.setText(getItem(position));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item, null);
            holder.text = convertView.findViewById(R.id.textView1);
            convertView.setTag(holder);
        } else {
            // Same rule in reverse: a recycled view here must come from getView, or the cast to
            // Holder fails.
            holder = (Holder) convertView.getTag();
        }
        holder.text.setText(getItem(position));
        return convertView;
    }

    static class Holder {
        public TextView text;
    }

    static class dropDownHolder {
        public TextView text;
    }
}
