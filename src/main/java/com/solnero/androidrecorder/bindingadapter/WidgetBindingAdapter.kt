/*
 * Provides data-binding adapters that turn values bound in layouts into widget state: text,
 * colors, backgrounds, visibility, margins, icons, listeners and animations. Each method is a
 * JvmStatic member of a singleton object, so generated binding code can call it directly. The
 * object holds no state; each adapter reads its arguments and writes to the view it is given.
 * Adapters that declare several attributes run only when all of them are set, which is the
 * BindingAdapter default. The two adapters that take a TranslateItemViewModel read that model, and
 * bindTranslateMenu also writes its isActive flag, which carries across calls.
 */
package com.solnero.androidrecorder.bindingadapter

import android.animation.Animator
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.module.main.util.ToolsAnimUtil
import com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel
import com.solnero.androidrecorder.module.record.view.RecordButton
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.setMargin
import com.solnero.androidrecorder.util.ext.startHideAnimation
import com.solnero.androidrecorder.util.ext.startShowAnimation
import com.solnero.androidrecorder.view.SpannableStringUtil
import com.solnero.androidrecorder.view.VoiceLineView
import com.solnero.androidrecorder.view.textView.setTextSizeSp
import kotlin.jvm.JvmStatic

object WidgetBindingAdapter {


    @BindingAdapter("vipReminder.expired", "vipReminder.days")
    @JvmStatic
    fun bindVipReminderDay(view: TextView, isExpired: Boolean, days: Long) {
        // Both branches overwrite this empty default, so the highlighted text always comes from
        // one of the two format resources.
        var text = ""

        // The plain decimal form of days is the keyword that gets highlighted. It matches the
        // formatted text only if the format prints days as plain digits, for example days=5 gives
        // "5".
        val formatTime = days.toString()
        // isExpired only chooses which format resource is used. Both branches fill it with the
        // same days value.
        if (isExpired) {
            //已过期
            LOG.e("WidgetBindingAdapter", "已过期%d天")
            val format = view.context.getString(R.string.vip_reminder_format_2)
            text = format.format(days)
        } else {
            //$%d天过期
            LOG.e("WidgetBindingAdapter", "$%d天过期")
            val format = view.context.getString(R.string.vip_reminder_format_1)

            text = format.format(days)
        }
        // The whole string is set as a spannable in which the days substring is colored with a
        // fixed highlight color.
        view.text = SpannableStringUtil.highlightKeyword(
            Color.parseColor("#FFFCB5"),
            text, formatTime
        )
    }

    @BindingAdapter("recorderBtn.recording", "recorderBtn.started")
    @JvmStatic
    fun bindRecorderBtn(view: ImageView, recording: Boolean, started: Boolean) {

        LOG.e("WidgetBindingAdapter", "bindRecorderBtn $recording $started")
        // recording is checked first, so recording=true gives the first drawable whatever started
        // is. With recording=false and started=true the second drawable is used, and with both
        // false the default drawable is used.
        if (recording) {
            view.setBackgroundResource(R.drawable.ico_zanting)
        } else if (started) {
            view.setBackgroundResource(R.drawable.ico_kaishi)
        } else {
            view.setBackgroundResource(R.drawable.btn_luyin_default)
        }
    }
    @BindingAdapter("voiceChanger.recording")
    @JvmStatic
    fun bindVoiceChangerDialogTips(view: TextView, recording: Boolean) {

        LOG.e("WidgetBindingAdapter", "bindRecorderBtn $recording ")
        // The tip text depends only on recording. Both tips are string resources, so they follow
        // the device locale.
        if (recording) {
            view.setText(R.string.select_sound_effect_tips)
        } else {
            view.setText(R.string.select_sound_effect_tips_2)
        }
    }

    @BindingAdapter("effect.textview.textColorSelected")
    @JvmStatic
    fun bindTextViewTextColor(view: TextView, isSelect: Boolean) {
        // The selected state is written before it is read back, so the text color and the view's
        // selected state always agree.
        view.isSelected = isSelect
        if (view.isSelected) {
            view.setTextColor(Color.parseColor("#1675FE"))
        } else {
            view.setTextColor(Color.parseColor("#333333"))
        }
    }

    @BindingAdapter("effect.imageView.backgroundSelected")
    @JvmStatic
    fun bindEffectImageViewBackgroundSelected(view: ImageView, isSelect: Boolean) {
        // As with the text color adapter, the background follows the selected state that was just
        // written, which keeps the two in step.
        view.isSelected = isSelect
        if (view.isSelected) {
            view.setBackgroundResource(R.drawable.bg_select_record_effect)
        } else {
            view.setBackgroundResource(R.drawable.bg_unselect_record_effect)
        }
    }

    @BindingAdapter("widget.enable")
    @JvmStatic
    fun bindWidgetEnable(view: View, isEnable: Boolean) {
        // Enabled and selected are set to the same value, so a selector drawable keyed on either
        // state changes at the same time.
        view.isEnabled = isEnable
        view.isSelected = isEnable

    }

    @BindingAdapter("bg.isFullScreen")
    @JvmStatic
    fun bindFullScreen(view: View, isFullScreen: Boolean) {
        LOG.e("WidgetBindingAdapter", "isFullScreen $isFullScreen")
        // This switches only between the two background drawables. Padding and size are left
        // alone.
        if (isFullScreen) {
            view.setBackgroundResource(R.drawable.bg_ara_display_layout_full_screen)
        } else {
            view.setBackgroundResource(R.drawable.bg_ara_display_layout)
        }
    }


    @BindingAdapter("main.NavTextColor")
    @JvmStatic
    fun bindMainNavTextColor(view: TextView, isSelected: Boolean) {
        // The selected color comes from a theme color resource, while the unselected color is a
        // fixed literal.
        if (isSelected) {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.colorAccent))
        } else {
            view.setTextColor(Color.parseColor("#9397AC"))
        }

    }

    @BindingAdapter("mainNav.selectPosition", "mainNav.position")
    @JvmStatic
    fun bindNavMenu(view: LottieAnimationView, selectPosition: Int, position: Int) {

        LOG.e("WidgetBindingAdapter", "navMenu selectPosition:$selectPosition position:$position")


        // position is this item's fixed slot and selectPosition is the current selection. Only the
        // matching item loads its raw animation through ToolsAnimUtil; the others get a static
        // selector drawable. A position outside 0..3 leaves the view unchanged.
        val isSelect = selectPosition == position

        when (position) {
            0 -> {
                if (isSelect) {
                    ToolsAnimUtil.initLottieView(view, R.raw.lottie_menu_main)

                } else {
                    view.setImageResource(
                        R.drawable.ma_ic_bv1_selector
                    )
                }
            }

            1 -> {

                if (isSelect) {
                    ToolsAnimUtil.initLottieView(view, R.raw.lottie_menu_folder)

                } else {
                    view.setImageResource(
                        R.drawable.ma_ic_bv2_selector
                    )
                }
            }

            2 -> {
                if (isSelect) {
                    ToolsAnimUtil.initLottieView(view, R.raw.lottie_menu_tools)
                } else {
                    view.setImageResource(
                        R.drawable.ma_ic_bv3_selector
                    )
                }
            }

            3 -> {
                if (isSelect) {
                    ToolsAnimUtil.initLottieView(view, R.raw.lottie_menu_usercenter)
                } else {
                    view.setImageResource(
                        R.drawable.ma_ic_bv4_selector
                    )
                }
            }
        }
    }


    @BindingAdapter("recorderTime.textColor.started")
    @JvmStatic
    fun bindRecorderTimeTextColor(view: TextView, started: Boolean) {

        // Only the text color changes here. The time text itself is bound elsewhere.
        if (started) {
            view.setTextColor(Color.parseColor("#333333"))
        } else {
            view.setTextColor(Color.parseColor("#C4C9D9"))
        }
    }

    @BindingAdapter("textCount.formatA.count")
    @JvmStatic
    fun bindFormatATextCount(view: TextView, count: Int) {

        // java.lang.String.format uses the default locale, so digit formatting follows the device.
        val format = view.resources.getString(R.string.format_text_num_a)
        val numText = java.lang.String.format(format, count)
        view.text = numText
    }

    @BindingAdapter("textCount.count")
    @JvmStatic
    fun bindTextCount(view: TextView, count: Int) {

        // This shares the "textCount.count" attribute with bindMaxCount. The binding compiler
        // picks the adapter that matches the set of attributes present on the view.
        val format = view.resources.getString(R.string.format_text_num)
        val numText = java.lang.String.format(format, count)
        view.text = numText
    }

    @BindingAdapter("textCount.count", "textCount.maxCount")
    @JvmStatic
    fun bindMaxCount(view: TextView, count: Int, maxCount: Int) {
        val format = view.resources.getString(R.string.format_text_num_2)
        // count and maxCount fill the format in that order, for example 12 and 100 are passed as
        // the first and second arguments.
        val numText = java.lang.String.format(format, count, maxCount)
        view.text = numText
    }

    @BindingAdapter("trimText.trimCount", "trimText.trueCount")
    @JvmStatic
    fun bindTrueTextCount(view: TextView, trimTextCount: Int, trueCount: Int) {
        // trueCount only decides visibility, and the shown number is trimTextCount. For example,
        // trimTextCount=3 with trueCount=0 hides the view, while trueCount=1 shows the text
        // formatted with 3.
        if (trueCount == 0) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            val format = view.context.getString(R.string.record_num_format)
            val numText = java.lang.String.format(format, trimTextCount)
            view.text = numText
        }
    }


    @BindingAdapter("textCount.visible")
    @JvmStatic
    fun bindTextCountVisible(view: TextView, trimTextCount: Int) {
        // Any nonzero count shows the view, negative values included.
        if (trimTextCount == 0) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    @BindingAdapter("trimTextCount")
    @JvmStatic
    fun bindTrimTextCount(view: TextView, trimTextCount: Int) {
        // The value is formatted into a fixed resource. It is not limited or checked here.
        val format = view.resources.getString(R.string.format_text_count_50000)
        val numText = java.lang.String.format(format, trimTextCount)
        view.text = numText
    }

    /**
     * 倍数
     */
    @BindingAdapter("speedIcon")
    @JvmStatic
    fun bindSpeedIcon(view: ImageView, speed: Int) {

        LOG.e("","speedIcon speed $speed")
        // speed is an index from 0 to 5 that maps to the icons in ascending order. Any other value
        // leaves the previous image in place.
        when (speed) {
            0 -> {
                view.setImageResource(
                    R.drawable.ic_x_0_5
                )
            }
            1 -> {
                view.setImageResource(
                    R.drawable.ic_x_0_75
                )
            }
            2 -> {
                view.setImageResource(
                    R.drawable.ic_x_1
                )
            }
            3 -> {
                view.setImageResource(
                    R.drawable.ic_x_1_25
                )
            }
            4 -> {
                view.setImageResource(
                    R.drawable.ic_x_1_5
                )
            }
            5 -> {
                view.setImageResource(
                    R.drawable.ic_x_2
                )
            }
        }
    }


    /**
     * The view is shown only when translatedText is non-empty. TextUtils.isEmpty treats null as
     * empty, so a null value also hides it.
     */
    @BindingAdapter("translateLinkView")
    @JvmStatic
    fun bindTranslateLinkView(view: View, itemViewModel: TranslateItemViewModel) {

        //如果本条记录,已经完成翻译
        if (TextUtils.isEmpty(itemViewModel.translatedText.get())) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }


    @BindingAdapter("onTextSizeSp")
    @JvmStatic
    fun bindTextSizeSp(view: TextView, sizeSp: Float) {
        view.setTextSizeSp(sizeSp)
    }

    @BindingAdapter("recordAndTranslating.bottom")
    @JvmStatic
    fun bindRecordAndTranslatingBottom(view: View, isAuth: Boolean) {
        // isAuth chooses the bottom margin. The negative value pulls the view downward past its
        // container edge, and the units depend on setMargin.
        if (isAuth) {
            view.setMargin(0f, 0f, 0f, -25f)
        } else {
            view.setMargin(0f, 0f, 0f, 36f)
        }
    }


    @BindingAdapter("OnSeekBarChangeListener")
    @JvmStatic
    fun bindSeekBarChangeListener(seekbar: SeekBar, listener: SeekBar.OnSeekBarChangeListener) {
        // Passing a new listener replaces the previous one, because a SeekBar holds only one
        // change listener.
        seekbar.setOnSeekBarChangeListener(listener)
    }

    @BindingAdapter("play", "setAnimation", "setDefaultImg")
    @JvmStatic
    fun bindLottieAnimation(
        lottieAnimationView: LottieAnimationView,
        play: Boolean,
        @RawRes res: Int,
        defaultImg: Int
    ) {
        // defaultImg is applied on every call, before either branch runs.
        lottieAnimationView.setImageResource(defaultImg)
        if (play) {
            lottieAnimationView.setAnimation(res)
            lottieAnimationView.playAnimation()
        } else {
            // Stopping cancels playback and rewinds to the first frame, so the view does not stay
            // stuck on a middle frame.
            lottieAnimationView.cancelAnimation()
            lottieAnimationView.progress = 0f
        }
        // Old listeners are removed first so that repeated bindings do not stack up listeners.
        // This also drops any listener added elsewhere.
        lottieAnimationView.removeAllAnimatorListeners()
        lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // When an animation ends it is rewound to progress 0, so a finished animation
                // rests on its first frame.
                lottieAnimationView.progress = 0f
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })

    }

    @BindingAdapter("setLanguageBean", "setRecording")
    @JvmStatic
    fun bindRecordButton(recordButton: RecordButton, languageBean: LanguageBean, recording: Boolean) {
        // The language is set before the recording state, so setRecording sees the current
        // language.
        recordButton.setLanguageBean(languageBean)
        recordButton.setRecording(recording)

    }

    @BindingAdapter("scrollToPosition")
    @JvmStatic
    fun bindScrollToPosition(recyclerView: RecyclerView, position: Int) {
        // post delays the scroll until work already queued on the main thread has run, such as a
        // pending layout from the same binding pass.
        recyclerView.post(object : Runnable {
            override fun run() {
                // 滚动到指定的位置
                recyclerView.scrollToPosition(position)
            }
        })


    }

    @BindingAdapter("setVolume", "enableWave")
    @JvmStatic
    fun bindVoiceLine(voiceLineView: VoiceLineView, volume: Int, enable: Boolean) {
        // The volume is pushed on every call, and enable then starts or stops the wave.
        voiceLineView.setVolume(volume)
        if (enable) {
            voiceLineView.startWave()
        } else {
            voiceLineView.stopWave()
        }

    }

    /**
     * 显示/隐藏翻译菜单
     *
     */
    @BindingAdapter("showTranslateMenu")
    @JvmStatic
    fun bindTranslateMenu(view: View, itemViewModel: TranslateItemViewModel) {

        // isTranslating chooses show or hide. If isActive is false, it is set to true and the
        // animation plays; later calls skip the animation and set the visibility directly. A type
        // of 1 uses the left animations and any other type uses the right ones. For example, a
        // first bind with isTranslating=true animates the menu in. A later bind with
        // isTranslating=false then finds isActive already true and sets the view INVISIBLE without
        // animating.
        if (itemViewModel.isTranslating) {
            if (itemViewModel.isActive.not()) {
                itemViewModel.isActive = true
                if (itemViewModel.type == 1) {
                    view.startShowAnimation(view.context, R.anim.anim_menu_left_show)
                } else {
                    view.startShowAnimation(view.context, R.anim.anim_menu_right_show)
                }

            } else {
                view.visibility = View.VISIBLE
            }

        } else {
            if (itemViewModel.isActive.not()) {
                itemViewModel.isActive = true
                if (itemViewModel.type == 1) {
                    view.startHideAnimation(view.context, R.anim.anim_menu_left_hide)
                } else {
                    view.startHideAnimation(view.context, R.anim.anim_menu_right_hide)
                }

            } else {
                view.visibility = View.INVISIBLE
            }
        }
    }


}
