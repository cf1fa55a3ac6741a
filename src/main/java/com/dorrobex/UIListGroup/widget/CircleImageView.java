/*
 * Shows bitmaps with rounded corners. setWillRoundedBitmap paints the source through a clamped
 * shader as a rounded rectangle into a new ARGB bitmap of the same size. The corners outside the
 * shape stay transparent, and the shown bitmap keeps the source's width and height.
 */
package com.dorrobex.UIListGroup.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示圆角图片的ImageView
 */
public class CircleImageView extends ImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWillRoundedBitmap(Bitmap bitmap, int corner) {
		Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// corner is a radius in pixels for both axes; 0 draws a plain rectangle.
		new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), corner, corner, paint);
		setImageBitmap(rounded);
	}
}
