/*
 * Drives a test screen that sends one HTTP request for each spinner choice and shows the reply.
 * Requests go to either the patient base address (HttpData.Patient) or the doctor base address
 * (HttpData.Doc). Each send method builds RequestParams and constructs an HttpClient with a result
 * class and a callback. The callback copies the reply's result code and description into a
 * Message, and list-returning replies first rebuild the shared listItem rows. The Handler then
 * shows the code and text in contents_txt and rebinds list_view to a fresh HttpAdper over
 * listItem. One doctor-side install request is sent as soon as the views are set up.
 */
package com.ralrirel.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.adapter.base.HttpAdper;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.Call;
import com.ralrirel.app.net.bean.News;
import com.ralrirel.app.net.bean.Report;
import com.ralrirel.app.net.bean.Reserve;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.app.net.bean.Unread;
import com.ralrirel.app.net.result.BindResult;
import com.ralrirel.app.net.result.CallResult;
import com.ralrirel.app.net.result.ConfigResult;
import com.ralrirel.app.net.result.MemberResult;
import com.ralrirel.app.net.result.NewsResult;
import com.ralrirel.app.net.result.ReportResult;
import com.ralrirel.app.net.result.ReserveResult;
import com.ralrirel.app.net.result.RoutineResult;
import com.ralrirel.app.net.result.UnreadResult;
import com.ralrirel.app.net.result.UpgradeResult;
import com.ralrirel.app.utils.base.APP;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity whose only state besides its views is listItem, which the network callbacks write and
 * the handler reads when it rebuilds the list adapter.
 */
public class Main_Http extends BaseActivity {
    /**
     * Rows for list_view, each a map with the keys content, content2, content3 and content4. Only
     * the list-parsing callbacks rewrite it, and only when their reply's list is non-null.
     * Otherwise the previous endpoint's rows stay and are shown again after the next reply.
     */
    private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
    /**
     * Spinner adapter over the R.array.testhttp string array. Entry positions in that array must
     * match the case numbers in SpinnerXMLSelectedListener.
     */
    private ArrayAdapter adapter;
    private ListView list_view;
    private Spinner type_spinner;
    private TextView contents_txt;

    /**
     * Handler created with the no-argument constructor, so it is bound to the looper of the thread
     * that builds the activity. Every callback routes its result through it, so the views are
     * touched only on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        // Expects arg1 to hold the reply's integer result code and obj to hold its description.
        // obj must be non-null because toString is called on it directly.
        @Override
        public void handleMessage(Message msg) {
            contents_txt.setText("类型: " + msg.arg1+"\n内容: "+ msg.obj.toString());
            // A new HttpAdper is built on every message rather than notifying an existing one. Any
            // rows a callback placed in listItem before sending the message therefore appear
            // immediately.
            BaseAdapter br = new HttpAdper(Main_Http.this, listItem);
            list_view.setAdapter(br);
        }

    };


    /**
     * Binds the views before wiring the spinner, because the listener and the handler both
     * dereference list_view and contents_txt.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_main_http);

        list_view = (ListView) this.findViewById(R.id.list_view);
        type_spinner = (Spinner) this.findViewById(R.id.type_spinner);
        contents_txt = (TextView) this.findViewById(R.id.contents_txt);

        // The spinner entries come from the testhttp array resource. Adding or reordering entries
        // there shifts which send method each position triggers.
        adapter = ArrayAdapter.createFromResource(this, R.array.testhttp, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        type_spinner.setAdapter(adapter);
        // Setting the listener before the first layout matters because a Spinner reports its
        // initial selection, position 0. Position 0 hits the default case and sends nothing.
        type_spinner.setOnItemSelectedListener(new SpinnerXMLSelectedListener());
        // Sends the doctor-side install request at startup, independent of the spinner selection.
        sendInstall_();
    }

    /**
     * Maps spinner positions to requests. Positions 1 to 16 call patient-base methods, and
     * positions 17 to 30 call the methods whose names end in an underscore.
     */
    class SpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Positions outside 1 to 30, including the initial 0, fall to the default case and do
            // nothing. Selecting the same position again does not fire onItemSelected, so a
            // request is not repeated until another item is chosen first.
            switch (position) {
                case 1:
                    sendInstall();
                    break;
                case 2:
                    sendNews();
                    break;
                case 3:
                    sendRoutine();
                    break;
                case 4:
                    sendReport();
                    break;
                case 5:
                    sendReserve();
                    break;
                case 6:
                    sendPay();
                    break;
                case 7:
                    sendCall();
                    break;
                case 8:
                    sendMembers();
                    break;
                case 9:
                    sendBind();
                    break;
                case 10:
                    sendSwhact();
                    break;
                case 11:
                    sendUnreadMsg();
                    break;
                case 12:
                    sendUpgrade();
                    break;
                case 13:
                    sendCfg();
                    break;
                case 14:
                    sendFeedback();
                    break;
                case 15:
                    sendNotice();
                    break;
                case 16:
                    sendSearch();
                    break;
                case 17:
                    sendLogin_();
                    break;
                case 18:
                    sendRegister_();
                    break;
                case 19:
                    sendChangePwd_();
                    break;
                case 20:
                    sendForgotPwd_();
                    break;
                case 21:
                    sendUpgrade_();
                    break;
                case 22:
                    sendCfg_();
                    break;
                case 23:
                    sendFeedback_();
                    break;

                // From here the cases call doctor-side requests built on HttpData.Doc. Most of
                // them use getRequestParamsDoctor or getRequestParams rather than
                // getRequestParamsUser.
                case 24:
                    sendToBank_();
                    break;
                case 25:
                    sendCard_();
                    break;
                case 26:
                    sendDoctors_();
                    break;
                case 27:
                    sendFeed_();
                    break;

                case 28:
                    sendSerTIme_();
                    break;
                case 29:
                    sendRecord_();
                    break;
                case 30:
                    sendUpload_();
                    break;

                default:
                    break;
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Patient-side install, built from a fresh RequestParams rather than HttpClient's shared
     * builders. It carries the session as device_id, the app version name, channel 0 and a token.
     */
    private void sendInstall() {

        RequestParams requestParams = new RequestParams();
        requestParams.add("device_id",HttpData.Session);
        requestParams.add("version",APP.getAppVersionName(this));
        requestParams.add("channel_id","0");
        // The token here is the MD5 of HttpData.Comkey alone. Unlike the bind and upload tokens,
        // no session or phone value is mixed in.
        requestParams.add("token", APP.MD5(HttpData.Comkey,32));
        // The request is issued by constructing HttpClient with the URL, parameters, result class
        // and callback. The shown code calls nothing else on the instance.
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "install",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Requests routine details for id 286 with user-scoped base parameters. It turns each Routine
     * into a row with the title in content2 and the choice in content3.
     */
    private void sendRoutine() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("ref","details");
        requestParams.add("id","286");
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "routine",requestParams,RoutineResult.class ,new IHttpResponse<RoutineResult>() {
            @Override
            public void onHttpResponse(RoutineResult result) {

                // The old rows are cleared only when routine_info is present. A reply without it
                // leaves listItem unchanged, and the handler redisplays whatever the previous
                // request left.
                if(result.routine_info != null){
                    listItem.clear();
                    for (Routine routine: result.routine_info ) {
                        HashMap<String, Object> listMap = new HashMap<String, Object>();
                        listMap.put("content", "");
                        listMap.put("content2",  routine.getTitle());
                        listMap.put("content3", routine.getChoice());
                        listMap.put("content4", "");
                        listItem.add(listMap);
                    }
                }

                // The message is sent after the rows are rebuilt, so handleMessage's new adapter
                // sees the complete list.
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Fetches news with the plain base parameters. Each row gets the thumbnail in content2, the
     * title in content3 and an empty content4.
     */
    private void sendNews() {
        RequestParams requestParams = HttpClient.getRequestParams();
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "news",requestParams,NewsResult.class ,new IHttpResponse<NewsResult>() {
            @Override
            public void onHttpResponse(NewsResult result) {

                if(result.news_info != null){
                    listItem.clear();
                    for (News news: result.news_info ) {
                        HashMap<String, Object> listMap = new HashMap<String, Object>();
                        // content4 is put twice, and the second put replaces the first in the
                        // HashMap. These rows have no content key.
                        listMap.put("content4","");
                        listMap.put("content2", news.getThumb());
                        listMap.put("content3", news.getTitle());
                        listMap.put("content4", "");
                        listItem.add(listMap);
                    }
                }

                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Calls rt_report and shows each Report's title, description and recom value in content2 to
     * content4.
     */
    private void sendReport() {
        RequestParams requestParams = HttpClient.getRequestParams();
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "rt_report",requestParams,ReportResult.class ,new IHttpResponse<ReportResult>() {
            @Override
            public void onHttpResponse(ReportResult result) {

                if(result.report_info != null){
                    listItem.clear();
                    for (Report report: result.report_info ) {
                        HashMap<String, Object> listMap = new HashMap<String, Object>();
                        listMap.put("content", "");
                        listMap.put("content2",  report.getTitle());
                        listMap.put("content3", report.getDes());
                        listMap.put("content4",  report.getRecom());
                        listItem.add(listMap);
                    }
                }

                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Requests the reserve view for doc_id 24 with user-scoped parameters and lists each
     * reservation's number and date.
     */
    private void sendReserve() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("doc_id","24");
        requestParams.add("ref","view");
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "reserve",requestParams,ReserveResult.class ,new IHttpResponse<ReserveResult>() {
            @Override
            public void onHttpResponse(ReserveResult result) {

                if(result.res_info != null){
                    listItem.clear();
                    for (Reserve reserve: result.res_info ) {
                        HashMap<String, Object> listMap = new HashMap<String, Object>();
                        listMap.put("content", "");
                        listMap.put("content2",  reserve.res_no);
                        listMap.put("content3", reserve.s_date);
                        // content4 holds the size of the reservation's time list as text, so a
                        // reservation with three time entries shows "3". The time list must be
                        // non-null for this line to run.
                        listMap.put("content4", reserve.time.size()+"");
                        listItem.add(listMap);
                    }
                }

                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Sends a pay request for order 112233 with amount 100 and shows only the returned code and
     * description.
     */
    private void sendPay() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("order_no","112233");
        requestParams.add("pay_type","alipay");
        requestParams.add("pay_amount","100");

        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "pay",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Requests the call view. Each Call becomes a row holding the doctor name, department and pst
     * value.
     */
    private void sendCall() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("ref","view");
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "call",requestParams,CallResult.class ,new IHttpResponse<CallResult>() {
            @Override
            public void onHttpResponse(CallResult result) {

                if(result.call_info != null){
                    listItem.clear();
                    for (Call call: result.call_info ) {
                        HashMap<String, Object> listMap = new HashMap<String, Object>();
                        listMap.put("content",  "");
                        listMap.put("content2", call.getDoc_name());
                        listMap.put("content3", call.getDept());
                        listMap.put("content4", call.getPst());
                        listItem.add(listMap);
                    }
                }

                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Requests member details. MemberResult is parsed, but only its result code and description
     * reach the screen.
     */
    private void sendMembers() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("ref","details");

        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "members",requestParams,MemberResult.class ,new IHttpResponse<MemberResult>() {
            @Override
            public void onHttpResponse(MemberResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Binds a phone number to the current session using a fresh RequestParams. The session is
     * passed explicitly instead of coming from a shared builder.
     */
    private void sendBind() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("phone","13000000000");
        requestParams.add("captcha","");
        requestParams.add("ref","submit");
        requestParams.add("session",HttpData.Session);
        // The token is the MD5 of Comkey, the phone number and the session concatenated in that
        // order. Changing the order or any part yields a different digest.
        requestParams.add("token", APP.MD5(HttpData.Comkey+"13000000000"+HttpData.Session,32));
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "bind",requestParams,BindResult.class ,new IHttpResponse<BindResult>() {
            @Override
            public void onHttpResponse(BindResult result) {
                // Stores the returned member_id in HttpData before the UI is signalled, whatever
                // the result code is. Any later code reading HttpData's member id sees this value.
                HttpData.setMemberID(result.member_id);
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    private void sendSwhact() {
    }

    /**
     * Fetches unread messages with user-scoped parameters. Each row holds the title, body and
     * message type.
     */
    private void sendUnreadMsg() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "unread_msg",requestParams,UnreadResult.class ,new IHttpResponse<UnreadResult>() {
            @Override
            public void onHttpResponse(UnreadResult result) {

                // The list is cleared and refilled only when msg_info is non-null. An empty but
                // present list clears the rows and leaves the list view blank.
                if(result.msg_info != null){
                    listItem.clear();
                    for (Unread unread: result.msg_info ) {
                        HashMap<String, Object> listMap = new HashMap<String, Object>();
                        listMap.put("content",  "");
                        listMap.put("content2", unread.getMsg_title());
                        listMap.put("content3", unread.getMessage());
                        listMap.put("content4", unread.getMsg_type());
                        listItem.add(listMap);
                    }
                }

                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Patient-side upgrade check. It sends the client type, the current version name and a literal
     * cli_ver_name, then parses UpgradeResult but displays only its code and description.
     */
    private void sendUpgrade() {
        RequestParams requestParams = HttpClient.getRequestParams();
        requestParams.add("client","android");
        requestParams.add("cli_ver", APP.getAppVersionName(this));
        requestParams.add("cli_ver_name","cli_ver_name");
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "upgrade",requestParams,UpgradeResult.class ,new IHttpResponse<UpgradeResult>() {
            @Override
            public void onHttpResponse(UpgradeResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Loads the patient-side config into ConfigResult. Only the code and description are
     * displayed.
     */
    private void sendCfg() {
        RequestParams requestParams = HttpClient.getRequestParams();
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "cfg",requestParams,ConfigResult.class ,new IHttpResponse<ConfigResult>() {
            @Override
            public void onHttpResponse(ConfigResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Posts fixed feedback text to the patient feedback endpoint with user-scoped parameters.
     */
    private void sendFeedback() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("content","问题内容");
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "feedback",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Sends a notice of type task. nt_cnt is a JSON string whose task_id 286 matches not_id, with
     * task_val "yes" and an empty task_type.
     */
    private void sendNotice() {
        RequestParams requestParams = HttpClient.getRequestParams();
        requestParams.add("not_id","286");
        // The JSON is passed as a single string parameter, so its quotes are escaped in the Java
        // literal and are not sent as separate fields.
        requestParams.add("nt_cnt","{\"task_id\":286,\"task_val\":\"yes\",\"task_type\":\"\"}");
        requestParams.add("ntype","task");
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "notice",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Searches with q 24 and q_type 1. The reply is read as a plain HttpResult, so only its code
     * and description are shown.
     */
    private void sendSearch() {
        RequestParams requestParams = HttpClient.getRequestParams();
        requestParams.add("q","24");
        requestParams.add("q_type","1");
        HttpClient mHttpClient = new HttpClient(HttpData.Patient + "search",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {

                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }


        /**
         * Doctor-side install, called once from initContentView. It sends the same parameters and
         * token as sendInstall, but to the HttpData.Doc base.
         */
        private void sendInstall_() {

        RequestParams requestParams = new RequestParams();
        requestParams.add("device_id", HttpData.Session);
        requestParams.add("version",APP.getAppVersionName(this));
        requestParams.add("channel_id","0");
        requestParams.add("token",APP.MD5(HttpData.Comkey,32));
        // Unlike the list-parsing callbacks, this one leaves listItem untouched. The handler still
        // rebinds the list view with whatever rows are present.
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "install",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {

                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Logs a doctor in. The base parameters are built from the phone number passed to
     * getRequestParams, and the same phone is also added explicitly.
     */
    private void sendLogin_() {
        RequestParams requestParams = HttpClient.getRequestParams("13000000000");
        requestParams.add("phone","13000000000");
        requestParams.add("password","123456");
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "login",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {

                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Registers a doctor account with phone, password and captcha, with ref set to submit so the
     * request is sent as a submission.
     */
    private void sendRegister_() {
        RequestParams requestParams = HttpClient.getRequestParams("13000000000");
        requestParams.add("phone","13000000000");
        requestParams.add("password","123456");
        requestParams.add("captcha","112233");
        requestParams.add("ref","submit");
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "register",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {

                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Changes the doctor password using doctor-scoped base parameters plus the old and new values.
     */
    private void sendChangePwd_() {
        RequestParams requestParams = HttpClient.getRequestParamsDoctor();
        requestParams.add("old_pwd","123456");
        requestParams.add("new_pwd","654321");
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "change_pwd",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Resets a forgotten password with ref submit. Like login and register, it seeds the base
     * parameters from the phone number.
     */
    private void sendForgotPwd_() {
        RequestParams requestParams = HttpClient.getRequestParams("13000000000");
        requestParams.add("phone","13000000000");
        requestParams.add("captcha","112233");
        requestParams.add("new_pwd","123456");
        requestParams.add("ref","submit");
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "forgot_pwd",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {

                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Doctor-side upgrade check. Unlike the patient version, it omits cli_ver_name and reads the
     * reply as a plain HttpResult.
     */
    private void sendUpgrade_() {
        RequestParams requestParams = HttpClient.getRequestParams();
        requestParams.add("client","android");
        requestParams.add("cli_ver",APP.getAppVersionName(this));
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "upgrade",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Loads the doctor-side config. Only the code and description are shown.
     */
    private void sendCfg_() {
        RequestParams requestParams = HttpClient.getRequestParams();
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "cfg",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Posts feedback to the doctor base. It uses getRequestParamsUser, the same builder as the
     * patient feedback call.
     */
    private void sendFeedback_() {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("content","问题内容");
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "feedback",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Requests a transfer of 100 from bank record 1 to the bank, authorised by pay_pwd, with
     * doctor-scoped parameters.
     */
    private void sendToBank_() {
        RequestParams requestParams = HttpClient.getRequestParamsDoctor();
        requestParams.add("bk_id","1");
        requestParams.add("pay_pwd","aabbcc");
        requestParams.add("money","100");
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "to_bank",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Binds a bank card. It posts to the same to_bank path as sendToBank_ and is told apart only
     * by ref=bind and the card fields.
     */
    private void sendCard_() {
        RequestParams requestParams = HttpClient.getRequestParamsDoctor();
        requestParams.add("ref","bind");
        requestParams.add("bank","中国工商银行");
        requestParams.add("card_no","6222000000000000000");
        requestParams.add("account","张三");
        requestParams.add("pay_pwd","");
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "to_bank",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Requests doctor details with ref details and shows only the reply's code and description.
     */
    private void sendDoctors_() {
        RequestParams requestParams = HttpClient.getRequestParamsDoctor();
        requestParams.add("ref","details");
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "doctors",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Fetches the doctor feed with the plain base parameters. No rows are parsed, so the list
     * keeps any previous contents.
     */
    private void sendFeed_() {
        RequestParams requestParams = HttpClient.getRequestParams();
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "feed",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Views the doctor's service time settings with ref view.
     */
    private void sendSerTIme_() {

        RequestParams requestParams = HttpClient.getRequestParamsDoctor();
        requestParams.add("ref","view");

        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "ser_time",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });

    }

    /**
     * Views the doctor's record list with ref view. Only the code and description are displayed.
     */
    private void sendRecord_() {
        RequestParams requestParams = HttpClient.getRequestParamsDoctor();
        requestParams.add("ref","view");
        HttpClient mHttpClient = new HttpClient(HttpData.Doc + "record",requestParams,HttpResult.class ,new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                Message msg = mHandler.obtainMessage();
                msg.obj = result.des;
                msg.arg1 = result.result;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Assembles upload fields for a face image in a raw HashMap rather than RequestParams, keyed
     * by doc_id, up_type, session and token.
     */
    private void sendUpload_() {

        // The token is the MD5 of Comkey, DoctorID and Session concatenated in that order, the
        // same pattern as bind but with the doctor id in place of the phone.
        String token = APP.MD5((HttpData.Comkey + HttpData.DoctorID + HttpData.Session) , 32);
        HashMap requestParams = new HashMap<>();
        requestParams.put("doc_id" , HttpData.DoctorID);
        requestParams.put("up_type" , "face");
        requestParams.put("session" , HttpData.Session);
        requestParams.put("token" , token);


    }

}
