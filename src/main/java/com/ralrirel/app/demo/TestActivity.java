/*
 * The activity inflates the keshilayout layout and sets up several question panels through paired
 * helper methods: a grid of nine square text tiles, three tap zones that each place a marker
 * image, an age panel, and two yes/no panels that slide from a first page to a second. Each
 * section has an initView method that stores its views in fields and an initListener (or initData)
 * method that uses those fields, so the lookup must run first or the listeners dereference null.
 * The marker handlers read the screen size that initView_all stores, so that method must also run
 * before any marker tap. Tile sizes and slide distances come from measured widths, so they only
 * hold real values once layout has run.
 */
package com.ralrirel.app.demo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.utils.DisplayUtil;
import com.ralrirel.app.utils.ScreenUtils;

/**
 * Everything is driven from the UI thread: view lookups, layout callbacks, click and check
 * callbacks and animation listeners all touch the same fields without synchronization.
 */
public class TestActivity extends BaseActivity {

    //育儿知识
    private TextView one;
    private TextView two;
    private TextView three;
    private TextView four;
    private TextView five;
    private TextView six;
    private TextView seven;
    private TextView eight;
    private TextView nine;
    /**
     * Side length in pixels shared by all nine tiles, written only by the layout listener in
     * initData_yjzs.
     */
    private int stand;
    /**
     * Container whose measured width and height decide the tile size.
     */
    private RelativeLayout myLayout;
    //屏幕的宽度
    private int pmW;
    //屏幕的高度
    private int pmH;
    //育儿知识

    //早孕方面
    private ImageView imageView_one;
    private ImageView imageView_two;
    private ImageView imageView_three;
    private RelativeLayout clickLayout_one;
    private RelativeLayout clickLayout_two;
    private RelativeLayout clickLayout_three;
    private Button submit_zaoren;
    //早孕方面

    //年龄方面
    private CheckBox nianling_no;
    private CheckBox nianling_yes;
    private Button submit_nianling;
    //年龄方面

    //孕前检查
    private LinearLayout yunqianLayout_one;
    private LinearLayout yunqianLayout_two;
    private CheckBox yunqian_jiancha_no_Box;
    private CheckBox yunqian_jiancha_yes_Box;
    private CheckBox yunqian_jieguo_no_Box;
    private CheckBox yunqian_jieguo_yes_Box;
    private TextView yunqian_jiancha_no_Txt;
    private TextView yunqian_jiancha_yes_Txt;
    private TextView yunqian_jieguo_no_Txt;
    private TextView yunqian_jieguo_yes_Txt;
    private Button submit_yunqian_one;
    private Button submit_yunqian_two;

    private int yunqian_jiancha_flag;
    private int yunqian_jieguo_flag;
    //孕前检查

    //不孕不育知识层
    private LinearLayout buyunbuyuLayout_one;
    private LinearLayout buyunbuyuLayout_two;
    private CheckBox buyunbuyu_jiancha_no_Box;
    private CheckBox buyunbuyu_jiancha_yes_Box;
    private CheckBox buyunbuyu_jieguo_no_Box;
    private CheckBox buyunbuyu_jieguo_yes_Box;
    private TextView buyunbuyu_jiancha_no_Txt;
    private TextView buyunbuyu_jiancha_yes_Txt;
    private TextView buyunbuyu_jieguo_no_Txt;
    private TextView buyunbuyu_jieguo_yes_Txt;
    private Button submit_buyunbuyu_one;
    private Button submit_buyunbuyu_two;

    private int buyunbuyu_jiancha_flag;
    private int buyunbuyu_jieguo_flag;
    //不孕不育知识层
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    private TextView levelname;
    private TextView levelgood;
    private TextView levelbad;
    private TextView fennumber;
    private TextView fenname;
    private ImageView fenback;
    private LinearLayout goodLayout;

    /**
     * Only inflates the layout; findViewById in the init methods below returns null for these ids
     * until this setContentView has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keshilayout);
    }

    /**
     * Binds the nine tiles and their container; must run before initData_yjzs and
     * initListener_yjzs, which read these fields.
     */
    private void initView_yjzs() {
        one = (TextView) findViewById(R.id.one);
        two = (TextView) findViewById(R.id.two);
        three = (TextView) findViewById(R.id.three);
        four = (TextView) findViewById(R.id.four);
        five = (TextView) findViewById(R.id.five);
        six = (TextView) findViewById(R.id.six);
        seven = (TextView) findViewById(R.id.seven);
        eight = (TextView) findViewById(R.id.eight);
        nine = (TextView) findViewById(R.id.nine);
        myLayout = (RelativeLayout) findViewById(R.id.mycontent);

    }

    /**
     * Sizes the tiles from the container's measured size. The work is deferred to a global layout
     * listener because getWidth and getHeight return 0 before the first layout pass. The listener
     * is not removed, so stand is recomputed on each later global layout pass as well.
     */
    private void initData_yjzs() {
        ViewTreeObserver vto = myLayout.getViewTreeObserver(); //获取 View 的宽高
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = myLayout.getWidth(); //获取到了父类的宽度的
                int h = myLayout.getHeight();
                // Picks the smaller of the per-column width and the per-row height so a 3 by 3
                // grid of squares fits both ways, after reserving 60dp across and 100dp down;
                // integer division truncates. Example: a 1080 by 1500 px container with margins of
                // 120 and 200 px gives (1080-120)/3 = 320 and (1500-200)/3 = 433; 320 is not
                // greater than 433, so stand = 320.
                if (((w - DisplayUtil.dip2px(TestActivity.this, 60)) / 3) > ((h - DisplayUtil.dip2px(TestActivity.this, 100)) / 3)) {
                    stand = (h - DisplayUtil.dip2px(TestActivity.this, 100)) / 3;
                } else {
                    stand = (w - DisplayUtil.dip2px(TestActivity.this, 60)) / 3;
                }

                Log.d("TAG", "stand：" + stand);
                // Width and height are written into each tile's existing LayoutParams object;
                // invalidate() only asks for a redraw and does not by itself request a new measure
                // and layout pass.
                one.getLayoutParams().width = stand;
                one.getLayoutParams().height = stand;
                one.invalidate();

                two.getLayoutParams().width = stand;
                two.getLayoutParams().height = stand;
                two.invalidate();

                three.getLayoutParams().width = stand;
                three.getLayoutParams().height = stand;
                three.invalidate();

                four.getLayoutParams().width = stand;
                four.getLayoutParams().height = stand;
                four.invalidate();

                five.getLayoutParams().width = stand;
                five.getLayoutParams().height = stand;
                five.invalidate();

                six.getLayoutParams().width = stand;
                six.getLayoutParams().height = stand;
                six.invalidate();

                seven.getLayoutParams().width = stand;
                seven.getLayoutParams().height = stand;
                seven.invalidate();

                eight.getLayoutParams().width = stand;
                eight.getLayoutParams().height = stand;
                eight.invalidate();

                nine.getLayoutParams().width = stand;
                nine.getLayoutParams().height = stand;
                nine.invalidate();


            }
        });
    }

    /**
     * Makes tiles one to four behave as a single-choice group: a click gives the clicked tile the
     * focus background and resets the other three to the plain round background. Tiles five to
     * nine get no click listener here.
     */
    private void initListener_yjzs() {
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                one.setBackgroundResource(R.drawable.fengxian_round_focus);
                two.setBackgroundResource(R.drawable.fengxian_round);
                three.setBackgroundResource(R.drawable.fengxian_round);
                four.setBackgroundResource(R.drawable.fengxian_round);

            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                one.setBackgroundResource(R.drawable.fengxian_round);
                two.setBackgroundResource(R.drawable.fengxian_round_focus);
                three.setBackgroundResource(R.drawable.fengxian_round);
                four.setBackgroundResource(R.drawable.fengxian_round);

            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                one.setBackgroundResource(R.drawable.fengxian_round);
                two.setBackgroundResource(R.drawable.fengxian_round);
                three.setBackgroundResource(R.drawable.fengxian_round_focus);
                four.setBackgroundResource(R.drawable.fengxian_round);

            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                one.setBackgroundResource(R.drawable.fengxian_round);
                two.setBackgroundResource(R.drawable.fengxian_round);
                three.setBackgroundResource(R.drawable.fengxian_round);
                four.setBackgroundResource(R.drawable.fengxian_round_focus);

            }
        });
    }

    /**
     * Stores the screen width and height in pixels; the marker click handlers compute positions
     * from these, so they stay 0 until this method has run.
     */
    private void initView_all(){
        //获取屏幕的宽高
        pmW = ScreenUtils.getScreenWidth(this);
        pmH = ScreenUtils.getScreenHeight(this);
        Log.d("TAG", "屏幕宽度："+pmW+"====屏幕高度："+pmH);
    }

    //早孕方面
    private void initView_Zaoren() {
        // Binds the three marker images, the three tap zones that reveal them, and the submit
        // button; must run before initListner_Zaoren.
        imageView_one = (ImageView) findViewById(R.id.chuang_one);
        imageView_two = (ImageView) findViewById(R.id.chuang_two);
        imageView_three = (ImageView) findViewById(R.id.chuang_three);
        clickLayout_one = (RelativeLayout) findViewById(R.id.click_one);
        clickLayout_two = (RelativeLayout) findViewById(R.id.click_two);
        clickLayout_three = (RelativeLayout) findViewById(R.id.click_three);
        submit_zaoren = (Button) findViewById(R.id.submit_zaoren);
    }

    /**
     * Each tap zone shows its own marker, hides the other two, and moves that marker by setting
     * its frame edges directly. The edge setters change only the current frame, not the
     * LayoutParams, so the position holds until the parent lays the image out again. The positions
     * are fractions of the screen size, but the edges are relative to the parent, so they match
     * screen coordinates only when the parent starts at the screen's top-left corner.
     */
    private void initListner_Zaoren() {
        clickLayout_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the hidden markers' space in the layout, so
                // showing one marker does not shift the others.
                imageView_one.setVisibility(View.VISIBLE);
                imageView_two.setVisibility(View.INVISIBLE);
                imageView_three.setVisibility(View.INVISIBLE);

                Log.d("TAG", "第一个1111111111111111111111111111111111111111");
                //改变位置：左右移动目标距离
                int animStartPix_one = (int) (0.41 * pmW);
                //开始X轴
                int animX_one = pmW - animStartPix_one - imageView_one.getWidth();
               //结束X轴
                int animEndX_one = pmW - animStartPix_one;
                Log.d("TAG", "原先左边:" + imageView_one.getLeft() + "原先右边：" + imageView_one.getRight());

                // Both edges are computed before either is set, so the width is kept and the right
                // edge lands animStartPix_one px from the screen's right. Example: pmW = 1080,
                // image width 100: (int)(0.41 * 1080) = 442, left = 1080 - 442 - 100 = 538, right
                // = 638.
                imageView_one.setLeft(animX_one);
                imageView_one.setRight(animEndX_one);
                //改变位置：上下移动目标距离
                int animStartPix_one_h = (int) (0.21 * pmH);
                //开始Y轴
                int animY_one = animStartPix_one_h;
                Log.d("TAG","原先高度："+imageView_one.getTop()+"原先下面："+imageView_one.getBottom());
                // The top edge sits at 21% of the screen height, truncated; for pmH = 1920,
                // (int)(0.21 * 1920) = (int)403.2 = 403.
                imageView_one.setTop(animY_one);
                imageView_one.setBottom(animY_one+imageView_one.getHeight());

            }
        });
        clickLayout_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "第二个2222222222222222222222222222222222222222");
                imageView_one.setVisibility(View.INVISIBLE);
                imageView_two.setVisibility(View.VISIBLE);
                imageView_three.setVisibility(View.INVISIBLE);

                //改变位置：左右移动目标距离
                //左边的距离
                int left_animStartPix_two = (int) (0.1805 * pmW);
                Log.d("TAG", "原先左边:" + imageView_two.getLeft() + "原先右边：" + imageView_two.getRight());

                // The left edge is taken from the screen's left at 18.05% of the width; for pmW =
                // 1080, (int)194.94 = 194.
                imageView_two.setLeft(left_animStartPix_two);
                imageView_two.setRight(imageView_two.getWidth() + left_animStartPix_two);

                //改变位置：上下移动目标距离
                Log.d("TAG","原先高度："+imageView_two.getTop()+"原先下面："+imageView_two.getBottom());
                int top_animStartPix_two_h = (int) (0.3125 * pmH);
                // Top at 31.25% of screen height; for pmH = 1920 this is exactly 600.
                imageView_two.setTop(top_animStartPix_two_h);
                imageView_two.setBottom(top_animStartPix_two_h+imageView_two.getHeight());

            }
        });
        clickLayout_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "第三个3333333333333333333333333333333333333333");
                imageView_one.setVisibility(View.INVISIBLE);
                imageView_two.setVisibility(View.INVISIBLE);
                imageView_three.setVisibility(View.VISIBLE);

                //改变位置：左右移动目标距离
                int left_animStartPix = (int) (0.25 * pmW);

                Log.d("TAG", "原先左边:" + imageView_three.getLeft() + "原先右边：" + imageView_three.getRight());
                // getWidth() is evaluated before setLeft runs, so the width is kept and the right
                // edge sits a quarter of the screen from the right. Example: pmW = 1080, width
                // 100: left = 1080 - 270 - 100 = 710, right = 810.
                imageView_three.setLeft(pmW - left_animStartPix - imageView_three.getWidth());
                imageView_three.setRight(pmW - left_animStartPix);

                //改变位置：上下移动目标距离
                Log.d("TAG","原先高度："+imageView_three.getTop()+"原先下面："+imageView_three.getBottom());
                // Top at 45.31% of screen height, truncated; for pmH = 1920, (int)869.952 = 869.
                int top_animStartPix_h = (int) (0.4531 * pmH);
                imageView_three.setTop(top_animStartPix_h);
                imageView_three.setBottom(top_animStartPix_h+imageView_three.getHeight());

            }
        });
        submit_zaoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    //早孕方面

    //年龄方面
    @SuppressLint("WrongViewCast")
    private void initView_nianling() {
        // Binds the two age check boxes and their submit button; the lint annotation on this
        // method silences the view-cast check for these lookups.
        nianling_no = (CheckBox) findViewById(R.id.nianling_no);
        nianling_yes = (CheckBox) findViewById(R.id.nianling_yes);
        submit_nianling = (Button) findViewById(R.id.submit_nianling);
    }

    private void initListener_nianling() {
    }
    //年龄方面

    //孕前检查
    private void initView_yunqian() {
        // Binds both pages of the pre-pregnancy check panel: each page has a no and a yes check
        // box, a text label for each box, and its own submit button. Must run before
        // initListener_yunqian.
        yunqianLayout_one = (LinearLayout) findViewById(R.id.yunqian_one);
        yunqianLayout_two = (LinearLayout) findViewById(R.id.yunqian_two);

        yunqian_jiancha_no_Box = (CheckBox) findViewById(R.id.yunqian_jiancha_no_check);
        yunqian_jiancha_yes_Box = (CheckBox) findViewById(R.id.yunqian_jiancha_yes_check);
        yunqian_jieguo_no_Box = (CheckBox) findViewById(R.id.yunqian_jieguo_no_check);
        yunqian_jieguo_yes_Box = (CheckBox) findViewById(R.id.yunqian_jieguo_yes_check);

        yunqian_jiancha_no_Txt = (TextView) findViewById(R.id.yunqian_jiancha_no_txt);
        yunqian_jiancha_yes_Txt = (TextView) findViewById(R.id.yunqian_jiancha_yes_txt);
        yunqian_jieguo_no_Txt = (TextView) findViewById(R.id.yunqian_jieguo_no_txt);
        yunqian_jieguo_yes_Txt = (TextView) findViewById(R.id.yunqian_jieguo_yes_txt);

        submit_yunqian_one = (Button) findViewById(R.id.submit_yunqian_one);
        submit_yunqian_two = (Button) findViewById(R.id.submit_yunqian_two);
    }

    private void initListener_yunqian() {
        // The first page's submit button swaps pages with a staggered slide: page one moves left
        // by its own width while page two enters from the right, both over 300 ms at constant
        // speed. Example: with both pages 1000 px wide, page one goes from 0 to -1000 and page two
        // from +1000 to 0, about 3.3 px per ms.
        submit_yunqian_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "做过不孕不育检查----");
                Log.d("TAG", "孕前-----");
                Log.d("TAG", "孕前检查---" + yunqianLayout_one.getWidth());
                //错开的动画
                TranslateAnimation ta_one = new TranslateAnimation(0, -yunqianLayout_one.getWidth(), 0, 0);
                ta_one.setDuration(300);
                ta_one.setInterpolator(new LinearInterpolator());
                // The listener is attached after startAnimation but within the same click
                // callback, so it is in place before the next frame begins drawing the animation.
                yunqianLayout_one.startAnimation(ta_one);
                ta_one.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.d("TAG", "动画结束-----");
                        // TranslateAnimation moves only the drawing, not the view, and no
                        // fill-after is set, so page one would reappear at its old place when the
                        // slide ends unless it is hidden here.
                        yunqianLayout_one.setVisibility(View.GONE);
                    }
                });
                // Page two is made visible before its width is read, but no layout has run yet, so
                // the start offset is its last measured width, which is 0 if it has never been
                // laid out.
                yunqianLayout_two.setVisibility(View.VISIBLE);
                TranslateAnimation ta_two = new TranslateAnimation(yunqianLayout_two.getWidth(), 0, 0, 0);
                ta_two.setDuration(300);
                ta_two.setInterpolator(new LinearInterpolator());
                yunqianLayout_two.startAnimation(ta_two);
                ta_two.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
            }
        });

        submit_yunqian_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Each check box only recolors its own label: white while checked, hotred when unchecked
        // for the "no" boxes and yuejing for the "yes" boxes. Nothing here unchecks the opposite
        // box, so a no and a yes box can be checked at the same time.
        yunqian_jiancha_no_Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    yunqian_jiancha_no_Txt.setTextColor(getResources().getColor(R.color.white));}
                else {
                    yunqian_jiancha_no_Txt.setTextColor(getResources().getColor(R.color.hotred));
                }

            }
        });
        // Same pattern for the "yes" box of the check question, falling back to yuejing when
        // unchecked.
        yunqian_jiancha_yes_Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yunqian_jiancha_yes_Txt.setTextColor(getResources().getColor(R.color.white));
                } else {
                    yunqian_jiancha_yes_Txt.setTextColor(getResources().getColor(R.color.yuejing));
                }
            }
        });
        // The "no" box of the result question, on page two, follows the same white or hotred rule.
        yunqian_jieguo_no_Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yunqian_jieguo_no_Txt.setTextColor(getResources().getColor(R.color.white));
                } else {
                    yunqian_jieguo_no_Txt.setTextColor(getResources().getColor(R.color.hotred));
                }
            }
        });
        // The "yes" box of the result question returns to yuejing when unchecked.
        yunqian_jieguo_yes_Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yunqian_jieguo_yes_Txt.setTextColor(getResources().getColor(R.color.white));
                } else {
                    yunqian_jieguo_yes_Txt.setTextColor(getResources().getColor(R.color.yuejing));
                }
            }
        });

    }
    //孕前检查

    //不孕不育内容
    private void initView_buyunbuyu() {
        // Binds both pages of the infertility panel with the same layout of no and yes check
        // boxes, labels and a submit button per page as the pre-pregnancy panel; must run before
        // initListener_buyunbuyu.
        buyunbuyuLayout_one = (LinearLayout) findViewById(R.id.buyunbuyu_one);
        buyunbuyuLayout_two = (LinearLayout) findViewById(R.id.buyunbuyu_two);

        buyunbuyu_jiancha_no_Box = (CheckBox) findViewById(R.id.buyunbuyu_jiancha_no_check);
        buyunbuyu_jiancha_yes_Box = (CheckBox) findViewById(R.id.buyunbuyu_jiancha_yes_check);
        buyunbuyu_jieguo_no_Box = (CheckBox) findViewById(R.id.buyunbuyu_jieguo_no_check);
        buyunbuyu_jieguo_yes_Box = (CheckBox) findViewById(R.id.buyunbuyu_jieguo_yes_check);

        buyunbuyu_jiancha_no_Txt = (TextView) findViewById(R.id.buyunbuyu_jiancha_no_txt);
        buyunbuyu_jiancha_yes_Txt = (TextView) findViewById(R.id.buyunbuyu_jiancha_yes_txt);
        buyunbuyu_jieguo_no_Txt = (TextView) findViewById(R.id.buyunbuyu_jieguo_no_txt);
        buyunbuyu_jieguo_yes_Txt = (TextView) findViewById(R.id.buyunbuyu_jieguo_yes_txt);

        submit_buyunbuyu_one = (Button) findViewById(R.id.submit_buyunbuyu_one);
        submit_buyunbuyu_two = (Button) findViewById(R.id.submit_buyunbuyu_two);
    }

    private void initListener_buyunbuyu() {
        // Mirrors the pre-pregnancy page swap using this panel's own layouts: page one slides out
        // left by its width while page two slides in from the right over 300 ms, linear. The two
        // panels share no state, so each swaps independently.
        submit_buyunbuyu_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "做过不孕不育检查----");
                Log.d("TAG", "孕前-----");
                Log.d("TAG", "孕前检查---" + buyunbuyuLayout_one.getWidth());
                //错开的动画
                TranslateAnimation ta_one = new TranslateAnimation(0, -buyunbuyuLayout_one.getWidth(), 0, 0);
                ta_one.setDuration(300);
                ta_one.setInterpolator(new LinearInterpolator());
                buyunbuyuLayout_one.startAnimation(ta_one);
                ta_one.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.d("TAG", "动画结束-----");
                        // Hides page one after its slide; without this it would reappear in place
                        // because the translation is not kept after the animation ends.
                        buyunbuyuLayout_one.setVisibility(View.GONE);
                    }
                });
                // Visibility is set before the width is read, and the width comes from the last
                // layout, so a page never laid out starts its slide at offset 0.
                buyunbuyuLayout_two.setVisibility(View.VISIBLE);
                TranslateAnimation ta_two = new TranslateAnimation(buyunbuyuLayout_two.getWidth(), 0, 0, 0);
                ta_two.setDuration(300);
                ta_two.setInterpolator(new LinearInterpolator());
                buyunbuyuLayout_two.startAnimation(ta_two);
                ta_two.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
            }
        });

        submit_buyunbuyu_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The four check boxes follow the same rule as the pre-pregnancy panel: the label turns
        // white while checked and returns to hotred for a "no" box or yuejing for a "yes" box.
        // Opposite boxes are not linked.
        buyunbuyu_jiancha_no_Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    buyunbuyu_jiancha_no_Txt.setTextColor(getResources().getColor(R.color.white));}
                else {
                    buyunbuyu_jiancha_no_Txt.setTextColor(getResources().getColor(R.color.hotred));
                }

            }
        });
        // The "yes" box of this panel's check question returns its label to yuejing when
        // unchecked.
        buyunbuyu_jiancha_yes_Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buyunbuyu_jiancha_yes_Txt.setTextColor(getResources().getColor(R.color.white));
                } else {
                    buyunbuyu_jiancha_yes_Txt.setTextColor(getResources().getColor(R.color.yuejing));
                }
            }
        });
        // The "no" box of this panel's result question returns its label to hotred when unchecked.
        buyunbuyu_jieguo_no_Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buyunbuyu_jieguo_no_Txt.setTextColor(getResources().getColor(R.color.white));
                } else {
                    buyunbuyu_jieguo_no_Txt.setTextColor(getResources().getColor(R.color.hotred));
                }
            }
        });
        // The "yes" box of this panel's result question returns its label to yuejing when
        // unchecked.
        buyunbuyu_jieguo_yes_Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buyunbuyu_jieguo_yes_Txt.setTextColor(getResources().getColor(R.color.white));
                } else {
                    buyunbuyu_jieguo_yes_Txt.setTextColor(getResources().getColor(R.color.yuejing));
                }
            }
        });

    }
    //不孕不育内容
}
