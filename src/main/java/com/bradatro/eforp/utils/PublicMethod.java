/*
 * Static UI helpers that hold no state of their own. installApk hands a downloaded APK file to the
 * system package installer. The keyboard helpers hide or toggle the soft input through
 * InputMethodManager. showToastMessage shows a toast built from a custom layout. The loading
 * dialog calls forward straight to LoadingDialog, and the hide call needs no context.
 * showAlertDialog builds a two-button warning dialog that closes itself before running the
 * caller's optional listeners.
 */
package com.bradatro.eforp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;

import com.bradatro.eforp.sweetalert.lib.SweetAlertDialog;
import com.bradatro.eforp.view.LoadingDialog;
import com.dranolio.baby.bename.R;

import java.io.File;

/**
 * 弹出层管理方法
 */
public class PublicMethod {

    /**
     * 安装 APK
     *
     * @param file 文件
     */
    public static void installApk(File file, Context mContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 the file goes to the package installer as a content URI of the manifest's
        // FileProvider, readable by the installer; before that as a file URI. Both with the APK
        // MIME type.
        intent.setDataAndType(Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file) : Uri.fromFile(file),
                "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets mContext be a non-Activity context, since starting an
        // activity from such a context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    /**
     * 隐藏键盘
     *
     * @param v 组件
     */
    public static void hideKeyboard(Activity mActivity, View v) {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is sent only while the input method reports itself active; v's window
        // token identifies which window's keyboard to hide.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    // 切换软键盘显示状态
    public static void toggleKeyboard(Activity mActivity, View v) {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than hides: a hidden keyboard is shown and a shown one is hidden, with
        // HIDE_NOT_ALWAYS keeping a force-shown keyboard up.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 显示Toast信息框
     *
     * @param msg 信息
     */
    public static void showToastMessage(Context mContext, String msg) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.toast_custom, null);
        TextView toast_content = (TextView) layout.findViewById(R.id.toast_content);
        toast_content.setText(msg);
        // The view is inflated from mContext, while the toast itself is built on the application
        // context. Bottom gravity with a y offset of 60 pixels lifts it above the bottom edge.
        Toast toast = new Toast(mContext.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 60);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 显示loading框
     */
    public static void showLoadingDialog(Context mContext,String msg) {
        LoadingDialog.showLoadingDialog(mContext,msg);
    }
    /**
     * 隐藏loading框
     */
    public static void hideLoadingDialog() {
        LoadingDialog.hideLoadingDialog();
    }

    /**
     * 显示Dialog框
     *
     * @param title                  标题
     * @param msg                    信息
     * @param canclePrompt           取消按钮文字
     * @param confirmPrompt          确认按钮文字
     * @param cancleOnClickListener  取消监听
     * @param confirmOnClickListener 确认监听
     */
    public static void showAlertDialog(Context context,
                                       String title, String msg, String canclePrompt, String confirmPrompt,
                                       final DialogInterface.OnClickListener cancleOnClickListener, final DialogInterface.OnClickListener confirmOnClickListener) {
        // WARNING_TYPE fixes the dialog's style, and showCancelButton(true) makes both buttons
        // always appear.
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .setCancelText(canclePrompt)
                .setConfirmText(confirmPrompt)
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The dialog is dismissed before the listener runs, and either listener
                        // may be null. The dialog is passed as the DialogInterface with button
                        // code 0 here and 1 for confirm, so one shared listener can tell the two
                        // buttons apart.
                        sDialog.dismiss();
                        if (cancleOnClickListener != null) {
                            cancleOnClickListener.onClick(
                                    sDialog, 0);
                        }
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        if (confirmOnClickListener != null) {
                            confirmOnClickListener.onClick(sDialog, 1);
                        }
                    }
                }).show();
    }

}
