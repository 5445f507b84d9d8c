/*
 * Stand-in for the AdWhirl ad SDK's layout, which no registry serves: no ad network is reached.
 * It shows a plain banner with the word "Ad" where an ad would be.
 */
package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adwhirl.obj.Ration;

public class AdWhirlLayout extends FrameLayout {
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	public Ration activeRation = new Ration();
	private AdWhirlInterface adWhirlInterface;
	private int maxHeight = Integer.MAX_VALUE;
	private final TextView banner;

	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
		banner = new TextView(context);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.YELLOW);
		banner.setClickable(true);
		addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, 75));
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
		this.adWhirlInterface = adWhirlInterface;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		requestLayout();
	}

	/** Moves on to the next ad: the stand-in shows its banner again. */
	public void rollover() {
		banner.setVisibility(VISIBLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getMeasuredHeight() > maxHeight)
			setMeasuredDimension(getMeasuredWidth(), maxHeight);
	}
}
