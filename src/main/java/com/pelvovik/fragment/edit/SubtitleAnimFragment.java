/*
 * Shows a horizontal list of caption animation choices and reports the tapped position to a
 * callback. getData fills eight entries, each holding a drawable resource id as a string; the
 * sixth is zoom or narrow depending on zoomAnim. onCreateView builds the adapter in initView
 * before getData fills it, because getData writes into that adapter. Positions reported to
 * IPreviewCaptionAnim follow this list order.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.ImageTextAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CoverInfo;

import java.util.ArrayList;

public class SubtitleAnimFragment extends BaseV4Fragment {





    public static SubtitleAnimFragment newInstance(){
        return new SubtitleAnimFragment();
    }



    private ImageTextAdapter animAdapter;
    private final ArrayList<CoverInfo> coverList = new ArrayList<CoverInfo>();

    private IPreviewCaptionAnim previewCallback;

    private boolean zoomAnim = true;

    /**
     * Checks the in index when isIn is true and the out index otherwise; before the view exists,
     * nothing happens.
     */
    public void setCheckedIndex(boolean isIn,int indexIn,int indexOut){
        if(animAdapter!=null)
        animAdapter.setChecked(isIn?indexIn:indexOut);
    }

    /**
     * Must be set before the list can be tapped, since the click handler calls it directly.
     */
    public void setPreviewCallback(IPreviewCaptionAnim callback){
        this.previewCallback = callback;
    }

   /**
    * Rebuilds the list, so it needs animAdapter from onCreateView to exist already.
    */
   public void setZoomEnabled(boolean enable){
        this.zoomAnim = enable;
       getData();
       animAdapter.notifyDataSetChanged();
   }

   /**
    * Clearing first keeps repeated calls from appending a second set of entries.
    */
   private void getData(){
       coverList.clear();
       coverList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_none), context.getString(R.string.vemultitrack_none)));
       coverList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_left), context.getString(R.string.caption_anim_push_left)));
       coverList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_right), context.getString(R.string.caption_anim_push_right)));
       coverList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_top), context.getString(R.string.caption_anim_push_top)));
       coverList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_bottom), context.getString(R.string.caption_anim_push_bottom)));
       if(zoomAnim){
           coverList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_zoom), context.getString(R.string.caption_anim_zoom)));
       }else{
           coverList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_narrow), context.getString(R.string.caption_anim_narrow)));
       }
       coverList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_scroll), context.getString(R.string.caption_anim_scroll)));
       coverList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_fade_in), context.getString(R.string.caption_anim_fade_in)));


       animAdapter.setCovers(coverList,0);
   }




    private void initView(){
        RecyclerView recyclerView = $(R.id.rv_anim);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context,0,false));
        animAdapter = new ImageTextAdapter(Glide.with(this));
        // Needed because each CoverInfo image is a drawable resource id turned into a string.
        animAdapter.setUseResourceId(true);
        recyclerView.setAdapter(animAdapter);
        animAdapter.setCircle(true);

        animAdapter.setOnItemClickListener((position, data) -> {
            previewCallback.onAnimSelected(position);
        });



    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_subtitle_anim,container,false);

        initView();

        getData();

        return mRoot;
    }

    /**
     * The index is the position in getData's order, e.g. 0 for none and 5 for zoom or narrow.
     */
    public interface IPreviewCaptionAnim{
        void onAnimSelected(int index);
    }

}
