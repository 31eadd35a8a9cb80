/*
 * Shows a dialog that slides a multi-select list down from the top; each row is a map with title,
 * id and flag, and flag "1" marks a selected row. Messages on the public handler set or clear one
 * row's flag in the caller's list and hand the list back to the adapter. On confirm, the selected
 * ids are gathered into a JSON array and their titles joined into one string. Both go to the
 * callback with the outer position, then the panel slides up and the dialog is dismissed. Cancel
 * only slides up and dismisses.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.Yinshi_Dialog_Adapter;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.YinshiJiluClick;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class YinshijiluDialog extends NewBaseDialog {
    /**
     * Static reference to the dialog whose onCreate ran most recently; null until then.
     */
    public static YinshijiluDialog yinshijiluDialog;
    private String name = "";
    private RelativeLayout showLayout;
    private Window mWindow;
    private MyListView listView;
    private Yinshi_Dialog_Adapter yinshi_Dialog_Adapter;
    private Context context;
    private String titleString;
    private TextView title, second_title;
    private int position;
    /**
     * Set by the first toggle message. A list refresh after a toggle triggers a new layout pass,
     * and onGlobalLayout checks this flag so the drop-in animation is not replayed.
     */
    public boolean isLoad;
    private String id;
    /**
     * The constructor replaces this with the caller's list, so the handler's set calls change the
     * caller's list in place, even if the dialog is later cancelled.
     */
    private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
    private YinshiJiluClick jiluClick;
    private String secondString;
    // arg1 is the new flag (0 = deselected, 1 = selected) for the row at arg2
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isLoad = true;
            switch (msg.arg1) {
                case 0:
                    // The row is replaced by a new map holding only title, id and the new flag,
                    // rather than being edited in place.
                    HashMap<String, Object> hashMap_0 = new HashMap<>();
                    hashMap_0.put("title", arrayList.get(msg.arg2).get("title"));
                    hashMap_0.put("id", arrayList.get(msg.arg2).get("id"));
                    hashMap_0.put("flag", "0");
                    arrayList.set(msg.arg2, hashMap_0);
                    // Passes the whole list again so the adapter redraws the changed row.
                    yinshi_Dialog_Adapter.setmLists(arrayList);
                    break;
                case 1:
                    HashMap<String, Object> hashMap_1 = new HashMap<>();
                    hashMap_1.put("id", arrayList.get(msg.arg2).get("id"));
                    hashMap_1.put("title", arrayList.get(msg.arg2).get("title"));
                    hashMap_1.put("flag", "1");
                    arrayList.set(msg.arg2, hashMap_1);
                    yinshi_Dialog_Adapter.setmLists(arrayList);
                    break;
            }
        }
    };
    /**
     * Titles of the selected rows; submitData refills it and getString reads it.
     */
    private ArrayList<String> foodArrayList = new ArrayList<>();

    /**
     * Window setup runs before onCreate: no title bar and a transparent background, so only the
     * layout draws. A touch outside cancels the dialog directly, without the slide-up or the
     * callback.
     */
    public YinshijiluDialog(Context context, YinshiJiluClick jiluClick, ArrayList<HashMap<String, Object>> arrayList, String titleString, int position, String secondString) {
        super(context, R.style.DialogStyleFull_JiLu);
        this.context = context;
        this.jiluClick = jiluClick;
        this.titleString = titleString;
        this.position = position;
        this.arrayList = arrayList;
        this.secondString = secondString;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yundongjilu_diaopai_layout);
        yinshijiluDialog = this;
        initView();
        // Global layout fires on every layout pass, so the drop-in runs on each pass until the
        // first toggle sets isLoad.
        ViewTreeObserver vto = showLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = showLayout.getMeasuredWidth();
                Log.d("TAG", "onCreate=============");
                if (!isLoad) {
                    TranslateAnimation anim = new TranslateAnimation(0, 0, -showLayout.getHeight(), 0);
                    anim.setDuration(400);
                    anim.setInterpolator(new OvershootInterpolator(1.0f));
                    showLayout.startAnimation(anim);
                }
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Java evaluates arguments left to right, so submitData fills foodArrayList before
                // getString reads it. The JSON array reaches the callback as text, e.g. "[3,7]".
                jiluClick.menuClick(position, "" + submitData(), getString());
                Log.d("TAG", "最外层的位置：" + position + "===选择的id:" + id + "====显示的东西：" + getString());
                closeAnimation();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();

            }
        });
        initListener();
        initData();

    }

    /**
     * Scans every row in list order and keeps those whose flag is "1". Ids are parsed as ints, so
     * an id whose text is not a whole number makes parseInt throw. Example: rows (id "3", "Rice",
     * flag "1"), (id "5", "Tea", flag "0") and (id "7", "Egg", flag "1") give [3,7] and the titles
     * Rice and Egg. With no selection the result is an empty array "[]", and id keeps its earlier
     * value.
     */
    private JSONArray submitData() {
        foodArrayList.clear();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).get("flag").equals("1")) {
                jsonArray.put(Integer.parseInt("" + arrayList.get(i).get("id")));
                // Rewritten after each put, so it ends as the text of the full array.
                id = "" + jsonArray;
                Log.d("TAG", "选择的食物：" + arrayList.get(i).get("title"));
                foodArrayList.add("" + arrayList.get(i).get("title"));
            }
        }
        Log.d("TAG", "得出的json_id：" + jsonArray + "====得出的字符串:" + getString());
        return jsonArray;
    }

    /**
     * Joins the selected titles with "、" between them and none after the last: Rice and Egg give
     * "Rice、Egg"; an empty list gives "".
     */
    private String getString() {
        String nameString = "";
        for (int i = 0; i < foodArrayList.size(); i++) {
            if (i == foodArrayList.size() - 1) {
                nameString += foodArrayList.get(i);
            } else {
                nameString += foodArrayList.get(i) + "、";
            }
        }
        return nameString;
    }

    private void initView() {
        showLayout = (RelativeLayout) findViewById(R.id.show);
        title = (TextView) findViewById(R.id.title);
        second_title = (TextView) findViewById(R.id.second_title);
        listView = (MyListView) findViewById(R.id.yundongList);
        yinshi_Dialog_Adapter = new Yinshi_Dialog_Adapter(context);
        listView.setAdapter(yinshi_Dialog_Adapter);
    }

    private void initListener() {
    }

    /**
     * Must run after initView, which creates the adapter and finds the title views.
     */
    private void initData() {
        yinshi_Dialog_Adapter.setmLists(arrayList);
        title.setText(titleString);
        second_title.setText(secondString);
    }

    private void initWindow() {
        mWindow.setLayout(-1, -2);

    }

    /**
     * Starts the panel one full height above its place and slides it down over 400 ms; the
     * overshoot interpolator lets it pass its rest position slightly before settling.
     */
    @Override
    public void show() {
        super.show();
        Log.d("TAG", "运行了show方法");
        TranslateAnimation anim = new TranslateAnimation(0, 0, -showLayout.getHeight(), 0);
        anim.setDuration(400);
        anim.setInterpolator(new OvershootInterpolator(1.0f));
        showLayout.startAnimation(anim);
    }
    /**
     * Slides the panel up by its own height and dismisses only in onAnimationEnd, so the dialog
     * stays on screen until the slide finishes.
     */
    private void closeAnimation(){
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -showLayout.getHeight());
        anim.setDuration(400);
        anim.setInterpolator(new OvershootInterpolator(1.0f));
        showLayout.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
    }
}
