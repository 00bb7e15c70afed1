/*
 * Declares the fragment_usercenter binding. It holds final handles for guidelines, images, text
 * views, the scroll and list containers and a nested UserIconsBinding, plus two bindable
 * variables, a UserFragment and a UserViewModel. Several handles are second names for the same
 * view, so two fields can refer to one object. The getters read the protected fields directly. The
 * setters are abstract, so a subclass decides how a new value reaches the views. Static inflate
 * factories go through ViewDataBinding.inflateInternal with the default component.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.fragment.UserFragment;
import com.solnero.androidrecorder.module.main.fragment.UserViewModel;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;

/**
 * Abstract data binding for fragment_usercenter. FragmentUsercenterBindingImpl sets the views and drives the variables.
 */
public abstract class FragmentUsercenterBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView headBgIv;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ConstraintLayout view5;

  /**
   * Nested binding for the user icon block; layoutVipIcons refers to the same object.
   */
  @NonNull
  public final UserIconsBinding userIcons;

  @NonNull
  public final OverScrollLayout overScrollLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout tvBindPhone;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPreLoginType;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView tvVipEndTime;

  /** The avatar, the account name, the uid row and the VIP icons under the names UserFragment uses. */
  @NonNull
  public final ImageView ivUserImage;

  /**
   * Same object as tvLogin, assigned from that parameter in the constructor.
   */
  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final LinearLayout layoutUid;

  /**
   * Same object as userIcons.
   */
  @NonNull
  public final UserIconsBinding layoutVipIcons;

  @Bindable
  protected UserFragment mUserFragment;

  @Bindable
  protected UserViewModel mUserViewModel;

  /**
   * Takes 17 view arguments but fills 20 fields: ivUserImage, tvUserId and layoutVipIcons reuse
   * ivLogin, tvLogin and userIcons.
   */
  protected FragmentUsercenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideEnd,
      Guideline guideStart,
      ImageView headBgIv,
      ImageView imgCopy,
      ImageView ivLogin,
      ImageView ivVip,
      ConstraintLayout view5,
      UserIconsBinding userIcons,
      OverScrollLayout overScrollLayout,
      RecyclerView recyclerView,
      FrameLayout tvBindPhone,
      TextView tvLogin,
      TextView tvPreLoginType,
      TextView tvUid,
      TextView view3,
      TextView tvVipEndTime,
      LinearLayout layoutUid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.headBgIv = headBgIv;
    this.imgCopy = imgCopy;
    this.ivLogin = ivLogin;
    this.ivVip = ivVip;
    this.view5 = view5;
    this.userIcons = userIcons;
    this.overScrollLayout = overScrollLayout;
    this.recyclerView = recyclerView;
    this.tvBindPhone = tvBindPhone;
    this.tvLogin = tvLogin;
    this.tvPreLoginType = tvPreLoginType;
    this.tvUid = tvUid;
    this.view3 = view3;
    this.tvVipEndTime = tvVipEndTime;
    // These three assignments alias existing views, so a change made through ivUserImage, tvUserId
    // or layoutVipIcons shows on ivLogin, tvLogin or userIcons.
    this.ivUserImage = ivLogin;
    this.tvUserId = tvLogin;
    this.layoutUid = layoutUid;
    this.layoutVipIcons = userIcons;
  }

  /**
   * Implemented by a subclass, which must store the value in mUserFragment for getUserFragment to
   * return it.
   */
  public abstract void setUserFragment(@Nullable UserFragment userFragment);

  @Nullable
  public UserFragment getUserFragment() {
    return mUserFragment;
  }

  /**
   * Same contract for the view model: the getter returns mUserViewModel, so an implementation that
   * skips the field leaves it null.
   */
  public abstract void setUserViewModel(@Nullable UserViewModel userViewModel);

  @Nullable
  public UserViewModel getUserViewModel() {
    return mUserViewModel;
  }

  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentUsercenterBinding>inflateInternal(inflater, R.layout.fragment_usercenter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
