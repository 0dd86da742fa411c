/*
 * Single-method callback that hands the clicked View to its implementer.
 */
package com.bradatro.eforp.interfaces;

import android.view.View;

/**
 * 磁铁点击回调监听
 */
public interface MagnetImgClickListener {
	public void onclick(View v);
}
