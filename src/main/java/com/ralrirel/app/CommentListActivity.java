/*
 * Loads and shows the comments of one news item, page by page, from a POST request that carries
 * the session, an MD5 token, the member id and the page number. Pulling down from the top reloads
 * page 1, and pulling up from the bottom asks for the next page. A successful non-empty response
 * either replaces or extends mList. It then rebuilds the adapter and scrolls back to the saved
 * position. A failed or empty response goes through emptyInfor.
 */
package com.ralrirel.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.CommentAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.CommentListBean;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.LogUtil;
import com.ralrirel.app.view.RefreshLayout.SwipyRefreshLayout;
import com.ralrirel.app.view.RefreshLayout.SwipyRefreshLayoutDirection;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListActivity extends BaseActivity implements
		View.OnClickListener,SwipyRefreshLayout.OnRefreshListener {

	TextView mTitle;
	ListView mLvConment;
	ImageButton mBack;
	/**
	 * Taken from the "news_id" intent extra, with 0 when the extra is absent, and placed in the
	 * request URL path.
	 */
	private int mNews_id;
	CommentListBean bean;
	private String mSession;
	private String mToken;

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	private CommentAdapter mCommentAdapter;

	private List<CommentListBean.CommentsEntity> mList;
	private RelativeLayout pinglungEmpty;

	SwipyRefreshLayout mRefreshLayout;
	/**
	 * page is the page the next request asks for. mLastPage is the last page added to mList after
	 * the first one, so a response for the same page number is not added twice.
	 */
	private int page = 1;
	private int mLastPage = 1;
	/**
	 * Holds the first visible row, saved before loading more. It is needed because a new adapter
	 * is set on every load, which would otherwise scroll the list back to the top.
	 */
	private int mFirstPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		initView();
		initData();
	}

	private void initData() {
		mNews_id = getIntent().getIntExtra("news_id", 0);
		mSession = HttpData.Session;
		// The token is built once from Config.COMKEY, the member id and the session joined in that
		// order. Every later page request reuses it.
		mToken = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + mSession);
		loadData();
	}

	private void loadData() {
		// The spinner starts for every request and stops only in the success branch or in
		// emptyInfor.
		mRefreshLayout.setRefreshing(true);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", mSession);
		params.addBodyParameter("token", mToken);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("page",page+"");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/news/"
				+ mNews_id + "/comments/list", params,
				new RequestCallBack<String>() {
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
							JSONObject object = new JSONObject(
									responseInfo.result);
							Log.d("TAG", "后台返回：" + object);

							Gson gson = new Gson();
							CommentListBean bean = gson.fromJson(responseInfo.result,
									CommentListBean.class);
                            // A 200 response with no comments also counts as empty, so paging past
                            // the last page only stops the spinner and leaves the list as it is.
                            if (bean!=null&&bean.result==200&&bean.comments.size()>0){
								mRefreshLayout.setRefreshing(false);
								// Example: after a pull-down, page is 1 and the list is replaced.
								// A pull-up then sets page to 2 while mLastPage is 1, so the
								// comments are appended and mLastPage becomes 2. A second response
								// for page 2 is not appended.
								if (mList==null||page==1){
									mList = bean.comments;
								}else if (page!=mLastPage){
									mList.addAll(bean.comments);
									mLastPage = page;
								}
								mCommentAdapter = new CommentAdapter(
										CommentListActivity.this, mList);
								mLvConment
										.setAdapter(mCommentAdapter);
								mLvConment.setSelection(mFirstPosition);
							}else {
								emptyInfor();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
                       emptyInfor();
					}
				});
	}

	private void initView() {
		mBack = (ImageButton) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		mLvConment = (ListView) findViewById(R.id.lv_conment);
		mRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresh_layout);
		mBack.setOnClickListener(this);
		pinglungEmpty = (RelativeLayout) findViewById(R.id.pinglunEmpty);
		mRefreshLayout.setOnRefreshListener(this);
	}

	/**
	 * Hides the list and shows the empty placeholder only when no comments were ever loaded.
	 * Otherwise it just stops the spinner.
	 */
	private void emptyInfor() {
		mRefreshLayout.setRefreshing(false);
		if (mList != null && mList.size() > 0) {
			return;
		}
		mRefreshLayout.setVisibility(View.GONE);
		pinglungEmpty.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MediaTools.play(this, R.raw.btn);
			finish();
			break;
		}
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A pull from the top resets all paging state, so the next response replaces the list and
		// the view stays at row 0.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			LogUtil.i("下拉");
			page = 1;
			mLastPage = 1;
			mFirstPosition = 0;
			loadData();
		} else {
			LogUtil.i("加载更多");
			page++;
			// The position is captured before the request so that the rebuilt adapter can return
			// to where the user was reading.
			mFirstPosition = mLvConment.getFirstVisiblePosition();
			loadData();
		}
	}

}
