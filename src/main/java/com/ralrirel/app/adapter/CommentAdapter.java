/*
 * Binds comment entities to rows showing the commenter and the comment text. The list is handed to
 * the base class at construction, and a ViewHolder in each row's tag saves repeated lookups.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;
import com.ralrirel.app.net.bean.CommentListBean;

import java.util.List;

/** 文章评论（CommentListActivity）：评论人和内容 */
public class CommentAdapter extends BaseListAdapter<CommentListBean.CommentsEntity> {

	public CommentAdapter(Context context, List<CommentListBean.CommentsEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Only rows without a recycled view are inflated; recycled ones bring their holder
			// back from the tag.
			convertView = inflate(R.layout.item_comment, parent);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.content = (TextView) convertView.findViewById(R.id.tv_comment_context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentListBean.CommentsEntity entity = testItems.get(position);
		// Only the member id identifies the commenter; for example, member_id 1024 displays as
		// 用户1024.
		holder.name.setText("用户" + entity.member_id);
		holder.content.setText(entity.contents);
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView content;
	}
}
