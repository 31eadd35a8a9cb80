/*
 * Shows the discovery list without a banner, using the same layout and request as FuWuFragment.
 * onCreateView finds the views, starts the loading animation, attaches the adapter and sends the
 * request. A successful reply with items fills the list; an empty or failed reply shows the empty
 * panel. The animation is stopped and the loading panel hidden on all three paths. Tapping an item
 * with id 2, 3 or 4 opens a screen; other ids do nothing.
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
import com.ralrirel.app.KeshiList;
import com.ralrirel.app.R;
import com.ralrirel.app.ZhuanjiaTezhenActivity;
import com.ralrirel.app.adapter.TanxunListAdapter;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.TanxunItem;
import com.ralrirel.app.net.result.TanxunResult;

/**
 * 探寻
 *
 */

public class KankanFragment extends Fragment {
    private View view;
    private ListView tanxunListView;// 探寻内容程序

    @SuppressWarnings("rawtypes")
    private TanxunListAdapter tanxunListAdapter;// 探寻适配器
    /**
     * Set in showLoad before the request is sent, and stopped on whichever path the response
     * takes.
     */
    private AnimationDrawable animationDrawable;
    private ImageView load;
    private LinearLayout loadLayout;
    private LinearLayout empty;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means no layout params from the container are applied to
        // the root view.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.kankanlayout, null);
        InitView();// 初始化控件
        showLoad();
        InitData();// 数据加载
        return view;
    }

    private void InitView() {
        tanxunListView = (ListView) view.findViewById(R.id.tanxunList);
        tanxunListAdapter = new TanxunListAdapter(getActivity());
        empty = (LinearLayout) view.findViewById(R.id.empty);
        load = (ImageView) view.findViewById(R.id.load);
        loadLayout = (LinearLayout) view.findViewById(R.id.loadLayout);
    }

    /**
     * Unlike FuWuFragment, this does not make loadLayout visible, so the loading panel shows only
     * if the layout leaves it visible.
     */
    private void showLoad() {
        load.setBackgroundResource(R.anim.circleload);
        animationDrawable = (AnimationDrawable) load.getBackground();
        animationDrawable.start();
    }

    private void InitData() {
        Log.d("TAG", "数据加载-----TanxunFragment");
        // The adapter is attached before the request, so the list stays empty until the reply
        // fills it.
        tanxunListView.setAdapter(tanxunListAdapter);
        tanxunHome();// 显示探寻内容
        tanxunListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only ids 2, 3 and 4 have a branch; ids 2 and 3 open the same department list
                // with different dept extras.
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
                }

            }

        });

    }

    public void tanxunHome() {
        RequestParams params = HttpClient.getRequestParamsUser();
        // Adds v=401 to the user request params, the same request FuWuFragment sends.
        params.add("v", "401");
        new HttpClient(HttpData.Patient + "v2/discovery", params, TanxunResult.class,
                new IHttpResponse<TanxunResult>() {

                    @Override
                    public void onHttpResponse(TanxunResult result) {
                        // Success with items shows the list; success with no items, and any
                        // failure, show the empty panel instead.
                        if (result.isSuccess()) {
                            if (result.discoveries.size() > 0) {
                                if (animationDrawable != null)
                                    animationDrawable.stop();
                                tanxunListView.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);
                                loadLayout.setVisibility(View.GONE);
                                // Hands the discoveries to the adapter that was already attached
                                // in InitData.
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
        }
    });
    }
}
