/*
 * Binds string maps describing doctors to rows. Each row has an avatar, name, title, hospital with
 * department, and speciality, and rows are reused through a ViewHolder in the tag.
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

/** 专家列表（JsonParse.DoctorListHandler）：头像、姓名、职称、医院科室、擅长 */
public class Bizuo_DoctorListAdapter extends BaseListAdapter<HashMap<String, String>> {

	public Bizuo_DoctorListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// New rows are inflated from bizuolayoutitem and their five views are found once.
			// Recycled rows reuse the holder from the tag.
			convertView = inflate(R.layout.bizuolayoutitem, parent);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.pst = (TextView) convertView.findViewById(R.id.zhiwei);
			holder.hospital = (TextView) convertView.findViewById(R.id.keshi);
			holder.speciality = (TextView) convertView.findViewById(R.id.detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> item = testItems.get(position);
		// Values are used directly, so a missing avatar gives ImageLoader a null URI and a missing
		// name or title gives setText null.
		ImageLoader.getInstance().displayImage(item.get("avatar"), holder.avatar);
		holder.name.setText(item.get("doc_name"));
		holder.pst.setText(item.get("pst"));
		// Hospital and department are joined by one space, so hospital A with dept B shows "A B",
		// and a missing part prints as "null" in the string.
		holder.hospital.setText(item.get("hospital") + " " + item.get("dept"));
		// A prefix is added, so speciality X displays as 擅长：X.
		holder.speciality.setText("擅长：" + item.get("speciality"));
		return convertView;
	}

	class ViewHolder {
		private ImageView avatar;
		private TextView name;
		private TextView pst;
		private TextView hospital;
		private TextView speciality;
	}
}
