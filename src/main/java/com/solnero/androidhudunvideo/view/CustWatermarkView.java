/*
 * Builds a watermark overlay from the locally stored custom watermark fonts and images and renders
 * it offscreen into a bitmap. The constructor takes the screen size as the canvas, swaps width and
 * height for orientation 1, then inflates the layout and creates one view per font and per image.
 * Each item view reports its initial, moved or resized bounds through a listener. Those callbacks
 * add the item to canvasLayout or update it with absolute position params. createBitmap then
 * forces a measure and layout at the canvas size and draws the hierarchy into an ARGB_8888 bitmap.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.configs.GetLocalParam;
import com.solnero.androidhudunvideo.model.entity.WaterFontEntity;
import com.solnero.androidhudunvideo.util.ProjectUtil;

import java.util.ArrayList;

public class CustWatermarkView extends FrameLayout {


    private Context context;
    private View layoutView;
    /**
     * These defaults are replaced by the screen size in the constructor.
     */
    private int canvasWidth=1080,canvasHeight=1920;
    boolean landscape = true;
    AbsoluteLayout canvasLayout;

    public CustWatermarkView(@NonNull Context context,int orientation) {
        super(context);
       this.context = context;
        canvasWidth = ProjectUtil.INSTANCE.getScreenWidth(context);
        canvasHeight = ProjectUtil.INSTANCE.getScreenHeight(context);
        // Orientation 1 means landscape; any other value means portrait.
        if(orientation == 1){
            landscape = true;
        }else{
            landscape = false;
        }
        initViews();
    }

    private void initViews(){
        // Inflating with this view as root attaches the layout to it, so the lookup below searches
        // this view's own hierarchy.
        layoutView = View.inflate(getContext(), R.layout.view_custom_watermark,this);
        canvasLayout = layoutView.findViewById(R.id.abLayout);
        //设置自定义水印数据
       ArrayList<WaterFontEntity.Font> fonts =  GetLocalParam.INSTANCE.getWaterCust().getFonts();
        ArrayList<WaterFontEntity.Image> images =  GetLocalParam.INSTANCE.getWaterCust().getImages();
        // Runs after the constructor has stored portrait screen values, so it swaps them. Example:
        // on a 1080×1920 screen, landscape gives canvasWidth 1920 and canvasHeight 1080.
        if(landscape){
            canvasWidth = ProjectUtil.INSTANCE.getScreenHeight(context);
            canvasHeight = ProjectUtil.INSTANCE.getScreenWidth(context);
        }
        if(fonts!=null) {
            for (int i = 0; i < fonts.size(); i++) {
                WatermarkTextView watermarkTextView = createTextView(fonts.get(i));
                // The returned view is not added here. Only the listener's onInitialized places it
                // in canvasLayout.
                watermarkTextView.setScale(1.0f, canvasWidth, canvasHeight, landscape, true);

            }
        }
        if(images!=null){
            for(int i = 0;i<images.size();i++){
                WatermarkImageView watermarkImageView = createImageView(images.get(i));
                watermarkImageView.setScale(1.0f, canvasWidth, canvasHeight, landscape, true);
            }
        }

    }


    public Bitmap createBitmap() {

        int width = canvasWidth;
        int height = canvasHeight;
        // EXACTLY specs force the canvas size regardless of layout params. Without measure and
        // layout, a view that was never attached would have zero size and draw nothing.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        measure(widthSpec, heightSpec);
        layout(0, 0, width, height);
        // ARGB_8888 keeps the alpha channel, so areas without a watermark stay transparent. At
        // 1920×1080 this takes 1920*1080*4 = 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    /**
     * Close and edit requests are ignored here. Only the layout callbacks act, keeping
     * canvasLayout in step with the image's reported bounds.
     */
    public WatermarkImageView createImageView(WaterFontEntity.Image image){
        @NonNull WatermarkImageView watermarkImageView = new WatermarkImageView(context,image, new WatermarkImageView.OnWatermarkListener() {

            @Override
            public void onClose(@NonNull View source) {

            }

            @Override
            public void onEditRequested(@NonNull View source, @NonNull WaterFontEntity.Image item) {

            }

            @Override
            public void onPositionChanged(@NonNull View source, int newX, int newY) {
                // A move keeps the current size and replaces only x and y.
                int width = source.getLayoutParams().width;
                int height = source.getLayoutParams().height;
                canvasLayout.updateViewLayout(source, new AbsoluteLayout.LayoutParams(width, height, newX, newY));
            }

            @Override
            public void onSizeChanged(@NonNull View source, int newWidth, int newHeight) {
                // The cast relies on the child having been added with AbsoluteLayout.LayoutParams,
                // which onInitialized does.
                int x = ((AbsoluteLayout.LayoutParams) source.getLayoutParams()).x;
                int y = ((AbsoluteLayout.LayoutParams) source.getLayoutParams()).y;
                canvasLayout.updateViewLayout(source, new AbsoluteLayout.LayoutParams(newWidth, newHeight, x, y));
            }

            @Override
            public void onInitialized(@NonNull View source, int initialWidth, int initialHeight, int initialX, int initialY) {
                new StringBuilder().append("初始化图片：").append(initialWidth).append(" ").append(initialHeight).append(" ").append(initialX).append(" ").append(initialY);
                // The image only becomes part of the rendered overlay at this point, at its
                // reported size and offset.
                canvasLayout.addView(source, new AbsoluteLayout.LayoutParams(initialWidth, initialHeight, initialX, initialY));
            }
        });


        return watermarkImageView;
    }

    /**
     * Text counterpart of createImageView: the callbacks place and update the text view in
     * canvasLayout by absolute coordinates.
     */
    public WatermarkTextView createTextView(WaterFontEntity.Font text){
    @NonNull WatermarkTextView watermarkTextView =   new WatermarkTextView(context, text, new WatermarkTextView.OnWatermarkListener() {
        @Override
        public void onEditRequested(@NonNull View source, @NonNull WaterFontEntity.Font item) {

        }

        @Override
        public void onCloseClicked(@NonNull View source) {

        }

        @Override
        public void onPositionChanged(@NonNull View source, int newX, int newY) {
            int width = source.getLayoutParams().width;
            int height = source.getLayoutParams().height;
            canvasLayout.updateViewLayout(source, new AbsoluteLayout.LayoutParams(width, height, newX, newY));
        }

        @Override
        public void onSizeChanged(@NonNull View source, int newWidth, int newHeight) {
            // A resize keeps the current x and y and replaces only the size.
            int x = ((AbsoluteLayout.LayoutParams) source.getLayoutParams()).x;
            int y = ((AbsoluteLayout.LayoutParams) source.getLayoutParams()).y;
            canvasLayout.updateViewLayout(source, new AbsoluteLayout.LayoutParams(newWidth, newHeight, x, y));
        }

        @Override
        public void onInitialized(@NonNull View source, int initialWidth, int initialHeight, int initialX, int initialY) {
            canvasLayout.addView(source, new AbsoluteLayout.LayoutParams(initialWidth, initialHeight, initialX, initialY));

        }
    });
   return watermarkTextView;
    }



}
