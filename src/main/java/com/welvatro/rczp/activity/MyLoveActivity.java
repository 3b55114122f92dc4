/*
 * Shows the logged-in talent user's saved positions as a paged list with pull-to-refresh and
 * load-more. In edit mode the user can check items, delete them as favourites or send a resume to
 * their positions. getList, loveDel and sendResume only start requests through getNetWorker. The
 * results come back through the callBack/callAfter methods, which are keyed on
 * RczpHttpInformation. All handlers share the positions list with LoveAdapter, and each item's
 * checked flag drives both the selection and the deletion.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.LoveAdapter;
import com.welvatro.rczp.model.PositionFavo;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;
import java.util.Iterator;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;
import xtom.frame.view.XtomRefreshLoadmoreLayout.OnStartListener;

public class MyLoveActivity extends RczpActivity {

	/**
	 * Created on the first successful list load; until then the edit and select-all handlers skip
	 * the adapter.
	 */
	private LoveAdapter adapter;

	private User user;
	private int pageSize;

	private XtomRefreshLoadmoreLayout layout;
	private XtomListView listView;

	/**
	 * Page number for the next request: refresh resets it to 1 and load-more increments it before
	 * calling getList.
	 */
	private Integer currentPage = 1;
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ProgressBar progressBar;
	private View bottom;
	private ImageView check;
	private View all;
	private TextView delete, interview_notice;
	/**
	 * Holds every page loaded so far; the adapter is built on this same list object, so changes
	 * show after notifyDataSetChanged.
	 */
	private ArrayList<PositionFavo> positions = new ArrayList<PositionFavo>();

	private boolean isEdit = false;
	/**
	 * When set, items in pages loaded later also arrive checked, so select-all keeps covering the
	 * whole list.
	 */
	private boolean isSelectAll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mylove);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		SysInitInfo info = RczpApplication.getInstance().getSysInitInfo();
		// pageSize is read before getList so the first request and the "fewer than a page" test
		// below use the same size.
		pageSize = info.getSYS_PAGESIZE();
		getList();
	}

	private void getList() {
		getNetWorker().positionFavoForTalentList(String.valueOf(pageSize),
				String.valueOf(currentPage), user.getToken(), user.getId());
	}

	private void loveDel(String ids) {
		getNetWorker().delPositionFavoForTalent(ids, user.getToken());
	}

	private void sendResume(String ids) {
		getNetWorker().sendMulResume(user.getToken(), ids);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case DELPOSITIONFAVO_FOR_TALENT:
		case SEND_MUL_RESUME:
			showProgressDialog("请稍后");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		// The list stays hidden behind the progress bar until the first list response, success or
		// failure, arrives.
		case POSITIONFAVO_FOR_TALENT_LIST:
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		case DELPOSITIONFAVO_FOR_TALENT:
		case SEND_MUL_RESUME:
			cancelProgressDialog();
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case POSITIONFAVO_FOR_TALENT_LIST:
			// The page is taken from the request's own parameter, not from currentPage, so each
			// response is handled as the page it asked for.
			String page = netTask.getParams().get("CurPage");
			HemaPageArrayResult<PositionFavo> pResult = (HemaPageArrayResult<PositionFavo>) baseResult;
			ArrayList<PositionFavo> positions = pResult.getObjects();
			if (isSelectAll) {
				for (PositionFavo item : positions) {
					item.setChecked(true);
				}
			}
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.positions.clear();
				this.positions.addAll(positions);
				// A short first page means nothing more to load, e.g. pageSize 20 and 13 items
				// turns load-more off.
				if (positions.size() < pageSize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				// An empty later page ends paging and shows a "reached the end" toast instead of
				// appending.
				if (positions.size() > 0) {
					this.positions.addAll(positions);
				} else {
					layout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshData();
			break;
		case DELPOSITIONFAVO_FOR_TALENT:
			String ids = netTask.getParams().get("favoId");
			// Removes the entries that are checked when the response arrives; ids only serves as a
			// non-empty check.
			delSelect(ids);
			showTextDialog(baseResult.getMsg());
			break;
		case SEND_MUL_RESUME:
			showTextDialog(baseResult.getMsg());
			// Finishes one second later so the result dialog is visible before the screen closes.
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		}
	}

	private void freshData() {
		// The adapter is built once with the current edit flag; later loads only refresh it.
		if (adapter == null) {
			adapter = new LoveAdapter(MyLoveActivity.this, listView, positions,
					isEdit);
			adapter.setEmptyString("收藏内容为空!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("收藏内容为空!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case POSITIONFAVO_FOR_TALENT_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				// Undoes the increment made in onStartLoadmore so the next load-more asks for the
				// same page again, e.g. a failed page 3 leaves currentPage at 2.
				currentPage--;
			}
			showTextDialog(baseResult.getMsg());
			break;
		case DELPOSITIONFAVO_FOR_TALENT:
		case SEND_MUL_RESUME:
			showTextDialog(baseResult.getMsg());
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,
			int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case POSITIONFAVO_FOR_TALENT_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			showTextDialog("获取数据失败");
			break;
		case DELPOSITIONFAVO_FOR_TALENT:
		case SEND_MUL_RESUME:
			showTextDialog("操作失败");
			break;
		}
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);

		bottom = findViewById(R.id.bottom);
		check = (ImageView) findViewById(R.id.check);
		all = findViewById(R.id.all);
		delete = (TextView) findViewById(R.id.delete);
		interview_notice = (TextView) findViewById(R.id.interview_notice);
	}

	@Override
	protected void setListener() {
		titleText.setText("我的收藏");
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("编辑");
		titleRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles edit mode: the title button reads "完成" while editing, and the bottom
				// action bar is shown only in edit mode.
				if (isEdit) {
					titleRight.setText("编辑");
					isEdit = false;
					bottom.setVisibility(View.GONE);
					if (adapter != null) {
						adapter.setEdit(isEdit);
						adapter.notifyDataSetChanged();
					}
				} else {
					titleRight.setText("完成");
					isEdit = true;
					bottom.setVisibility(View.VISIBLE);
					if (adapter != null) {
						adapter.setEdit(isEdit);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
		all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the select-all flag, swaps the checkbox icon, and sets every loaded item's
				// checked state to match.
				isSelectAll = !isSelectAll;
				if (isSelectAll) {
					check.setImageResource(R.drawable.img_checkbox_s);
					selectAll();
				} else {
					check.setImageResource(R.drawable.img_checkbox_n);
					disSelectAll();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete request uses the favourite record IDs, while sending resumes below
				// uses the position IDs of the same checked items.
				String ids = getSelectedFavoIds();
				// The getter returns null when nothing is checked, so this prompts the user to
				// select a position instead of sending a request.
				if (isNull(ids)) {
					showTextDialog("请先选择职位");
				} else {
					loveDel(ids);
				}
			}
		});
		interview_notice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String ids = getSelectedPositionIds();
				if (isNull(ids)) {
					showTextDialog("请先选择职位");
				} else {
					sendResume(ids);
				}
			}
		});
		layout.setOnStartListener(new OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Refresh always restarts from page 1; the success handler then replaces the list
				// instead of appending.
				currentPage = 1;
				getList();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				currentPage++;
				getList();
			}
		});
	}

	private void selectAll() {
		for (PositionFavo favo : positions) {
			favo.setChecked(true);
		}
	}

	private void disSelectAll() {
		for (PositionFavo favo : positions) {
			favo.setChecked(false);
		}
	}

	/**
	 * Joins the ID of each checked item with commas in list order, e.g. checked items with IDs 5
	 * and 9 give "5,9". The result is null when nothing is checked.
	 */
	private String getSelectedFavoIds() {
		String ids = null;
		for (PositionFavo favo : positions) {
			if (favo.isChecked()) {
				if (isNull(ids)) {
					ids = favo.getID();
				} else {
					ids = ids + "," + favo.getID();
				}
			}
		}
		return ids;
	}

	/**
	 * Same joining as getSelectedFavoIds, but over POSITIONID.
	 */
	private String getSelectedPositionIds() {
		String ids = null;
		for (PositionFavo favo : positions) {
			if (favo.isChecked()) {
				if (isNull(ids)) {
					ids = favo.getPOSITIONID();
				} else {
					ids = ids + "," + favo.getPOSITIONID();
				}
			}
		}
		return ids;
	}

	/**
	 * Uses the iterator's remove so that entries can be dropped during the loop without breaking
	 * iteration.
	 */
	private void delSelect(String ids) {
		if (!isNull(ids)) {
			Iterator<PositionFavo> iter = positions.iterator();
			while (iter.hasNext()) {
				PositionFavo position = iter.next();
				if (position.isChecked()) {
					iter.remove();
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Only sets the flag and the icon; the items' checked states are left unchanged.
	 */
	public void setSelectAll() {
		isSelectAll = true;
		check.setImageResource(R.drawable.img_checkbox_s);
	}

	/**
	 * Clears the flag and the icon without unchecking any item.
	 */
	public void setDisSelectAll() {
		isSelectAll = false;
		check.setImageResource(R.drawable.img_checkbox_n);
	}
}
