/*
 * Shows the chosen photo files in a grid with one extra cell at the end that shows the add-photo
 * picture. The count, the item lookup and the binding all treat a position equal to the list size
 * as that add cell.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;
import com.ralrirel.app.adapter.base.BaseListAdapter;

import java.io.File;

/** 专家特诊选的照片；最后多一格是“添加照片”按钮 */
public class Gridview_Piture_Adapter extends BaseListAdapter<File> {

	public Gridview_Piture_Adapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// One more than the photo count, so the add cell exists even with no photos: 0 files give
		// 1 cell.
		return testItems.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no file, so it maps to null instead of indexing past the end of the
		// list.
		return position < testItems.size() ? testItems.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_imgview, parent);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img_pic);
		if (position == testItems.size()) {
			// A recycled cell may still have a photo load pending, and cancelling it keeps that
			// load from replacing the add picture later.
			ImageLoader.getInstance().cancelDisplayTask(img);
			img.setImageResource(R.drawable.pic_addnew_normal);
		} else {
			ImageLoader.getInstance().displayImage("file://" + testItems.get(position).getAbsolutePath(), img);
		}
		return convertView;
	}
}
