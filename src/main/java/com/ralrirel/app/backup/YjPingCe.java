/*
 * Runs a menstrual self-assessment screen with two rows of five image buttons, which set the
 * levels tj and jl (0 to 5), and six text labels that toggle symptom entries in foodList. Each
 * row's click handlers keep a boolean prefix (istj1..istj5 or isli1..isli5) and the button images
 * in step with the level, and show a toast for the new level through showTj or showJl. When ensure
 * is pressed and both levels are nonzero, getJsonArray packs the levels and the selected labels.
 * bychooseNet then posts them, with the session and an MD5 token, to the server's notice endpoint.
 * A response whose result is "200" opens YjpingceReport and closes this screen.
 */
package com.ralrirel.app.backup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月经评测
 */
public class YjPingCe extends BaseActivity {

    /**
     * Second row of buttons, tied to isli1..isli5 and jl; filled and empty water images show which
     * ones are selected.
     */
    private ImageButton checkBoxliang1;
    private ImageButton checkBoxliang2;
    private ImageButton checkBoxliang3;
    private ImageButton checkBoxliang4;
    private ImageButton checkBoxliang5;
    /**
     * First row of buttons, tied to istj1..istj5 and tj; filled and empty light images show which
     * ones are selected.
     */
    private ImageButton checkBoxtj1;
    private ImageButton checkBoxtj2;
    private ImageButton checkBoxtj3;
    private ImageButton checkBoxtj4;
    private ImageButton checkBoxtj5;
    /**
     * Six toggleable labels; the text of each selected one goes into foodList and from there into
     * the request.
     */
    private TextView textViewzz1;
    private TextView textViewzz2;
    private TextView textViewzz3;
    private TextView textViewzz4;
    private TextView textViewzz5;
    private TextView textViewzz6;
    /**
     * Selection flags for textViewzz1..textViewzz6 in that order; each click flips one flag and
     * adds or removes that label's text.
     */
    private boolean is1, is2, is3, is4, is5, is6;
    /**
     * For each row the flags always form a prefix: flags 1 up to the level are true and the rest
     * are false. That is why each click handler can choose the new level from only its own flag
     * and the next one.
     */
    private boolean istj1, istj2, istj3, istj4, istj5;
    private boolean isli1, isli2, isli3, isli4, isli5;
    /**
     * Text of the selected labels, in the order they were selected and without duplicates;
     * getJsonArray appends it after the two levels.
     */
    private ArrayList<String> foodList = new ArrayList<>();
    private Button ensure;
    /**
     * Filled in by bychooseNet just before each request; token is the MD5 of Config.COMKEY
     * followed by session.
     */
    private String token, session;
    private TextView title;


    /**
     * Left empty; the layout is inflated in onCreate instead.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    /**
     * setContentView has to run before initView, because findViewById only finds views in the
     * inflated layout. initView has to run before initListener, because the listeners are attached
     * to the fields that initView fills; in the other order they would hit null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yjpingcelayout);
        this.initView();
        this.initListener();
        this.initData();
    }

    private void initData() {

    }

    /**
     * Looks up every view the screen uses, sets the title text and gives the ensure button a
     * pressed look.
     */
    private void initView() {
        checkBoxliang1 = (ImageButton) this.findViewById(R.id.liang_one);
        checkBoxliang2 = (ImageButton) this.findViewById(R.id.liang_two);
        checkBoxliang3 = (ImageButton) this.findViewById(R.id.liang_three);
        checkBoxliang4 = (ImageButton) this.findViewById(R.id.liang_four);
        checkBoxliang5 = (ImageButton) this.findViewById(R.id.liang_five);
        checkBoxtj1 = (ImageButton) this.findViewById(R.id.tj_one);
        checkBoxtj2 = (ImageButton) this.findViewById(R.id.tj_two);
        checkBoxtj3 = (ImageButton) this.findViewById(R.id.tj_three);
        checkBoxtj4 = (ImageButton) this.findViewById(R.id.tj_four);
        checkBoxtj5 = (ImageButton) this.findViewById(R.id.tj_five);

        textViewzz1 = (TextView) this.findViewById(R.id.zz_one);
        textViewzz2 = (TextView) this.findViewById(R.id.zz_two);
        textViewzz3 = (TextView) this.findViewById(R.id.zz_three);
        textViewzz4 = (TextView) this.findViewById(R.id.zz_four);
        textViewzz5 = (TextView) this.findViewById(R.id.zz_five);
        textViewzz6 = (TextView) this.findViewById(R.id.zz_six);

        title = (TextView) this.findViewById(R.id.title);
        title.setText("月经情况评测");

        ensure = (Button) this.findViewById(R.id.ensure);
        // Switches the ensure button to the focus background and colour on press, and back to the
        // normal ones on release.
        ensure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ensure.setBackgroundResource(R.drawable.pcround_focus);
                    ensure.setTextColor(getResources().getColor(R.color.pc_focus));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ensure.setBackgroundResource(R.drawable.pcround);
                    ensure.setTextColor(getResources().getColor(R.color.white));
                }
                // Returning false leaves the touch unconsumed, so the button's normal click
                // handling still runs after the look has changed.
                return false;
            }
        });
    }

    /**
     * Level chosen in the checkBoxtj row, 0 to 5; 0 means nothing is chosen, and onClick then
     * refuses to submit.
     */
    private int tj = 0;

    private void tjNumber(boolean isChecked) {
        if (isChecked) {
            tj = tj + 1;
        } else {
            tj = tj - 1;
        }
    }

    /**
     * Shows a short toast naming the pain degree for levels 1 to 5. Any other value, including 0,
     * shows nothing, so clearing the row is silent.
     */
    private void showTj(int tj) {
        switch (tj) {
            case 1:
                Toast.makeText(this, "基本不痛", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "轻微痛", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "很痛", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this, "非常痛", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(this, "痛死了", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Attaches every click handler. Each row button n follows one rule: if n is not selected, the
     * level becomes n; if n and n+1 are both selected, the level is cut back to n; if n is
     * selected but n+1 is not, n is the top and the level drops to n-1. For example, at level 3,
     * clicking button 5 gives 5, clicking 2 gives 2 and clicking 3 gives 2.
     */
    private void initListener() {
        // Clicking button 1 at level 1 clears the row to 0; at any higher level it cuts back to 1.
        checkBoxtj1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istj1) {//1被选中了
                    if (istj2) {//2也被选中
                        tj = 1;
                        istj1 = true;
                        istj2 = false;
                        istj3 = false;
                        istj4 = false;
                        istj5 = false;

                        // Cutting back to 1 must empty buttons 2 to 5 explicitly, since any of
                        // them may be filled at that moment.
                        checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj2.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj3.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj4.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj5.setBackgroundResource(R.drawable.icon_light_empty);
                        showTj(tj);
                    } else {//2没被选中
                        // Level 0: every flag and image is reset and no toast is shown, which
                        // makes onClick ask for this row again.
                        tj = 0;
                        istj1 = false;
                        istj2 = false;
                        istj3 = false;
                        istj4 = false;
                        istj5 = false;
                        checkBoxtj1.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj2.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj3.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj4.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj5.setBackgroundResource(R.drawable.icon_light_empty);
                    }
                } else {//1没被选中
                    // Only button 1's image is set here; by the prefix rule, when button 1 is not
                    // selected the other buttons are already unselected and empty.
                    tj = 1;
                    istj1 = true;
                    istj2 = false;
                    istj3 = false;
                    istj4 = false;
                    istj5 = false;
                    checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                    showTj(tj);
                }
            }
        });
        // Example: at level 2, clicking button 2 drops to 1; at level 4 it cuts back to 2; at
        // level 0 or 1 it raises to 2.
        checkBoxtj2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istj2) {//2被选中了
                    if (istj3) {//3被选中
                        tj = 2;
                        istj1 = true;
                        istj2 = true;
                        istj3 = false;
                        istj4 = false;
                        istj5 = false;

                        // Buttons 3 to 5 are emptied because any of them may be filled when the
                        // level is cut back to 2.
                        checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj2.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj3.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj4.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj5.setBackgroundResource(R.drawable.icon_light_empty);
                    } else {//3没有被选中
                        tj = 1;
                        istj1 = true;
                        istj2 = false;
                        istj3 = false;
                        istj4 = false;
                        istj5 = false;
                        checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj2.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj3.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj4.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj5.setBackgroundResource(R.drawable.icon_light_empty);
                    }
                    // One toast serves both branches, since each sets tj to 1 or 2.
                    showTj(tj);
                } else {//2没有被选中
                    tj = 2;
                    istj1 = true;
                    istj2 = true;
                    istj3 = false;
                    istj4 = false;
                    istj5 = false;

                    // Only the first two images are filled; the rest are already empty, because a
                    // button 2 that is not selected means the level was 0 or 1.
                    checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj2.setBackgroundResource(R.drawable.icon_light_full);
                    showTj(tj);
                }
            }
        });
        // Button 3 keeps the level at 3 if 4 is selected, drops it to 2 if 3 is the top, and
        // raises it to 3 from any lower level.
        checkBoxtj3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istj3) {//3被选中了
                    if (istj4) {//4被选中
                        tj = 3;
                        istj1 = true;
                        istj2 = true;
                        istj3 = true;
                        istj4 = false;
                        istj5 = false;

                        checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj2.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj3.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj4.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj5.setBackgroundResource(R.drawable.icon_light_empty);
                    } else {//4没被选中
                        tj = 2;
                        istj1 = true;
                        istj2 = true;
                        istj3 = false;
                        istj4 = false;
                        istj5 = false;

                        checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj2.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj3.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj4.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj5.setBackgroundResource(R.drawable.icon_light_empty);
                    }
                    showTj(tj);
                } else {//3没被选中
                    tj = 3;
                    istj1 = true;
                    istj2 = true;
                    istj3 = true;
                    istj4 = false;
                    istj5 = false;
                    // Buttons 4 and 5 are left alone, since the level was at most 2 before this
                    // click.
                    checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj2.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj3.setBackgroundResource(R.drawable.icon_light_full);
                    showTj(tj);
                }
            }
        });
        // Button 4 follows the same rule; for example, level 5 becomes 4, level 4 becomes 3 and
        // level 2 becomes 4.
        checkBoxtj4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istj4) {//4被选中
                    if (istj5) {//5被选中
                        tj = 4;
                        istj1 = true;
                        istj2 = true;
                        istj3 = true;
                        istj4 = true;
                        istj5 = false;
                        checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj2.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj3.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj4.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj5.setBackgroundResource(R.drawable.icon_light_empty);
                    } else {//5没有被选中
                        tj = 3;
                        istj1 = true;
                        istj2 = true;
                        istj3 = true;
                        istj4 = false;
                        istj5 = false;

                        checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj2.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj3.setBackgroundResource(R.drawable.icon_light_full);
                        checkBoxtj4.setBackgroundResource(R.drawable.icon_light_empty);
                        checkBoxtj5.setBackgroundResource(R.drawable.icon_light_empty);
                    }
                    showTj(tj);
                } else {//4没被选中
                    tj = 4;
                    istj1 = true;
                    istj2 = true;
                    istj3 = true;
                    istj4 = true;
                    istj5 = false;

                    checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj2.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj3.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj4.setBackgroundResource(R.drawable.icon_light_full);
                    showTj(tj);
                }
            }
        });
        // Button 5 has no next button, so a selected 5 always drops to 4, and any lower level
        // rises straight to 5.
        checkBoxtj5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istj5) {//5被选中
                    tj = 4;
                    istj1 = true;
                    istj2 = true;
                    istj3 = true;
                    istj4 = true;
                    istj5 = false;

                    checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj2.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj3.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj4.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj5.setBackgroundResource(R.drawable.icon_light_empty);
                    showTj(tj);
                } else {//5没被选中
                    tj = 5;
                    istj1 = true;
                    istj2 = true;
                    istj3 = true;
                    istj4 = true;
                    istj5 = true;

                    checkBoxtj1.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj2.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj3.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj4.setBackgroundResource(R.drawable.icon_light_full);
                    checkBoxtj5.setBackgroundResource(R.drawable.icon_light_full);
                    showTj(tj);
                }
            }
        });
        // The checkBoxliang row repeats the checkBoxtj logic with jl, isli1..isli5, the water
        // images and showJl. Clicking button 1 at level 1 clears jl to 0 with no toast; at a
        // higher level it cuts back to 1.
        checkBoxliang1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isli1) {//1被选中了
                    if (isli2) {//2也被选中
                        jl = 1;
                        isli1 = true;
                        isli2 = false;
                        isli3 = false;
                        isli4 = false;
                        isli5 = false;

                        checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang2.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang3.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang4.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang5.setBackgroundResource(R.drawable.icon_water_empty);
                        showJl(jl);
                    } else {//2没被选中
                        // Reset to 0 with every image empty; onClick will then ask for this row
                        // again.
                        jl = 0;
                        isli1 = false;
                        isli2 = false;
                        isli3 = false;
                        isli4 = false;
                        isli5 = false;
                        checkBoxliang1.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang2.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang3.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang4.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang5.setBackgroundResource(R.drawable.icon_water_empty);
                    }
                } else {//1没被选中
                    jl = 1;
                    isli1 = true;
                    isli2 = false;
                    isli3 = false;
                    isli4 = false;
                    isli5 = false;
                    // Only the first image changes, because with button 1 unselected the level was
                    // 0 and the other images are already empty.
                    checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                    showJl(jl);
                }
            }
        });
        // Example: jl 2 drops to 1, jl from 3 to 5 is cut back to 2, and jl 0 or 1 rises to 2.
        checkBoxliang2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isli2) {//两被选中了
                    if (isli3) {//三被选中
                        jl = 2;
                        isli1 = true;
                        isli2 = true;
                        isli3 = false;
                        isli4 = false;
                        isli5 = false;

                        checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang2.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang3.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang4.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang5.setBackgroundResource(R.drawable.icon_water_empty);
                    } else {//三没有被选中
                        jl = 1;
                        isli1 = true;
                        isli2 = false;
                        isli3 = false;
                        isli4 = false;
                        isli5 = false;

                        checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang2.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang3.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang4.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang5.setBackgroundResource(R.drawable.icon_water_empty);
                    }
                    showJl(jl);
                } else {//两没有被选中
                    jl = 2;
                    isli1 = true;
                    isli2 = true;
                    isli3 = false;
                    isli4 = false;
                    isli5 = false;

                    // Buttons 3 to 5 are not touched; they are already empty when button 2 was not
                    // selected.
                    checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang2.setBackgroundResource(R.drawable.icon_water_full);
                    showJl(jl);
                }
            }
        });
        // Button 3 keeps jl at 3 if 4 is selected, drops it to 2 if 3 is the top, and raises it to
        // 3 otherwise.
        checkBoxliang3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isli3) {//three被选中了
                    if (isli4) {//四被选中
                        jl = 3;
                        isli1 = true;
                        isli2 = true;
                        isli3 = true;
                        isli4 = false;
                        isli5 = false;

                        checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang2.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang3.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang4.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang5.setBackgroundResource(R.drawable.icon_water_empty);
                    } else {//四没被选中
                        jl = 2;
                        isli1 = true;
                        isli2 = true;
                        isli3 = false;
                        isli4 = false;
                        isli5 = false;

                        checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang2.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang3.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang4.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang5.setBackgroundResource(R.drawable.icon_water_empty);
                    }
                    showJl(jl);
                } else {//three没被选中
                    jl = 3;
                    isli1 = true;
                    isli2 = true;
                    isli3 = true;
                    isli4 = false;
                    isli5 = false;
                    checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang2.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang3.setBackgroundResource(R.drawable.icon_water_full);
                    showJl(jl);
                }
            }
        });
        // Button 4 keeps jl at 4 when 5 is selected, drops it to 3 when 4 is the top, and raises
        // it to 4 from any lower level.
        checkBoxliang4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isli4) {//4被选中
                    if (isli5) {//5被选中
                        jl = 4;
                        isli1 = true;
                        isli2 = true;
                        isli3 = true;
                        isli4 = true;
                        isli5 = false;
                        checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang2.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang3.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang4.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang5.setBackgroundResource(R.drawable.icon_water_empty);
                    } else {//5没有被选中
                        jl = 3;
                        isli1 = true;
                        isli2 = true;
                        isli3 = true;
                        isli4 = false;
                        isli5 = false;

                        checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang2.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang3.setBackgroundResource(R.drawable.icon_water_full);
                        checkBoxliang4.setBackgroundResource(R.drawable.icon_water_empty);
                        checkBoxliang5.setBackgroundResource(R.drawable.icon_water_empty);
                    }
                    showJl(jl);
                } else {//4没被选中
                    jl = 4;
                    isli1 = true;
                    isli2 = true;
                    isli3 = true;
                    isli4 = true;
                    isli5 = false;

                    checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang2.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang3.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang4.setBackgroundResource(R.drawable.icon_water_full);
                    showJl(jl);
                }
            }
        });
        // A selected button 5 drops jl to 4; otherwise jl rises straight to 5 and all five images
        // are filled.
        checkBoxliang5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isli5) {//5被选中
                    jl = 4;
                    isli1 = true;
                    isli2 = true;
                    isli3 = true;
                    isli4 = true;
                    isli5 = false;

                    checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang2.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang3.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang4.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang5.setBackgroundResource(R.drawable.icon_water_empty);
                    showJl(jl);
                } else {//5没被选中
                    jl = 5;
                    isli1 = true;
                    isli2 = true;
                    isli3 = true;
                    isli4 = true;
                    isli5 = true;

                    checkBoxliang1.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang2.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang3.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang4.setBackgroundResource(R.drawable.icon_water_full);
                    checkBoxliang5.setBackgroundResource(R.drawable.icon_water_full);
                    showJl(jl);
                }
            }
        });

        // Each label toggles on its own. Its flag flips, its background and text colour switch
        // between the selected and plain looks, and its current text is added to or removed from
        // foodList.
        textViewzz1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is1) {
                    is1 = false;
                    textViewzz1.setBackgroundResource(R.drawable.zzround_null);
                    textViewzz1.setTextColor(getResources().getColor(R.color.pctext));
                    // Removal matches by text, so the entry added on selection is found again only
                    // while the label's text is unchanged.
                    rmvfoodList(textViewzz1.getText().toString());
                } else {
                    is1 = true;
                    textViewzz1.setBackgroundResource(R.drawable.zzround);
                    textViewzz1.setTextColor(getResources().getColor(R.color.white));
                    addfoodList(textViewzz1.getText().toString());
                }
            }
        });
        textViewzz2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is2) {
                    is2 = false;
                    textViewzz2.setBackgroundResource(R.drawable.zzround_null);
                    textViewzz2.setTextColor(getResources().getColor(R.color.pctext));
                    rmvfoodList(textViewzz2.getText().toString());
                } else {
                    is2 = true;
                    textViewzz2.setBackgroundResource(R.drawable.zzround);
                    textViewzz2.setTextColor(getResources().getColor(R.color.white));
                    addfoodList(textViewzz2.getText().toString());
                }
            }
        });
        // Labels 3 to 6 update foodList before the text colour; the order makes no difference to
        // the result.
        textViewzz3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is3) {
                    is3 = false;
                    textViewzz3.setBackgroundResource(R.drawable.zzround_null);
                    rmvfoodList(textViewzz3.getText().toString());
                    textViewzz3.setTextColor(getResources().getColor(R.color.pctext));
                } else {
                    is3 = true;
                    textViewzz3.setBackgroundResource(R.drawable.zzround);
                    addfoodList(textViewzz3.getText().toString());
                    textViewzz3.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        textViewzz4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is4) {
                    is4 = false;
                    textViewzz4.setBackgroundResource(R.drawable.zzround_null);
                    rmvfoodList(textViewzz4.getText().toString());
                    textViewzz4.setTextColor(getResources().getColor(R.color.pctext));
                } else {
                    is4 = true;
                    textViewzz4.setBackgroundResource(R.drawable.zzround);
                    addfoodList(textViewzz4.getText().toString());
                    textViewzz4.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        textViewzz5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is5) {
                    is5 = false;
                    textViewzz5.setBackgroundResource(R.drawable.zzround_null);
                    rmvfoodList(textViewzz5.getText().toString());
                    textViewzz5.setTextColor(getResources().getColor(R.color.pctext));
                } else {
                    is5 = true;
                    textViewzz5.setBackgroundResource(R.drawable.zzround);
                    addfoodList(textViewzz5.getText().toString());
                    textViewzz5.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        textViewzz6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is6) {
                    is6 = false;
                    textViewzz6.setBackgroundResource(R.drawable.zzround_null);
                    rmvfoodList(textViewzz6.getText().toString());
                    textViewzz6.setTextColor(getResources().getColor(R.color.pctext));
                } else {
                    is6 = true;
                    textViewzz6.setBackgroundResource(R.drawable.zzround);
                    addfoodList(textViewzz6.getText().toString());
                    textViewzz6.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    /**
     * Level chosen in the checkBoxliang row, 0 to 5; onClick refuses to submit while it is 0.
     */
    private int jl = 0;

    private void jlNumber(boolean isChecked) {
        if (isChecked) {
            jl = jl + 1;
        } else {
            jl = jl - 1;
        }
    }

    /**
     * Toasts a description of the amount for levels 1 to 5 and stays silent for any other value,
     * so a reset to 0 shows nothing.
     */
    private void showJl(int jl) {
        switch (jl) {
            case 1:
                Toast.makeText(this, "月经量很少", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "月经量偏少", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "月经量还算正常", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this, "月经量偏多", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(this, "月经量很多", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Appends the text unless an equal string is already present, so the list keeps selection
     * order with no duplicates. The size check only separates out the empty case, which adds
     * directly; for an empty list the loop would fall through to the same add.
     */
    private void addfoodList(String string) {
        if (foodList.size() != 0) {
            for (int i = 0; i < foodList.size(); i++) {
                if (foodList.get(i).equals(string)) {
                    return;
                }
            }
            foodList.add(string);
        } else {
            foodList.add(string);
        }
    }

    /**
     * Removes entries equal to the text by index. addfoodList never stores a duplicate, so there
     * is at most one match; a text that is not in the list leaves it unchanged.
     */
    private void rmvfoodList(String string) {
        for (int i = 0; i < foodList.size(); i++) {
            if (foodList.get(i).equals(string)) {
                foodList.remove(i);
            }
        }
    }

    /**
     * Builds a fresh array on each call: tj and jl as strings, then every foodList entry. For
     * example, tj 3, jl 2 and labels 2 then 5 selected give ["3","2", text of label 2, text of
     * label 5].
     */
    private JSONArray getJsonArray() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("" + tj);
        jsonArray.put("" + jl);
        for (int i = 0; i < foodList.size(); i++) {
            jsonArray.put(foodList.get(i));
        }
        return jsonArray;
    }

    /**
     * Handles the back and ensure views. MediaTools.play with R.raw.btn runs first for every view,
     * including ones the switch ignores. Ensure checks tj before jl, so only one missing-choice
     * toast appears per press, and it sends only when both levels are between 1 and 5.
     */
    public void onClick(View view) {
        MediaTools.play(this, R.raw.btn);
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.ensure:
                if (tj == 0) {
                    Toast.makeText(this, "请选择痛经程度", Toast.LENGTH_SHORT).show();
                } else if (jl == 0) {
                    Toast.makeText(this, "请选择月经量", Toast.LENGTH_SHORT).show();
                } else {
                    // getJsonArray builds one array for the log and a new one for the request;
                    // both hold the same contents.
                    Log.d("TAG", "痛经程度：" + tj + "---月经量：" + jl + "---症状：" + getJsonArray());
                    bychooseNet(getJsonArray());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the assessment to Config.DOMAIN plus notice. The session is read from HttpData.Session
     * at call time, and the token is recomputed from it on every send. The levels and symptoms
     * travel as a JSON object with the array under yes, sent as the nt_cnt string; not_id and
     * ntype are fixed values.
     */
    private void bychooseNet(JSONArray jsonArray) {
        Log.d("TAG", "网络请求----");
        session = HttpData.Session;
        Log.d("TAG", "id：" + HttpData.getMemberID());
        token = MD5.getMd5(Config.COMKEY + session);//加密字符
        //设置json数据
        JSONObject jsonObject = new JSONObject();
        try {
            // put only throws for an invalid key or value; the catch just prints the trace, and
            // whatever object was built is still sent.
            jsonObject.put("yes", jsonArray);
            Log.d("TAG", "瓶装：" + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("not_id", "303");
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("ntype", "task");
        // Concatenating with an empty string calls toString, which gives the object's JSON text.
        params.addBodyParameter("nt_cnt", jsonObject + "");

        // The request runs asynchronously; send returns at once, and the callbacks below report
        // the outcome.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                Config.DOMAIN + "notice",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        Log.d("TAG", "链接中...:" + Config.DOMAIN + "lucky");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        Log.d("TAG", "加载中...");
                    }

                    // Only a body whose result field is the string 200 opens YjpingceReport and
                    // finishes this screen. For any other result, the user stays here and can
                    // press ensure again. A missing result field or a body that is not JSON throws
                    // JSONException, which is printed.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            Log.d("TAG", "后台返回：" + object);
                            if (object.getString("result").equals("200")) {
                                startActivity(new Intent(YjPingCe.this, YjpingceReport.class));
                                YjPingCe.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure is only logged; no message reaches the user, and the
                    // selections stay in place for another try.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.d("TAG", "加载失败...");
                    }

                });
    }
}
