/*
 * Hosts the four tab fragments in one container and switches between them from a RadioGroup.
 * onCreate adds them in a single transaction with all but the current one hidden; a checked radio
 * button is mapped to its index through the buttons array, and showTab hides the old fragment,
 * shows the new one and recolours the labels.
 */
package com.welvatro.rczp.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.fragment.IndexFragment;
import com.welvatro.rczp.fragment.MineFragment;
import com.welvatro.rczp.fragment.MoreFragment;
import com.welvatro.rczp.fragment.RecruitFragment;

/**
 * 主界面: four tabs (首页, 招聘会, 我的, 更多). Every fragment is added once and the tabs switch
 * them with hide/show, which MineFragment.onHiddenChanged relies on.
 */
public class MainActivity extends RczpActivity {
	private RadioGroup tabs;
	private RadioButton[] buttons;
	private Fragment[] fragments;
	/**
	 * Index into both fragments and buttons, so the two arrays must keep the same tab order.
	 */
	private int current = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		fragments = new Fragment[] { new IndexFragment(), new RecruitFragment(),
				new MineFragment(), new MoreFragment() };
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			ft.add(R.id.container, fragments[i]);
			if (i != current) {
				ft.hide(fragments[i]);
			}
		}
		ft.commit();
		// Runs the adds at once rather than later on the main thread, so the fragments are
		// attached when onCreate returns.
		getFragmentManager().executePendingTransactions();
		markTab();
	}

	private void showTab(int index) {
		// Checking the tab that is already current changes nothing.
		if (index == current) {
			return;
		}
		getFragmentManager().beginTransaction().hide(fragments[current])
				.show(fragments[index]).commit();
		current = index;
		markTab();
	}

	private void markTab() {
		for (int i = 0; i < buttons.length; i++) {
			// The current tab's label gets the highlight colour, every other label the plain one.
			buttons[i].setTextColor(i == current ? 0xfffc8f0e : 0xff666666);
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void findView() {
		tabs = (RadioGroup) findViewById(R.id.tabs);
		buttons = new RadioButton[] { (RadioButton) findViewById(R.id.tab_index),
				(RadioButton) findViewById(R.id.tab_recruit),
				(RadioButton) findViewById(R.id.tab_mine),
				(RadioButton) findViewById(R.id.tab_more) };
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < buttons.length; i++) {
					// A checked id that matches no entry of buttons changes nothing.
					if (buttons[i].getId() == checkedId) {
						showTab(i);
					}
				}
			}
		});
	}
}
