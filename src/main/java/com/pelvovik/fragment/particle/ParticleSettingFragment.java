/*
 * Three seek bars for particle size, speed and density turn each user drag into a fraction of the
 * bar's maximum, pass it to the listener given through setListener, and write the raw progress
 * followed by "%" into the matching TextView. onCreateView inflates a pad or phone layout and then
 * calls initView, which binds the views and attaches one handler per bar. Because every handler
 * checks the listener when it runs, setListener can be called before or after the view exists.
 * Progress set from code does not reach the listener or the labels.
 */
package com.pelvovik.fragment.particle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ParticleSettingFragment extends BaseFragment {
  /**
   * Stays null until setListener is called; the handlers then skip the callback but still update
   * their label.
   */
  private OnParticleSettingListener listener;

  public interface OnParticleSettingListener {
    void onSpeedChanged(float speed);

    void onSizeChanged(float size);

    void onDensityChanged(float density);
  }

  public static ParticleSettingFragment newInstance() {
    return new ParticleSettingFragment();
  }

  private ExtSeekBar2 sizeBar, speedBar, densityBar;
  private TextView sizeText, speedText, densityText;

  /**
   * Must run after rootView is inflated in onCreateView, since the bars and labels are looked up
   * from that view and used by the handlers below.
   */
  private void initView() {
    sizeBar = $(R.id.bar_size);
    speedBar = (ExtSeekBar2) $(R.id.bar_speed);
    densityBar = (ExtSeekBar2) $(R.id.bar_density);
    sizeText = $(R.id.tv_size);
    speedText = (TextView) $(R.id.tv_speed);
    densityText = (TextView) $(R.id.tv_density);
    sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are forwarded, so setting progress from code neither notifies the
        // listener nor rewrites the label.
        if (fromUser) {
          // Normalises to 0..1; for example, progress 30 on a bar with max 100 sends 0.3 and shows
          // "30%".
          float percent = progress * 1.0f / seekBar.getMax();
          if (listener != null)
            listener.onSizeChanged(percent);
          String text = progress + "%";
          sizeText.setText(text);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      @SensorsDataInstrumented
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the released bar to the analytics helper as a click; the same applies to the
        // other two bars.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
      }
    });
    speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          float percent = progress * 1.0f / seekBar.getMax();
          if (listener != null)
            listener.onSpeedChanged(percent);
          String text = progress + "%";
          speedText.setText(text);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      @SensorsDataInstrumented
      public void onStopTrackingTouch(SeekBar seekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
      }
    });
    densityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          float percent = progress * 1.0f / seekBar.getMax();
          if (listener != null)
            listener.onDensityChanged(percent);
          String text = progress + "%";
          densityText.setText(text);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      @SensorsDataInstrumented
      public void onStopTrackingTouch(SeekBar seekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
      }
    });
  }

  private void init() {

  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    // The UI config decides between the pad and phone layout; initView expects the same bar and
    // label ids in both.
    if (SdkEntry.getSdkService().getUIConfig().isPad())
      rootView = inflater.inflate(R.layout.fragment_edit_pad_particle_setting, container, false);
    else
      rootView = inflater.inflate(R.layout.fragment_edit_particle_setting, container, false);
    initView();
    init();
    return rootView;
  }

  public void setListener(OnParticleSettingListener listener) {
    this.listener = listener;
  }
}
