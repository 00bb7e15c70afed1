/*
 * Shows a bottom-sheet date picker for a birthday and returns the chosen date as a "yyyy-MM-dd"
 * string. show(String, callback) parses the given birthday into birthdayMillions. show() then caps
 * the picker at today and places it on that date. Each picker change rewrites birthdayMillions
 * through onDateChanged, and the confirm button formats that value for the callback.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogEditBirthdayBinding;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EditBirthDayDialog extends BaseDialog implements DatePicker.OnDateChangedListener {

    private EditBirthDayDialogCallback callback;
    private DialogEditBirthdayBinding mBinding;
    /**
     * Selected date in epoch milliseconds, shared by show, onDateChanged and the confirm handler.
     * It stays 0 until a string parses or the picker changes.
     */
    private long birthdayMillions = 0L;
    @NotNull
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public EditBirthDayDialog(@NotNull final Context context) {
        super(context, R.style.bottom_dialog);
    }

    private void initView() {
        mBinding.tvConfirm.setOnClickListener(view -> onClickOkBtn(view));
        mBinding.tvCancel.setOnClickListener(view -> onClickCancelBtn(view));
    }

    @SensorsDataInstrumented
    private void onClickCancelBtn(final View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickOkBtn(final View view) {
        // If the picker was never touched, confirm returns the date given to show, because
        // birthdayMillions is replaced only on a successful parse or a picker change.
        dismiss();
        if (null != callback) {
            callback.onBirthdaySelected(simpleDateFormat.format(new Date(birthdayMillions)));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        mBinding = DialogEditBirthdayBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();
        initData();
        initView();
    }

    private void initData() {
    }

    @Override
    public void onDateChanged(final DatePicker view, final int year, final int month, final int dayOfMonth) {
        final Calendar localCalendar = Calendar.getInstance();
        // Calendar months are zero-based like the picker's, so month index 0 is formatted as 01.
        // Hour, minute and second are forced to zero in local time.
        localCalendar.set(year, month, dayOfMonth, 0, 0, 0);
        birthdayMillions = localCalendar.getTimeInMillis();
    }

    public void show(final String birthday, final EditBirthDayDialogCallback callback) {
        this.callback = callback;
        try {
            // On a ParseException the previous birthdayMillions is kept and the dialog still
            // opens.
            final Date localDate = simpleDateFormat.parse(birthday);
            birthdayMillions = localDate.getTime();
        } catch (final ParseException ignore) {
        }
        show();
    }

    @Override
    public void show() {
        // super.show() must run first, because on the first show it creates the dialog and sets
        // mBinding, which is used right after.
        super.show();
        // The current time is the upper bound, so no future day can be picked.
        mBinding.datePicker.setMaxDate(new Date(System.currentTimeMillis()).getTime());

        final Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTime(new Date(birthdayMillions));
        birthdayCalendar.get(Calendar.YEAR);
        final int currentYear = birthdayCalendar.get(Calendar.YEAR);
        final int currentMonth = birthdayCalendar.get(Calendar.MONTH);
        final int currentDayOfMonth = birthdayCalendar.get(Calendar.DAY_OF_MONTH);
        // Registering this dialog as the listener keeps birthdayMillions in step with the picker.
        mBinding.datePicker.init(currentYear, currentMonth, currentDayOfMonth, this);
    }

    public interface EditBirthDayDialogCallback {
        /**
         * 生日选择之后的回调
         *
         * @param birthday
         */
        void onBirthdaySelected(final String birthday);
    }
}
