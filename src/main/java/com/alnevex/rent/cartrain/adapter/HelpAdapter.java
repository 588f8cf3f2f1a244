/*
 * Shows help questions as collapsible rows. Tapping a question toggles its answer and divider and
 * ticks the checkbox. Expanded rows are remembered in expandedItems, so a row rebuilt while
 * scrolling comes back in the same state. Each bind reads that set to restore the checkbox and
 * visibility, then installs a fresh click listener tied to the row's current model.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.ui.model.HelpModel;

/*------------------------------------------------------------
 * 模块名：HelpAdapter 
 * 功能 ：帮助
 *------------------------------------------------------------*/
public class HelpAdapter extends BaseGciAdapter<HelpModel, Integer> {
	private Context context;
	private LayoutInflater inflater;
	 /**
	  * Holds only the result of the latest toggle; each click recomputes it from the answer's
	  * current visibility, so it carries no per-row state.
	  */
	 private boolean flag=false;
	/**
	 * Keyed by object identity rather than equals, so expansion follows the exact HelpModel
	 * instances bound; a list rebuilt with new instances starts fully collapsed.
	 */
	private final Set<HelpModel> expandedItems = Collections
			.newSetFromMap(new IdentityHashMap<HelpModel, Boolean>());

	/**
	 * 构造函数
	 */
	public HelpAdapter(ListView listview, Context con) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean setListItemWhere(HelpModel obj, Integer p) {
		return obj.id == p;
	}

	public class Holder {
		private TextView tv_question ;
		private CheckBox cb_expand ;
		private TextView tv_answer ;
		private LinearLayout layout_question ;
		private LinearLayout layout_answer ;
		private View line_divide;
		public Holder(View convertView) {
			tv_question = (TextView) convertView.findViewById(R.id.tv_help_question);
			cb_expand = (CheckBox) convertView.findViewById(R.id.cb_help_expand);
			tv_answer = (TextView) convertView.findViewById(R.id.tv_help_answer);
			layout_question = (LinearLayout) convertView
					.findViewById(R.id.layout_help_question);
			layout_answer = (LinearLayout) convertView
					.findViewById(R.id.layout_help_answer);
			line_divide=convertView.findViewById(R.id.line_help);
		}
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			Context context, final HelpModel bindObj) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_help, parent,
					false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = new Holder(convertView);
		}
	
		holder.tv_question.setText(bindObj.QAOrder+"、"+bindObj.Question );
		holder.tv_answer.setText(bindObj.Answer);
		// Visibility is set on every bind because the row view may last have shown a different
		// question.
		boolean expanded = expandedItems.contains(bindObj);
		holder.cb_expand.setChecked(expanded);
		holder.layout_answer.setVisibility(expanded ? View.VISIBLE : View.GONE);
		holder.line_divide.setVisibility(expanded ? View.VISIBLE : View.GONE);

		final Holder holder1 = holder;
		holder.layout_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The new state is the opposite of what is shown: a hidden answer opens and a
				// visible one closes, and the set is updated to match so later binds agree.
				flag = holder1.layout_answer.getVisibility() != View.VISIBLE;
				holder1.cb_expand.setChecked(flag);
				if (flag) {
					expandedItems.add(bindObj);
					holder1.layout_answer.setVisibility(View.VISIBLE);
					holder1.line_divide.setVisibility(View.VISIBLE);
				} else {
					expandedItems.remove(bindObj);
					holder1.layout_answer.setVisibility(View.GONE);
					holder1.line_divide.setVisibility(View.GONE);
				}         
			}
		});
		return convertView;
	}

	@Override
	protected void selectPostion(HelpModel bingobj, int postion, View view) {
	}
}
