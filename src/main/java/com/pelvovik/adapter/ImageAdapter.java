/*
 * Shows image thumbnails, marks the checked one with an orange stroke, and downloads an item's
 * file on demand before handing the item to the item click listener. A click on an item past the
 * first two positions whose local file is missing starts a download. The position stays in
 * downloadingPositions while the download runs, and that drives the loading spinner on bind. Every
 * download callback ends in downFinished or endDown, which drop the position and rebind. addAll
 * replaces the list, and Finished compares item objects, so a result that arrives after a
 * replacement is not applied.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.ImageBean;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

public class ImageAdapter extends BaseRVAdapter<ImageAdapter.ImageHolder> {
    private final Context context;
    private final RequestManager requestManager;
    private final ArrayList<ImageBean> images = new ArrayList<>();
    /**
     * Positions with a running download, kept as decimal strings so contains and remove match by
     * value; remove(String) picks the object overload rather than removing by index. startDown
     * caps it at 10 entries.
     */
    private final ArrayList<String> downloadingPositions = new ArrayList<>();

    public ImageAdapter( Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * Holders are recycled, so the click listener stored in the view tag gets the current position
     * first. The cover comes from a resource id when that id is nonzero, otherwise from the cover
     * path.
     */
    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        ((BaseItemClickListener)holder.itemView.getTag()).setPosition(position);
        holder.image.setStrokeColor(AppCompatResources.getColorStateList(context, checkedPosition == position?R.color.main_orange:R.color.transparent));
        ImageBean bean = getItem(position);
        if( bean.getCoverId() != 0){
            GlideUtils.loadResId(requestManager,holder.image,bean.getCoverId());
        }else{
            GlideUtils.loadUrl(requestManager,holder.image, bean.getCoverPath());
        }
        // The spinner shows only while this position is in downloadingPositions.
        holder.loading.setVisibility(downloadingPositions.contains(String.valueOf(position))?View.VISIBLE:View.GONE);
    }

    private ImageBean getItem(int position) {
        return images.get(position);
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_image_layout, parent, false);
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // Passes when the position differs from the checked one, when it is position 1, or
                // when repeat clicks are enabled. Position 1 never becomes checked, so the
                // previous selection stays marked.
                if(checkedPosition != position || position == 1 || repeatClickEnabled) {
                    if(position != 1){
                        checkedPosition = position;
                    }
                    notifyDataSetChanged();
                    if( itemClickListener != null){
                        ImageBean bean = getItem(position);
                        // Positions 0 and 1 go straight to the listener. A later item with no
                        // local file is downloaded first, and downFinished calls the listener if
                        // the item is still checked then.
                        if(!FileUtils.isExist(bean.getLocalPath()) && position > 1) {
                            startDown(position);
                        }else {
                            itemClickListener.onItemClick(position, bean);
                        }
                    }
                }
            }
        };
        v.setOnClickListener(clickListener);
        // The tag keeps the listener so onBindViewHolder can update its position.
        v.setTag(clickListener);
        return new ImageHolder(v);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void addAll(ArrayList<ImageBean> images, int checkedPosition) {
        this.images.clear();
        if( images != null && images.size()>0) {
            this.images.addAll(images);
        }
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    /**
     * Shows a toast when CoreUtils reports no network. Returns early for a position already
     * downloading, for an out-of-range position, or when 10 downloads are running.
     */
    public void startDown(final int position) {
        if(CoreUtils.checkNetworkInfo(context) == 0){
            Utils.showToast(context,R.string.please_check_network);
        }
        if(downloadingPositions.contains(String.valueOf(position))){
            return;
        }
        if(position < 0 || position >= images.size()) return;
        if(downloadingPositions.size() >= 10){
            return;
        }
        // Rebinds right away so the spinner appears before the transfer starts.
        downloadingPositions.add(String.valueOf(position));
        notifyDataSetChanged();
        // 开始下载
        ImageBean item = getItem(position);
        if(item == null){
            return;
        }
        // The file name is the MD5 of the URL, so the same URL always maps to the same download
        // path.
        String localPath = PathUtils.getDownloadPath(MD5.getMD5(item.getFileUrl()));
        downFile(position, item.getFileUrl(), localPath);
    }

    private void downFile(int position, String netPath, String filePath) {
        final ImageBean item = getItem(position);
        // The position doubles as the download index, and callbacks return it as a long that is
        // cast back.
        DownLoadUtils download = new DownLoadUtils(context, position, netPath, filePath);
        download.setConfig(0,50,100);
        download.DownFile(new IDownListener() {
            @Override
            public void onProgress(long index, int progress) {

            }

            @Override
            public void onFailed(long index, int cause) {
                endDown((int)index);
            }

            @Override
            public void Finished(long index, String path) {
                // Uses the path only if the index still points at the same ImageBean object. After
                // addAll swaps the list, the file is ignored and only the spinner is cleared.
                if(index >= 0 && index < images.size() && images.get((int)index) == item){
                    downFinished((int)index, path);
                }else{
                    endDown((int)index);
                }
            }

            @Override
            public void Canceled(long index) {
                endDown((int)index);

            }
        });
    }

    /**
     * Storing the local path makes later clicks on this item skip the download. The listener fires
     * only if the item is still the checked one.
     */
    private void downFinished(int position, String filePath) {
        if(position >= 0 && position < images.size()){
            ImageBean bean = getItem(position);
            bean.setLocalPath(filePath);
            if(checkedPosition == position){
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position, bean);
                }
            }
            endDown(position);
        }else{
            endDown(position);
        }
    }

    /**
     * Removes the position by string value and rebinds to hide its spinner.
     */
    private void endDown(int position) {
        downloadingPositions.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    /**
     * Empties the tracked positions and cancels every download through DownLoadUtils.
     */
    public void closeDown() {
        downloadingPositions.clear();
        DownLoadUtils.forceCancelAll();
    }

    /**
     * Checks the first item whose local path equals the argument. With paths [a, b, c], "b" gives
     * 1. A null or empty path, or no match, gives 0.
     */
    public int selectByLocalPath(String localPath) {
        checkedPosition = 0;
        if(!TextUtils.isEmpty(localPath)) {
            for(int i = 0; i < images.size(); i++){
                if(localPath.equals(images.get(i).getLocalPath())){
                    checkedPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
        return checkedPosition;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ShapeableImageView image;
        CustomLoadingView loading;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sdv_src);
            loading = itemView.findViewById(R.id.loading);
        }
    }
}
