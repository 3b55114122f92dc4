/*
 * Lists the user's job-fair tickets with category, title, major, schooling requirement and
 * registration period, and opens TicketActivity with the tapped ticket. getView reuses rows
 * through a ViewHolder. setData fills each row and tags it with its Ticket, and onClick reads that
 * tag back to build the Intent.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.TicketActivity;
import com.welvatro.rczp.model.Ticket;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class MyTicketAdapter extends HemaAdapter implements OnClickListener {
	private XtomListView listView;
	private ArrayList<Ticket> tickets;

	public MyTicketAdapter(Context mContext, XtomListView listView,
			ArrayList<Ticket> tickets) {
		super(mContext);
		this.listView = listView;
		this.tickets = tickets;
	}

	@Override
	public int getCount() {
		int size = tickets == null ? 0 : tickets.size();
		// A null or empty list still yields one row, which getView turns into the empty-state
		// view.
		return size == 0 ? 1 : tickets.size();
	}

	@Override
	public boolean isEmpty() {
		int size = tickets == null ? 0 : tickets.size();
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
					R.layout.listitem_ticket, null);
			ViewHolder holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView
				.getTag(R.id.TAG_VIEWHOLDER);
		Ticket ticket = tickets.get(position);
		setData(position, holder, ticket);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, Ticket ticket) {
		String type;
		// Every occurrence of "招聘会" is dropped from the fair type, so "校园招聘会" is shown as "校园"; a
		// type without it is shown unchanged.
		if (ticket.getZPHTYPE().contains("招聘会")) {
			type = ticket.getZPHTYPE().replace("招聘会", "");
		} else {
			type = ticket.getZPHTYPE();
		}
		holder.category.setText(type);
		holder.title.setText(ticket.getZPHNAME());
		holder.professional.setText(ticket.getMAJOR());
		holder.education.setText(ticket.getSCHOOLING());
		// The period shows the start and deadline values joined by "至", with no added spacing.
		holder.regdate.setText(ticket.getSTARTTIME() + "至"
				+ ticket.getDEADTIME());

		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(ticket);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.category = (TextView) view.findViewById(R.id.category);
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.professional = (TextView) view.findViewById(R.id.professional);
		holder.education = (TextView) view.findViewById(R.id.education);
		holder.regdate = (TextView) view.findViewById(R.id.regdate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			Ticket ticket = (Ticket) v.getTag();
			Intent intent = new Intent(mContext, TicketActivity.class);
			// The whole Ticket travels as the "ticket" extra; this putExtra overload only compiles
			// because Ticket is Serializable or Parcelable.
			intent.putExtra("ticket", ticket);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

	private static class ViewHolder {
		View allitem;
		TextView category;
		TextView title;
		TextView professional;
		TextView education;
		TextView regdate;
	}
}
