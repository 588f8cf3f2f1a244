/*
 * Fragment that loads help question-and-answer entries from the server and shows them in a list.
 * onCreateView inflates the layout and keeps the ListView. onActivityCreated, which the fragment
 * lifecycle calls afterwards, then sends the request. The success callback copies each entry into
 * helpList and, on the UI thread, builds a HelpAdapter over the ListView with those rows. Errors
 * show the server's message in a dialog.
 */
package com.alnevex.rent.cartrain.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.HelpAdapter;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.ResponseAppQAs;
import com.alnevex.rent.cartrain.ui.model.HelpModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/***
 * 使用指南 Fragment
 */
public class UseGuideFragment extends Fragment {
    private ListView lv_use_guide;
    private HelpAdapter helpAdapter;
    /**
     * Rows built from the server response; each response replaces what is already held.
     */
    private List<HelpModel> helpList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_guide, container, false);
        lv_use_guide = (ListView) view.findViewById(R.id.lv_use_guide);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAppQAs();
    }

    /***
     * 获取帮助列表
     */
    private void getAppQAs() {
        // The anonymous TypeToken subclass keeps ArrayList<ResponseAppQAs> past erasure, so the
        // controller receives the full list type.
        Type listype = new TypeToken<ArrayList<ResponseAppQAs>>() {
        }.getType();
        // The payload is an empty Object. A host activity that is not a BaseActivity makes the
        // cast throw ClassCastException.
        UserController.getInstance().doHttpTask("AppQAs", new Object(), (BaseActivity) getActivity(), new OnHttpResponse<List<ResponseAppQAs>>() {
            @Override
            public void res(List<ResponseAppQAs> response, Object send) {
                // An empty response list leaves helpList empty, and the UI step below then builds
                // no adapter.
                helpList.clear();
                for (int i = 0; i < response.size(); i++) {
                    HelpModel helpModel = new HelpModel();
                    // id is the entry's position in the response; for example, the third entry
                    // gets 2.
                    helpModel.id = i;
                    helpModel.QAId = response.get(i).QAId;
                    helpModel.Question = response.get(i).Question;
                    helpModel.Answer = response.get(i).Answer;
                    helpModel.QAOrder = response.get(i).QAOrder;
                    helpModel.QAType = response.get(i).QAType;
                    helpModel.CreateTime = response.get(i).CreateTime;
                    helpList.add(helpModel);
                }
                final BaseActivity activity = (BaseActivity) getActivity();
                // getActivity() returns null once the fragment is detached, and the list update is
                // then dropped.
                if (activity == null) {
                    return;
                }
                // The ListView may only be touched on the main thread, so runOnUiThread runs the
                // block there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (helpList != null && !helpList.isEmpty()) {
                            helpAdapter = new HelpAdapter(lv_use_guide, activity);
                            helpAdapter.addDataList(helpList);
                            helpAdapter.refash();
                        }
                    }
                });
            }

            @Override
            public void onBillError(int errcode, String errmessage, Object send) {
                GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, (BaseActivity) getActivity(), null);
            }
        }, listype, "");
    }
}
