/*
 * Lists notices with title, content, send date and an unread marker. Tapping a notice sends a read
 * operation and opens NoticeInfoActivity; a long press offers to delete it. Both handlers store
 * the tapped Notice in the notice field, and saveRead, showDeleteDialog and the dialog's
 * ButtonListener read that field later. Requests go through the RczpNetWorker of the hosting
 * NoticeActivity, so the adapter's context must be that activity.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog.OnButtonListener;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpNetWorker;
import com.welvatro.rczp.activity.NoticeActivity;
import com.welvatro.rczp.activity.NoticeInfoActivity;
import com.welvatro.rczp.model.Notice;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class NoticeAdapter extends HemaAdapter implements OnClickListener,
		OnLongClickListener {
	private ArrayList<Notice> notices;
	private XtomListView listView;
	/**
	 * Holds the notice last tapped or long-pressed; the delete dialog acts on whatever this holds
	 * when its button is pressed.
	 */
	public Notice notice;
	/**
	 * Created on the first delete request and then reused; only its text changes per notice.
	 */
	private HemaButtonDialog deleteDialog;

	public NoticeAdapter(Context mContext, ArrayList<Notice> notices,
			XtomListView listView) {
		super(mContext);
		this.notices = notices;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		int size = notices == null ? 0 : notices.size();
		// A null or empty list reports one placeholder row, which getView fills with the
		// empty-state view.
		return size == 0 ? 1 : notices.size();
	}

	@Override
	public boolean isEmpty() {
		int size = notices == null ? 0 : notices.size();
		return size == 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_notice, null);
			ViewHolder holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView
				.getTag(R.id.TAG_VIEWHOLDER);
		Notice notice = notices.get(position);
		setData(position, holder, notice);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, Notice notice) {
		holder.nickname.setText(notice.getTITLE());
		holder.content.setText(notice.getCONTENT());
		holder.regdate.setText(notice.getSENDDATE());
		String looktype = notice.getIFREAD();
		// Only the exact value "否" shows the unread marker. Any other value, null included, hides
		// it with INVISIBLE, so the row keeps the marker's space.
		if ("否".equals(looktype)) {
			holder.looktype.setVisibility(View.VISIBLE);
		} else {
			holder.looktype.setVisibility(View.INVISIBLE);
		}
		holder.allitem.setTag(notice);
		holder.allitem.setOnClickListener(this);
		holder.allitem.setOnLongClickListener(this);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.avatar = (ImageView) view.findViewById(R.id.avatar);
		holder.looktype = view.findViewById(R.id.looktype);
		holder.nickname = (TextView) view.findViewById(R.id.nickname);
		holder.regdate = (TextView) view.findViewById(R.id.regdate);
		holder.content = (TextView) view.findViewById(R.id.content);
	}

	@Override
	public void onClick(View v) {
		notice = (Notice) v.getTag();
		switch (v.getId()) {
		case R.id.allitem:
			saveRead();
			Intent it = new Intent(mContext, NoticeInfoActivity.class);
			it.putExtra("notice", notice);
			mContext.startActivity(it);
			break;
		}
	}

	/**
	 * 网络请求:将未读信息转换成已读信息
	 */
	private void saveRead() {
		String looktype = notice.getIFREAD();
		// The read request goes out for any state other than exactly "是", so a null or unexpected
		// flag also counts as unread; this test differs from the "否" test used for the marker.
		if (!"是".equals(looktype)) {// 未读
			NoticeActivity activity = (NoticeActivity) mContext;
			RczpNetWorker netWorker = activity.getNetWorker();
			RczpApplication application = RczpApplication.getInstance();
			netWorker.noticeSaveoperate("个人", application.getLoginUser().getId(),
					notice.getID(), "已读");
		}
	}

	@Override
	public boolean onLongClick(View v) {
		notice = (Notice) v.getTag();
		switch (v.getId()) {
		case R.id.allitem:
			// Notices with sort "广播信息" cannot be deleted; the activity shows a message instead of
			// the dialog.
			if (notice.getSORT().equals("广播信息")) {
				((NoticeActivity) mContext).showTextDialog("系统消息不能删除");
				return true;
			} else {
				showDeleteDialog();
			}
			break;
		}
		// Returning true in every case consumes the long press, so a normal click does not also
		// fire after it.
		return true;
	}

	/**
	 * 显示删除消息的对话框
	 */
	private void showDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new HemaButtonDialog(mContext);
			deleteDialog.setLeftButtonText("取消");
			deleteDialog.setRightButtonText("删除");
			deleteDialog
					.setRightButtonTextColor(mContext.getResources().getColor(
							R.color.t_a));
			deleteDialog.setButtonListener(new ButtonListener());
		}
		// The text is reset on every call so the reused dialog names the current notice's title.
		deleteDialog.setText("您确定要删除" + notice.getTITLE() + "吗?");
		deleteDialog.show();
	}

	/**
	 * 删除消息的对话框点击事件监听器
	 */
	private class ButtonListener implements OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			// Sends the "删除" operation for the logged-in user's id and the stored notice's id; the
			// list itself is not changed here.
			dialog.cancel();
			RczpApplication application = RczpApplication.getInstance();
			User user = application.getLoginUser();
			((NoticeActivity) mContext).getNetWorker().noticeSaveoperate("个人",
					user.getId(), notice.getID(), "删除");
		}
	}

	private static class ViewHolder {
		View allitem;
		ImageView avatar;
		TextView nickname;
		TextView regdate;
		View looktype;
		TextView content;
	}
}
