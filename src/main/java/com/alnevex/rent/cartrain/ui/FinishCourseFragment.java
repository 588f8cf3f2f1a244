/*
 * Shows a student's end-of-course evaluation by checking the training stage, then loading the
 * corp's rating items and the student's comments. It switches between a no-data and a have-data
 * layout to show the result. The requests run as a chain: onActivityCreated starts
 * getUserTrainingStage, a stage of 5 triggers getCorpUseScoreInfo, and that request's success
 * triggers getCorpUserCommentInfo. Each request body is filled from the logged-in user held by
 * GroupVarManager, and responses are copied into the list fields before view changes are posted to
 * the UI thread. The comment count decides a button label that is broadcast over EventBus under
 * the tag setCommentBtn. onResume restarts the chain from the rating items when a shared flag is
 * set.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.CommentItemAdapter;
import com.alnevex.rent.cartrain.adapter.CommentTextAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.CommentController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.comment.ResponseCorpUseScoreInfo;
import com.alnevex.rent.cartrain.http.model.comment.ResponseCorpUserCommentInfo;
import com.alnevex.rent.cartrain.http.model.comment.SendCorpUseScoreInfoModel;
import com.alnevex.rent.cartrain.http.model.user.ResponseUserTrainingStage;
import com.alnevex.rent.cartrain.http.model.user.SendUserTrainingStageModel;
import com.alnevex.rent.cartrain.ui.model.CommentItemModel;
import com.alnevex.rent.cartrain.ui.model.CommentTextModel;
import com.alnevex.rent.cartrain.ui.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class FinishCourseFragment extends Fragment {

    private ListViewForScrollView lv_comment_item;//评价项列表
    private ListViewForScrollView lv_comment_text;//评论内容列表
    /**
     * Both lists are reused across loads: each response clears and refills its list before handing
     * it to an adapter.
     */
    private List<CommentItemModel> commentitemList = new ArrayList<CommentItemModel>();
    private List<CommentTextModel> commentTextList = new ArrayList<CommentTextModel>();
    private CommentItemAdapter commentItemAdapter;
    private CommentTextAdapter commentTextAdapter;
    private LinearLayout layout_Comment_item;
    /**
     * The code switches between this layout and layout_have_data by raising one above its siblings
     * with bringToFront, not by changing visibility.
     */
    private LinearLayout layout_no_data;
    private LinearLayout layout_have_data;
    private TextView tv_comment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_finish_course, container, false);

        // 评价项列表控件
        lv_comment_item = (ListViewForScrollView) v.findViewById(R.id.lv_finish_course_evaluation);
        // 评论内容列表控件
        lv_comment_text = (ListViewForScrollView) v.findViewById(R.id.lv_finish_course_comment_text);
        // 评价项布局
        layout_Comment_item = (LinearLayout) v.findViewById(R.id.layout_finish_course_Comment_item);

        // 未完成学时或未完成评价
        layout_no_data = (LinearLayout) v.findViewById(R.id.layout_finish_course_no_comment);

        // 状态提示
        tv_comment = (TextView) v.findViewById(R.id.tv_evaluation_no_comment);

        // 完成评价
        layout_have_data = (LinearLayout) v.findViewById(R.id.layout_finish_course_have_data);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getUserTrainingStage();
    }


    /**
     * 查询学车阶段
     */
    private void getUserTrainingStage() {
        SendUserTrainingStageModel data = new SendUserTrainingStageModel();
        // Source is sent as 0 in all three requests. UserId, CardId and SessionKey are read from
        // the shared login user, so loginuser must already be set when this runs.
        data.Source = 0;
        data.UserId = GroupVarManager.getIntance().loginuser.UserId;
        data.CardId = GroupVarManager.getIntance().loginuser.CardId;
        data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;

        UserController.getInstance().doHttpTask("UserTrainingStage", data, (BaseActivity) getActivity(), new OnHttpResponse<Object>() {

            @Override
            public void res(Object t, Object obj) {
                Gson gsonLlt = CommonTool.gson;
                // The callback is typed Object, so the result is serialized back to JSON and
                // parsed again as ResponseUserTrainingStage to get typed fields.
                String result = gsonLlt.toJson(t);
                final ResponseUserTrainingStage userTrainingStage = gsonLlt.fromJson(result, ResponseUserTrainingStage.class);

                // 结业
                if (getActivity() == null) {
                    // The result is dropped when the fragment is no longer attached, because
                    // getActivity() would be null for the UI update below.
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only stage 5 loads the rating items and records isFinished = 1 in
                        // GroupVarManager. Any other stage raises the no-data layout with the
                        // not-finished prompt and makes no further requests.
                        if (userTrainingStage.TrainingStage == 5) {
                            // 获取点评项
                            getCorpUseScoreInfo();
                            GroupVarManager.getIntance().isFinished = 1;
                        } else {
                            layout_no_data.bringToFront();
                            tv_comment.setText("未完成学车学时，暂无结业评价");
                        }
                    }
                });
            }

            @Override
            public void onBillError(int errflag, String msg, Object obj) {
                // Training-stage errors only show the server message as a toast; there is no
                // session-expired prompt here.
                GciDialogManager.getInstance().showTextToast(msg, (BaseActivity) getActivity());
            }
        }, null, null);
    }

    /**
     * 获取点评项
     */
    private void getCorpUseScoreInfo() {
        // ------请求数据（点评项）---gson解析数据封装到实体lists，用adapter刷新页--------
        Type listype = new TypeToken<ArrayList<ResponseCorpUseScoreInfo>>() {
        }.getType();
        SendCorpUseScoreInfoModel data = new SendCorpUseScoreInfoModel();
        data.Source = 0;
        data.UserId = GroupVarManager.getIntance().loginuser.UserId;
        data.CardId = GroupVarManager.getIntance().loginuser.CardId;
        data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
        data.CorpId = GroupVarManager.getIntance().personInfo.Corp_Id;

        // The listype argument lets the controller parse the body into a list of
        // ResponseCorpUseScoreInfo. CorpId comes from the shared personInfo, which must therefore
        // be loaded.
        CommentController.getInstance().doHttpTask("CorpUseScoreInfo", data, (BaseActivity) getActivity(), new OnHttpResponse<List<ResponseCorpUseScoreInfo>>() {

            @Override
            public void res(List<ResponseCorpUseScoreInfo> t, Object obj) {

                // -----点评项刷新页面------
                if (!commentitemList.isEmpty()) {
                    commentitemList.clear();
                }

                // commentId is the item's position in the response, so the third item gets 2;
                // ItemId, ItemTitle and Score are copied as received. An empty response leaves the
                // list empty.
                for (int i = 0; i < t.size(); i++) {
                    CommentItemModel commentItemModel = new CommentItemModel();
                    commentItemModel.commentId = i;
                    commentItemModel.ItemId = t.get(i).ItemId;
                    commentItemModel.ItemTitle = t.get(i).ItemTitle;
                    commentItemModel.Score = t.get(i).Score;
                    commentitemList.add(commentItemModel);
                }

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The adapter is created once and cleared on later loads, such as those
                        // from onResume, so the items are replaced rather than appended.
                        if (commentItemAdapter == null) {
                            commentItemAdapter = new CommentItemAdapter(lv_comment_item, (BaseActivity) getActivity());
                        } else {
                            commentItemAdapter.clear();
                        }
                        commentItemAdapter.addDataList(commentitemList);
                        // The comment request starts only after the items are redrawn, so a failed
                        // rating-item request never loads comments.
                        commentItemAdapter.refash();

                        // 评论内容
                        getCorpUserCommentInfo();
                    }
                });
            }

            @Override
            public void onBillError(int errflag, String msg, Object obj) {
                // errflag 401 is handled as an expired login, and the prompt's OK opens
                // LoginActivity. Any other error shows the server message in a plain box.
                if (errflag == 401) {
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

                        @Override
                        public void onClickOK() {
                            Intent intent = new Intent((BaseActivity) getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }, (BaseActivity) getActivity(), null);
                } else {
                    GciDialogManager.getInstance().showMessageBox("提示", msg, false, null, (BaseActivity) getActivity(), null);
                }
            }
        }, listype, null);
    }

    /**
     * 获取评论内容
     */
    private void getCorpUserCommentInfo() {
        // ------请求数据（评论内容）---gson解析数据封装到实体lists，用adapter刷新页--------
        Type listype = new TypeToken<ArrayList<ResponseCorpUserCommentInfo>>() {
        }.getType();
        // The comment request reuses the rating-item request model with the same fields; only the
        // task name differs.
        SendCorpUseScoreInfoModel data = new SendCorpUseScoreInfoModel();
        data.Source = 0;
        data.UserId = GroupVarManager.getIntance().loginuser.UserId;
        data.CardId = GroupVarManager.getIntance().loginuser.CardId;
        data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
        data.CorpId = GroupVarManager.getIntance().personInfo.Corp_Id;

        CommentController.getInstance().doHttpTask("CorpUserCommentInfo", data, (BaseActivity) getActivity(), new OnHttpResponse<List<ResponseCorpUserCommentInfo>>() {

            @Override
            public void res(List<ResponseCorpUserCommentInfo> t, Object obj) {

                if (!commentTextList.isEmpty()) {
                    commentTextList.clear();
                }

                for (int i = 0; i < t.size(); i++) {
                    CommentTextModel commentTextModel = new CommentTextModel();
                    commentTextModel.commentTxtId = i;
                    commentTextModel.CommentText = t.get(i).CommentText;
                    commentTextModel.CommentTime = t.get(i).CommentTime;
                    commentTextModel.CommentType = t.get(i).CommentType;
                    commentTextList.add(commentTextModel);
                }

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String status = null;
                        if (!commentTextList.isEmpty()) {
                            // 已评价
                            layout_have_data.bringToFront();
                            // The label follows the comment count: one or two comments give 追评 and
                            // three give 已评. Any larger count leaves status null, and that null is
                            // what gets posted.
                            if (commentTextList.size() == 1) {
                                // 显示追评按钮
                                status = "追评";
                            } else if (commentTextList.size() == 2) {
                                // 显示追评按钮
                                status = "追评";
                            } else if (commentTextList.size() == 3) {
                                // 不显示追评按钮
                                status = "已评";
                            }
                            // The label goes to subscribers of the setCommentBtn tag, not to a
                            // view in this fragment.
                            EventBus.getDefault().post(status, "setCommentBtn"); // 修改按钮状态
                            // Unlike the rating-item adapter, a new comment adapter is built on
                            // every load.
                            commentTextAdapter = new CommentTextAdapter(lv_comment_text, getActivity());
                            commentTextAdapter.addDataList(commentTextList);
                            commentTextAdapter.refash();

                        } else if (commentTextList.isEmpty()) {
                            // 未进行评价
                            tv_comment.setText("已完成学车学时，可点击评价");
                            // With no comments, the no-data layout is raised with the
                            // finished-but-not-rated prompt and the label 评价 is posted.
                            layout_no_data.bringToFront();
                            status = "评价";
                            EventBus.getDefault().post(status, "setCommentBtn"); // 修改按钮状态
                        }
                    }
                });
            }

            @Override
            public void onBillError(int errflag, String msg, Object obj) {
                if (errflag == 401) {
                    GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {

                        @Override
                        public void onClickOK() {
                            Intent intent = new Intent((BaseActivity) getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }, (BaseActivity) getActivity(), null);
                } else {
                    GciDialogManager.getInstance().showMessageBox("提示", msg, false, null, (BaseActivity) getActivity(), null);
                }
            }
        }, listype, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 已结业时刷新评价项
        if (GroupVarManager.getIntance().isFinishCourse == 1) {
            getCorpUseScoreInfo();
        }
    }
}
