/*
 * Renders each question as its title plus one row per answer, built fresh on every bind, and turns
 * a tap on an answer into a Message for the owning page's handler. Subclasses keep the same rows
 * and only override handler() to report to another page. The adapter never changes flag itself.
 * The check mark shows flag as it was at bind time, so it changes only when the list is bound
 * again with updated maps.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;
import com.ralrirel.wang.dialog.SingleQuestion;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SingleQuestion 的题目（title，答案 "an": i, text, flag）。点答案时给所属页面的
 * handler 发消息：arg1 = 1 选中、0 取消，arg2 = 题目行，obj = 答案序号。
 */
public class SingleQuestionAdapter extends BaseListAdapter<HashMap<String, Object>> {

	public SingleQuestionAdapter(Context context) {
		super(context);
	}

	/** 题目所属页面的 handler */
	protected Handler handler() {
		return SingleQuestion.singleQuestion.handler;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.singlequestion_item, parent);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.answerList = (LinearLayout) convertView.findViewById(R.id.answerList);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> item = testItems.get(position);
		holder.title.setText("" + item.get("title"));
		// Recycled rows still hold the previous question's answer views, so those are removed
		// before the new answers are added.
		holder.answerList.removeAllViews();
		// Unchecked cast: "an" must hold an ArrayList of answer maps.
		ArrayList<HashMap<String, Object>> answers = (ArrayList<HashMap<String, Object>>) item.get("an");
		for (int j = 0; j < answers.size(); j++) {
			HashMap<String, Object> answer = answers.get(j);
			View row = inflate(R.layout.singlequestion_item_item, holder.answerList);
			((TextView) row.findViewById(R.id.A)).setText("" + answer.get("i"));
			((TextView) row.findViewById(R.id.dana)).setText("" + answer.get("text"));
			// Only the String "1" counts as chosen; any other value, including null, shows no
			// check.
			final boolean checked = "1".equals(answer.get("flag"));
			row.findViewById(R.id.check).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
			final int index = j;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message message = new Message();
					// The message carries the requested state: tapping a checked answer asks to
					// clear it (0), and tapping an unchecked one asks to set it (1). For example,
					// tapping the unchecked third answer of row 2 sends arg1 1, arg2 2, obj 2.
					message.arg1 = checked ? 0 : 1;
					message.arg2 = position;
					message.obj = index;
					handler().sendMessage(message);
				}
			});
			holder.answerList.addView(row);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private LinearLayout answerList;
	}
}
