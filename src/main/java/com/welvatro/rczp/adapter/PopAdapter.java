/*
 * Renders Dictionary rows with each FIELD_VALUE and a check mark driven by the item's isChecked
 * flag. setfenleis swaps the list but does not call notifyDataSetChanged, so the owner has to
 * refresh the view after it. Rows reuse a ViewHolder stored under TAG_VIEWHOLDER.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.model.Dictionary;

import java.util.ArrayList;

/**
 * PopupMenu's rows; the checked entries are highlighted. Taps go to the list's item listener,
 * which reads the Dictionary from getItem.
 */
public class PopAdapter extends HemaAdapter {
	private ArrayList<Dictionary> fenleis;

	public PopAdapter(Context mContext, ArrayList<Dictionary> fenleis) {
		super(mContext);
		this.fenleis = fenleis;
	}

	public void setfenleis(ArrayList<Dictionary> fenleis) {
		this.fenleis = fenleis;
	}

	@Override
	public int getCount() {
		return fenleis == null ? 0 : fenleis.size();
	}

	@Override
	public Object getItem(int position) {
		return fenleis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_pop, null);
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.check = convertView.findViewById(R.id.check);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		Dictionary dic = fenleis.get(position);
		holder.name.setText(dic.getFIELD_VALUE());
		// Both branches set the color, so a recycled row never keeps the previous item's
		// highlight. Unchecked rows use a fixed dark grey.
		holder.name.setTextColor(dic.isChecked() ? mContext.getResources().getColor(R.color.t_a)
				: 0xFF333333);
		// INVISIBLE rather than GONE keeps the mark's space in the layout.
		holder.check.setVisibility(dic.isChecked() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		View check;
	}
}
