/*
 * Shows a project's OpeartorlistEntity list in a dialog, with SMS, call, edit and delete buttons
 * on each row. The constructor or setProjectEntity takes the list from the ProjectEntity. The
 * inner Adapter reads the shared datas field on every bind, so each change to datas is followed by
 * notifyDataSetChanged. Each row's buttons share one Onclick bound to that row's entity, which
 * chooses its action by the clicked view id. The add and edit dialogs get the same
 * SaveSucessInterface, so the caller hears about saves made there. Deletion goes to the server and
 * handles the answer on the UI thread.
 */
package com.belmevio.app.ui.record.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.record.request.DelopeartorReq;
import com.belmevio.app.logic.record.request.DelopeartorRsp;
import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.logic.record.response.ProjectEntity;

import java.util.List;

public class ProjectJbrListDialogFragment extends BaseDialogFragment {
    protected List<OpeartorlistEntity> datas;
    protected ListView listView;
    protected Adapter adapter;
    protected ProjectEntity projectEntity;
    protected SaveSucessInterface sucessInterface;
    /**
     * When true, the SMS, call and edit buttons are hidden. It is read only when a row view is
     * first inflated, so rows that already exist and are recycled keep their earlier visibility.
     */
    protected boolean isHideSms_Call_Edit_Btn = false;

    public ProjectJbrListDialogFragment(ProjectEntity projectEntity) {
        // A null entity leaves datas unset, but the adapter is still created so findView can
        // attach it.
        if (projectEntity != null) {
            datas = projectEntity.getOpeartorlist();
        }
        adapter = new Adapter();
        this.projectEntity = projectEntity;
    }

    public void setDatas(List<OpeartorlistEntity> datas) {
        // A null list is ignored and the adapter keeps showing its current data.
        if (datas != null) {
            this.datas = datas;
            adapter.notifyDataSetChanged();
        }
    }

    public void setSucessInterface(SaveSucessInterface sucessInterface) {
        this.sucessInterface = sucessInterface;
    }

    public void setProjectEntity(ProjectEntity projectEntity) {
        this.projectEntity = projectEntity;
        // projectEntity must not be null here, since getOpeartorlist is called on it directly.
        datas = projectEntity.getOpeartorlist();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getTitle() {
        return "经办人";
    }

    @Override
    protected void setLeftImageView(ImageView leftImageView) {
        leftImageView.setImageResource(R.drawable.ic_action_add_person_white);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add dialog for the same project and hands it the save callback, then
                // closes this list so only one dialog stays on screen.
                AddJbrDialogFragment addJbrDialogFragment = new AddJbrDialogFragment(projectEntity);
                addJbrDialogFragment.setSucessInterface(sucessInterface);
                addJbrDialogFragment.show(getFragmentManager(), null);
                dismiss();
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_project_jbr, container, false);
        return view;
    }

    @Override
    protected void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        // Attaches the adapter built in the constructor; rows render from whatever datas holds
        // when the list lays out.
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListen() {

    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected void configView() {

    }


    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count comes straight from datas, so datas must be assigned before the
            // ListView asks for rows.
            return datas.size();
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
            // Only new rows are inflated and have their children looked up; recycled rows reuse
            // the ViewHold stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_project_jbr, parent, false);
                ViewHold viewHold = new ViewHold();
                viewHold.tv_jbr = (TextView) convertView.findViewById(R.id.tv_jbr);
                viewHold.btn_call = (Button) convertView.findViewById(R.id.btn_call);
                viewHold.btn_sms = (Button) convertView.findViewById(R.id.btn_sms);
                viewHold.btn_edite_data = (Button) convertView.findViewById(R.id.btn_edit_data);
                viewHold.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
                if (isHideSms_Call_Edit_Btn) {
                    viewHold.btn_sms.setVisibility(View.GONE);
                    viewHold.btn_call.setVisibility(View.GONE);
                    viewHold.btn_edite_data.setVisibility(View.GONE);
                }
                convertView.setTag(viewHold);
            }
            ViewHold viewHold = (ViewHold) convertView.getTag();
            final OpeartorlistEntity entity = datas.get(position);
            // Joins real name, mobile and position with one space and then two, e.g. name A,
            // mobile 123, position P gives "A 123  P".
            viewHold.tv_jbr.setText(entity.getRealname() +
                    " " + entity.getMobile() + "  " + entity.getPosition());

            // A fresh listener is made on every bind, so a recycled row's buttons act on the
            // entity now shown, not the one the row showed before.
            Onclick onclick = new Onclick(entity);
            viewHold.btn_sms.setOnClickListener(onclick);
            viewHold.btn_call.setOnClickListener(onclick);
            viewHold.btn_edite_data.setOnClickListener(onclick);
            viewHold.btn_delete.setOnClickListener(onclick);
            return convertView;
        }

        class ViewHold {
            public TextView tv_jbr;
            public Button btn_sms;
            public Button btn_call;
            public Button btn_edite_data;
            public Button btn_delete;
        }
    }


    /**
     * One listener serves all four row buttons and picks the action from the clicked view's id.
     */
    private class Onclick implements View.OnClickListener {
        private OpeartorlistEntity entity;

        public Onclick(OpeartorlistEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sms:
                    // Opens a message composer addressed to the row's mobile number through an
                    // smsto: URI.
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + entity.getMobile()));
                    startActivity(intent);
                    dismiss();
                    break;
                case R.id.btn_call:
                    Intent intentCall = new Intent();
                    // ACTION_CALL places the call at once instead of opening the dialer, and on
                    // Android it needs the CALL_PHONE permission.
                    intentCall.setAction("android.intent.action.CALL");
                    intentCall.setData(Uri.parse("tel:" + entity.getMobile()));
                    startActivity(intentCall);
                    dismiss();
                    break;
                case R.id.btn_edit_data:
                    JbrEditDialogFragment addJbrDialogFragment = new JbrEditDialogFragment(entity);
                    addJbrDialogFragment.setSucessInterface(sucessInterface);
                    addJbrDialogFragment.show(getFragmentManager(), null);
                    dismiss();
                    break;
                case R.id.btn_delete:
                    // This dialog is not dismissed here; it closes only after the server returns a
                    // result.
                    delete(entity);
                    break;
            }
        }
    }


    /**
     * Sends the row's id to the delopeartor command. Both callbacks switch to the UI thread
     * through getActivity() before touching views. A non-null response runs the caller's callback
     * and closes the dialog. A null response or a failure shows a toast, with the server message
     * added when there is one.
     */
    protected void delete(final OpeartorlistEntity entity) {
        DelopeartorReq req = new DelopeartorReq();
        req.setId(entity.getId());
        BelmeVioHttpUtil.callInterface(req, "mobile/record.php?commend=delopeartor",
                DelopeartorRsp.class, new ISimpleJsonCallable<DelopeartorRsp>() {
                    @Override
                    public void onSucceed(final DelopeartorRsp result) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result != null) {
                                    if (sucessInterface != null) {
                                        sucessInterface.onSucessSave();
                                    }
                                    dismiss();
                                } else {
                                    Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(int errorCode, final String errorMsg) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errorMsg == null) {
                                    Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "删除失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }
}
