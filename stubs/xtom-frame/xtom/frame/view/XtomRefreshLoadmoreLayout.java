/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps a list: pulling down at its top starts a refresh, pushing up at its end starts loading
 * more. Each stays running until the screen reports it finished.
 */
public class XtomRefreshLoadmoreLayout extends FrameLayout {
	private OnStartListener onStartListener;
	private boolean refreshable = true;
	private boolean loadmoreable = true;
	private boolean refreshing;
	private boolean loadingmore;
	private float downY;

	public XtomRefreshLoadmoreLayout(Context context) {
		super(context);
	}

	public XtomRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			View target = getChildAt(0);
			if (dy > slop && (target == null || !target.canScrollVertically(-1))) {
				startRefresh();
			} else if (dy < -slop && (target == null || !target.canScrollVertically(1))) {
				startLoadmore();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startRefresh() {
		if (refreshable && !refreshing && !loadingmore && onStartListener != null) {
			refreshing = true;
			onStartListener.onStartRefresh(this);
		}
	}

	private void startLoadmore() {
		if (loadmoreable && !refreshing && !loadingmore && onStartListener != null) {
			loadingmore = true;
			onStartListener.onStartLoadmore(this);
		}
	}

	public void setOnStartListener(OnStartListener onStartListener) {
		this.onStartListener = onStartListener;
	}

	public OnStartListener getOnStartListener() {
		return onStartListener;
	}

	public void refreshSuccess() {
		refreshing = false;
	}

	public void refreshFailed() {
		refreshing = false;
	}

	public void loadmoreSuccess() {
		loadingmore = false;
	}

	public void loadmoreFailed() {
		loadingmore = false;
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	public void setLoadmoreable(boolean loadmoreable) {
		this.loadmoreable = loadmoreable;
	}

	public interface OnStartListener {
		void onStartRefresh(XtomRefreshLoadmoreLayout v);

		void onStartLoadmore(XtomRefreshLoadmoreLayout v);
	}
}
