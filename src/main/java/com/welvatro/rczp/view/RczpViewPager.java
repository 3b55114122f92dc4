package com.welvatro.rczp.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home banner: moves to the next page every few seconds while attached to a window.
 */
public class RczpViewPager extends ViewPager {
	private static final long INTERVAL = 4000;
	private Handler handler = new Handler();
	private boolean attached;
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public RczpViewPager(Context context) {
		super(context);
	}

	public RczpViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startNext() {
		stopNext();
		handler.postDelayed(next, INTERVAL);
	}

	public void stopNext() {
		handler.removeCallbacks(next);
	}

	/** IndexAdapter stops the pager before each new adapter, so a new adapter restarts it. */
	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (attached) {
			startNext();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		startNext();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		stopNext();
		super.onDetachedFromWindow();
	}
}
