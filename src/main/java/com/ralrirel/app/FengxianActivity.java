/*
 * Runs a paged risk questionnaire whose question set is chosen by the "type" intent extra.
 * onCreate builds the views and shows a loading dialog. Once allLayout has been laid out, the
 * handler fetches the questions a single time. The response fills arrayList, the fAdapters array
 * and one stacked page per question inside allLayout, and only the page at currentFlag is visible.
 * Answers live as 0/1 flags on each question's items. The submit button either slides to the next
 * page or, on the last page, opens the report-loading dialog and posts every answer.
 */
package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.adapter.FengxianAdapter_New;
import com.ralrirel.app.backup.ReportBadActivity;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.NewReportloadDialog;
import com.ralrirel.app.dialog.Ok_Dialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.FengxiantaskItem;
import com.ralrirel.app.net.result.FengxianReportResult;
import com.ralrirel.app.net.result.FengxianResult;
import com.ralrirel.app.onclicklistener.TaskSubmitonTouch;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.app.utils.CustomProgressDialog;
import com.ralrirel.app.utils.FullDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该界面显示该试卷有多少种选择。 最多只有9种选择，最少只有一种选择。动态添加View到全局RelativeLayout内。 层叠布局显示。
 */
public class FengxianActivity extends BaseActivity {

	private ImageButton backButton;
	private Button aheadButton;
	private TextView title;
	/**
	 * Percent of the progress bar per question, computed as 100 / allTask with integer division.
	 * For example, with 7 questions it is 14, so the last page reaches 7 * 14 = 98 rather than
	 * 100.
	 */
	private int itemProgress;
	private Button sureButton;
	private RelativeLayout clickLayout;
	// 滚动区域
	private RelativeLayout allLayout;
	private LinearLayout fengxianLayout;
	private Button fengxianButton;
	/**
	 * Measured size of allLayout, handed to every adapter. Both stay 0 until the first layout
	 * pass, which is why fengxianTask is only started from the global layout listener.
	 */
	private int all_w, all_h;
	private ProgressBar progressBar;// 滑动进度条
	/**
	 * Records which question index was shown first after loading.
	 */
	private int firstId;// 检测第一次调出的顺序
	// 作为标志位
	public static FengxianActivity instance = null;
	private FullDialog fullDialog;

	/**
	 * Filled from a report result by fengxianHandler and passed on as extras by
	 * startReportActivity.
	 */
	private String stateString, scoreString, tipsString;
	private Ok_Dialog ok_Dialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;

	}

	private CustomProgressDialog customProgressDialog;
	private String titleName;
	private NewReportloadDialog reportloadDialog;

	/**
	 * Colors string1 with blacktext and string2 with the home color. For example, "A" + "BC" gets
	 * spans 0..1 and 1..3 of "ABC".
	 */
	private SpannableString getSpannableDetail(String string1, String string2) {
		SpannableString ss = new SpannableString(string1 + string2);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blacktext)), 0, string1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home)), string1.length(),
				(string1 + string2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	private String typeString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fengxianlayout);
		// 通过typeString判断，其他界面跳过来的类型。
		typeString = getIntent().getStringExtra("type");
		if (typeString.equals("bb_risk")) {
			titleName = "宝宝缺陷风险";
		} else {
			titleName = "孕产期风险";
		}
		Log.d("TAG", "穿过来的类型：" + typeString);
		instance = this;
		initView();
		// Shown before the request is made; both branches of the fengxianTask callback dismiss it.
		customProgressDialog.show();
		initData();
		initListener();
		// onGlobalLayout can fire on every layout pass, and the listener is never removed, so
		// all_w and all_h are refreshed each time and message 3 is posted repeatedly. The isLoad
		// guard in the handler limits loading to the first message.
		final ViewTreeObserver img_three = allLayout.getViewTreeObserver();
		img_three.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 在onCreate中不能得到View的宽和高
				all_w = allLayout.getWidth();
				all_h = allLayout.getHeight();
				Log.d("TAG", "宽度：" + all_w + "=====高度：" + all_h);
				handler.sendEmptyMessage(3);
			}
		});

	}

	private boolean isLoad;
	// 总共试题的个数是多少
	private int allTask;
	// 用来记录现在到了哪个试题
	private int currentFlag = 0;

	/**
	 * Created while the activity is constructed on the main thread, so messages are handled there
	 * and the handler may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				Log.d("TAG", "消息在这里============================================");
				// isLoad turns the repeated layout messages into a single fengxianTask call.
				if (!isLoad) {
					Log.d("TAG", "数据加载============================================");
					fengxianTask();
					isLoad = true;
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Builds the animation lazily on the first press and reuses it afterwards. It scales
	 * clickLayout from 0 to full size around its center over 200 ms.
	 */
	private void clickLayout() {
		if (scaleAnimation == null) {
			scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(200);
			scaleAnimation.setInterpolator(new LinearInterpolator());
			scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {

				}
			});
		}
		clickLayout.startAnimation(scaleAnimation);
	}

	ScaleAnimation scaleAnimation;

	/**
	 * 布局形式1
	 */
	private View initView_1(final FengxiantaskItem fengxiantaskItem, int taskId, String type, final int id) {
		if (fengxiantaskItem.getChoice_type().equals("radio") && id == 0) {
		}
		View view = LayoutInflater.from(this).inflate(R.layout.fengxianlayout_item_new_one, null);
		TextView tag_one_TextView = (TextView) view.findViewById(R.id.tag_one);
		tag_one_TextView.setText("(测" + fengxiantaskItem.getRisk_tag() + ")");
		TextView question_one = (TextView) view.findViewById(R.id.question_one);
		if (fengxiantaskItem.getChoice_type().equals("radio")) {
			question_one.setText("" + fengxiantaskItem.getTitle());
		} else {
			question_one.setText(fengxiantaskItem.getTitle() + "(多选)");
		}
		GridView fengxian_one = (GridView) view.findViewById(R.id.gridView_one);
		final FengxianAdapter_New fengxianAdapter = new FengxianAdapter_New(this, 1, all_w, all_h, taskId);
		fengxian_one.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		fAdapters[id] = fengxianAdapter;
		if (id == currentFlag) {
			view.setVisibility(View.VISIBLE);
		} else {
			// 隐藏View
			view.setVisibility(View.INVISIBLE);
		}
		fengxian_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MediaTools.play(FengxianActivity.this, R.raw.btn);
				// Single choice: tapping an item toggles it and clears every other item, so at
				// most one flag is 1, and tapping a selected item again leaves nothing selected.
				if (fengxiantaskItem.getChoice_type().equals("radio")) {
					Log.d("TAG", "触发了单选按钮-----");
					for (int i = 0; i < arrayList.get(currentFlag).getItems().size(); i++) {
						Log.d("TAG", "出来---：" + i + "-----position:" + position);
						if (i == position) {
							Log.d("TAG", "出来---：" + i + "-----position:" + position + "----得到的："
									+ arrayList.get(currentFlag).getItems().get(position).getFlag());
							if (arrayList.get(currentFlag).getItems().get(position).getFlag() == 1) {
								arrayList.get(currentFlag).getItems().get(position).setFlag(0);
							} else {
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}
						} else {
							Log.d("TAG", "没被选中---：" + i + "-----position:" + position);
							arrayList.get(currentFlag).getItems().get(i).setFlag(0);
						}
					}
					// The adapter is handed the same list again after the flags change, so the
					// grid redraws the new selection.
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());
				} else {
					Log.d("TAG", "触发了多选按钮-----");
					// Multiple choice: the last item is exclusive. Tapping it sets it alone to 1,
					// and it is not toggled off by a second tap. Any other tap clears the last
					// item and toggles the tapped one. For example, with items A, B and C (C
					// last): tap A gives A; tap B gives A and B; tap C gives only C; tap A gives
					// only A.
					if (position == arrayList.get(currentFlag).getItems().size() - 1) {
						for (int i = 0; i < arrayList.get(currentFlag).getItems().size(); i++) {
							Log.d("TAG", i + "：" + position);
							if (i == position) {
								Log.d("TAG", "点击了最后一个：" + position);
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							} else {
								arrayList.get(currentFlag).getItems().get(i).setFlag(0);
							}
						}
					} else {
						arrayList.get(currentFlag).getItems().get(arrayList.get(currentFlag).getItems().size() - 1)
								.setFlag(0);

						if (arrayList.get(currentFlag).getItems().get(position).getFlag() == 1) {
							arrayList.get(currentFlag).getItems().get(position).setFlag(0);
						} else {
							arrayList.get(currentFlag).getItems().get(position).setFlag(1);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());
				}
			}
		});
		return view;
	}

	/**
	 * 布局形式2
	 */
	private View initView_2(final FengxiantaskItem fengxiantaskItem, int taskId, String type, final int id) {
		if (fengxiantaskItem.getChoice_type().equals("radio") && id == 0) {
		}
		View view = LayoutInflater.from(this).inflate(R.layout.fengxianlayout_item_new_two, null);
		TextView tag_two_TextView = (TextView) view.findViewById(R.id.tag_two);
		tag_two_TextView.setText("(测" + fengxiantaskItem.getRisk_tag() + ")");
		TextView question_two = (TextView) view.findViewById(R.id.question_two);
		if (fengxiantaskItem.getChoice_type().equals("radio")) {
			question_two.setText("" + fengxiantaskItem.getTitle());
		} else {
			question_two.setText(fengxiantaskItem.getTitle() + "(多选)");
		}
		GridView twoGridView = (GridView) view.findViewById(R.id.gridView_two);
		final FengxianAdapter_New fengxianAdapter = new FengxianAdapter_New(this, 2, all_w, all_h, taskId);
		twoGridView.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		fAdapters[id] = fengxianAdapter;
		if (id == currentFlag) {
			view.setVisibility(View.VISIBLE);
		} else {
			// 隐藏View
			view.setVisibility(View.INVISIBLE);
		}
		twoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MediaTools.play(FengxianActivity.this, R.raw.btn);
				if (fengxiantaskItem.getChoice_type().equals("radio")) {
					Log.d("TAG", "触发了单选按钮-----");
					for (int i = 0; i < arrayList.get(currentFlag).getItems().size(); i++) {
						Log.d("TAG", "出来---：" + i + "-----position:" + position);
						if (i == position) {
							Log.d("TAG", "出来---：" + i + "-----position:" + position + "----得到的："
									+ arrayList.get(currentFlag).getItems().get(position).getFlag());
							if (arrayList.get(currentFlag).getItems().get(position).getFlag() == 1) {
								arrayList.get(currentFlag).getItems().get(position).setFlag(0);
							} else {
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}
						} else {
							Log.d("TAG", "没被选中---：" + i + "-----position:" + position);
							arrayList.get(currentFlag).getItems().get(i).setFlag(0);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());
				} else {
					Log.d("TAG", "触发了多选按钮-----");
					if (position == arrayList.get(currentFlag).getItems().size() - 1) {
						for (int i = 0; i < arrayList.get(currentFlag).getItems().size(); i++) {
							Log.d("TAG", i + "：" + position);
							if (i == position) {
								Log.d("TAG", "点击了最后一个：" + position);
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							} else {
								arrayList.get(currentFlag).getItems().get(i).setFlag(0);
							}
						}
					} else {
						arrayList.get(currentFlag).getItems().get(arrayList.get(currentFlag).getItems().size() - 1)
								.setFlag(0);

						if (arrayList.get(currentFlag).getItems().get(position).getFlag() == 1) {
							arrayList.get(currentFlag).getItems().get(position).setFlag(0);
						} else {
							arrayList.get(currentFlag).getItems().get(position).setFlag(1);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());
				}
			}
		});
		return view;
	}

	/**
	 * 布局形式2 1对1GirView
	 */
	private View initView_2_item(final FengxiantaskItem fengxiantaskItem, int taskId, String type, final int id) {
		if (fengxiantaskItem.getChoice_type().equals("radio") && id == 0) {
		}
		View view = LayoutInflater.from(this).inflate(R.layout.fengxianlayout_item_new_two_item, null);
		TextView tag_two_TextView = (TextView) view.findViewById(R.id.tag_three);
		tag_two_TextView.setText("(测" + fengxiantaskItem.getRisk_tag() + ")");
		TextView question_two = (TextView) view.findViewById(R.id.question_two);
		if (fengxiantaskItem.getChoice_type().equals("radio")) {
			question_two.setText("" + fengxiantaskItem.getTitle());
		} else {
			question_two.setText(fengxiantaskItem.getTitle() + "(多选)");
		}
		GridView twoGridView = (GridView) view.findViewById(R.id.gridView_two);
		final FengxianAdapter_New fengxianAdapter = new FengxianAdapter_New(this, 4, all_w, all_h, taskId);
		twoGridView.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		fAdapters[id] = fengxianAdapter;
		if (id == currentFlag) {
			view.setVisibility(View.VISIBLE);
		} else {
			// 隐藏View
			view.setVisibility(View.INVISIBLE);
		}
		twoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MediaTools.play(FengxianActivity.this, R.raw.btn);
				if (fengxiantaskItem.getChoice_type().equals("radio")) {
					Log.d("TAG", "触发了单选按钮-----");
					for (int i = 0; i < arrayList.get(currentFlag).getItems().size(); i++) {
						Log.d("TAG", "出来---：" + i + "-----position:" + position);
						if (i == position) {
							Log.d("TAG", "出来---：" + i + "-----position:" + position + "----得到的："
									+ arrayList.get(currentFlag).getItems().get(position).getFlag());
							if (arrayList.get(currentFlag).getItems().get(position).getFlag() == 1) {
								arrayList.get(currentFlag).getItems().get(position).setFlag(0);
							} else {
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}
						} else {
							Log.d("TAG", "没被选中---：" + i + "-----position:" + position);
							arrayList.get(currentFlag).getItems().get(i).setFlag(0);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());
				} else {
					Log.d("TAG", "触发了多选按钮-----");
					if (position == arrayList.get(currentFlag).getItems().size() - 1) {
						for (int i = 0; i < arrayList.get(currentFlag).getItems().size(); i++) {
							Log.d("TAG", i + "：" + position);
							if (i == position) {
								Log.d("TAG", "点击了最后一个：" + position);
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							} else {
								arrayList.get(currentFlag).getItems().get(i).setFlag(0);
							}
						}
					} else {
						arrayList.get(currentFlag).getItems().get(arrayList.get(currentFlag).getItems().size() - 1)
								.setFlag(0);
						Log.d("TAG", "在这里：" + currentFlag);
						if (arrayList.get(currentFlag).getItems().get(position).getFlag() == 1) {
							arrayList.get(currentFlag).getItems().get(position).setFlag(0);
						} else {
							arrayList.get(currentFlag).getItems().get(position).setFlag(1);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());
				}
			}
		});
		return view;
	}

	/**
	 * 布局形式3
	 */
	private View initView_3(final FengxiantaskItem fengxiantaskItem, int taskId, String type, final int id) {
		if (fengxiantaskItem.getChoice_type().equals("radio") && id == 0) {
		}
		View view = LayoutInflater.from(this).inflate(R.layout.fengxianlayout_item_new_three, null);
		TextView tag_three_TextView = (TextView) view.findViewById(R.id.tag_four);
		tag_three_TextView.setText("(测" + fengxiantaskItem.getRisk_tag() + ")");
		TextView question_three = (TextView) view.findViewById(R.id.question_three);
		if (fengxiantaskItem.getChoice_type().equals("radio")) {
			question_three.setText("" + fengxiantaskItem.getTitle());
		} else {
			question_three.setText(fengxiantaskItem.getTitle() + "(多选)");
		}
		GridView threeGridView = (GridView) view.findViewById(R.id.gridView_three);
		final FengxianAdapter_New fengxianAdapter = new FengxianAdapter_New(this, 3, all_w, all_h, taskId);

		threeGridView.setAdapter(fengxianAdapter);
		fengxianAdapter.setmLists(fengxiantaskItem.getItems());
		fAdapters[id] = fengxianAdapter;
		if (id == currentFlag) {
			view.setVisibility(View.VISIBLE);
		} else {
			// 隐藏View
			view.setVisibility(View.INVISIBLE);
		}
		threeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MediaTools.play(FengxianActivity.this, R.raw.btn);
				if (fengxiantaskItem.getChoice_type().equals("radio")) {
					Log.d("TAG", "触发了单选按钮-----");
					for (int i = 0; i < arrayList.get(currentFlag).getItems().size(); i++) {
						Log.d("TAG", "出来---：" + i + "-----position:" + position);
						if (i == position) {
							Log.d("TAG", "出来---：" + i + "-----position:" + position + "----得到的："
									+ arrayList.get(currentFlag).getItems().get(position).getFlag());
							if (arrayList.get(currentFlag).getItems().get(position).getFlag() == 1) {
								arrayList.get(currentFlag).getItems().get(position).setFlag(0);
							} else {
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							}
						} else {
							Log.d("TAG", "没被选中---：" + i + "-----position:" + position);
							arrayList.get(currentFlag).getItems().get(i).setFlag(0);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());
				} else {
					Log.d("TAG", "触发了多选按钮-----");
					if (position == arrayList.get(currentFlag).getItems().size() - 1) {
						for (int i = 0; i < arrayList.get(currentFlag).getItems().size(); i++) {
							Log.d("TAG", i + "：" + position);
							if (i == position) {
								Log.d("TAG", "点击了最后一个：" + position);
								arrayList.get(currentFlag).getItems().get(position).setFlag(1);
							} else {
								arrayList.get(currentFlag).getItems().get(i).setFlag(0);
							}
						}
					} else {
						arrayList.get(currentFlag).getItems().get(arrayList.get(currentFlag).getItems().size() - 1)
								.setFlag(0);

						if (arrayList.get(currentFlag).getItems().get(position).getFlag() == 1) {
							arrayList.get(currentFlag).getItems().get(position).setFlag(0);
						} else {
							arrayList.get(currentFlag).getItems().get(position).setFlag(1);
						}
					}
					fengxianAdapter.setmLists(arrayList.get(currentFlag).getItems());
				}

			}
		});
		return view;
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	/**
	 * Sets the header buttons from currentFlag: the closing backButton appears on the first
	 * question and aheadButton appears everywhere else. The title uses flag, so page index 2 of 5
	 * shows "…测试（3/5）". Callers pass currentFlag.
	 */
	@SuppressWarnings("unchecked")
	private void showNumber(int flag) {
		Log.d("TAG", "读取的currentFlag:" + currentFlag);
		if (currentFlag == 0) {
			backButton.setVisibility(View.VISIBLE);
			aheadButton.setVisibility(View.GONE);
		} else {
			backButton.setVisibility(View.GONE);
			aheadButton.setVisibility(View.VISIBLE);
		}
		title.setText(titleName + "测试（" + (flag + 1) + "/" + allTask + "）");

	}

	/**
	 * Replaced by the response's subject list. The item flags stored here are the only answer
	 * state, and gettaskString and checkData read them from here.
	 */
	public ArrayList<FengxiantaskItem> arrayList = new ArrayList<FengxiantaskItem>();

	/**
	 * Requests the question list for typeString, and the callback receives it as a FengxianResult.
	 */
	public void fengxianTask() {
		RequestParams params = HttpClient.getRequestParamsUser();
		HttpClient asynHttpClient = new HttpClient(HttpData.Patient + "v2/tasks/" + typeString + "/list", params,
				FengxianResult.class, new IHttpResponse<FengxianResult>() {
					@Override
					public void onHttpResponse(FengxianResult result) {
						if (result.isSuccess()) {
							Log.d("TAG", "风险测试读取成功----:" + result.subjects.get(0).getItems().get(0).getTitle());
							// The order in this branch matters. fAdapters must be allocated before
							// AddView stores into it. currentFlag must be set before AddView so
							// the right page is made visible. allTask must be set before
							// showNumber and before the progress step is computed.
							arrayList = result.subjects;
							allTask = result.subjects.size();
							fAdapters = new FengxianAdapter_New[allTask];
							// showCurrentTask returns the first index whose state is "ongoing", or
							// 0 if there is none. For example, states done, ongoing, ongoing give
							// 1.
							currentFlag = showCurrentTask(result);
							firstId = currentFlag;
							Log.d("TAG", currentFlag + ":显示第几个：" + firstId);
							showNumber(currentFlag);
							AddView(result);
							customProgressDialog.dismiss();
							itemProgress = 100 / allTask;
							myProgress(itemProgress);
						} else {
							customProgressDialog.dismiss();
							showNeterror(FengxianActivity.this, "网络繁忙，请重试。");
						}

					}
				});

	}

	public FengxianAdapter_New[] fAdapters;

	/**
	 * Clamps values above 100 down to 100.
	 */
	private void myProgress(int flag) {
		if (flag > 100) {
			progressBar.setProgress(100);
		} else {
			progressBar.setProgress(flag);
		}
	}

	/**
	 * One-button dialog whose OK only dismisses it. The back key and a touch outside also close
	 * it.
	 */
	public void showNeterror(Context context, String msg) {
		ok_Dialog = new Ok_Dialog(context, new DialogClick() {
			@Override
			public void dialogOk() {
				ok_Dialog.dismiss();
			}

			@Override
			public void dialogCancel() {
			}
		}, msg);
		ok_Dialog.setCancelable(true);
		ok_Dialog.setCanceledOnTouchOutside(true);
		ok_Dialog.show();
	}

	private int showCurrentTask(FengxianResult result) {
		for (int i = 0; i < result.subjects.size(); i++) {
			if (result.subjects.get(i).getState().equals("ongoing")) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * The dialog's menuClick callback opens BeiyunReportActivity with the same type and closes
	 * this screen. submitTask creates it before beiyunSubmit, so reportloadDialog exists when the
	 * submit callback calls setCango.
	 */
	public void fengxianReport() {
		reportloadDialog = new NewReportloadDialog(FengxianActivity.this, new MenuClick() {

			@Override
			public void menuClick(String string, int type) {
				Log.d("TAG", "数据解析完毕，准备跳转---");
				reportloadDialog.dismiss();
				Intent intent = new Intent(FengxianActivity.this, BeiyunReportActivity.class);
				intent.putExtra("type", typeString);
				startActivity(intent);
				finish();
			}
		});
		reportloadDialog.show();
	}

	private ArrayList<HashMap<String, Object>> reportArrayList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Copies the report list, state, score and tips into fields for startReportActivity. The score
	 * is turned into text by concatenation with an empty string.
	 */
	private void fengxianHandler(FengxianReportResult result) {
		reportArrayList = JsonParse.FengxianReportListHandler(result.reports);
		stateString = result.state;
		scoreString = result.hcg_score + "";
		tipsString = result.tips;
		Log.d("TAG", "解析完毕----");
	}

	/**
	 * Broadcasts the "HOME" action before opening ReportBadActivity with the parsed report, then
	 * closes this screen.
	 */
	private void startReportActivity() {
		Intent intent = new Intent(this, ReportBadActivity.class);
		intent.putExtra("state", stateString);
		intent.putExtra("score", scoreString);
		intent.putExtra("tips", tipsString);
		intent.putExtra("arraylist", reportArrayList);
		intent.putExtra("type", "normal");
		Intent intent2 = new Intent();
		intent2.setAction("HOME");
		sendBroadcast(intent2);
		startActivity(intent);
		finish();
	}

	/**
	 * Adds one page per subject in order, chosen by item count: up to 2 items gives initView_1,
	 * 3–4 gives initView_2, and 5–9 gives initView_3. A subject with more than nine items gets no
	 * page.
	 */
	private void AddView(FengxianResult result) {
		for (int i = 0; i < result.subjects.size(); i++) {
			String str = result.subjects.get(i).getTitle();
			// Rewrites this one title by appending "?" and a line break to the prefix, then
			// keeping the original text from index 9 onward, which drops the eight prefix
			// characters plus the character after them.
			if (str.startsWith("经常吃油炸食品吗")) {
				result.subjects.get(i).setTitle("经常吃油炸食品吗?\n" + str.substring(9));
			}
			if (result.subjects.get(i).getItems().size() <= 2) {
				allLayout.addView(initView_1(result.subjects.get(i), result.subjects.get(i).getId(),
						result.subjects.get(i).getChoice_type(), i));
			} else if (result.subjects.get(i).getItems().size() >= 3 && result.subjects.get(i).getItems().size() <= 4) {
				allLayout.addView(initView_2(result.subjects.get(i), result.subjects.get(i).getId(),
						result.subjects.get(i).getChoice_type(), i));
			} else if (result.subjects.get(i).getItems().size() >= 5 && result.subjects.get(i).getItems().size() <= 9) {
				allLayout.addView(initView_3(result.subjects.get(i), result.subjects.get(i).getId(),
						result.subjects.get(i).getChoice_type(), i));
			}
		}
	}

	/**
	 * Slides fengxianLayout left by its own width while fading it out over 400 ms. When it ends,
	 * the previous page (currentFlag - 1, since currentFlag has already been incremented) is
	 * hidden and the open animation is chained.
	 */
	private void next_animation_close() {
		TranslateAnimation next_translateAnimation = new TranslateAnimation(0.0f, -fengxianLayout.getWidth(), 0.0f,
				0.0f);
		AlphaAnimation next_alphaAnimation = new AlphaAnimation(1, 0);
		AnimationSet next_animationSet = new AnimationSet(false);
		next_animationSet.setFillAfter(false);
		next_animationSet.addAnimation(next_translateAnimation);
		next_animationSet.addAnimation(next_alphaAnimation);
		next_animationSet.setDuration(400);
		next_animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				allLayout.getChildAt(currentFlag - 1).setVisibility(View.GONE);
				// With fill-after off, the layout would draw again at its resting place when the
				// animation ends. Setting it GONE keeps it hidden until the open animation runs.
				fengxianLayout.setVisibility(View.GONE);
				next_animation_open();
			}
		});

		fengxianLayout.startAnimation(next_animationSet);
	}

	/**
	 * Makes the new current page visible first, then slides the container in from the right while
	 * fading it in. When it ends, the progress is set to (currentFlag + 1) * itemProgress; for
	 * example, 3 questions and the second page give 2 * 33 = 66.
	 */
	private void next_animation_open() {
		allLayout.getChildAt(currentFlag).setVisibility(View.VISIBLE);
		TranslateAnimation next_translateAnimation_open = new TranslateAnimation(fengxianLayout.getWidth(), 0.0f, 0.0f,
				0.0f);
		AlphaAnimation next_alphaAnimation_open = new AlphaAnimation(0, 1);
		AnimationSet next_animationSet_open = new AnimationSet(false);
		next_animationSet_open.setFillAfter(false);
		next_animationSet_open.addAnimation(next_translateAnimation_open);
		next_animationSet_open.addAnimation(next_alphaAnimation_open);
		next_animationSet_open.setDuration(400);
		next_animationSet_open.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				myProgress((currentFlag + 1) * itemProgress);
				fengxianLayout.setVisibility(View.VISIBLE);
			}
		});

		fengxianLayout.startAnimation(next_animationSet_open);
	}

	/**
	 * currentFlag is incremented before the animations start because both of them read it to
	 * choose which child to hide and which to show. On the last page the button switches to the
	 * submit label.
	 */
	private void animationnextTask() {
		MediaTools.play(this, R.raw.popuo);
		currentFlag++;
		Log.d("TAG", "提交成功后的：" + currentFlag);
		if (currentFlag == allTask - 1) {
			fengxianButton.setText("提 交");
		}
		next_animation_close();
		fullDialog.dismiss();
		showNumber(currentFlag);
	}

	/**
	 * fullDialog stays up for the whole backward transition and is dismissed at the end of
	 * ahead_animation_open.
	 */
	private void animationaheadTask() {
		fullDialog.show();
		MediaTools.play(this, R.raw.popuo);
		// The post-decrement inside this log call is what moves currentFlag back one page.
		// Removing the line would break backward navigation.
		Log.d("TAG", "提交成功后的：" + currentFlag--);
		fengxianButton.setText("下一步");
		ahead_animation_close();
		showNumber(currentFlag);
	}

	/**
	 * Mirror of next_animation_close: it slides right and, when done, hides the page after the
	 * current one (currentFlag + 1).
	 */
	private void ahead_animation_close() {
		TranslateAnimation back_translateAnimation = new TranslateAnimation(0.0f, fengxianLayout.getWidth(), 0.0f,
				0.0f);
		AlphaAnimation back_alphaAnimation = new AlphaAnimation(1, 0);
		AnimationSet back_animationSet = new AnimationSet(false);
		back_animationSet.setFillAfter(false);
		back_animationSet.addAnimation(back_translateAnimation);
		back_animationSet.addAnimation(back_alphaAnimation);
		back_animationSet.setDuration(400);
		back_animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				allLayout.getChildAt(currentFlag + 1).setVisibility(View.GONE);
				fengxianLayout.setVisibility(View.GONE);
				ahead_animation_open();
			}
		});
		fengxianLayout.startAnimation(back_animationSet);
	}

	/**
	 * Slides the container in from the left. At its end it restores the progress for the current
	 * page and dismisses fullDialog.
	 */
	private void ahead_animation_open() {
		allLayout.getChildAt(currentFlag).setVisibility(View.VISIBLE);
		TranslateAnimation back_translateAnimation_open = new TranslateAnimation(-fengxianLayout.getWidth(), 0.0f, 0.0f,
				0.0f);
		AlphaAnimation back_alphaAnimation_open = new AlphaAnimation(0, 1);
		AnimationSet back_animationSet_open = new AnimationSet(false);
		back_animationSet_open.setFillAfter(false);
		back_animationSet_open.addAnimation(back_translateAnimation_open);
		back_animationSet_open.addAnimation(back_alphaAnimation_open);
		back_animationSet_open.setDuration(400);
		back_animationSet_open.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				myProgress((currentFlag + 1) * itemProgress);
				fengxianLayout.setVisibility(View.VISIBLE);
				fullDialog.dismiss();
			}
		});

		fengxianLayout.startAnimation(back_animationSet_open);
	}

	// ******************* 倒退事件 *******************//
	private void backTask(int action) {
	}

	/**
	 * Clears every flag on the current page and refreshes that page's adapter. This needs
	 * fAdapters[currentFlag] to have been set by AddView.
	 */
	private void backRefresh() {
		Log.d("TAG", "还原事件-----");
		for (int i = 0; i < arrayList.get(currentFlag).getItems().size(); i++) {
			arrayList.get(currentFlag).getItems().get(i).setFlag(0);
		}
		fAdapters[currentFlag].setmLists(arrayList.get(currentFlag).getItems());
	}

	/**
	 * An empty selection only shows a toast. On the last page the report dialog is opened before
	 * the submit request, so the callback can reach it. Any other page advances.
	 */
	private void submitTask() {
		if (gettaskString().length() == 0) {
			AllCustomToast.showShortToast(FengxianActivity.this, "请选择", Gravity.CENTER);
		} else {
			if (currentFlag == allTask - 1) {
				fengxianReport();
				beiyunSubmit();
			} else {
				animationnextTask();
			}
		}

	}

	/**
	 * Sends every answer as the text of the JSON array built by checkData. On failure it closes
	 * both dialogs and shows a retry toast.
	 */
	public void beiyunSubmit() {
		RequestParams params = HttpClient.getRequestParamsUser();
		params.add("params", "" + checkData());
		HttpClient asynHttpClient = new HttpClient(HttpData.Patient + "v2/tasks/" + typeString + "/submit", params,
				HttpResult.class, new IHttpResponse<HttpResult>() {
					@Override
					public void onHttpResponse(HttpResult result) {
						if (result.isSuccess()) {
							Log.d("TAG", "提交成功了=================");
							reportloadDialog.setCango(true);
						} else {
							fullDialog.dismiss();
							reportloadDialog.dismiss();
							AllCustomToast.showShortToast(FengxianActivity.this, "网络繁忙，请稍后重试。", Gravity.BOTTOM);

						}
					}
				});
	}

	/**
	 * Builds one object per subject, including subjects with nothing selected, which get an empty
	 * items array. For example, task 5 with item 11 flagged and item 12 not flagged gives
	 * {"task":5,"items":[11]}. A JSONException drops only that subject.
	 */
	private JSONArray checkData() {
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject;
		for (int i = 0; i < arrayList.size(); i++) {
			jsonObject = new JSONObject();
			JSONArray jsonArray_item = new JSONArray();
			try {
				jsonObject.put("task", arrayList.get(i).getId());
				for (int j = 0; j < arrayList.get(i).getItems().size(); j++) {
					// 判断当前是否被选中
					if (arrayList.get(i).getItems().get(j).getFlag() == 1) {
						jsonArray_item.put(arrayList.get(i).getItems().get(j).getId());
					}
				}
				jsonObject.put("items", jsonArray_item);
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TAG", "获得的数据：" + jsonArray);
		return jsonArray;
	}

	private ArrayList<String> listTemp = new ArrayList<String>();
	private boolean isback = false;

	/**
	 * Returns the ids of the flagged items on the current page joined by commas, for example
	 * "3,7". It returns an empty string when nothing is flagged or when currentFlag is past the
	 * list. listTemp is shared and cleared on every call.
	 */
	private String gettaskString() {
		listTemp.clear();
		String taskString = "";
		if (currentFlag >= arrayList.size()) {
			return taskString;
		}
		for (int i = 0; i < arrayList.get(currentFlag).getItems().size(); i++) {
			Log.d("TAG", "id判断：" + arrayList.get(currentFlag).getItems().get(i).getFlag());
			if (arrayList.get(currentFlag).getItems().get(i).getFlag() == 1) {
				listTemp.add("" + arrayList.get(currentFlag).getItems().get(i).getId());
			}
		}
		if (listTemp.size() > 0) {
			taskString = resetTemp();
		}
		Log.d("TAG", "获取到的：" + taskString);
		return taskString;
	}

	/**
	 * Joins listTemp with a comma between entries and none after the last one; a single entry
	 * gives just that id.
	 */
	private String resetTemp() {
		String taskString = "";
		for (int i = 0; i < listTemp.size(); i++) {
			if (listTemp.size() - 1 == i) {
				taskString += listTemp.get(i);
			} else {
				taskString += listTemp.get(i) + ",";
			}
		}
		return taskString;
	}

	/**
	 * Must run before onCreate calls customProgressDialog.show(), which is why initView calls it
	 * first.
	 */
	private void initLoad() {
		fullDialog = new FullDialog(this);
		customProgressDialog = new CustomProgressDialog(this, "数据加载中...", R.anim.progressload);
	}

	private void initView() {
		initLoad();
		backButton = (ImageButton) findViewById(R.id.back);
		aheadButton = (Button) findViewById(R.id.ahead);
		title = (TextView) findViewById(R.id.title);
		sureButton = (Button) findViewById(R.id.sure);
		clickLayout = (RelativeLayout) findViewById(R.id.animation);
		allLayout = (RelativeLayout) findViewById(R.id.queslayout);
		fengxianLayout = (LinearLayout) findViewById(R.id.fengxianlayout);
		fengxianButton = (Button) findViewById(R.id.fengxian_submit);
		progressBar = (ProgressBar) findViewById(R.id.taskprogress);
	}

	private void initData() {

	}

	/**
	 * backButton closes the screen without submitting. fengxianButton gets both a click listener
	 * and a touch listener.
	 */
	private void initListener() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(FengxianActivity.this, R.raw.btn);
				finish();
			}
		});
		aheadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animationaheadTask();
			}
		});
		fengxianButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitTask();
			}
		});
		fengxianButton.setOnTouchListener(new TaskSubmitonTouch(FengxianActivity.this, fengxianButton));
		sureButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Action 0 is ACTION_DOWN, which plays the scale animation; action 2 is
				// ACTION_MOVE. Returning false leaves the event to the button's own handling.
				if (event.getAction() == 0) {
					Log.d("TAG", "放下  点击");
					clickLayout();
				} else if (event.getAction() == 2) {

				} else {
					Log.d("TAG", "放下=======  点击");
				}
				return false;
			}
		});
	}
}
