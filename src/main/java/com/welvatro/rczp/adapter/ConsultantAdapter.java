/*
 * Shows a list of Consult rows, each with an avatar, a name, and either an apply button or a call
 * icon chosen by IFAPPLY. Tapping either control stores that row's Consult in the public field
 * consult and opens a confirmation dialog. Each dialog is built once and reused, with only its
 * text changed per tap. The dialog listeners read consult when the user confirms. Confirming a
 * call starts a tel: ACTION_CALL intent. Confirming an apply calls
 * ConsultantActivity.applyConsult, so the context must be that activity.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpAvatarTask;
import com.welvatro.rczp.activity.ConsultantActivity;
import com.welvatro.rczp.model.Consult;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.view.XtomListView;

public class ConsultantAdapter extends HemaAdapter implements View.OnClickListener {
    private XtomListView listView;
    private ArrayList<Consult> consults;
    /**
     * Both dialogs start null and are built on their first use by the show methods.
     */
    private HemaButtonDialog contactDialog;
    private HemaButtonDialog applyDialog;
    /**
     * This is the Consult whose call or apply control was tapped last. Both dialog listeners
     * depend on it, and each tap overwrites it.
     */
    public Consult consult;

    public ConsultantAdapter(Context mContext, XtomListView listView,
                             ArrayList<Consult> consults) {
        super(mContext);
        this.listView = listView;
        this.consults = consults;
    }

    @Override
    public int getCount() {
        int count = consults == null ? 0 : consults.size();
        // an empty list still shows one row: the empty view
        if (count == 0) {
            return 1;
        } else {
            return consults.size();
        }
    }

    @Override
    public boolean isEmpty() {
        int count = consults == null ? 0 : consults.size();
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
        // A null or empty list shows only the base class empty view, so setData never sees a
        // missing Consult.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_consultant, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        Consult consult = consults.get(position);
        setData(position, holder, consult);
        return convertView;
    }

    private void setData(int position, ViewHolder holder,
                         Consult consult) {
        try {
            String path = consult.getPHOTOPATH();
            // PHOTOPATH must parse as a URL. If it does not, the row falls back to the default
            // avatar and no load task is queued.
            URL url = new URL(path);
            XtomImageTask task = new RczpAvatarTask(holder.avatar, url, mContext);
            // The load task is handed to the list view under this row's position, not applied to
            // the image directly.
            listView.addTask(position, 0, task);
        } catch (MalformedURLException e) {
            holder.avatar.setImageResource(R.drawable.default_avatar);
        }
        holder.nickname.setText(consult.getNAME());
        // equals is called on the literal, so a null IFAPPLY takes the else branch and shows the
        // apply button. A match shows only the call icon.
        if ("是".equals(consult.getIFAPPLY())) {
            holder.apply.setVisibility(View.GONE);
            holder.call.setVisibility(View.VISIBLE);
        } else {
            holder.apply.setVisibility(View.VISIBLE);
            holder.call.setVisibility(View.GONE);
        }
        holder.apply.setOnClickListener(this);
        holder.apply.setTag(consult);
        holder.call.setOnClickListener(this);
        // The call icon stores its Consult under the TAG key, while apply uses the plain tag.
        // onClick reads each one with the matching key.
        holder.call.setTag(R.id.TAG, consult);
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(consult);
    }

    private void findView(View view, ViewHolder holder) {
        holder.allitem = view.findViewById(R.id.allitem);
        holder.avatar = (RoundedImageView) view.findViewById(R.id.avatar);
        holder.nickname = (TextView) view.findViewById(R.id.nickname);
        holder.apply = (TextView) view.findViewById(R.id.apply);
        holder.call = (ImageView) view.findViewById(R.id.call);
        holder.avatar.setCornerRadius(1000);
    }

    private static class ViewHolder {
        View allitem;
        RoundedImageView avatar;
        TextView nickname;
        TextView apply;
        ImageView call;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call:
                consult = (Consult) v.getTag(R.id.TAG);
                showContactDialog();
                break;
            case R.id.apply:
                consult = (Consult) v.getTag();
                showApplyDialog();
                break;
        }
    }

    private void showContactDialog() {
        // The dialog is built once, but its text is set again on every show because consult
        // changes between taps.
        if (contactDialog == null) {
            contactDialog = new HemaButtonDialog(mContext);
            contactDialog.setLeftButtonText("取消");
            contactDialog.setRightButtonText("呼叫");
            contactDialog.setRightButtonTextColor(mContext.getResources()
                    .getColor(R.color.t_a));
            contactDialog.setButtonListener(new CallListener());
        }
        contactDialog.setText("确认呼叫电话\n" + consult.getMOBILE() + "?");
        contactDialog.show();
    }

    private void showApplyDialog() {
        if (applyDialog == null) {
            applyDialog = new HemaButtonDialog(mContext);
            applyDialog.setLeftButtonText("取消");
            applyDialog.setRightButtonText("确定");
            applyDialog.setRightButtonTextColor(mContext.getResources()
                    .getColor(R.color.t_a));
            applyDialog.setButtonListener(new ApplyListener());
        }
        // The message includes the tapped consultant's name, so the dialog always names whoever
        // will be applied for.
        applyDialog.setText("确认申请" + consult.getNAME() + "为您的顾问?");
        applyDialog.show();
    }

    private class CallListener implements HemaButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
            // The number is read from consult when the user confirms. Only one dialog is open at a
            // time, so this matches the number shown in its text. Android allows ACTION_CALL only
            // when the app holds the CALL_PHONE permission.
            String phone = consult.getMOBILE();
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + phone));
            mContext.startActivity(intent);
        }

    }

    private class ApplyListener implements HemaButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            // The dialog closes first, then the selected consultant's ID goes to the hosting
            // activity. A context that is not a ConsultantActivity makes this cast throw
            // ClassCastException.
            dialog.cancel();
            ((ConsultantActivity) mContext).applyConsult(consult.getID());
        }

    }
}
