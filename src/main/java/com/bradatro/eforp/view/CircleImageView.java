/*
 * Draws its drawable cropped to a centred circle, scaled so the shorter side of the image fills
 * the diameter, with an optional ring border outside the image. onDraw replaces ImageView's own
 * drawing, so scaleType plays no part. The image is painted through a BitmapShader whose matrix
 * does the scaling and centring.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dranolio.baby.bename.R;

/**
 * 圆形头像：图片居中裁成圆形，外加border_width宽、border_color色的边框
 */
public class CircleImageView extends ImageView {

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mBorderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// A drawable that is not a bitmap is rendered into a new view-sized bitmap on every
			// draw.
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(new Canvas(bitmap));
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Shrinking the image circle by the border width leaves room for the ring inside the view.
		float radius = Math.min(cx, cy) - mBorderWidth;
		// 按短边缩放并居中
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// Example: a 200x100 view with border 4 has centre (100,50) and radius 46. A 400x300
		// bitmap then scales by 92/300 to about 123x92 and is shifted by about (39,4), which
		// centres it.
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		// CLAMP would repeat edge pixels, but the scaled image already covers the whole circle.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mBitmapPaint);
		if (mBorderWidth > 0) {
			// The stroke is centred on its path, so a radius of radius plus half the width places
			// the ring exactly between radius and radius plus border.
			canvas.drawCircle(cx, cy, radius + mBorderWidth / 2f, mBorderPaint);
		}
	}
}
