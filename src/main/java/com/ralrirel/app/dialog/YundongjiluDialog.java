/*
 * Shows a dialog that slides a single-choice list down from the top; each row is a map with title,
 * id and flag, and flag "1" marks the chosen row. Messages on the public handler set or clear a
 * row in the caller's list, and setting a row clears every other row. The list is then handed back
 * to the adapter. On confirm, submitData takes the id and title of the flagged row, and the
 * callback receives them with the outer position. The panel then slides up and the dialog is
 * dismissed; cancel only slides up and dismisses.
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
import com.ralrirel.app.adapter.Yundong_Dialog_Adapter;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.JiluClick;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class YundongjiluDialog extends NewBaseDialog {
    private RelativeLayout showLayout;
    private Window mWindow;
    private MyListView listView;
    private Yundong_Dialog_Adapter yundong_Dialog_Adapter;
    private Context context;
    private String titleString;
    private TextView title;
    private int position;
    private String name = "";
    /**
     * Parsed id of the last flagged row submitData found; stays 0 until a confirm finds one.
     */
    private int id;
    /**
     * Set by the first toggle message; once true, layout passes no longer call show.
     */
    public boolean isLoad;
    /**
     * Static reference to the dialog most recently created, assigned in onCreate.
     */
    public static YundongjiluDialog yundongjiluDialog;
    /**
     * Holds the caller's list after construction, so toggles edit that list in place, even if the
     * dialog is then cancelled.
     */
    private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
    private JiluClick jiluClick;
    // arg1 == 1 selects only the row at arg2 and clears all others; arg1 == 0 clears that row
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isLoad = true;
            switch (msg.arg1) {
                case 0:
                    HashMap<String, Object> hashMap_0 = new HashMap<>();
                    hashMap_0.put("title", arrayList.get(msg.arg2).get("title"));
                    hashMap_0.put("id", arrayList.get(msg.arg2).get("id"));
                    hashMap_0.put("flag", "0");
                    arrayList.set(msg.arg2, hashMap_0);
                    yundong_Dialog_Adapter.setmLists(arrayList);
                    break;
                case 1:
                    // Every row is rebuilt, keeping exactly one selection: flags 1,0,0 with arg2 =
                    // 2 become 0,0,1.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (i == msg.arg2) {
                            HashMap<String, Object> hashMap_1 = new HashMap<>();
                            hashMap_1.put("id", arrayList.get(msg.arg2).get("id"));
                            hashMap_1.put("title", arrayList.get(msg.arg2).get("title"));
                            hashMap_1.put("flag", "1");
                            arrayList.set(msg.arg2, hashMap_1);
                        } else {
                            HashMap<String, Object> hashMap_3 = new HashMap<>();
                            hashMap_3.put("id", arrayList.get(i).get("id"));
                            hashMap_3.put("title", arrayList.get(i).get("title"));
                            hashMap_3.put("flag", "0");
                            arrayList.set(i, hashMap_3);
                        }
                    }
                    yundong_Dialog_Adapter.setmLists(arrayList);
                    break;
            }
        }
    };
    /**
     * Window setup runs before onCreate: no title bar and a transparent background. An outside
     * touch cancels the dialog without the slide-up or the callback.
     */
    public YundongjiluDialog(Context context, JiluClick jiluClick, ArrayList<HashMap<String, Object>> arrayList, String titleString, int position) {
        super(context, R.style.DialogStyleFull_JiLu);
        this.context = context;
        this.jiluClick=jiluClick;
        this.titleString = titleString;
        this.position = position;
        this.arrayList = arrayList;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yundongjilu_diaopai_layout);
        yundongjiluDialog = this;
        initView();
        ViewTreeObserver vto = showLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = showLayout.getMeasuredWidth();
                Log.d("TAG", "onCreate=============");
                // Before the first toggle, each layout pass calls show, which calls super.show and
                // restarts the drop-in. The list refresh after a toggle also relays out, and
                // isLoad stops that pass from replaying it.
                if (!isLoad) {
                    show();
                }
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the callback, since it sets the id and name fields passed on.
                submitData();
                jiluClick.menuClick(position, id, name);
                Log.d("TAG", "最外层的位置：" + position + "===选择的id:" + id + "====显示的东西：" + name);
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
     * Scans all rows, and each flagged row overwrites id and name; with the handler's single
     * selection they describe that row. Ids are cast to String and parsed, so they must be String
     * values holding whole numbers, or the cast or parseInt throws. With no flagged row, id and
     * name keep their earlier values, 0 and "" on a first confirm. Example: the row (id "4", title
     * "Run", flag "1") gives id 4, name "Run" and the list ["4"].
     */
    private ArrayList<String> submitData() {
        ArrayList<String> idArrayList=new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).get("flag").equals("1")) {
                idArrayList.add((String) arrayList.get(i).get("id"));
                id = Integer.parseInt((String) arrayList.get(i).get("id"));
                name= (String) arrayList.get(i).get("title");
            }
        }
        return idArrayList;

    }
    private void initView() {
        showLayout = (RelativeLayout) findViewById(R.id.show);
        title = (TextView) findViewById(R.id.title);
        listView = (MyListView) findViewById(R.id.yundongList);
        yundong_Dialog_Adapter = new Yundong_Dialog_Adapter(context);
        listView.setAdapter(yundong_Dialog_Adapter);
    }

    private void initListener() {
    }

    /**
     * Must run after initView, which creates the adapter and finds the title view.
     */
    private void initData() {
        yundong_Dialog_Adapter.setmLists(arrayList);
        title.setText(titleString);
    }

    private void initWindow() {
        mWindow.setLayout(-1, -2);

    }

    /**
     * Starts the panel one height above its place and slides it down over 400 ms, overshooting a
     * little before it settles.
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
     * stays visible for the whole slide.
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
