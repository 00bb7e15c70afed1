/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and birthday. Each edit
 * opens a dialog built from a layout, then a new UserRepository sends the change and, on success,
 * writes the display text into the matching CommItemView. Every repository made by
 * createUserRepository carries the same view-filling callbacks, so any of them that reports user
 * or basic info refreshes the screen. Avatar and nickname editing run only under phone-number
 * login; the avatar path checks storage permission, opens the system image picker and uploads the
 * chosen file from onActivityResult. Finishing the activity notifies the global
 * RectificationConfig listener.
 */
package com.hd.rectificationlib;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.hd.rectificationlib.base.BaseActivity;
import com.hd.rectificationlib.config.AppConfig;
import com.hd.rectificationlib.config.RectificationConfig;
import com.hd.rectificationlib.model.PersonalInfo;
import com.hd.rectificationlib.model.UserInfoApi;
import com.hd.rectificationlib.repository.UserRepository;
import com.hd.rectificationlib.util.CircleImageView;
import com.hd.rectificationlib.util.ConvertUriToFilePath;
import com.hd.rectificationlib.util.PermissionUtils;
import com.hd.rectificationlib.util.ProjectUtil;
import com.hd.rectificationlib.view.MyDialog;
import com.welbetec.customview.CommItemView;

public class RectificationEditDataActivity extends BaseActivity {


    private CircleImageView headImage;
    private CommItemView nameItem, genderItem, birthdayItem;
    /**
     * Request code passed with the image picker intent and matched in onActivityResult; both
     * places must use this same value.
     */
    private final int REQUEST_SELECT_IMAGE = 1;//请求码
    private TextView placeholderText;
    private ImageView emptyImage;

    /**
     * Last known gender: 1 and 2 select the two options in the gender dialog, while the initial 0
     * leaves both options in their layout colors until info loads.
     */
    private int gender = 0;


    /**
     * Builds a new repository on each call; its callbacks write into this activity's views, so
     * every call site gets the same refresh behavior without keeping a shared instance.
     */
    private UserRepository createUserRepository() {
        return new UserRepository(this, new UserRepository.OnUserRepository() {
            @Override
            public void onUserInfo(UserInfoApi.UserInfo info) {
                nameItem.setItem_right(info.getNickname());
                headImage.setImageURL(info.getHeadPortrait());
            }

            @Override
            public void onBasicInfo(PersonalInfo.BasicInfo info) {
                gender = info.getGender();
                // Any value other than 1, including 0, is shown as the second label.
                genderItem.setItem_right(info.getGender() == 1 ? "男" : "女");
                birthdayItem.setItem_right(info.getBirthday());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rectification_edit_data;
    }


    /**
     * 展示拒绝权限弹窗
     */
    private void showAuthDialog() {
        // Explains the storage permission before asking for it; tapping open requests
        // WRITE_EXTERNAL_STORAGE and, once granted, launches the same image picker as onViewClick.
        // setCancelable(false) below means only the two buttons close it.
        MyDialog dialog = new MyDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_my_show_auth, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_open = view.findViewById(R.id.tv_open);
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PermissionUtils.instance.setOnPermissionsListener(new PermissionUtils.OnPermissionsListener() {
                    @Override
                    public void onGranted() {
                        //上传头像
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                                "image/png",
                                "image/jpeg",
                        });
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                    }

                    @Override
                    public void onDenied() {
                    }
                }).requestPermissions(RectificationEditDataActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // Width is set after show(), stretching the dialog to the full screen width.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 生日
     */
    private void showBirthdayDialog() {
        // Bottom-aligned date picker capped at the current time; on confirm it formats the chosen
        // date and sends it under the birthday key.
        MyDialog dialog = new MyDialog(this, R.style.Rectification_dialog_style_bottom);

        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_birthday, null);
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        datePicker.setMaxDate(System.currentTimeMillis());
        String birthday = birthdayItem.getItem_right();
        // Preselects the current birthday, which is expected as three dash-separated numbers in
        // year-month-day order, as the confirm handler below writes it; DatePicker months are zero
        // based, hence the minus one.
        if (!birthday.isEmpty()) {
            String[] userBirthday = birthday.split("-");
            datePicker.init(Integer.parseInt(userBirthday[0]), Integer.parseInt(userBirthday[1]) - 1, Integer.parseInt(userBirthday[2]), null);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int year = datePicker.getYear();
                // Converts back to a one-based month and zero-pads: month index 2 becomes 3 and
                // then "03", day 9 becomes "09", so the stored text matches the form parsed when
                // the dialog reopens.
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                String dayTxt = (day < 10 ? "0" + day : day) + "";
                String monthTxt = (month < 10 ? "0" + month : month) + "";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(year + "-");
                stringBuilder.append(monthTxt + "-");
                stringBuilder.append(dayTxt);
                // The same string is both the value sent and the text shown after success.
                updateUserInfo("birthday", stringBuilder.toString(), stringBuilder.toString(), birthdayItem);
            }
        });
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置Dialog从窗体底部弹出
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 性别
     */
    private void showGenderDialog() {
        // Bottom-aligned dialog with two options; the option matching the current gender is
        // colored differently from the other.
        MyDialog dialog = new MyDialog(this, R.style.Rectification_dialog_style_bottom);
        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_gender, null);
        if (gender == 1) {
            ((TextView) view.findViewById(R.id.tv_man)).setTextColor(Color.parseColor("#0091FF"));
            ((TextView) view.findViewById(R.id.tv_woman)).setTextColor(Color.parseColor("#333333"));
        } else if (gender == 2) {
            ((TextView) view.findViewById(R.id.tv_woman)).setTextColor(Color.parseColor("#0091FF"));
            ((TextView) view.findViewById(R.id.tv_man)).setTextColor(Color.parseColor("#333333"));
        }
        view.findViewById(R.id.tv_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // gender changes at once, before the server answers, so the next dialog highlights
                // the last tap.
                gender = 1;
                updateUserInfo("gender", "1", "男", genderItem);
            }
        });
        view.findViewById(R.id.tv_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gender = 2;
                updateUserInfo("gender", "2", "女", genderItem);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置Dialog从窗体底部弹出
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
    }

    private void showNameDialog() {
        // Centered rename dialog; the nickname is sent through updateNickname and shown only after
        // the repository reports success.
        MyDialog dialog = new MyDialog(this, R.style.Rectification_dialog_style);

        View view = LayoutInflater.from(this).inflate(R.layout.rectification_dialog_name_rename, null);
        EditText renameInput = view.findViewById(R.id.et_rename);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createUserRepository().updateNickname(renameInput.getText().toString(), new UserRepository.GeneralCallback() {
                    @Override
                    public void onSuccess() {
                        // Reads the input again when success arrives; the dialog is already
                        // dismissed, but its EditText still holds the typed text.
                        nameItem.setItem_right(renameInput.getText().toString());
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(RectificationEditDataActivity.this, "昵称不合规，修改失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 85 percent of the screen width, for example 1080 px becomes 918.
        double width = Resources.getSystem().getDisplayMetrics().widthPixels * 0.85;
        layoutParams.width = (int) width;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Binds views, starts three repository requests whose callbacks fill the items, and tints the
     * toolbar. Without phone-number login the avatar, its placeholder, the empty image and the
     * nickname row are hidden, matching onViewClick, which handles avatar and nickname clicks only
     * under that login.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews(Bundle savedInstanceState) {
        headImage = findViewById(R.id.iv_head);
        nameItem = findViewById(R.id.civ_name);
        genderItem = findViewById(R.id.civ_gender);
        birthdayItem = findViewById(R.id.civ_birthday);
        placeholderText = findViewById(R.id.textView);
        emptyImage = findViewById(R.id.iv_empty);
        // Three separate repositories are created; no order between their results is enforced
        // here, each result arriving through the shared callbacks.
        createUserRepository().syncServerTime();
        createUserRepository().getPersonalInfo();
        createUserRepository().getUserInfo();
        ((Toolbar) findViewById(R.id.toolbar)).setBackgroundColor(AppConfig.getTitleColor());


        if (AppConfig.getLoginType() != RectificationConfig.LoginType.PHONE_NUMBER) {
            placeholderText.setVisibility(View.GONE);
            headImage.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            nameItem.setVisibility(View.GONE);
        }
    }


    /**
     * Sends one key/value pair; value goes to the repository and value2 is the display text
     * written into item on success, e.g. gender "2" is sent while the second label is shown. On
     * failure the row keeps its old text.
     */
    public final void updateUserInfo(String key, String value, String value2, CommItemView item) {
        createUserRepository().updateInfo(key, value, new UserRepository.GeneralCallback() {
            @Override
            public void onSuccess() {
                item.setItem_right(value2);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Calls the listener after super.finish(), so every path that calls finish, including the back
     * arrow in onViewClick, triggers onRectified.
     */
    @Override
    public void finish() {
        super.finish();
        RectificationConfig.RectificationListener listener = RectificationConfig.listener;
        if (listener != null) {
            listener.onRectified();
        }
    }

    /**
     * Click handler dispatching on view id, doing nothing when ProjectUtil.canClick() returns
     * false. Gender and birthday are open to every login type; avatar and nickname only under
     * phone-number login.
     */
    public void onViewClick(View view) {
        if (ProjectUtil.canClick()) {
            int id = view.getId();
            if (id == R.id.left_image) {
                finish();
            }else if(id == R.id.civ_gender) {
                showGenderDialog();
            }else if(id == R.id.civ_birthday) {
                showBirthdayDialog();
            }
            // This check runs after the first dispatch for every click, so under other login types
            // any click, even on gender or birthday, also hides the placeholder and avatar.
            if (AppConfig.getLoginType() == RectificationConfig.LoginType.PHONE_NUMBER) {
                if(id == R.id.iv_head) {
                    // Without storage permission the explanation dialog comes first; with it the
                    // picker opens directly.
                    if (!PermissionUtils.instance.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showAuthDialog();
                    } else {
                        //上传头像
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                                "image/png",
                                "image/jpeg",
                        });
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                    }
                }else if(id == R.id.civ_name){
                    showNameDialog();
                }
            } else {
                placeholderText.setVisibility(View.GONE);
                headImage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Handles the picker result: resolves the URI to a file path, decodes the file to confirm it
     * is an image, then uploads it by path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //正确时才回调,没有必要写else
            if (requestCode == REQUEST_SELECT_IMAGE) {
                Bitmap bitmap = null;
                try {
                    //拿到图片的路径
                    Uri selectedImage = data.getData();
                    String path;
                    // From KitKat on, ConvertUriToFilePath resolves the returned URI to a
                    // filesystem path; on older versions the URI's own path is used as is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //android4.4以后图库更新，uri需要解析一遍才能得到真实地址，所以直接获取的URI不能用了，如果没这句，直接调用出错
                        path = ConvertUriToFilePath.getPath(this, selectedImage);
                    } else {
                        path = selectedImage.getPath();
                    }
                    // decodeFile returns null for a file it cannot read as an image; getWidth then
                    // throws, the catch shows the error toast and no upload starts.
                    bitmap = BitmapFactory.decodeFile(path);
                    int w = bitmap.getWidth();//图像宽
                    int h = bitmap.getHeight();//图像高
                    // Upload works from the path, not the bitmap, so recycling the bitmap in
                    // finally does not affect it.
                    createUserRepository().uploadImage(path, new UserRepository.OnUploadImage() {
                        @Override
                        public void onSuccess(String imageUrl) {
                            headImage.setImageURL(imageUrl);
                        }
                        @Override
                        public void onFailure() {
                            Toast.makeText(RectificationEditDataActivity.this, "图片不合规，上传头像失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "请选择正确文件", Toast.LENGTH_SHORT).show();
                } finally {
                    // Recycles the decoded bitmap on both success and failure, freeing its pixel
                    // memory since the upload does not need it.
                    if (null != bitmap) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }



    /**
     * Forwards the result to PermissionUtils.instance, the same object that received the listener
     * in showAuthDialog, so that listener's callbacks can run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
