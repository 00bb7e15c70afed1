/*
 * Lists language entries in an adapter-backed list, one row per LanguageBean, grouped by the
 * upper-cased first character of each entry's sort letters. getSectionForPosition maps a row to
 * its section code, and getPositionForSection finds the first row with that code. getView combines
 * the two to show a letter header only on the first row of each group. It then fills the row's
 * name from ProfileCountry and its flag from the bean's flag id.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileCountry;
import com.solnero.androidrecorder.data.items.LanguageBean;
import com.solnero.androidrecorder.util.app.IdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class LanguageCountrySelectAdapter extends BaseAdapter {

    @NotNull
    private final List<LanguageBean> items = new ArrayList<>(20);
    @NotNull
    private final ProfileCountry profileCountry;

    public LanguageCountrySelectAdapter(@NotNull List<LanguageBean> items,
                                        @NotNull ProfileCountry profileCountry) {
        // Copies the caller's entries into the adapter's own list, so later changes to the
        // caller's list do not reach the adapter.
        this.items.addAll(items);
        this.profileCountry = profileCountry;
    }

    @Override
    public LanguageBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans linearly for the first row whose upper-cased first sort character equals section as a
     * char code, and returns -1 when no row matches, including on an empty list. Only the first
     * match counts, so headers line up with groups only when rows sharing a first letter are
     * adjacent.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getSortLetters();
            // An empty sort string throws StringIndexOutOfBoundsException here, and likewise in
            // getSectionForPosition.
            char firstChar = sortStr.toUpperCase(Locale.ROOT).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the upper-cased first char code. For example, both "A" and "a" give 65, which
     * matches the upper-cased letters compared in getPositionForSection.
     */
    public int getSectionForPosition(int position) {
        return items.get(position).getSortLetters().toUpperCase(Locale.ROOT).charAt(0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final LanguageBean mContent = items.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_country_select, null);
            viewHolder.cityName = convertView.findViewById(R.id.tv_city_name);
            viewHolder.flagImage = convertView.findViewById(R.id.flagImage);
            viewHolder.selectImage = convertView.findViewById(R.id.selectImage);
            convertView.setTag(viewHolder);
            // The holder is already stored as the tag, so assigning category after setTag still
            // reaches the stored holder.
            viewHolder.category = convertView.findViewById(R.id.tv_catagory);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Show the letter header only on the first item of each section
        int section = getSectionForPosition(position);
        // Example: sort letters A, A, B give sections 65, 65, 66. Row 1 looks up 65 and finds row
        // 0, so its header is hidden, while row 2 finds itself and shows B. Each call rescans from
        // the top, so one row can cost a full pass over the list.
        if (position == getPositionForSection(section)) {
            viewHolder.category.setVisibility(View.VISIBLE);
            // The header shows the whole sort string as stored, not the upper-cased single
            // character used for matching.
            viewHolder.category.setText(mContent.getSortLetters());
        } else {
            viewHolder.category.setVisibility(View.GONE);
        }
        final String name = profileCountry.getLanguageName(parent.getContext(), mContent);
        viewHolder.cityName.setText(name);
        viewHolder.flagImage.setImageResource(IdUtils.getDrawableId(mContent.getFlagId()));
        return convertView;
    }

    static final class ViewHolder {
        TextView category;
        TextView cityName;
        ImageView flagImage;
        ImageView selectImage;
    }
}
