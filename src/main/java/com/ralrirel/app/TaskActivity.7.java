package com.ralrirel.app;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.utils.AllCustomToast;

public class TaskActivity extends BaseActivity {
private RelativeLayout one_yjbszk_layout;
private RelativeLayout two_yjbszk_layout;
private RelativeLayout three_yjbszk_layout;
private RelativeLayout four_yjbszk_layout;
private RelativeLayout five_yjbszk_layout;
private RelativeLayout six_yjbszk_layout;
private RelativeLayout seven_yjbszk_layout;
private RelativeLayout eight_yjbszk_layout;
private RelativeLayout nine_yjbszk_layout;

private ImageView one_yjbszk_xuanzhong;
private ImageView two_yjbszk_xuanzhong;
private ImageView three_yjbszk_xuanzhong;
private ImageView four_yjbszk_xuanzhong;
private ImageView five_yjbszk_xuanzhong;
private ImageView six_yjbszk_xuanzhong;
private ImageView seven_yjbszk_xuanzhong;
private ImageView eight_yjbszk_xuanzhong;
private ImageView nine_yjbszk_xuanzhong;


private TextView one_yjbszk_txt;
private TextView two_yjbszk_txt;
private TextView three_yjbszk_txt;
private TextView four_yjbszk_txt;
private TextView five_yjbszk_txt;
private TextView six_yjbszk_txt;
private TextView seven_yjbszk_txt;
private TextView eight_yjbszk_txt;
private TextView nine_yjbszk_txt;

private int one_yjbszk_flag = 0;
private int two_yjbszk_flag = 0;
private int three_yjbszk_flag = 0;
private int four_yjbszk_flag = 0;
private int five_yjbszk_flag = 0;
private int six_yjbszk_flag = 0;
private int seven_yjbszk_flag = 0;
private int eight_yjbszk_flag = 0;
private int nine_yjbszk_flag = 0;


private Button submit_yjbszk;

private int currentFlag = 2;

private LinearLayout yjbszkLayout;

private ImageButton one_yjbszk;
private ImageButton two_yjbszk;
private ImageButton three_yjbszk;
private ImageButton four_yjbszk;
private ImageButton five_yjbszk;
private ImageButton six_yjbszk;
private ImageButton seven_yjbszk;
private ImageButton eight_yjbszk;
private ImageButton nine_yjbszk;

// Items one to eight can be selected together; item nine excludes all the others.
private void initListener__yjbszk() {
	submit_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (one_yjbszk_flag == 0 && two_yjbszk_flag == 0
					&& three_yjbszk_flag == 0 && four_yjbszk_flag == 0
					&& five_yjbszk_flag == 0 && six_yjbszk_flag == 0
					&& seven_yjbszk_flag == 0 && eight_yjbszk_flag == 0
					&& nine_yjbszk_flag == 0) {
				AllCustomToast.showShortToast(TaskActivity.this, "选择经期前后伴随的症状?", 17);
				
			} else {
				currentFlag = 12;
				setNumber(currentFlag);
				closeView_yuejingbszk(0, -yjbszkLayout.getWidth(), 1, 0);

			}
		}
	});
	one_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (one_yjbszk_flag == 0) {
				one_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				one_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				one_yjbszk_flag = 1;
				one_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				one_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				one_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				one_yjbszk_flag = 0;
				one_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			}
		}
	});
	two_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (two_yjbszk_flag == 0) {
				two_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				two_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				two_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				two_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				two_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				two_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				two_yjbszk_flag = 0;
				two_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			}
		}
	});
	three_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (three_yjbszk_flag == 0) {
				three_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				three_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				three_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				three_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				three_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				three_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				three_yjbszk_flag = 0;
				three_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			}
		}
	});
	four_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (four_yjbszk_flag == 0) {
				four_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				four_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				four_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				four_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				four_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				four_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				four_yjbszk_flag = 0;
				four_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);
			}
		}
	});
	five_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (five_yjbszk_flag == 0) {
				five_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				five_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				five_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				five_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				five_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				five_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				five_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				five_yjbszk_flag = 0;

			}
		}
	});
	six_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (six_yjbszk_flag == 0) {
				six_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				six_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				six_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				six_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				six_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				six_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				six_yjbszk_flag = 0;
				six_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			}
		}
	});
	seven_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (seven_yjbszk_flag == 0) {
				seven_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				seven_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				seven_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				seven_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

			} else {
				seven_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				seven_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				seven_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				seven_yjbszk_flag = 0;

			}
		}
	});
	eight_yjbszk.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (eight_yjbszk_flag == 0) {
				eight_yjbszk_xuanzhong.setVisibility(View.VISIBLE);

				eight_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				eight_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				eight_yjbszk_flag = 1;
				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);
			} else {
				eight_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				eight_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				eight_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				eight_yjbszk_flag = 0;

			}
		}
	});
	nine_yjbszk.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (nine_yjbszk_flag == 0) {
				one_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				one_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				one_yjbszk_flag = 0;
				one_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				two_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				two_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				two_yjbszk_flag = 0;
				two_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				three_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				three_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				three_yjbszk_flag = 0;
				three_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				four_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				four_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				four_yjbszk_flag = 0;
				four_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				five_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				five_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				five_yjbszk_flag = 0;
				five_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				six_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				six_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				six_yjbszk_flag = 0;
				six_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				seven_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				seven_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				seven_yjbszk_flag = 0;
				seven_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				eight_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				eight_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				eight_yjbszk_flag = 0;
				eight_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				nine_yjbszk_flag = 1;
				nine_yjbszk_xuanzhong.setVisibility(View.VISIBLE);
				
			} else {
				nine_yjbszk_xuanzhong.setVisibility(View.INVISIBLE);

				nine_yjbszk_layout
						.setBackgroundResource(R.drawable.fengxian_round);
				nine_yjbszk_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nine_yjbszk_flag = 0;

			}
		}
	});
}

}
