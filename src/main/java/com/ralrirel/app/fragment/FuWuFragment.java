/*
 * Shows a discovery list and an ad banner. onCreateView finds the views, starts a frame animation
 * on the loading image, sends the discovery request and builds the banner over the view flow and
 * its indicator. When the reply comes back, its discoveries fill the list. If there are no
 * discoveries or the request fails, the empty panel shows instead, and the loading panel is hidden
 * in every case. The reply's ads feed their images to the banner, and tapping one opens that ad's
 * url in the web activity; tapping a list item opens a screen chosen by the item's id.
 */
package com.ralrirel.app.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.BizuoJianchaActivity;
import com.ralrirel.app.FreeaskDoctor;
import com.ralrirel.app.KeshiList;
import com.ralrirel.app.R;
import com.ralrirel.app.WebAdvActivity;
import com.ralrirel.app.ZhuanjiaTezhenActivity;
import com.ralrirel.app.adapter.TanxunListAdapter;
import com.ralrirel.app.application.MyApplication;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.TanxunItem;
import com.ralrirel.app.net.result.TanxunResult;
import com.ralrirel.app.view.banner.BannerView;
import com.ralrirel.app.view.banner.IOnBannerItenClick;
import com.ralrirel.app.view.viewflow.CircleFlowIndicator;
import com.ralrirel.app.view.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class FuWuFragment extends Fragment {
    private View view;
    private ListView tanxunListView;// 探寻内容程序

    @SuppressWarnings("rawtypes")
    private TanxunListAdapter tanxunListAdapter;// 探寻适配器
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mViewFlowIndic;
    private AnimationDrawable animationDrawable;
    private ImageView load;
    private LinearLayout loadLayout;
    private LinearLayout empty;
    /**
     * The response callback calls refreshData on this field, so it must be assigned before that
     * callback runs.
     */
    private BannerView mBannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.kankanlayout, null);
        // InitView has to come first, because showLoad and InitData use the views it finds.
        InitView();// 初始化控件
        showLoad();
        InitData();// 数据加载
        mBannerView = new BannerView(getActivity(), mViewFlow, mViewFlowIndic);
        return view;
    }

    private void InitView() {
        tanxunListView = (ListView) view.findViewById(R.id.tanxunList);
        tanxunListAdapter = new TanxunListAdapter(getActivity());
        empty = (LinearLayout) view.findViewById(R.id.empty);
        load = (ImageView) view.findViewById(R.id.load);
        loadLayout = (LinearLayout) view.findViewById(R.id.loadLayout);
        mViewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
        mViewFlowIndic = (CircleFlowIndicator) view.findViewById(R.id.viewflowIndic);
    }

    private void showLoad() {
        // The background is set from the resource and then read back as an AnimationDrawable; that
        // cast requires the resource to be a frame animation.
        load.setBackgroundResource(R.anim.circleload);
        loadLayout.setVisibility(View.VISIBLE);
        animationDrawable = (AnimationDrawable) load.getBackground();
        animationDrawable.start();
    }

    private void InitData() {
        Log.d("TAG", "数据加载-----TanxunFragment");
        tanxunHome();
        tanxunListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branch is chosen by the item's id, not its position. Ids 2 and 3 open the
                // same list with different dept extras, and an id with no branch, such as 7,
                // ignores the tap.
                TanxunItem it = (TanxunItem) parent.getAdapter().getItem(position);
                Log.d("TAG", "target_id：" + it.getTarget_id());
                if (it.getId() == 2) {
                    Intent intent = new Intent(getActivity(), KeshiList.class);
                    intent.putExtra("dept", "shengzhi");
                    startActivity(intent);
                } else if (it.getId() == 3) {
                    Intent intent = new Intent(getActivity(), KeshiList.class);
                    intent.putExtra("dept", "fuchan");
                    startActivity(intent);
                } else if (it.getId() == 4) {
                    Intent intent = new Intent(getActivity(), ZhuanjiaTezhenActivity.class);
                    startActivity(intent);
                } else if (it.getId() == 5) {
                    Intent intent = new Intent(getActivity(), FreeaskDoctor.class);
                    startActivity(intent);
                } else if (it.getId() == 6) {
                    Intent intent = new Intent(getActivity(), BizuoJianchaActivity.class);
                    startActivity(intent);
                } else if (it.getId() == 8) {
                    Intent intent = new Intent(getActivity(), WebAdvActivity.class);
                    intent.putExtra("title", "备孕保障");
                    intent.putExtra("url", MyApplication.bindDianUrl);
                    startActivity(intent);
                }

            }

        });

    }

    /**
     * Starts from the user request params and adds v=401 before sending to the discovery endpoint.
     */
    public void tanxunHome() {
        RequestParams params = HttpClient.getRequestParamsUser();
        params.add("v", "401");
        new HttpClient(HttpData.Patient + "v2/discovery", params, TanxunResult.class,
                new IHttpResponse<TanxunResult>() {

                    @Override
                    public void onHttpResponse(final TanxunResult result) {
                        if (result.isSuccess()) {
                            if (result.discoveries.size() > 0) {
                                if (animationDrawable != null)
                                    animationDrawable.stop();
                                        tanxunListView.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);
                                loadLayout.setVisibility(View.GONE);
                                // The adapter is attached only here, once there is data to show;
                                // on the empty or failed paths the list has no adapter.
                                tanxunListView.setAdapter(tanxunListAdapter);
                                tanxunListAdapter.setmLists(result.discoveries);
                            } else {
                                if (animationDrawable != null)
                                    animationDrawable.stop();
                                tanxunListView.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                                loadLayout.setVisibility(View.GONE);
                    }


                        } else {
                            if (animationDrawable != null)
                                animationDrawable.stop();
                            tanxunListView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                            loadLayout.setVisibility(View.GONE);
                        }
                // The banner is updated separately from the list, whenever the reply succeeds and
                // has at least one ad. For example, three ads give a list of three image strings.
                if (result.isSuccess() && result.ads.size() > 0) {
                            List<String> data = new ArrayList<>();
                    for (int i = 0; i < result.ads.size(); i++) {
                        data.add(result.ads.get(i).image);
                            }
                    mBannerView.refreshData(data);
                    mBannerView.setOnItemClickListener(new IOnBannerItenClick() {
                        @Override
                        public void onBannerItemClick(String view, int pos) {
                            Intent intent = new Intent(getActivity(), WebAdvActivity.class);
                            // pos indexes the same ads list the banner images came from, so
                            // tapping banner 1 opens ads.get(1).url. result is final so this inner
                            // listener can read it.
                            intent.putExtra("url", result.ads.get(pos).url);
                            startActivity(intent);
                        }
                    });
                }
        }
    });
    }
}
