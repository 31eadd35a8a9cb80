package com.ralrirel.app;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.onclicklistener.TaskSubmitonTouch;
import com.ralrirel.app.utils.DisplayUtil;

public class TaskActivity extends BaseActivity {

    private LinearLayout yjbszkLayout;
    private RelativeLayout mycontent_yjbszz;
    private ImageButton one_yjbszk;
    private ImageButton two_yjbszk;
    private ImageButton three_yjbszk;
    private ImageButton four_yjbszk;
    private ImageButton five_yjbszk;
    private ImageButton six_yjbszk;
    private ImageButton seven_yjbszk;
    private ImageButton eight_yjbszk;
    private ImageButton nine_yjbszk;

    private TextView one_yjbszk_txt;
    private TextView two_yjbszk_txt;
    private TextView three_yjbszk_txt;
    private TextView four_yjbszk_txt;
    private TextView five_yjbszk_txt;
    private TextView six_yjbszk_txt;
    private TextView seven_yjbszk_txt;
    private TextView eight_yjbszk_txt;
    private TextView nine_yjbszk_txt;

    private ImageView one_yjbszk_xuanzhong;
    private ImageView two_yjbszk_xuanzhong;
    private ImageView three_yjbszk_xuanzhong;
    private ImageView four_yjbszk_xuanzhong;
    private ImageView five_yjbszk_xuanzhong;
    private ImageView six_yjbszk_xuanzhong;
    private ImageView seven_yjbszk_xuanzhong;
    private ImageView eight_yjbszk_xuanzhong;
    private ImageView nine_yjbszk_xuanzhong;

    private Button submit_yjbszk;

    private int stand__yjbszk;

    private RelativeLayout one_yjbszk_layout;
    private RelativeLayout two_yjbszk_layout;
    private RelativeLayout three_yjbszk_layout;
    private RelativeLayout four_yjbszk_layout;
    private RelativeLayout five_yjbszk_layout;
    private RelativeLayout six_yjbszk_layout;
    private RelativeLayout seven_yjbszk_layout;
    private RelativeLayout eight_yjbszk_layout;
    private RelativeLayout nine_yjbszk_layout;

    private void initView_yjbszk() {
        yjbszkLayout = findViewById(R.id.yuejing_bszk);
        mycontent_yjbszz = findViewById(R.id.mycontent_yjbszz);

        one_yjbszk = findViewById(R.id.one_yjbszz);
        two_yjbszk = findViewById(R.id.two_yjbszz);
        three_yjbszk = findViewById(R.id.three_yjbszz);
        four_yjbszk = findViewById(R.id.four_yjbszz);
        five_yjbszk = findViewById(R.id.five_yjbszz);
        six_yjbszk = findViewById(R.id.six_yjbszz);
        seven_yjbszk = findViewById(R.id.seven_yjbszz);
        eight_yjbszk = findViewById(R.id.eight_yjbszz);
        nine_yjbszk = findViewById(R.id.nine_yjbszz);

        one_yjbszk_txt = findViewById(R.id.one_yjbszz_txt);
        two_yjbszk_txt = findViewById(R.id.two_yjbszz_txt);
        three_yjbszk_txt = findViewById(R.id.three_yjbszz_txt);
        four_yjbszk_txt = findViewById(R.id.four_yjbszz_txt);
        five_yjbszk_txt = findViewById(R.id.five_yjbszz_txt);
        six_yjbszk_txt = findViewById(R.id.six_yjbszz_txt);
        seven_yjbszk_txt = findViewById(R.id.seven_yjbszz_txt);
        eight_yjbszk_txt = findViewById(R.id.eight_yjbszz_txt);
        nine_yjbszk_txt = findViewById(R.id.nine_yjbszz_txt);

        one_yjbszk_xuanzhong = findViewById(R.id.one_yjbszz_xuanghong);
        two_yjbszk_xuanzhong = findViewById(R.id.two_yjbszz_xuanzhong);
        three_yjbszk_xuanzhong = findViewById(R.id.three_yjbszz_xuanzhong);
        four_yjbszk_xuanzhong = findViewById(R.id.four_yjbszz_xuanzhong);
        five_yjbszk_xuanzhong = findViewById(R.id.five_yjbszz_xuanzhong);
        six_yjbszk_xuanzhong = findViewById(R.id.six_yjbszz_xuanzhong);
        seven_yjbszk_xuanzhong = findViewById(R.id.seven_yjbszz_xuanzhong);
        eight_yjbszk_xuanzhong = findViewById(R.id.eight_yjbszz_xuanzhong);
        nine_yjbszk_xuanzhong = findViewById(R.id.nine_yjbszz_xuanzhong);

        one_yjbszk_layout = findViewById(R.id.one_yjbszz_layout);
        two_yjbszk_layout = findViewById(R.id.two_yjbszz_layout);
        three_yjbszk_layout = findViewById(R.id.three_yjbszz_layout);
        four_yjbszk_layout = findViewById(R.id.four_yjbszz_layout);
        five_yjbszk_layout = findViewById(R.id.five_yjbszz_layout);
        six_yjbszk_layout = findViewById(R.id.six_yjbszz_layout);
        seven_yjbszk_layout = findViewById(R.id.seven_yjbszz_layout);
        eight_yjbszk_layout = findViewById(R.id.eight_yjbszz_layout);
        nine_yjbszk_layout = findViewById(R.id.nine_yjbszz_layout);

        submit_yjbszk = findViewById(R.id.submit__yjbszz);
        submit_yjbszk.setOnTouchListener(new TaskSubmitonTouch(this, submit_yjbszk));

    }

    // Makes every cell a square sized so that a 3x3 grid fits into the given area.
    private void initData_yjbszk(int width, int height) {
        if ((width - DisplayUtil.dip2px(this, 40)) / 3 > (height - DisplayUtil.dip2px(this, 130)) / 3) {
            stand__yjbszk = (height - DisplayUtil.dip2px(this, 130)) / 3;
        } else {
            stand__yjbszk = (width - DisplayUtil.dip2px(this, 40)) / 3;
        }
        one_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        one_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        one_yjbszk_layout.invalidate();
        two_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        two_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        two_yjbszk_layout.invalidate();
        three_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        three_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        three_yjbszk_layout.invalidate();
        four_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        four_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        four_yjbszk_layout.invalidate();
        five_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        five_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        five_yjbszk_layout.invalidate();
        six_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        six_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        six_yjbszk_layout.invalidate();
        seven_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        seven_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        seven_yjbszk_layout.invalidate();
        eight_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        eight_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        eight_yjbszk_layout.invalidate();
        nine_yjbszk_layout.getLayoutParams().width = stand__yjbszk;
        nine_yjbszk_layout.getLayoutParams().height = stand__yjbszk;
        nine_yjbszk_layout.invalidate();

    }


}
