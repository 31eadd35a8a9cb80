/*
 * Lets the user choose one or more items from a grid and returns their titles and ids to a
 * callback. Each cell tap sends a Message to handler, where arg1 1 means select, arg1 0 means
 * deselect, and arg2 is the index. The handler changes the flags on the items in testItems_temp
 * and reloads the adapter's copy. The last item is exclusive with all the others. Confirming walks
 * the flags in stringTemp, which builds the text and fills list with ids, then passes both to the
 * BeiyunqingkuangClick with the position given at construction.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.BeiyunqingkuangClick;
import com.ralrirel.app.net.bean.BeiyunqingkuangItem_Item;
import com.ralrirel.app.ui.MyGridView;
import com.ralrirel.app.utils.DisplayUtil;
import com.ralrirel.app.utils.ScreenUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Beiyunqingkuang_Double_Dialog extends NewBaseDialog {
	public Context context;
	public BeiyunqingkuangClick dialogClick;
	public Window mWindow;
	private Button sureButton;
	private TextView title;
	private MyGridView myGridView;
	private View view;
	private int position;
	private BeiyunqingkuangItemAdapter bItemAdapter;
	/**
	 * Replaced in the constructor by the caller's list, so flag changes here are made on the
	 * caller's item objects.
	 */
	private ArrayList<BeiyunqingkuangItem_Item> testItems_temp = new ArrayList<BeiyunqingkuangItem_Item>();
	
	/**
	 * Flag changes are all made here from the cell taps, and each is followed by a full reload of
	 * the adapter so the cell colours match the new flags.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			// Deselect: only the tapped item's flag is cleared.
			case 0:
				
					testItems_temp.get(msg.arg2).setFlag(0);
					bItemAdapter.setmLists(testItems_temp);
				break;

			case 1:
				// the last item is exclusive: selecting it clears all others, selecting another clears it
				if(msg.arg2==testItems_temp.size()-1){
					// Example with four items: tapping index 3 gives flags [0,0,0,1], and tapping
					// index 1 after that gives [0,1,0,0].
					for (int i = 0; i < testItems_temp.size(); i++) {
						if(i==testItems_temp.size()-1){
							testItems_temp.get(i).setFlag(1);
						}else{
							testItems_temp.get(i).setFlag(0);
						}
					}
					
				}else{
					testItems_temp.get(testItems_temp.size()-1).setFlag(0);
					testItems_temp.get(msg.arg2).setFlag(1);
				}
				
				bItemAdapter.setmLists(testItems_temp);
				break;

			}
		};
	};
	
	public void setDialogClick(BeiyunqingkuangClick dialogClick){
		this.dialogClick = dialogClick;
	}
	
	  

	public Beiyunqingkuang_Double_Dialog(Context contexts, BeiyunqingkuangClick click, String string, ArrayList<BeiyunqingkuangItem_Item> testItems2, int pos) {
		
		super(contexts, R.style.DialogStyleFull); 
		
		
		this.context = contexts;
		this.position = pos;
		this.dialogClick = click;
		// The list is stored by reference, not copied.
		this.testItems_temp = testItems2;
		
		this.mWindow = this.getWindow();
		
		this.mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		super.setCanceledOnTouchOutside(true);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.beiyunqingkuang_double_dialog);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.beiyunqingkuang_double_dialog);
		initView();
		initData();
		
	}

	private void initView(){
		sureButton = (Button) findViewById(R.id.sure);
		title = (TextView) findViewById(R.id.title);
		myGridView = (MyGridView) findViewById(R.id.gridView);
		
		bItemAdapter = new BeiyunqingkuangItemAdapter(context);
		myGridView.setAdapter(bItemAdapter);
		bItemAdapter.setmLists(testItems_temp);
	}
	
	private void initData(){
		sureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty string means no item has flag 1, so a short toast asks for a choice and
				// the dialog stays open.
				if(stringTemp().length()==0){ //说明没有选中
					Toast.makeText(context, "请选择", 0).show();
				}else{ //说明有选中的
					stringTemp();
					// Each stringTemp call clears and refills list, so the ids passed here match
					// the text from the same call.
					dialogClick.menuClick(stringTemp(), position, list);
					dismiss();
				}
				
			}
		});
	}
	
	
	/**
	 * Concatenates the titles of flagged items, each followed by "、" (so the result ends with
	 * one), and records their ids in list in grid order.
	 */
	private String stringTemp(){
		list.clear();
		String temp = "";
		for (int i = 0; i < testItems_temp.size(); i++) {
			if(testItems_temp.get(i).getFlag()==1){
				temp += testItems_temp.get(i).getTitle()+"、" ;
				list.add(testItems_temp.get(i).getId());
			}
		}
		Log.d("TAG", "输出的东西对应的id："+list);
		Log.d("TAG", "输出的东西："+temp);
		
		return temp;
		
	}
	
	/**
	 * Ids of the selected items, rebuilt on every stringTemp call.
	 */
	private ArrayList<Integer> list = new ArrayList<Integer>();

	
	
	
	
	class BeiyunqingkuangItemAdapter extends BaseAdapter{

		private ArrayList<BeiyunqingkuangItem_Item> testItems_item = new ArrayList<BeiyunqingkuangItem_Item>();
		private Context context;
		public BeiyunqingkuangItemAdapter(Context context) {
			this.context = context;
		}

		/**
		 * The adapter keeps its own list but holds the same item objects, so it needs this reload
		 * after flags change to redraw.
		 */
		public void setmLists(ArrayList<BeiyunqingkuangItem_Item> testItems) {
			testItems_item.clear();
			testItems_item.addAll(testItems);
			notifyDataSetChanged();
		}

		public void addItems(ArrayList<BeiyunqingkuangItem_Item> testItems) {
			testItems_item.addAll(testItems);// 把需要加上去的数据重新加入
			notifyDataSetChanged();
		}

		public void addOneItems(BeiyunqingkuangItem_Item hashMap) {
			testItems_item.add(hashMap);
			notifyDataSetChanged();
		}

		public void remove(int position) {
			testItems_item.remove(position);
			notifyDataSetChanged();
		}

		public void clear() {
			testItems_item.clear();
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Returns the size, or 0 when the list is null or empty.
			return (testItems_item != null && testItems_item.size() > 0) ? testItems_item.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return testItems_item.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.beiyunqingkuang_dialog_gridview_item, parent,false);
				
				// three columns across the screen minus 100dp of margins
				AbsListView.LayoutParams param=new AbsListView.LayoutParams((ScreenUtils.getScreenWidth(context)-DisplayUtil.dip2px(context,100 ))/3, AbsListView.LayoutParams.MATCH_PARENT);   
				Log.d("TAG", ""+convertView.getLayoutParams().width);
				// Sets each cell to a third of the screen width minus 100dp. For example, a 1080
				// px screen where dip2px gives 300 px yields (1080 - 300) / 3 = 260 px.
				convertView.setLayoutParams(param);
				
				holder.daan = (TextView) convertView.findViewById(R.id.daan);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final int index = position;
			Log.d("TAG", "多少："+index);
			final BeiyunqingkuangItem_Item hashMap = testItems_item.get(position);
			holder.daan.setText("" + hashMap.getTitle());
			if (hashMap.getFlag() == 0) {
				holder.daan.setBackgroundResource(R.drawable.beiyunqingkuang_round);
				holder.daan.setTextColor(context.getResources().getColor(R.color.titlebg));
			} else {
				holder.daan.setBackgroundResource(R.drawable.beiyunqingkuang_round_select);
				holder.daan.setTextColor(context.getResources().getColor(R.color.white));
			}

			// The index and item are captured per bind, so a recycled cell always reports the item
			// it currently shows; the tap's meaning depends on that item's flag at tap time.
			holder.daan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// onclick with the item
					if(hashMap.getFlag() == 0){ //没有选中，则设置
						Log.d("TAG", "选中-----");
						Message myMsg = new Message();
						myMsg.arg1 = 1;
						myMsg.arg2 = index;
						handler.sendMessage(myMsg);
					}else{ //已经是选中的
						Message myMsg = new Message();
						myMsg.arg1 = 0;
						myMsg.arg2 = index;
						handler.sendMessage(myMsg);
					}

				}
			});
			return convertView;
		}
		
		class ViewHolder {
			private TextView daan;
		}
		public String getTime(long time) {
			// Takes a time in seconds and formats it as month-day hour:minute, so 60 seconds after
			// the epoch formats as that instant shifted by one minute in the default time zone.
			Date date = new Date(1000 * time); // X1000是秒转毫秒
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm"); // 格式化时间
			String str = sdf.format(date);
			return str;
		}
	}
	
}
