/*
 * Shows one row per problem entry of a report: an optional question block and a nested list of
 * recommended articles. getView inflates a row once, lets the ButterKnife-bound ViewHolder hold
 * its views, and calls showData on every bind, recycled or not. showData picks the title field by
 * the source string given to the adapter. It wraps each news entry as a XuetangItem_item for a new
 * XuetangListAdapter in the nested list. Tapping an article opens WebviewShareActivity with its
 * url and id.
 */
package com.ralrirel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ta.utdid2.android.utils.StringUtils;
import com.ralrirel.app.R;
import com.ralrirel.app.WebviewShareActivity;
import com.ralrirel.app.net.bean.EatResultTextBean;
import com.ralrirel.app.net.bean.XuetangItem_item;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ReportQuestionAdapter extends BaseAdapter {
    /**
     * Selects the title field: "food" shows food_status, any other value shows sport_status; it
     * must be non-null because showData calls equals on it.
     */
    private final String mSouce;
    private Context mContext;

    /**
     * Held by reference, not copied; getCount treats null as empty, but getItem and getView would
     * throw on a null list.
     */
    private final List<EatResultTextBean.ProblemsEntity> mList;

    public ReportQuestionAdapter(Context context, String souce, List<EatResultTextBean.ProblemsEntity> list) {
        mContext = context;
        mList = list;
        mSouce = souce;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // The holder constructor binds its views through ButterKnife, and the tag keeps it for
            // reuse.
            convertView = View.inflate(mContext, R.layout.item_report_question, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, so each branch in showData sets visibility both ways to overwrite
        // state left by a recycled row.
        holder.showData(mContext, mSouce, mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_question_title)
        TextView mTvQuestionTitle;
        @Bind(R.id.tv_question_content)
        TextView mTvQuestionContent;
        @Bind(R.id.lv_recommend_read)
        MyListView mLvRecommendRead;
        @Bind(R.id.ll_has_question)
        LinearLayout mLlHasQuestion;
        @Bind(R.id.tv_tuijian_text)
        TextView mTvTuiJianText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void showData(final Context context, String souce, EatResultTextBean.ProblemsEntity bean) {
            // The recommendation header is hidden when news is null or has no entries.
            if(bean.news==null || bean.news.size()<=0){
                mTvTuiJianText.setVisibility(View.GONE);
            }else{
                mTvTuiJianText.setVisibility(View.VISIBLE);
            }

            // The question block shows only for a non-null problems value that StringUtils.isEmpty
            // rejects; otherwise isNOQuestion hides it.
            if (bean.problems != null
                    && !StringUtils.isEmpty(bean.problems)) {
                mLlHasQuestion.setVisibility(View.VISIBLE);
                mTvQuestionContent.setText(bean.problems);
                if (souce.equals("food")) {
                    mTvQuestionTitle.setText(bean.food_status);
                } else {
                    mTvQuestionTitle.setText(bean.sport_status);
                }
            } else {
                isNOQuestion();
            }

            ArrayList<XuetangItem_item> lists = new ArrayList<XuetangItem_item>();
            // The null check sits in the loop condition, so a null news list gives an empty nested
            // list.
            for (int i = 0; bean.news != null && i < bean.news.size(); i++) {
                XuetangItem_item items = new XuetangItem_item();
                items.count = bean.news.get(i).count;
                // Every article is shown in the picRight style.
                items.style = "picRight";
                items.setThumb(bean.news.get(i).thumb);
                items.setTitle(bean.news.get(i).title);
                // c_time is turned into text by concatenation before storing.
                items.setC_time(bean.news.get(i).c_time +"");
                items.setUrl(bean.news.get(i).url);
                items.setId(bean.news.get(i).id);
                lists.add(items);
            }
            // A new nested adapter is built on each bind and filled after it is attached, so the
            // nested list reflects only this row's articles.
            XuetangListAdapter adapter = new XuetangListAdapter(context);
            mLvRecommendRead.setAdapter(adapter);
            adapter.setmLists(lists);
            mLvRecommendRead.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the item from the nested list's own adapter, the one filled from lists
                    // above.
                    XuetangItem_item items = (XuetangItem_item) parent.getAdapter().getItem(position);
                    Intent i = new Intent(context, WebviewShareActivity.class);
                    // The page title extra is a fixed string; target carries the article url and
                    // news_id its id.
                    i.putExtra("title", "备孕学堂");
                    i.putExtra("target", items.getUrl());
                    i.putExtra("news_id", items.getId());
                    context.startActivity(i);
                }
            });
        }

        public void isNOQuestion() {
            mLlHasQuestion.setVisibility(View.GONE);
        }
    }
}
