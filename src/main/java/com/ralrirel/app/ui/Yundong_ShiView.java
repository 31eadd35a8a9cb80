/*
 * Draws a fixed-pixel line chart of integer points at 20 px per unit, with two thin white
 * reference lines built from the min_point and max_point entries of each map in arrayListAll, and
 * reports which dot was touched through MenuClick. Column i sits at x 120 + 140i for both the data
 * and the reference lines, so map i and point i share a column. Every constructor stores context,
 * because onDraw reads colours through it.
 */
package com.ralrirel.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrirel.app.R;
import com.ralrirel.app.interfaces.MenuClick;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Comments：画布类
 */
public class Yundong_ShiView extends View {

	private Paint paint;
	private Paint paints;
	private Paint paint_standar_max;
	private Paint paint_standar_min;
	private Canvas canvass;
	private ArrayList<String> arrayList_day = new ArrayList<String>();
	private ArrayList<Integer> arrayList_point = new ArrayList<Integer>();
	/**
	 * One map per column; min_point and max_point values are turned into strings and parsed as
	 * int, so each must print as a whole number, and a missing key gives "null", which fails to
	 * parse.
	 */
	private ArrayList<HashMap<String, Object>> arrayListAll = new ArrayList<HashMap<String, Object>>();
	private Context context;

	public Yundong_ShiView(Context context) {
		super(context);
		this.context = context;
	}

	public Yundong_ShiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private MenuClick menuClick; //声明接口类;
	public Yundong_ShiView(Context context,ArrayList<HashMap<String, Object>> arrayListAll, ArrayList<String> arrayList_day, ArrayList<Integer> arrayList_point,MenuClick menuClick) {
		super(context);
		this.arrayList_day = arrayList_day;
		this.arrayList_point = arrayList_point;
		this.context = context;
		this.menuClick = menuClick;
		this.arrayListAll = arrayListAll;

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		canvass = canvas;
		paint = new Paint();
		paints = new Paint();
		paint_standar_min = new Paint();
		paint_standar_max = new Paint();
		paint.setAntiAlias(true);
		paints.setAntiAlias(true);
		paint.reset();// 重置
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(2);
		paint.setTextSize((float) 20);

		for (int i = 0; i < arrayList_day.size(); i++) {
			canvas.drawText(arrayList_day.get(i), 80 + i * (140), 410, paint);
		}

		paint.reset();// 重置
		paint.setColor(context.getResources().getColor(R.color.yundong_line));
		paint.setStyle(Paint.Style.STROKE);//风格为实线
		paint.setStrokeWidth(10);//粗细

		//最小标准点的线条
		paint_standar_min.reset();
		paint_standar_min.setColor(context.getResources().getColor(R.color.white));
		paint_standar_min.setStyle(Paint.Style.STROKE);//风格为实线
		paint_standar_min.setStrokeWidth(2);//粗细

		//最大标准点的线条
		paint_standar_max.reset();
		paint_standar_max.setColor(context.getResources().getColor(R.color.white));
		paint_standar_max.setStyle(Paint.Style.STROKE);//风格为实线
		paint_standar_max.setStrokeWidth(2);//粗细

		paints.reset();// 重置
		paints.setColor(Color.WHITE);
		paints.setTextSize((float) 25);
		paints.setStyle(Paint.Style.STROKE);
		paints.setStrokeWidth(2);
		Path path = new Path();
		// Reads point 0 without a check, so at least one point is needed; a value of 5 maps to y
		// 260.
		path.moveTo(120, 360 - arrayList_point.get(0) * 20);
		for (int i = 1; i < arrayList_point.size(); i++) {
			path.lineTo(120 + i * (140), 360 - arrayList_point.get(i) * 20);
		}
		canvas.drawPath(path, paint);
		Path path_standar = new Path();
		// The reference line starts at the left edge, x 0, at the first entry's level, then passes
		// through each column. The last entry is also carried two columns further right, so with 7
		// entries it passes x 960 and continues to x 1240 at the same height.
		path_standar.moveTo(0, 360 - Integer.parseInt(arrayListAll.get(0).get("min_point") + "") * 20);
		for (int i = 0; i < arrayListAll.size(); i++) {
			if (i == arrayListAll.size() - 1) {
				path_standar.lineTo(120 + i * (140), 360 - Integer.parseInt(arrayListAll
						.get(i).get("min_point") + "") * 20);
				path_standar.lineTo(120 + (i + 2) * (140), 360 - Integer.parseInt(arrayListAll
						.get(i).get("min_point") + "") * 20);
			} else {
				path_standar.lineTo(120 + i * (140), 360 - Integer.parseInt(arrayListAll
						.get(i).get("min_point") + "") * 20);
			}
		}
		canvas.drawPath(path_standar, paint_standar_min);

		Path path_standar_max = new Path();
		// Same shape as the minimum line, built from max_point instead.
		path_standar_max.moveTo(0, 360 - Integer.parseInt(arrayListAll.get(0).get(
				"max_point") + "") * 20);
		for (int i = 0; i < arrayListAll.size(); i++) {
			if (i == arrayListAll.size() - 1) {
				path_standar_max.lineTo(120 + i * (140), 360 - Integer.parseInt(arrayListAll
						.get(i).get("max_point") + "") * 20);
				path_standar_max.lineTo(120 + (i + 2) * (140), 360 - Integer.parseInt(arrayListAll
						.get(i).get("max_point") + "") * 20);
			} else {
				path_standar_max.lineTo(120 + i * (140), 360 - Integer.parseInt(arrayListAll
						.get(i).get("max_point") + "") * 20);
			}
		}
		canvas.drawPath(path_standar_max, paint_standar_max);

		paint.reset();// 重置
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);


		// Dots are drawn last so they cover the line joints.
		for (int i = 0; i < arrayList_point.size(); i++) {
			canvas.drawCircle(120 + i * (140), 360 - arrayList_point.get(i) * 20, 14, paint);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		for (int i = 0;i<arrayList_point.size();i++){
			float tempx = 120 + i * (140);
			float tempy = 360 - arrayList_point.get(i) * 20;

			// Tests a 40 by 40 px box centred on each dot with the same 20 px scale as onDraw; the
			// first match reports its index and stops the loop. menuClick is set only by the
			// five-argument constructor.
			if (x>=tempx-20&&x<=tempx+20&&y<=tempy+20&&y>=tempy-20){

				menuClick.menuClick("图标点击",i);
				break;
			}
		}

		return super.onTouchEvent(event);
	}

}
