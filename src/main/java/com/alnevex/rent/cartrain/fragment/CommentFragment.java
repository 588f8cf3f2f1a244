/*
 * Hosts a titled tab screen with two radio tabs that swap two child fragments in one container,
 * plus a right-hand text button that starts a rating flow. The views are bound and the first tab's
 * fragment is added in onCreateView, and the tab and click listeners are attached afterwards in
 * onActivityCreated. Child fragments are looked up by tag first and then shown or hidden rather
 * than replaced, so each keeps its state. The button's text and visibility follow status strings
 * received over EventBus while the fragment is resumed. The click handler reads the last stored
 * status to choose which activity to open.
 */
package com.alnevex.rent.cartrain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.ui.EvaluateBespeakFragment;
import com.alnevex.rent.cartrain.ui.EvaluationCommentActivity;
import com.alnevex.rent.cartrain.ui.EvaluationMoreActivity;
import com.alnevex.rent.cartrain.ui.FinishCourseFragment;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 培训评价
 * 
 */
public class CommentFragment extends Fragment {

	private TextView txt_title, txt_register;
	private RelativeLayout layout_title_bar, btn_back, btn_home;
	private View view_title_bar;
	private RadioGroup rg_evaluate;
	private RadioButton rb_coach, rb_driving_school;
	private View line_coach, line_driving_school;
	/**
	 * Last status received on the "setCommentBtn" tag. It stays null until the first event
	 * arrives, and clicks do nothing while it is null.
	 */
	private String Comment_Status;

	private FragmentManager manager;
	/**
	 * Both fragments are found by tag in the child manager, so instances restored by the framework
	 * are reused instead of being added a second time.
	 */
	private Fragment bespeakFragment, finishCourseFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comment, container,
				false);
		initController(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListener();
	}

	@Override
	public void onPause() {
		// Together with the registration in onResume, this limits event delivery to the resumed
		// period, so the button follows statuses posted only while the screen is in front.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		EventBus.getDefault().register(this);
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	private void initController(View view) {
		layout_title_bar = (RelativeLayout) view
				.findViewById(R.id.layout_title_bar);
		view_title_bar = view.findViewById(R.id.view_title_bar);
		btn_back = (RelativeLayout) view.findViewById(R.id.custom_btn_left);
		txt_title = (TextView) view.findViewById(R.id.custom_txt_title);
		txt_register = (TextView) view.findViewById(R.id.custom_txt_right);
		rg_evaluate = (RadioGroup) view.findViewById(R.id.rg_fragment_evaluate);
		rb_coach = (RadioButton) view
				.findViewById(R.id.rb_fragment_evaluate_coach);
		rb_driving_school = (RadioButton) view
				.findViewById(R.id.rb_fragment_evaluate_driving_school);
		line_coach = view.findViewById(R.id.line_fragment_evalutate_cocah);
		line_driving_school = view
				.findViewById(R.id.line_fragment_evaluate_driving_school);
		btn_home = (RelativeLayout) view.findViewById(R.id.custom_btn_right);

		layout_title_bar.setBackgroundColor(getResources().getColor(
				R.color.theme_green));
		view_title_bar.setVisibility(View.GONE);
		txt_title.setTextColor(getResources().getColor(R.color.white));
		btn_home.setVisibility(View.GONE);
		txt_title.setText("培训评价");
		txt_register.setVisibility(View.INVISIBLE);
		btn_back.setVisibility(View.GONE);

		// The listener is attached later in onActivityCreated, so this check does not fire it.
		// That is why the coach tab's fragment is added directly below.
		rb_coach.setChecked(true);
		manager = getChildFragmentManager();
		bespeakFragment = manager.findFragmentByTag("bespeakFragment");
		finishCourseFragment = manager.findFragmentByTag("finishCourseFragment");
		if (bespeakFragment == null) {
			bespeakFragment = new EvaluateBespeakFragment();
			manager.beginTransaction()
					.add(R.id.layout_fragment_evaluate, bespeakFragment,
							"bespeakFragment").commit();
		}
	}

	/**
	 * 控件监听器
	 */
	private void initListener() {
		rg_evaluate
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						FragmentTransaction ft = manager.beginTransaction();
						// Hiding whichever fragments exist and then showing one makes the selected
						// tab the only visible child in the shared container.
						hideFragment(ft);
						if (checkId == rb_coach.getId()) {
							line_coach.setVisibility(View.VISIBLE);
							line_driving_school.setVisibility(View.INVISIBLE);

							txt_register.setVisibility(View.INVISIBLE);

							if (bespeakFragment != null) {
								ft.show(bespeakFragment);
							} else {
								bespeakFragment = new EvaluateBespeakFragment();
								ft.add(R.id.layout_fragment_evaluate,
										bespeakFragment, "bespeakFragment");
							}
						} else if (checkId == rb_driving_school.getId()) {
							line_coach.setVisibility(View.INVISIBLE);
							line_driving_school.setVisibility(View.VISIBLE);
							// The rating button reappears on this tab only when the shared flag
							// equals 1, and it keeps the text from the last status event.
							if (GroupVarManager.getIntance().isFinished == 1) {
								txt_register.setVisibility(View.VISIBLE);
							}

							if (finishCourseFragment != null) {
								ft.show(finishCourseFragment);
							} else {
								finishCourseFragment = new FinishCourseFragment();
								ft.add(R.id.layout_fragment_evaluate,
										finishCourseFragment,
										"finishCourseFragment");
							}
						}
						ft.commit();
					}
				});

		// 点击跳到评价页面
		txt_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The status string chooses the target. "评价" opens the first rating with score
				// type 1, "追评" opens the follow-up, and any other value, such as "已评", does
				// nothing.
				if ("评价".equals(Comment_Status)) {
					Intent intent = new Intent(getActivity(),
							EvaluationCommentActivity.class);
					intent.putExtra("ScoreType", 1);
					intent.putExtra("CorpId",
							GroupVarManager.getIntance().personInfo.Corp_Id);
					startActivity(intent);
				} else if ("追评".equals(Comment_Status)) {
					Intent intent = new Intent(getActivity(),
							EvaluationMoreActivity.class);
					// This screen gets the company id under the key Corp_Id, while the
					// first-rating screen above uses CorpId, so each key must match what its
					// receiver reads.
					intent.putExtra("Corp_Id",
							GroupVarManager.getIntance().personInfo.Corp_Id);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 隐藏相应的Fragment
	 */
	private void hideFragment(FragmentTransaction ft) {
		if (bespeakFragment != null) {
			ft.hide(bespeakFragment);
		}
		if (finishCourseFragment != null) {
			ft.hide(finishCourseFragment);
		}
	}

	/**
	 * 刷新评论按钮
	 * 
	 * @param status
	 */
	@Subscriber(tag = "setCommentBtn")
	public void updateWishList(String status) {
		Comment_Status = status;
		if (status.equals("评价")) {
			txt_register.setVisibility(View.VISIBLE);
			txt_register.setText("评价");
		} else if (status.equals("已评")) {
			txt_register.setVisibility(View.INVISIBLE);
		} else if (status.equals("追评")) {
			txt_register.setVisibility(View.VISIBLE);
			txt_register.setText("追评");
		}
	}

}
