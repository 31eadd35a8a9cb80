/*
 * Collects four menstrual ratings through rows of tappable image buttons and posts them to the
 * server. onCreate sets the layout, then initView looks up the views, then initListener wires
 * them, and that order matters because each listener uses the looked-up fields. Each tap stores a
 * score in one, two, three or four and repaints its row. The OK button runs submitMsg, which
 * refuses to send while any score is still 0. beiyunReport then posts the scores and, on a "200"
 * result, notifies menuClick with code 1 and closes the dialog.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class JiluYuejingDialog extends NewBaseDialog{
    private Context context;
    private int position;
    private MenuClick menuClick;
    private Window mWindow;
    private String titleString;
    /**
     * Flow row of five buttons that fill like a rating bar; liang_show echoes the chosen level as
     * text.
     */
    private ImageButton liang_one,liang_two,liang_three,liang_four,liang_five;
    private TextView liang_show;
    /**
     * Pain row of five buttons, also filled cumulatively; du_show shows the chosen level as text.
     */
    private ImageButton du_one,du_two,du_three,du_four,du_five;
    private TextView du_show;
    /**
     * Clot row of three single-choice buttons; kuai is its text label.
     */
    private ImageButton number_one,number_two,number_three;
    private TextView kuai;
    /**
     * Colour row of three single-choice buttons; this row has no text label.
     */
    private ImageButton se_one,se_two,se_three;
    //月经流量
    private int one;
    //月经疼痛程度
    private int two;
    //血块数量
    private int three;
    //颜色深浅
    private int four;
    private String type;

    /**
     * Unlike FengxianDialog, a touch outside this dialog cancels it, and any scores chosen so far
     * are not sent.
     */
    public JiluYuejingDialog(Context context, MenuClick myClick,
							 String titleString, int position) {
        super(context, R.style.DialogStyleFull);
        this.context = context;
        menuClick = myClick;
        this.titleString = titleString;
        this.position = position;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Sends the scores as form fields in one POST. submitMsg calls it only after all four scores
     * are non-zero. Each score goes as its decimal text, so one = 3 is sent as "3".
     */
    private void beiyunReport() {
        RequestParams params = new RequestParams();
		/*
		 * 公用参数
		 */
        params.addBodyParameter("session", HttpData.Session);
        // The token is the MD5 of COMKEY + member id + session joined as one string, built from
        // the same session value sent in the field above.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY
                + HttpData.getMemberID() + HttpData.Session));
		/*
		 * 私有参数
		 */
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("flow", "" + one);
        params.addBodyParameter("pain", "" + two);
        params.addBodyParameter("blood", "" + three);
        params.addBodyParameter("color", "" + four);
        HttpUtils http = new HttpUtils();
        // The callbacks run after the request completes. Until then the dialog stays open and
        // unchanged.
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/preg/menstrual/submit",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // The body is parsed once just for this log line. A body that is not
                            // JSON throws here and goes to the catch below, so menuClick is not
                            // called and the dialog stays open.
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // getString throws JSONException when the result key is absent; the
                            // catch below handles that case too.
                            String result = jsonObject.getString("result");
                            // Only the exact string "200" counts as success. Any other result
                            // leaves the dialog open and shows no message.
                            if (result.equals("200")) {
                                // Code 1 tells the listener the record was saved, and the dialog
                                // is dismissed right after.
                                menuClick.menuClick("",1);
                                dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are dropped silently: the dialog stays open with the user's
                    // choices intact, so OK can be pressed again.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views in the
        // content set here.
        setContentView(R.layout.yuejingjilu_diaopai_layout);
        initView();
        // OK does not submit directly; it goes through submitMsg's validation first.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMsg();
            }
        });
        // Cancel closes the dialog without any request.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dismiss();
            }
        });
        // Runs after initView so every button field it uses is already assigned.
        initListener();
    }

    /**
     * Checks the scores in a fixed order: flow, pain, clots, colour. Only the first score still at
     * 0 gets a toast. For example, with flow and pain chosen but no clot count, it asks for the
     * clot count and says nothing about colour. A request is made only when all four are non-zero.
     */
    private void submitMsg() {
        if (one==0){
            Toast.makeText(context,"请选择月经流量大小",Toast.LENGTH_SHORT).show();
        }else if (two==0){
            Toast.makeText(context,"请选择月经疼痛程度",Toast.LENGTH_SHORT).show();
        }else if (three==0){
            Toast.makeText(context,"请选择月经血块数量",Toast.LENGTH_SHORT).show();
        }else if (four==0){
            Toast.makeText(context,"请选择月经颜色深浅",Toast.LENGTH_SHORT).show();
        }else {
            beiyunReport();
        }
    }

    /**
     * Each id must exist in yuejingjilu_diaopai_layout. A missing id leaves its field null, and
     * initListener then dereferences it when setting a listener.
     */
    private void initView() {
        liang_one = (ImageButton) findViewById(R.id.liang_one);
        liang_two = (ImageButton) findViewById(R.id.liang_two);
        liang_three = (ImageButton) findViewById(R.id.liang_three);
        liang_four = (ImageButton) findViewById(R.id.liang_four);
        liang_five = (ImageButton) findViewById(R.id.liang_five);
        liang_show = (TextView) findViewById(R.id.liang_show);
        du_one = (ImageButton) findViewById(R.id.du_one);
        du_two = (ImageButton) findViewById(R.id.du_two);
        du_three = (ImageButton) findViewById(R.id.du_three);
        du_four = (ImageButton) findViewById(R.id.du_four);
        du_five = (ImageButton) findViewById(R.id.du_five);
        du_show = (TextView) findViewById(R.id.du_show);
        number_one = (ImageButton) findViewById(R.id.number_one);
        number_two = (ImageButton) findViewById(R.id.number_two);
        number_three = (ImageButton) findViewById(R.id.number_three);
        kuai = (TextView) findViewById(R.id.kuai_show);
        se_one = (ImageButton) findViewById(R.id.se_one);
        se_two = (ImageButton) findViewById(R.id.se_two);
        se_three = (ImageButton) findViewById(R.id.se_three);
    }

    /**
     * The flow and pain rows act as rating bars: tapping the k-th button stores k, gives buttons
     * 1..k the full drawable and gives the rest the empty one. The clot and colour rows are
     * single-choice, so only the tapped button is highlighted. Tapping again just reapplies the
     * same state, and a lower tap clears the higher icons.
     */
    private void initListener() {
        liang_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liang_show.setText("(很少)");
                // Every button stores a value from 1 upward, so 0 can only mean the row has not
                // been touched yet.
                one =1;
                liang_one.setBackgroundResource(R.drawable.ico_water_full);
                liang_two.setBackgroundResource(R.drawable.icon_ll_empty);
                liang_three.setBackgroundResource(R.drawable.icon_ll_empty);
                liang_four.setBackgroundResource(R.drawable.icon_ll_empty);
                liang_five.setBackgroundResource(R.drawable.icon_ll_empty);
            }
        });
        liang_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liang_show.setText("(偏少)");
                one =2;
                liang_one.setBackgroundResource(R.drawable.ico_water_full);
                liang_two.setBackgroundResource(R.drawable.ico_water_full);
                liang_three.setBackgroundResource(R.drawable.icon_ll_empty);
                liang_four.setBackgroundResource(R.drawable.icon_ll_empty);
                liang_five.setBackgroundResource(R.drawable.icon_ll_empty);
            }
        });
        liang_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liang_show.setText("(正常)");
                // Example: tapping the third flow button stores 3, fills buttons one to three and
                // empties four and five. The number of filled icons always equals the stored
                // score.
                one =3;
                liang_one.setBackgroundResource(R.drawable.ico_water_full);
                liang_two.setBackgroundResource(R.drawable.ico_water_full);
                liang_three.setBackgroundResource(R.drawable.ico_water_full);
                liang_four.setBackgroundResource(R.drawable.icon_ll_empty);
                liang_five.setBackgroundResource(R.drawable.icon_ll_empty);
            }
        });
        liang_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liang_show.setText("(偏多)");
                one =4;
                liang_one.setBackgroundResource(R.drawable.ico_water_full);
                liang_two.setBackgroundResource(R.drawable.ico_water_full);
                liang_three.setBackgroundResource(R.drawable.ico_water_full);
                liang_four.setBackgroundResource(R.drawable.ico_water_full);
                liang_five.setBackgroundResource(R.drawable.icon_ll_empty);
            }
        });
        liang_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liang_show.setText("(很多)");
                one =5;
                liang_one.setBackgroundResource(R.drawable.ico_water_full);
                liang_two.setBackgroundResource(R.drawable.ico_water_full);
                liang_three.setBackgroundResource(R.drawable.ico_water_full);
                liang_four.setBackgroundResource(R.drawable.ico_water_full);
                liang_five.setBackgroundResource(R.drawable.ico_water_full);
            }
        });
        du_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                du_show.setText("(基本不痛)");
                // Pain is scored 1 to 5 with the light drawables, filled the same way as the flow
                // row.
                two=1;
                du_one.setBackgroundResource(R.drawable.icon_light_full);
                du_two.setBackgroundResource(R.drawable.icon_light_empty);
                du_three.setBackgroundResource(R.drawable.icon_light_empty);
                du_four.setBackgroundResource(R.drawable.icon_light_empty);
                du_five.setBackgroundResource(R.drawable.icon_light_empty);
            }
        });
        du_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                du_show.setText("(轻微痛)");
                two=2;
                du_one.setBackgroundResource(R.drawable.icon_light_full);
                du_two.setBackgroundResource(R.drawable.icon_light_full);
                du_three.setBackgroundResource(R.drawable.icon_light_empty);
                du_four.setBackgroundResource(R.drawable.icon_light_empty);
                du_five.setBackgroundResource(R.drawable.icon_light_empty);
            }
        });
        du_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                du_show.setText("(很痛)");
                two=3;
                du_one.setBackgroundResource(R.drawable.icon_light_full);
                du_two.setBackgroundResource(R.drawable.icon_light_full);
                du_three.setBackgroundResource(R.drawable.icon_light_full);
                du_four.setBackgroundResource(R.drawable.icon_light_empty);
                du_five.setBackgroundResource(R.drawable.icon_light_empty);
            }
        });
        du_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                du_show.setText("(非常痛)");
                two=4;
                du_one.setBackgroundResource(R.drawable.icon_light_full);
                du_two.setBackgroundResource(R.drawable.icon_light_full);
                du_three.setBackgroundResource(R.drawable.icon_light_full);
                du_four.setBackgroundResource(R.drawable.icon_light_full);
                du_five.setBackgroundResource(R.drawable.icon_light_empty);
            }
        });
        du_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                du_show.setText("(痛死了)");
                two=5;
                du_one.setBackgroundResource(R.drawable.icon_light_full);
                du_two.setBackgroundResource(R.drawable.icon_light_full);
                du_three.setBackgroundResource(R.drawable.icon_light_full);
                du_four.setBackgroundResource(R.drawable.icon_light_full);
                du_five.setBackgroundResource(R.drawable.icon_light_full);
            }
        });
        number_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kuai.setText("(没有)");
                // The first clot choice is labelled as none but still stores 1, not 0, so
                // submitMsg can tell it apart from an unchosen row. Each clot button has its own
                // numbered full and empty drawable.
                three =1;
                number_one.setBackgroundResource(R.drawable.icon_xk_full1);
                number_two.setBackgroundResource(R.drawable.icon_xk_empty2);
                number_three.setBackgroundResource(R.drawable.icon_xk_empty3);
            }
        });
        number_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kuai.setText("(少)");
                three =2;
                number_one.setBackgroundResource(R.drawable.icon_xk_empty1);
                number_two.setBackgroundResource(R.drawable.icon_xk_full2);
                number_three.setBackgroundResource(R.drawable.icon_xk_empty3);
            }
        });
        number_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kuai.setText("(多)");
                three =3;
                number_one.setBackgroundResource(R.drawable.icon_xk_empty1);
                number_two.setBackgroundResource(R.drawable.icon_xk_empty2);
                number_three.setBackgroundResource(R.drawable.icon_xk_full3);
            }
        });
        se_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colour is scored 1 to 3. Its state is shown only by the active and normal
                // drawables, since this row updates no text.
                four =1;
                se_one.setBackgroundResource(R.drawable.icon_low_active);
                se_two.setBackgroundResource(R.drawable.icon_zhong_normal);
                se_three.setBackgroundResource(R.drawable.icon_shen_normal);
            }
        });
        se_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                four =2;
                se_one.setBackgroundResource(R.drawable.icon_low_normal);
                se_two.setBackgroundResource(R.drawable.icon_zhong_active);
                se_three.setBackgroundResource(R.drawable.icon_shen_normal);
            }
        });
        se_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                four =3;
                se_one.setBackgroundResource(R.drawable.icon_low_normal);
                se_two.setBackgroundResource(R.drawable.icon_zhong_normal);
                se_three.setBackgroundResource(R.drawable.icon_shen_active);
            }
        });
    }

    private void closeAnimation() {

    }

    private void initWindow() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        mWindow.setLayout(-1, -2);

    }

    @Override
    public void show() {
        super.show();

    }


}
