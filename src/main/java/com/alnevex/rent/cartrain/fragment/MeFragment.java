/*
 * Builds the personal-centre menu. The parallel title and icon arrays become MainListMenuModel
 * rows whose id is the array index. The rows and the ListView both go to MainListMenuAdapter;
 * setAdapter is not called in this class. The list view is found in onCreateView and filled in
 * onActivityCreated, which the fragment lifecycle runs afterwards, so the field is set by then.
 */
package com.alnevex.rent.cartrain.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.MainListMenuAdapter;
import com.alnevex.rent.cartrain.ui.model.MainListMenuModel;

import java.util.ArrayList;
import java.util.List;

/***
 * 个人中心 Fragment，菜单的跳转由MainListMenuAdapter按位置处理
 */
public class MeFragment extends Fragment {
    private ListView lv_main_menu;

    /**
     * 菜单顺序与MainListMenuAdapter.selectPostion的位置一致
     */
    private static final String[] menuTitles = {"预约记录", "我的评价", "申请转校", "消息中心", "关于软件", "退出软件",
            "转校状态", "使用帮助", "意见反馈", "平台介绍", "前置注册码", "培训情况", "修改密码", "预约培训"};
    /**
     * Must match menuTitles in length and order: entry i is the icon of title i, and a shorter
     * array throws inside the loop in onActivityCreated.
     */
    private static final int[] menuIcons = {R.drawable.my_bespeak, R.drawable.my_evaluate, R.drawable.transfer_school,
            R.drawable.my_message, R.drawable.about_us, R.drawable.quit,
            R.drawable.transfrom, R.drawable.question, R.drawable.suggest_back, R.drawable.fee_model, R.drawable.pre_register, R.drawable.train_info, R.drawable.change_pwd, R.drawable.bespeak_train};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        lv_main_menu = (ListView) view.findViewById(R.id.lv_main_menu);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<MainListMenuModel> menuList = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            MainListMenuModel model = new MainListMenuModel();
            // The id is just the array index, so inserting or moving a title shifts the id and
            // position of every later row.
            model.mainListMenuId = i;
            model.mainListMenuTitle = menuTitles[i];
            model.mainListMenuIcon = menuIcons[i];
            menuList.add(model);
        }
        // 退出一项把上下文转为BaseActivity，所以传入宿主Activity
        MainListMenuAdapter menuAdapter = new MainListMenuAdapter(lv_main_menu, getActivity(), (BaseActivity) getActivity());
        menuAdapter.updateListData(menuList);
    }
}
