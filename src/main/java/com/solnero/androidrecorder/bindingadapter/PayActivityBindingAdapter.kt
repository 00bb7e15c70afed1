/*
 * Binds the payment screen's price, hint, coupon, dialog and promotion views from Data Binding
 * layout attributes, with each adapter setting text, visibility, paint flags, color or an image on
 * one view. The price adapters share one pattern: they fetch an item from PriceConfig.getPriceItem
 * using the vip type, coupon flag and shortcut flag, then format one of its fields into a string
 * resource read through IdDisplayUtil. Several adapters also call
 * ProfileUserInfo.getInstance().isVip() when the shortcut flag is true, and for such a user they
 * hide the hints or switch to per-three-day pricing. No state is kept between calls, so each
 * binding is recomputed from its arguments alone.
 */
package com.solnero.androidrecorder.bindingadapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.PriceConfig
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnVipType
import com.solnero.androidrecorder.function.image.setImageUrlWithPlaceholder
import com.solnero.androidrecorder.util.IdDisplayUtil

object PayActivityBindingAdapter {

    // region vip1

    @JvmStatic
    @BindingAdapter("vip1.text1.fromShortCut")
    fun bindVip1Text(view: TextView, fromShortCut: Boolean) {
        // The VIP check applies only on the shortcut path, so both the non-shortcut case and a
        // non-VIP shortcut show the monthly label.
        if (fromShortCut) {
            val profileUserInfo = ProfileUserInfo.getInstance()
            if (profileUserInfo.isVip()) {
                view.setText(R.string.three_day_vip)
            } else {
                view.setText(R.string.vip_a_mouth)
            }
        } else {
            view.setText(R.string.vip_a_mouth)
        }
    }


    @JvmStatic
    @BindingAdapter(
        "vip1.hint.fromShortCut",
        "vip1.hint.isUserHasCoupon",
        "vip1.hint.vipType",
        requireAll = true
    )
    fun bindVip1Hint(
        view: TextView,
        fromShortCut: Boolean,
        isUserHasCoupon: Boolean,
        type: EnVipType
    ) {
        // A VIP coming from the shortcut gets the hint hidden, and the method returns before any
        // price lookup, so the coupon flag has no effect then.
        if (fromShortCut) {
            val profileUserInfo = ProfileUserInfo.getInstance()
            if (profileUserInfo.isVip()) {
                view.visibility = View.GONE
                return
            }
        }
        val localPriceItem =
            PriceConfig.getPriceItem(type, isUserHasCoupon, fromShortCut)
        // With a coupon, the full price from priceValue1 is shown struck through, and without one
        // the view is hidden.
        if (isUserHasCoupon) {
            view.visibility = View.VISIBLE
            view.text =
                String.format(
                    IdDisplayUtil.getString(R.string.format_original_price),
                    localPriceItem.priceValue1.toInt()
                )
            // Assigning paintFlags replaces the whole flag set rather than adding to it, leaving
            // only anti-aliasing and strike-through.
            view.paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            view.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter(
        "vip1.price.fromShortCut",
        "vip1.price.isUserHasCoupon",
        "vip1.price.vipType",
        requireAll = true
    )
    fun bindVip1Price(
        view: TextView,
        fromShortCut: Boolean,
        isUserHasCoupon: Boolean,
        type: EnVipType
    ) {
        // The price item is looked up before the branch, so it is fetched with the same three
        // arguments whichever suffix is chosen.
        val localPriceItem =
            PriceConfig.getPriceItem(type, isUserHasCoupon, fromShortCut)
        // Only a VIP from the shortcut gets the per_three_day format, and every other case formats
        // the same payPrice with per_mouth.
        if (fromShortCut) {
            val profileUserInfo = ProfileUserInfo.getInstance()
            if (profileUserInfo.isVip()) {
                view.text =
                    String.format(
                        IdDisplayUtil.getString(R.string.per_three_day),
                        localPriceItem.payPrice
                    )
            } else {
                view.text =
                    String.format(
                        IdDisplayUtil.getString(R.string.per_mouth),
                        localPriceItem.payPrice
                    )
            }
        } else {
            view.text =
                String.format(
                    IdDisplayUtil.getString(R.string.per_mouth),
                    localPriceItem.payPrice
                )
        }

    }

    // endregion

    // region vip2

    @JvmStatic
    @BindingAdapter(
        "vip2.hint.fromShortCut",
        "vip2.hint.isUserHasCoupon",
        "vip2.hint.vipType",
        requireAll = true
    )
    fun bindVip2Hint(
        view: TextView,
        fromShortCut: Boolean,
        isUserHasCoupon: Boolean,
        type: EnVipType
    ) {
        val localPriceItem =
            PriceConfig.getPriceItem(type, isUserHasCoupon, fromShortCut)
         // This always writes text and never changes visibility, formatting priceValue2 with
         // per_mouth_01f.
         view.text = String.format(
            IdDisplayUtil.getString(R.string.per_mouth_01f),
             localPriceItem.priceValue2
        )
    }

    @JvmStatic
    @BindingAdapter(
        "vip2.hintPrice.fromShortCut",
        "vip2.hintPrice.isUserHasCoupon",
        "vip2.hintPrice.vipType",
        requireAll = true
    )
    fun bindVip2HintPrice(
        view: TextView,
        fromShortCut: Boolean,
        isUserHasCoupon: Boolean,
        type: EnVipType
    ) {
        // The rules are the same as in bindVip1Hint, except that here the price item is fetched
        // before the VIP early return.
        val localPriceItem =
            PriceConfig.getPriceItem(type, isUserHasCoupon, fromShortCut)
        if (fromShortCut) {
            val profileUserInfo = ProfileUserInfo.getInstance()
            if (profileUserInfo.isVip()) {
                view.visibility = View.GONE
                return
            }
        }
        if (isUserHasCoupon) {
            view.visibility = View.VISIBLE
            view.text =
                String.format(
                    IdDisplayUtil.getString(R.string.format_original_price),
                    localPriceItem.priceValue1.toInt()
                )
            view.paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            view.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter(
        "vip2.price.fromShortCut",
        "vip2.price.isUserHasCoupon",
        "vip2.price.vipType",
        requireAll = true
    )
    fun bindVip2Price(
        view: TextView,
        fromShortCut: Boolean,
        isUserHasCoupon: Boolean,
        type: EnVipType
    ) {
        val localPriceItem =
            PriceConfig.getPriceItem(type, isUserHasCoupon, fromShortCut)
        // The toInt() value of payPrice is concatenated directly with the yuan_per_two_year string
        // instead of going through a format resource.
        view.text = "${localPriceItem.payPrice.toInt()}${
            IdDisplayUtil.getString(
                R.string.yuan_per_two_year
            )
        }"
    }

    // endregion

    @JvmStatic
    @BindingAdapter("coupon.discount.curVipType", "coupon.discount.vipType1", requireAll = true)
    fun bindCouponDiscount(view: TextView, type: EnVipType, vipType1: EnVipType) {
        // The label compares the current type with vipType1: equal types give "-￥20", and any
        // other type gives "-￥50".
        if (type == vipType1) {
            view.text = String.format("-￥%d", 20)
        } else {
            view.text = String.format(
                "-￥%d",
                50
            )
        }

    }


    @JvmStatic
    @BindingAdapter(
        "dialogVip1.hint.isUserHasCoupon", requireAll = true
    )
    fun bindDialogVip1Hint(
        view: TextView, isUserHasCoupon: Boolean
    ) {
        // Visibility follows the coupon flag, and the text is set only when the view is shown.
        if (isUserHasCoupon) {
            view.visibility = View.VISIBLE
            view.setText(R.string.vip1_hint_coupon)

        } else {
            view.visibility = View.GONE
        }
    }


    @JvmStatic
    @BindingAdapter(
        "dialogVip2.hint.isUserHasCoupon", requireAll = true
    )
    fun bindDialogVip2Hint(
        view: TextView, isUserHasCoupon: Boolean
    ) {
        // Unlike the vip1 dialog hint, this view keeps its visibility, and only its text switches
        // between the coupon and plain resources.
        if (isUserHasCoupon) {
            view.setText(R.string.vip2_hint_coupon)
        } else {
            view.setText(R.string.vip2_hint)
        }
    }

    @JvmStatic
    @BindingAdapter(
        "overTimePayDialog.hint.selected", requireAll = true
    )
    fun bindOverTimePayHintColor(
        view: TextView, selected: Boolean
    ) {
        // ContextCompat.getColor resolves the color through the view's own context: selected uses
        // colorGolden2 and unselected uses textColorHintGray.
        if (selected) {
            view.setTextColor(
                ContextCompat.getColor(
                    view.context, R.color.colorGolden2
                )
            )
        } else {
            view.setTextColor(
                ContextCompat.getColor(
                    view.context, R.color.textColorHintGray
                )
            )
        }
    }

    @JvmStatic
    @BindingAdapter(
        "overTimePayDialog.title.allowRecord", requireAll = true
    )
    fun bindOverTimePayTitle(
        view: TextView, allowRecord: Boolean
    ) {
        if (allowRecord) {
            view.setText(R.string.keep_pay_dialog_title_1)
        } else {
            view.setText(R.string.keep_pay_dialog_title_2)
        }
    }

    @JvmStatic
    @BindingAdapter(
        "coupon.isUserHasCoupon", "coupon.fromShortCut", requireAll = true
    )
    /**
     * The parameter is typed as View so any container can be toggled, and it repeats the
     * shortcut-VIP hide rule used by the hint adapters.
     */
    fun bindCouponVisibility(
        view: View, isUserHasCoupon: Boolean, fromShortCut: Boolean
    ) {
        if (fromShortCut) {
            val profileUserInfo = ProfileUserInfo.getInstance()
            if (profileUserInfo.isVip()) {
                view.visibility = View.GONE
                return
            }
        }
        if (isUserHasCoupon) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("payLoading.isLoading", requireAll = true)
    fun bindLoading(view: ImageView, isLoading: Boolean) {
        // GONE rather than INVISIBLE, so the image takes no layout space while not loading.
        view.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("payLabel.isSpecialPromotion", requireAll = true)
    fun bindPromotionCorner(
        view: ImageView, isSpecialPromotion: Boolean
    ) {
        // A special promotion passes the corner URL from the online config, with
        // ic_corner_special_promotion as placeholder, to setImageUrlWithPlaceholder; otherwise a
        // local default drawable is set.
        if (isSpecialPromotion) {
            val profileApp = ProfileApp.getInstance()
            view.setImageUrlWithPlaceholder(
                profileApp.onlineConfig.specialPromotionBuyYearCorner,
                R.drawable.ic_corner_special_promotion
            )
        } else {
            view.setImageResource(R.drawable.ic_corner_default_promotion)
        }
    }
}
