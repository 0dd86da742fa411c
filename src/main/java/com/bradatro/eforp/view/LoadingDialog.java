/*
 * Shows a cancelable progress dialog with a spinning icon and optional text, held in one static
 * field, so each show first dismisses the previous dialog and hide can be called from anywhere.
 */
package com.bradatro.eforp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranolio.baby.bename.R;

/**
 * 网络请求时的加载框（同一时间只显示一个）
 */
public class LoadingDialog
{
	private static Dialog loadingDialog;

	/**
	 * 显示加载框
	 * 
	 * @param msg 提示文字，为空时只显示图标
	 */
	public static void showLoadingDialog(Context context, String msg)
	{
		// Dismisses any dialog already shown, which keeps at most one open.
		hideLoadingDialog();
		View view = View.inflate(context, R.layout.loading_dialog, null);
		ImageView icon = (ImageView) view.findViewById(R.id.loding_image_icon);
		icon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
		TextView title = (TextView) view.findViewById(R.id.loding_textview_title);
		title.setText(msg);
		// GONE rather than INVISIBLE, so an empty message takes no space beside the icon.
		title.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
		loadingDialog = new Dialog(context, R.style.loading_custom_style);
		// The back key can close it, but loadingDialog stays set until hideLoadingDialog runs.
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(view);
		loadingDialog.show();
	}

	/**
	 * 隐藏加载框
	 */
	public static void hideLoadingDialog()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			// Cleared so a second hide does nothing and the static field no longer holds the
			// dialog and its context.
			loadingDialog = null;
		}
	}
}
