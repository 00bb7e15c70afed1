/*
 * Cover-setting fragment that connects the cover menu to two activity flows: picking a local image
 * and cropping it to the video's aspect. onCreate registers both launchers and puts a
 * CoverCallback in the inherited callback field. Picking an image leads to cropping, and cropping
 * ends in setMenuLabel. Template choices go on to the host callback set through setCallback.
 */
package com.pelvovik.fragment.cover;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.pelvovik.R;
import com.pelvovik.contracts.CoverEditContact;
import com.pelvovik.contracts.SelectMediaContract;
import com.pelvovik.model.MediaCoverInfo;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

/**
 * 封面设置
 */
public class CoverRootFragment extends CoverRootBaseFragment {
  public static CoverRootFragment newInstance() {
    Bundle bundle = new Bundle();
    CoverRootFragment fragment = new CoverRootFragment();
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override
  int getLayoutId() {
    return com.pelvovik.R.layout.vemultitrack_fragment_cover_layout;
  }

  /**
   * Receives the cover selections that the inner callback forwards; it must be set before a
   * selection is reported, because the forwarding has no null check.
   */
  private CoverCallback hostCallback;

  @Override
  public void setCallback(CoverCallback callback) {
    this.hostCallback = callback;
  }

  private ActivityResultLauncher<SelectMediaContract.IParam> selectMediaLauncher;
  private ActivityResultLauncher<CoverEditContact.ICrop> cropLauncher;
  /**
   * Editor output width divided by height, for example 1920x1080 gives about 1.778; it is computed
   * again before each crop launch.
   */
  private float videoAspect;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Both launchers are registered here because activity result registration must happen before
    // the fragment is started.
    super.onCreate(savedInstanceState);
    // 从本地选择图片
    selectMediaLauncher = registerForActivityResult(new SelectMediaContract(), paths -> {
      // Only the first picked path is used. A null or empty result, or an InvalidArgumentException
      // while building the MediaObject or adding it to a new scene, sends the menu back to the
      // video frame instead of cropping.
      if (paths != null && paths.size() > 0) {
        try {
          MediaObject object = new MediaObject(paths.get(0));
          object.setClearImageDefaultAnimation(true);
          VirtualVideo.createScene().addMedia(object);
          // Aspect comes from the editor's output size, not the picked image, so the crop matches
          // the video. openCoverCrop computes the same value before launching.
          videoAspect = getEditor().getVideoWidth() * 1.0f / getEditor().getVideoHeight();
          cropLauncher.launch(new CoverEditContact.ICrop(paths.get(0), videoAspect, getString(R.string.cover), 1, true));
        } catch (InvalidArgumentException e) {
          e.printStackTrace();
          menuFragment.reset2VideoFrame();
        }
      } else {
        menuFragment.reset2VideoFrame();
      }
    });
    // 本地图片裁剪
    cropLauncher = registerForActivityResult(new CoverEditContact(), path -> onCropResult(path));

    // Replaces the inherited callback, so picking and cropping run through this fragment's
    // launchers.
    callback = new CoverCallback() {
      @Override
      public void openMediaPicker() {
        selectMediaLauncher.launch(new SelectMediaContract.IParam(2, false));
      }

      @Override
      public void openCoverCrop(String path) {
        videoAspect = getEditor().getVideoWidth() * 1.0f / getEditor().getVideoHeight();
        cropLauncher.launch(new CoverEditContact.ICrop(path, videoAspect, getString(R.string.cover), 1, true));
      }

      @Override
      public void onCoverInfoSelected(MediaCoverInfo coverInfo) {
        hostCallback.onCoverInfoSelected(coverInfo);
      }
    };
  }

  /**
   * The cropped image path goes to setMenuLabel unchanged.
   */
  private void onCropResult(String path) {
    setMenuLabel(path);
  }

}
