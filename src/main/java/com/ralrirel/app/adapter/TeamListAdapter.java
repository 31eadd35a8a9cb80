/*
 * Shows rows of avatar, name and title from string maps that come with one of two key sets,
 * choosing the keys row by row.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;

import java.util.HashMap;

/** 医院的医生或医生团队的成员（backup.TeamNumber）：头像、姓名、职称 */
public class TeamListAdapter extends BaseListAdapter<HashMap<String, String>> {

	public TeamListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.teamlistitem, parent);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> item = testItems.get(position);
		// KeshiHomeActivity 给 icon/name/title，backup.DoctorTeam 给医生自己的 avatar/doc_name/pst
		boolean doctor = item.containsKey("doc_name");
		// A row counts as a doctor once it has a doc_name key, even if that value is null. A key
		// that is missing from the chosen set gives null, which a TextView shows as no text.
		ImageLoader.getInstance().displayImage(item.get(doctor ? "avatar" : "icon"), holder.icon);
		holder.name.setText(item.get(doctor ? "doc_name" : "name"));
		holder.title.setText(item.get(doctor ? "pst" : "title"));
		return convertView;
	}

	class ViewHolder {
		private ImageView icon;
		private TextView name;
		private TextView title;
	}
}
