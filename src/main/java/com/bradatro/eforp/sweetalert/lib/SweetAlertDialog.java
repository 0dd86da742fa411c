/*
 * Alert dialog with an optional warning icon, a title, content, and cancel and confirm buttons.
 * Setters may be called before the dialog is shown: each stores its value in a field and updates
 * the view only if the view already exists. onCreate builds the views from the layout and replays
 * the stored values onto them. Clicks on either button go to onClick, which hands the dialog to
 * the matching listener or else dismisses it.
 */
package com.bradatro.eforp.sweetalert.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranolio.baby.bename.R;

/**
 * 提示对话框：图标、标题、内容、取消与确定按钮.<br>
 * 按钮设了监听时由监听处理（对话框不自动关闭），没设时点击即关闭.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener
{
	public static final int WARNING_TYPE = 3;

	private int mAlertType;
	private String mTitleText;
	private String mContentText;
	private String mCancelText;
	private String mConfirmText;
	private boolean mShowCancel;
	private TextView mTitleTextView;
	private TextView mContentTextView;
	private Button mCancelButton;
	private Button mConfirmButton;
	private OnSweetClickListener mCancelClickListener;
	private OnSweetClickListener mConfirmClickListener;

	public interface OnSweetClickListener
	{
		public void onClick(SweetAlertDialog sweetAlertDialog);
	}

	public SweetAlertDialog(Context context, int alertType)
	{
		super(context, R.style.alert_dialog);
		// The back key can cancel the dialog, but a touch outside it cannot.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		mAlertType = alertType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sweet_alert_dialog);
		// The warning frame is shown only for WARNING_TYPE; every other type hides it.
		findViewById(R.id.warning_frame).setVisibility(mAlertType == WARNING_TYPE ? View.VISIBLE : View.GONE);
		mTitleTextView = (TextView) findViewById(R.id.title_text);
		mContentTextView = (TextView) findViewById(R.id.content_text);
		mCancelButton = (Button) findViewById(R.id.cancel_button);
		mConfirmButton = (Button) findViewById(R.id.confirm_button);
		mCancelButton.setOnClickListener(this);
		mConfirmButton.setOnClickListener(this);
		setTitleText(mTitleText);
		setContentText(mContentText);
		setCancelText(mCancelText);
		setConfirmText(mConfirmText);
		// Replaying the setters here is what applies values set before show, because the view
		// fields stay null until setContentView has run.
		showCancelButton(mShowCancel);
	}

	public SweetAlertDialog setTitleText(String text)
	{
		mTitleText = text;
		if (mTitleTextView != null)
		{
			mTitleTextView.setText(text);
		}
		return this;
	}

	public SweetAlertDialog setContentText(String text)
	{
		mContentText = text;
		if (mContentTextView != null)
		{
			mContentTextView.setText(text);
			// A null content hides the content view entirely rather than leaving an empty line.
			mContentTextView.setVisibility(text == null ? View.GONE : View.VISIBLE);
		}
		return this;
	}

	public SweetAlertDialog setCancelText(String text)
	{
		mCancelText = text;
		// A null text leaves the button with the text from the layout.
		if (mCancelButton != null && text != null)
		{
			mCancelButton.setText(text);
		}
		return this;
	}

	public SweetAlertDialog setConfirmText(String text)
	{
		mConfirmText = text;
		if (mConfirmButton != null && text != null)
		{
			mConfirmButton.setText(text);
		}
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean isShow)
	{
		mShowCancel = isShow;
		if (mCancelButton != null)
		{
			// GONE rather than INVISIBLE, so a hidden button takes no space.
			mCancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener)
	{
		mCancelClickListener = listener;
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener)
	{
		mConfirmClickListener = listener;
		return this;
	}

	@Override
	public void onClick(View v)
	{
		// Any view other than the cancel button is treated as confirm.
		OnSweetClickListener listener = v == mCancelButton ? mCancelClickListener : mConfirmClickListener;
		if (listener != null)
		{
			// With a listener set, the dialog stays open; the listener has to call dismiss itself
			// if it wants the dialog closed.
			listener.onClick(this);
		} else
		{
			dismiss();
		}
	}
}
