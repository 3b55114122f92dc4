/*
 * Shows a single-choice list of Dictionary entries, each with a check image and its FIELD_VALUE.
 * The public fields edu and oldChecked expose the current choice to callers. setData sets both
 * whenever it draws a checked entry, so an entry that starts checked is tracked once it has been
 * drawn. onClick toggles the tapped entry, unchecks the previous one, and redraws.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.model.Dictionary;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class EduAdapter extends HemaAdapter implements View.OnClickListener {
    private XtomListView listView;
    private ArrayList<Dictionary> edus;
    /**
     * This is the last entry tapped or the last checked entry drawn. After a tap unchecks an entry
     * it still points to it, so callers must check isChecked.
     */
    public Dictionary edu;
    /**
     * This holds the checked entry that a new choice must uncheck, or null when none is checked.
     */
    public Dictionary oldChecked;

    public EduAdapter(Context mContext, XtomListView listView,
                      ArrayList<Dictionary> edus) {
        super(mContext);
        this.listView = listView;
        this.edus = edus;
    }

    @Override
    public int getCount() {
        int count = edus == null ? 0 : edus.size();
        // an empty list still shows one row: the empty view
        if (count == 0) {
            return 1;
        } else {
            return edus.size();
        }
    }

    @Override
    public boolean isEmpty() {
        int count = edus == null ? 0 : edus.size();
        return count == 0;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_edu, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        Dictionary dic = edus.get(position);
        setData(position, holder, dic);
        return convertView;
    }

    private void setData(int position, ViewHolder holder,
                         Dictionary edu) {
        if (edu.isChecked()) {
            holder.check.setImageResource(R.drawable.edu_check_s);
            // Drawing a checked entry records it as the choice. If several entries start checked,
            // the last one drawn wins.
            oldChecked = edu;
            this.edu = edu;
        } else {
            holder.check.setImageResource(R.drawable.edu_check_n);
        }
        holder.name.setText(edu.getFIELD_VALUE());
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(edu);
    }

    private void findView(View view, ViewHolder holder) {
        holder.allitem = view.findViewById(R.id.allitem);
        holder.check = (ImageView) view.findViewById(R.id.check);
        holder.name = (TextView) view.findViewById(R.id.name);
    }

    private static class ViewHolder {
        View allitem;
        ImageView check;
        TextView name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                edu = (Dictionary) v.getTag();
                // single choice: toggling one item unchecks the previous one
                if (edu.isChecked()) {
                    edu.setChecked(false);
                    oldChecked = null;
                } else {
                    if (oldChecked != null) {
                        oldChecked.setChecked(false);
                    }
                    edu.setChecked(true);
                    oldChecked = edu;
                }
                // The redraw updates the check images, and setData then resets edu and oldChecked
                // from the checked entries it draws.
                notifyDataSetChanged();
                break;
        }
    }

}
