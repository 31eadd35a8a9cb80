/*
 * Binds one row layout for two kinds of maps: doctor rows, recognised by a doc_name key, and
 * hospital rows otherwise. Doctor rows put their fields into the hospital row's views and hide the
 * registration tag. Hospital rows show a doctor count and show the tag only when registered is
 * Boolean TRUE. Each branch sets every view it uses so recycled rows show no stale values.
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

/** KeshiList 的医院：图标、名称、等级、医生数、地址，开通挂号的加标签；DoctorList 的医生：头像、姓名、职称、医院科室、擅长 */
public class DoctorListAdapter extends BaseListAdapter<HashMap<String, ?>> {

	public DoctorListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.doctorlistitem, parent);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.level = (TextView) convertView.findViewById(R.id.level);
			holder.count = (TextView) convertView.findViewById(R.id.number);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.guahao = (TextView) convertView.findViewById(R.id.guahao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, ?> item = testItems.get(position);
		// Only the presence of doc_name matters here, not its value. Doctor rows put the title
		// into level, the hospital and department into address, and the speciality into count.
		if (item.containsKey("doc_name")) {
			// backup.DoctorList 的医生行：头像、姓名、职称、医院科室、擅长
			ImageLoader.getInstance().displayImage("" + item.get("avatar"), holder.icon);
			holder.name.setText("" + item.get("doc_name"));
			holder.level.setText("" + item.get("pst"));
			holder.address.setText(item.get("hospital") + " " + item.get("dept"));
			holder.count.setText("擅长：" + item.get("speciality"));
			holder.guahao.setVisibility(View.GONE);
			return convertView;
		}
		ImageLoader.getInstance().displayImage("" + item.get("icon"), holder.icon);
		holder.name.setText("" + item.get("name"));
		holder.level.setText("" + item.get("level"));
		// doctor_count 12 shows 12位医生, and a missing key shows null位医生.
		holder.count.setText(item.get("doctor_count") + "位医生");
		holder.address.setText("" + item.get("address"));
		// Only a Boolean TRUE shows the tag. A string "true", a missing key or any other type
		// hides it, and GONE is set explicitly so a recycled row does not keep it.
		holder.guahao.setVisibility(Boolean.TRUE.equals(item.get("registered")) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		private ImageView icon;
		private TextView name;
		private TextView level;
		private TextView count;
		private TextView address;
		private TextView guahao;
	}
}
