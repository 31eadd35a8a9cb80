/*
 * Home screen activity. It shows a pregnancy-test view or an egg view depending on
 * TaskManager.hasEgg, plus a task list, two side panels and header buttons. Feedback for a
 * finished task runs as a chain of handler messages: a pregnancy-index reload, then message 100
 * closes the task card, 2 plays the index animation, and 3 shows the success or failure result
 * only when the egg state flipped. Push messages arrive as message 1000 and are routed by type. A
 * menu dialog is filled from a POST to the patient "menu" endpoint and reopened or refreshed by
 * the "YY" and "XX" broadcasts.
 */
package com.ralrirel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;

import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.interfaces.Callback;
import com.ralrirel.app.interfaces.Callback1;
import com.dorvirix.tools.AndroidUtils;
import com.dorvirix.tools.Prefs;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.setting.DoctorActivity;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.net.bean.PushMessage;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.app.net.bean.Unread;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.utils.base.ProgersssDialog;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.task.TaskManager;
import com.ralrirel.app.ui.base.EggSuccessView_Menu;
import com.ralrirel.view.dialogview.PanelMaskView;
import com.ralrirel.app.ui.base.TipMaskView;
import com.ralrirel.view.home.EggView;
import com.ralrirel.view.home.HomeLeftView;
import com.ralrirel.view.home.HomeRightView;
import com.ralrirel.view.home.PregnancyTestView;
import com.ralrirel.view.home.TaskListView;
import com.ralrirel.wang.dialog.MenuDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_Home extends BaseActivity implements OnClickListener,
		OnKeyListener {

	/**
	 * Set when a pregnancy-index reload flips TaskManager.hasEgg. It gates message 3 and is
	 * cleared by the egg-success callback or the fail-tip button.
	 */
	public boolean eggStateChanged;
	private HomeLeftView left;
	private HomeRightView right;
	private HFViewGroup unarmed;
	public PregnancyTestView pregnancyTestView;
	public EggView eggView;
	public TaskListView taskListView;
	private ProgersssDialog dialog;
	private PanelMaskView backDialog;
	private HFView maskEventView;
	/**
	 * Static handle on the live home activity, used by callbacks such as the egg-success panel. It
	 * is only assigned when the task list was already loaded.
	 */
	public static Main_Home instance;
	private boolean taskCompleted;
	public boolean memeberIdChanged;
	private TipMaskView tipMaskViewno;
	private TipMaskView tipMaskViewmay;
	private HFImageButton menButton;
	private MyBroadCast myBroadCast;
	private MenuDialog menuDialog;

	/**
	 * Becomes true on the first "XX" broadcast and is never reset, so every later menu response
	 * refreshes only the first list.
	 */
	private boolean isCast ;
	/**
	 * Holds the four parsed menu sections, indices 0 to 3, from the latest menu response.
	 */
	private ArrayList<HashMap<String, String>> arrayList_one;
	private ArrayList<HashMap<String, String>> arrayList_two;
	private ArrayList<HashMap<String, String>> arrayList_three;

	private ArrayList<HashMap<String, String>> arrayList_four;
	/**
	 * Receiver for "XX" broadcasts: marks the next menu response as a partial refresh and requests
	 * the menu again.
	 */
	public class MyBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("TAG", "接收广播");
			isCast = true;
			menuDialogNet();
		}
	}
	
	/**
	 * With an empty task list no UI is built: changeData loads the tasks and, on success, restarts
	 * this page with CLEAR_TOP. In that case left stays null, which onResume checks.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		// 直接启动时还没有任务列表(原启动页已不在): 先加载, 加载完 changeData 重新打开本页
		if (TaskManager.instance.tasklist.isEmpty()) {
			changeData();
			return;
		}
		instance = this;
		addOnKeyListener(this);

		// Positions are fractions of the root size. Header buttons are centred at 0.040 of the
		// height, and the bell sits flush at the right edge (1.0). Button tags 1, 2 and 3 are
		// dispatched in onClick.
		final HFViewGroup root = contentView;
		root.hfSetBackgroundColor(Color.WHITE);

		pregnancyTestView = root.hfAddView(new PregnancyTestView(this))
				.hfSetY(0.05);
		eggView = root.hfAddView(new EggView(this)).hfSetY(0.05);
		root.hfAddView(
				HFImageButton.hfCreate(this, R.mipmap.icon_shortcutbar_normal,
						R.mipmap.icon_shortcutbar_active, 1, this))
				.hfScaleSize(2).hfSetCenterY(0.040);
		root.hfAddView(
				HFImageButton.hfCreate(this, R.mipmap.icon_bell_normal,
						R.mipmap.icon_bell_active, 2, this)).hfScaleSize(2)
				.hfSetCenterY(0.040).hfSetRight(1.0);
		root.hfAddView(
				HFTextView.hfCreate(this, "备孕宝", 15, APP.mainColor)).hfSetCenter(
				0.5, 0.040).hfSetTextBold(true);

		taskListView = root.hfAddView(new TaskListView(this));

		menButton = root.hfAddView(HFImageButton.hfCreate(this,
				R.drawable.menu, R.drawable.menu, 3, this)).hfScaleSize(2)
				.hfSetCenterY(0.850).hfSetRight(1.0);
		left = root.hfAddView(new HomeLeftView(this));
		right = root.hfAddView(new HomeRightView(this));

		// Exactly one of the two status views is left visible here. onEggSuccess and onEggFail
		// later swap them with animations.
		if (TaskManager.instance.hasEgg)
			pregnancyTestView.setVisibility(View.GONE);
		else
			eggView.setVisibility(View.GONE);

		// Full-screen clickable overlay, kept invisible until a task completion starts, so that
		// touches are swallowed while the pregnancy index reloads.
		maskEventView = addMaskViewTop(new HFView(this)).hfSetSize(1.0, 1.0);
		maskEventView.setClickable(true);
		maskEventView.setVisibility(View.INVISIBLE);

		// A push message stored by the application is replayed 500 ms later as message 1000, then
		// cleared so it is handled once.
		if (MainApplication.pushMessage != null) {
			handler.sendMessageDelayed(
					handler.obtainMessage(1000, MainApplication.pushMessage),
					500);
			MainApplication.pushMessage = null;
		}
		// On the first launch "guide" is false: the flag is stored and the menu button hidden, and
		// message 999 can show it again. On later launches the menu dialog opens at once.
		boolean isTo = Prefs.getBoolean("guide");
		if (isTo) {
			menuDialog();
		} else {
			Prefs.setBoolean("guide", true); 
			menButton.setVisibility(View.INVISIBLE);
		}
		// Receiver for "YY" broadcasts, which show the menu dialog or build it. It is unregistered
		// in onDestroy.
		menuBroadCast = new MenuBroadCast();
		registerReceiver(menuBroadCast, new IntentFilter("YY"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null left means initContentView returned early while the task list loads, so nothing
		// here exists yet.
		if (left == null) // 任务列表加载中
			return;

		left.updateInfo();

		// A changed member id reloads the task list, which reopens this page on success.
		if (memeberIdChanged)
			changeData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cleared only if it still refers to this object, so a newer instance created by the
		// CLEAR_TOP restart is not wiped.
		if (instance == this)
			instance = null;
		print("stop");
		// myBroadCast is only registered once menuDialog() has run, hence the null checks before
		// unregistering.
		if(myBroadCast != null){
			Log.d("TAG", "广播解除------");
			unregisterReceiver(myBroadCast);
		}
		if(menuBroadCast != null){
			Log.d("TAG", "解除菜单广播-----");
			unregisterReceiver(menuBroadCast);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Tags: 1 opens the left panel and 2 the right panel. 101 and 102 are the two buttons of
		// the back reminder, which is nulled so the next back press builds a fresh one. 3 is the
		// menu button.
		if (UITools.getHFTag(v) == 1)
			left.show();
		else if (UITools.getHFTag(v) == 2)
			right.show();
		else if (UITools.getHFTag(v) == 101) {// 继续做
			backDialog.close();
			backDialog = null;
		} else if (UITools.getHFTag(v) == 102) {// 我不管了,不做了
			backDialog.close();
			backDialog = null;

			this.moveTaskToBack(true);
		} 
		else if(UITools.getHFTag(v) == 3){
			Log.d("TAG", "弹窗显示----");
			
			// The menu button only reacts once menuDialog() has stored the "start" preference.
			if(AppSettings.getPrefString(this, "start", null) != null){
				if(menuDialog != null){
					menuDialog.show();
				}else{
					menuDialog();
				}
			}
		}
	}

	public void closeLeftNow() {
		left.setVisibility(View.INVISIBLE);
	}
	private MenuBroadCast menuBroadCast;
	

	@Override
	public void handleMessage(Message msg) {
		// Message codes: 1 fail tip, 2 index animation after a task card closes, 3 egg result, 100
		// close a completed task, 200 open the guided task after the mask, 999 show the menu
		// button, 1000 process a push message.
		if (msg.what == 1) {
			showEggFailTip();
		} else if (msg.what == 2) {
			showPregnancyIndexAnim();
			if (eggStateChanged)
				handler.sendEmptyMessageDelayed(3, 400);
		} else if (msg.what == 3) {
			if (TaskManager.instance.hasEgg)
				onEggSuccess();
			else
				onEggFail();
		} else if (msg.what == 100) {
			showAddScoreAnim((Routine) msg.obj);
		} else if (msg.what == 200) {
			taskListView.setMaskVisible(false);
			taskListView.openTask();
		} else if (msg.what == 999) {
			Log.d("TAG", "收到信息----");
			menButton.setVisibility(View.VISIBLE);
		} else if (msg.what == 1000) {
			PushMessage pm = (PushMessage) msg.obj;
			if (pm != null)
				processPushMessage(pm);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// While real tasks remain, back shows a reminder instead of leaving. Debuggable builds
			// return false, leaving the key to default handling. With no tasks the activity is
			// moved to the background, and the key is consumed in both cases.
			if (TaskManager.instance.getRealTaskCount() > 0) {
				if (AndroidUtils.isApkDebugable(this))
					return false;

				showBackTip();
			} else {
				this.moveTaskToBack(false);
			}
			return true;
		}

		return false;
	}

	public void onCancelTask(Routine task) {
		taskListView.onCancelTask();
	}

	/**
	 * hasEgg is captured before the reload so a change can be detected afterwards. delay is a
	 * minimum total wait measured from the start. For example, with delay 1500 and a reload taking
	 * 600 ms, message 100 is posted after 900 ms; a reload over 1500 ms clamps the wait to 0. A
	 * non-null error string shows a message and stops the chain.
	 */
	public void onCompletedTaskAndFinishUI(final Routine task, long delay) {
		final long delayF = delay;

		maskEventView.setVisibility(View.VISIBLE);
		final boolean hasEgg = TaskManager.instance.hasEgg;
		final float score = TaskManager.instance.score;
		final long startTime = System.currentTimeMillis();
		TaskManager.instance.loadPregnancyIndex(new Callback1<String>() {

			@Override
			public void onCallback(String t) {
				maskEventView.setVisibility(View.INVISIBLE);
				if (t != null) {
					UITools.showMessage(HFActivity.topActivity, t);
				} else {
					if (hasEgg != TaskManager.instance.hasEgg)
						eggStateChanged = true;

					long timeR = System.currentTimeMillis() - startTime;
					long timeFinal = Math.max(0, delayF - timeR);

					handler.sendMessageDelayed(
							handler.obtainMessage(100, task), timeFinal);
				}
			}
		}, true);
	}

	public void showAddScoreAnim(Routine task) {
		// closeTask returns how long the card closing takes, so the index animation (message 2)
		// starts right after it.
		long delay = taskListView.closeTask(task);

		handler.sendEmptyMessageDelayed(2, delay);
	}

	private void showPregnancyIndexAnim() {
		TaskManager.instance.onPregnancyIndexChanged();
	}

	private void onEggSuccess() {
		// The success panel's callback swaps the test view out and the egg view in. In guide mode
		// it masks the task list and opens the task 800 ms later through message 200.
		final EggSuccessView_Menu eggSuccess = addMaskViewCenter(new EggSuccessView_Menu(
				this, 1, new Callback() {

					@Override
					public void onCallback() {
						instance.pregnancyTestView.animOut();
						instance.eggView.animIn();
						eggStateChanged = false;

						if (taskListView.guide) {
							taskListView.setMaskVisible(true);
							handler.sendEmptyMessageDelayed(200, 800);
						}
					}
				}));

		eggSuccess.show();
	}

	/**
	 * Swaps the views back, then shows the failure tip 500 ms later through message 1.
	 */
	private void onEggFail() {
		pregnancyTestView.animIn();
		eggView.animOut();

		handler.sendEmptyMessageDelayed(1, 500);
	}

	private void showEggFailTip() {
		final TipMaskView tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup content = tip.getContent();

		content.hfAddView(HFImageView.hfCreate(this, R.mipmap.pic_defeat))
				.hfSetCenter(0.5, 0.4);
		HFTextView txt = content.hfAddView(HFTextView.hfCreate(this,
				"努力了为啥还没怀上\n赶紧查看报告", 11, Color.argb(0xff, 0x66, 0x66, 0x66),
				false));
		txt.setGravity(Gravity.CENTER);
		txt.setLineSpacing(0, 1.1f);
		txt.hfSetCenter(0.5, 0.79);

		tip.setActionOK("立即查看", 0, new OnClickListener() {

			@Override
			public void onClick(View v) {
				tip.close();
				eggStateChanged = false;

				if (taskListView.guide) {
					taskListView.setMaskVisible(true);
					handler.sendEmptyMessageDelayed(200, 800);
				}
			}
		});

		tip.show();
	}

	private void showBackTip() {
		backDialog = addMaskViewCenter(new PanelMaskView(this, -1));

		HFViewGroup content = backDialog.getContent();
		content.hfAddView(HFImageView.hfCreate(this, R.mipmap.tip_belling))
				.hfSetCenter(0.5, 0.335);
		content.hfAddView(
				HFTextView
						.hfCreate(this, "今天还有事情没有做完啊", 14,
								Color.argb(0xff, 0x33, 0x33, 0x33)))
				.hfSetCenter(0.5, 0.666);

		HFButton btn = content.hfAddView(HFButton.hfCreate(this, "继续做", 14,
				Color.WHITE, 101, this));
		btn.hfSetSize(0.9, 0.1).hfSetCenter(0.5, 0.788);
		// The border radius is half the height read after hfSetSize, giving rounded ends.
		btn.hfSetBorder(btn.getHeight() / 2, 0xff8fd25e);

		content.hfAddView(
				HFButton.hfCreate(this, "我不管,不做了", 13,
						Color.argb(0xff, 0x65, 0x65, 0x65), 102, this))
				.hfSetSize(0.9, 0.1).hfSetCenter(0.5, 0.89)
				.setBackgroundColor(0);

		backDialog.show();
	}

	public void onPushMessage(PushMessage msg) {
		// Posts through the handler, so callers anywhere get processing on the handler's thread.
		handler.sendMessage(handler.obtainMessage(1000, msg));
	}

	public void openUnreadMessage(Unread msg) {
		// Copies an unread entry into a PushMessage so both kinds go through processPushMessage.
		PushMessage pm = new PushMessage();
		pm.msg_title = msg.getMsg_title();
		pm.msg_type = msg.getMsg_type();
		pm.msg_target = msg.getMsg_target();

		processPushMessage(pm);
	}

	private void processPushMessage(PushMessage msg) {
		String type = msg.msg_type;
		String target = msg.msg_target;
		String title = msg.msg_title;

		// "call" opens the doctor screen. "reply" and "noreply" open it with help=true from the
		// top activity. "news" opens the browser with title and target. "task" parses the target
		// as a task id, ignores non-positive ids and is skipped in guide mode. Other types do
		// nothing.
		if ("call".equals(type)) {
			startActivity(DoctorActivity.class);
		} else if ("reply".equals(type) || "noreply".equals(type)) {
			Intent intent = new Intent(HFActivity.topActivity,
					DoctorActivity.class);
			intent.putExtra("help", true);
			HFActivity.topActivity.startActivity(intent);
		} else if ("news".equals(type)) {
			BrowserActivity.open(title, target);
		} else if ("task".equals(type)) {
			int id = Utils.parseInt(target);
			if (id > 0) {
				if (!taskListView.guide)
					taskListView.openTask(id);
			}
		}
	}

	public void changeData() {
		// The dialog is created non-cancelable, and any exception from dismiss in the callback is
		// swallowed.
		dialog = new ProgersssDialog(HFActivity.topActivity);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TaskManager.instance.loadTaskList(new Callback1<String>() {

			@Override
			public void onCallback(String t) {
				try {

					dialog.dismiss();
				} catch (Exception e) {
				}
				// A null result means success: Main_Home is restarted with CLEAR_TOP so it
				// rebuilds with the loaded list. Otherwise the error text is shown.
				if (t == null) {
					Intent intent = new Intent();
					intent.setClass(Main_Home.this, Main_Home.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else
					UITools.showMessage(Main_Home.this, t);
			}
		});
	}
	private String session;
	private String token;
	private void menuDialogNet() {

	Log.d("TAG", "网络请求----");
		 session = HttpData.Session;
		 // The token is the MD5 of a fixed prefix joined to the current session. Both values are
		 // sent as POST body parameters.
		 token = MD5.getMd5("SALT_PLACEHOLDER" + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, HttpData.Patient + "menu", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:http://uc.appservice.example/lucky");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.d("TAG", "加载中...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							Log.d("TAG","后台返回："+new JSONObject(responseInfo.result));
						// The response is parsed once per menu section, indices 0 to 3. A
						// JSONException only prints a stack trace and leaves the menu unchanged,
						// and onFailure only logs.
						menuDialoginit(JsonParse.MenuHandler(new JSONObject(responseInfo.result), 0),JsonParse.MenuHandler(new JSONObject(responseInfo.result), 1)
								,JsonParse.MenuHandler(new JSONObject(responseInfo.result), 2),JsonParse.MenuHandler(new JSONObject(responseInfo.result), 3));
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d("TAG", "加载失败...");
					}
				});
		
	}


	private void menuDialog() {
		// Storing "start" is what enables the menu button in onClick. The dialog's click callback
		// dismisses it and, for type 2, opens showUnarmed with the clicked menu id.
		AppSettings.setPrefString(this, "start", "start");
		menButton.setVisibility(View.VISIBLE);
		 menuDialog = new MenuDialog(this, new MenuClick() {

			@Override
			public void menuClick(String string, int type) {
				Log.d("TAG", "回调"+string);
				
				if(menuDialog != null)
					menuDialog.dismiss();

				if (type == 2)
					showUnarmed(string);
			}
		});
		menuDialog.show();
		// Menu data is requested right after showing the dialog, and the "XX" receiver is
		// registered afterwards.
		menuDialogNet();
		
		myBroadCast = new MyBroadCast();
		registerReceiver(myBroadCast, new IntentFilter("XX"));
	}
	/**
	 * 菜单接手广播
	 */
	public class MenuBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("TAG", "菜单接收广播");
			if(menuDialog != null){
				menuDialog.show();
			}else{
			menuDialog();
			}
		}
		
	}

/**
 * All four lists are stored each time. After a broadcast only the first is pushed into the dialog;
 * otherwise all four are.
 */
private void menuDialoginit(ArrayList<HashMap<String,String>> arrayList_1,ArrayList<HashMap<String,String>> arrayList_2,
			ArrayList<HashMap<String,String>> arrayList_3,	ArrayList<HashMap<String,String>> arrayList_4){
arrayList_one = arrayList_1;
arrayList_two = arrayList_2;
arrayList_three = arrayList_3;
arrayList_four = arrayList_4;
	if(isCast){
		Log.d("TAG","局部刷新----");
		menuDialog.initData_one(arrayList_one);
	}else{
		Log.d("TAG","----");
	menuDialog.initData_one(arrayList_one);
	menuDialog.initData_two(arrayList_two);
	menuDialog.initData_three(arrayList_three);
	menuDialog.initData_four(arrayList_four);
	}

}
	private void showUnarmed(final String menuId) {
		// Full-screen panel in the top mask, kept in unarmed so the close, yes and no buttons can
		// remove it and clear the field.
		final HFViewGroup panel = addMaskViewTop(new HFViewGroup(this)).hfSetSize(1.0, 1.0);
		panel.setClickable(true);
		
		HFViewGroup title = panel.hfAddView(new HFViewGroup(this)).hfSetSize(1, 0.07).hfSetBackgroundColor(0xf0a883ea);
		title.hfAddView(HFTextView.hfCreate(this, "徒手测排卵", 15, Color.WHITE)).hfSetCenter(0.5, 0.5);
		HFImageButton btnClose = title.hfAddView(HFImageButton.hfCreate(this, R.mipmap.cross, 0, this));
		btnClose.hfSetRight(0.9);
		
		btnClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				unarmed.hfRemoveFromSuperView();
				unarmed = null;
			}
		});
		
		// The background fills the space below the title bar: its height is the panel height minus
		// the title height, placed at the title's bottom.
		HFView bg = panel.hfAddView(new HFView(this)).hfSetWidth(1.0).hfSetHeight(panel.getHeight() - title.getHeight()).hfSetY(title.getBottom());
		bg.hfSetBackgroundColor(0xf0ffffff);
		
		panel.hfAddView(HFImageView.hfCreate(this, R.mipmap.tip_testsbig)).hfSetCenter(0.5, 0.366);
		
		HFTextView txt = panel.hfAddView(HFTextView.hfCreate(this, "", 14, Color.argb(0xff, 0x65, 0x65, 0x65), false));
		txt.setMaxWidth((int)(panel.getWidth() * 0.8));
		txt.setLineSpacing(0, 1.2f);
		txt.hfSetText("白带开始变多,如鸡蛋清状,呈拉丝状,有时可拉的长达十几厘米而不断,有滑腻敢?").hfSetCenter(0.5, 0.66);
		
		panel.hfAddView(HFImageButton.hfCreate(this, R.mipmap.icon_true_nomal,
				R.mipmap.icon_true_active, 0, new OnClickListener() {

					@Override
					public void onClick(View v) {
						unarmed.hfRemoveFromSuperView();
						unarmed = null;

						// The yes button records type 3 and the no button type 4 (below), each
						// with the menu id.
						completedTask(3,menuId);
					}
				})).hfSetCenter(0.72, 0.82);
		panel.hfAddView(HFImageButton.hfCreate(this, R.mipmap.icon_cross_nomal,
				R.mipmap.icon_cross_active, 0, new OnClickListener() {

					@Override
					public void onClick(View v) {
						unarmed.hfRemoveFromSuperView();
						unarmed = null;

						completedTask(4,menuId);
					}
				})).hfSetCenter(0.27, 0.82);

		// The panel scales in from 0 to full size over 300 ms.
		panel.startAnimation(AnimationTools.scaleAnimation(0, 1, 0, 1, 300));
		unarmed = panel;
	}

	private int type;

	private void completedTask(int type, String menuId) {

		// The type is stored in a field because onTaskCompleted reads it to pick the tip.
		this.type = type;

		// Epoch seconds, plus 172800 (two days) for type 3. For example, time 1000000 becomes
		// "1172800".
		long time = System.currentTimeMillis() / 1000;
		if (type == 3)
			time += 86400 * 2;
		String[] types = new String[] { "yes", "no", "m_yes", "m_no" };
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The key is chosen by index type - 1, so type 3 maps to "m_yes" and type 4 to "m_no".
		param.put(types[type - 1], time + "");

		onTaskCompleted();
	}
	
	private void onTaskCompleted() {
		// Only types 3 and 4 show a tip; any other value shows nothing.
		switch (type) {
		case 3:
			showTipMaybe();
			break;
		case 4:
			showTipNo();
			break;
		}
	}
	
	private void showTipNo() {
		final TipMaskView tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup content = tip.getContent();

		content.hfAddView(HFImageView.hfCreate(this, R.mipmap.tip_ovulation)).hfSetCenter(0.5, 0.4);
		HFTextView txt = content.hfAddView(HFTextView.hfCreate(this, "还没排卵,明天接着测", 12, 0xff666666));
		txt.hfSetCenter(0.5, 0.78);

		tip.setActionOK("知道了", 0, new OnClickListener() {

			@Override
			public void onClick(View v) {
				tipMaskViewno.hfRemoveFromSuperView();
			}
		});
		tip.show();
		// Kept in a field so the OK listener can remove this tip from its parent.
		tipMaskViewno = tip;
	}
	private void showTipMaybe() {
		final TipMaskView tip = addMaskViewCenter(new TipMaskView(this));
		HFViewGroup content = tip.getContent();

		content.hfAddView(HFImageView.hfCreate(this, R.mipmap.tip_ovulation)).hfSetCenter(0.5, 0.4);
		HFTextView txt = content.hfAddView(HFTextView.hfCreate(this, "预测您将在2-3天内排卵", 12, 0xff666666));
		txt.hfSetCenter(0.5, 0.78);

		tip.setActionOK("知道了", 0, new OnClickListener() {

			@Override
			public void onClick(View v) {
				tipMaskViewmay.hfRemoveFromSuperView();
			}
		});
		tip.show();
		// Kept in a field so the OK listener can remove this tip from its parent.
		tipMaskViewmay = tip;
	}
}
