/*
 * Draws a focus dot clipped to a mask shape and positions it in a FrameLayout through margins. The
 * mask paint uses DST_IN, so in an offscreen bitmap the size of the mask only dot pixels under
 * opaque mask pixels survive. That bitmap is then copied to the view canvas. Scale comes from the
 * first and third entries of the metrics array.
 */
package bravoro.sbrc.edgemenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
final class FocusDotView extends View {
	private final Drawable dot;
	private final Drawable mask;
	private final Bitmap buffer;
	private final Canvas canvas;
	private final float density;
	/** 点的布局是否靠左 */
	private boolean alignLeft = true;
	
	public final int width, height;

	public FocusDotView(Context context, int[] metrics) {
		super(context);
		Resources res = context.getResources();
		String packageName = context.getPackageName();
		int dotId = res.getIdentifier("bravoro_sbrc_menu_focus_dot", "drawable", packageName);
		int maskId = res.getIdentifier("bravoro_sbrc_menu_focus_mask", "drawable", packageName);
		Drawable dot = res.getDrawable(dotId);
		BitmapDrawable mask = (BitmapDrawable) res.getDrawable(maskId);
		
		mask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// This is integer division. For example, metrics[0]=1280 and metrics[2]=320 give scale 2,
		// density 2.0 and ratio 2*0.5/3 ≈ 0.33. Any width below 640 gives scale 0.
		int scale = metrics[0] / 640;
		final int width = mask.getIntrinsicWidth();
		final int height = mask.getIntrinsicHeight();
		mask.setBounds(0, 0, width, height);
		this.dot = dot;
		this.mask = mask;
		this.buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		this.width = width;
		this.height = height;
		canvas = new Canvas(buffer);
		density = metrics[2] / 160.0f;
		float ratio = scale * (1.0f / density) / 3.0f;
		setScaleX(ratio);
		setScaleY(ratio);
		alignLeft = true;
	}

	@SuppressLint("RtlHardcoded")
	public final void moveTo(float absX, float absY) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		// 限制点的最大位置
		double sqrt = Math.hypot(absX - 740.0, absY);
		if (sqrt > 920) {
			absX = (float) ((absX - 740.0) * 920.0 / sqrt + 740.0);
			absY = (float) (920.0 / sqrt * absY);
		}
		// Subtracting half the width centres the dot on the point. The layout params must be
		// FrameLayout params, or the cast above fails.
		int xPos = (int) Math.abs(absX) - width / 2;
		if (alignLeft) {
			lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			lp.leftMargin = xPos;
		} else {
			lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			lp.rightMargin = xPos;
		}
		lp.topMargin = (int) absY;
		setLayoutParams(lp);
	}

	public final void setAlignLeft(boolean alignLeft) {
		this.alignLeft = alignLeft;
	}
	
	@Override
	public final void onDraw(Canvas original) {
		int baseX = (int) (getLeft() * density);
		int baseY = (int) (getTop() * density);
		Canvas c = canvas;
		c.drawColor(0, PorterDuff.Mode.CLEAR);
		// This translation cancels the bounds offset, so the dot lands at the buffer origin.
		// Translating back then draws the mask at the origin as well.
		c.translate(-baseX, -baseY);
		dot.setBounds(baseX, baseY, width + baseX, height + baseY);
		dot.draw(c);
		c.translate(baseX, baseY);
		mask.draw(c);
		original.drawBitmap(buffer, 0, 0, null);
	}
}
