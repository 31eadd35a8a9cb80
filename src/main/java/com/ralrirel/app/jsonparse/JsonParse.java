/*
 * Converts server JSON, read with org.json, into lists of HashMap rows keyed by field name. Most
 * methods take a JSONObject or JSONArray and walk its entries in order. For each entry they copy
 * named fields into a fresh HashMap and append it to a new ArrayList; nested arrays become a
 * nested list stored under one key. The methods share no state and can be called in any order. The
 * JSON-reading methods catch JSONException, print it and return the rows built so far, so callers
 * get a partial or empty list instead of an exception.
 */
package com.ralrirel.app.jsonparse;

import android.util.Log;

import com.ralrirel.app.net.bean.FengxianReporttaskItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 服务器返回的Json数据处理
 * 
 * 
 */
public class JsonParse {

	/** 奖品列表 */
	public static ArrayList<HashMap<String, String>> AwardHandler(
			JSONObject object) {
		// Rotates the lucky_info array right by one: output row 0 is the last input element and
		// row i is input i-1, so inputs [A, B, C] come out as [C, A, B]. If lucky_info is missing,
		// getJSONArray throws into the catch and the result is an empty list.
		ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		JSONArray jsonArray;
		try {
			jsonArray = object.getJSONArray("lucky_info");
			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// With i == 0, index length-1 is read; with a single prize this is the same
				// element, so a one-item list comes back unchanged.
				if (i == 0) {
					JSONObject jsonObject = jsonArray.getJSONObject(jsonArray
							.length() - 1);
					// Every field uses getString, so a missing key stops parsing at this entry and
					// leaves only the earlier rows in the result.
					map.put("prize_id", jsonObject.getString("prize_id"));
					map.put("grade", jsonObject.getString("grade"));
					map.put("prize", jsonObject.getString("prize"));
					map.put("probability", jsonObject.getString("probability"));
					map.put("qty", jsonObject.getString("qty"));
					arrayList.add(map);
				} else {
					// Shifted read: output position i shows input i-1, so the last input element
					// is not read again here, having already been placed first.
					JSONObject jsonObject = jsonArray.getJSONObject(i - 1);
					map.put("prize_id", jsonObject.getString("prize_id"));
					map.put("grade", jsonObject.getString("grade"));
					map.put("prize", jsonObject.getString("prize"));
					map.put("probability", jsonObject.getString("probability"));
					map.put("qty", jsonObject.getString("qty"));
					arrayList.add(map);
				}
			}
		} catch (JSONException e) {
			// Rows already added stay in the list, so a bad third entry still returns the first
			// two rows.
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

	/** 菜单列表 */
	public static ArrayList<HashMap<String, String>> MenuHandler(
			JSONObject object, int position) {
		// Picks the menu_list entry at position and flattens its nested menu array into rows of
		// sort, n_id, nav_name, cat_id, target_id and icon. position must lie inside menu_list; an
		// out-of-range index makes getJSONObject throw JSONException, which yields an empty list.
		ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		JSONArray jsonArray;
		JSONArray jsoArray_child;
		try {
			jsonArray = object.getJSONArray("menu_list");
			jsoArray_child = jsonArray.getJSONObject(position).getJSONArray(
					"menu");
			for (int i = 0; i < jsoArray_child.length(); i++) {
				JSONObject jsonObject = jsoArray_child.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("sort", jsonObject.getString("sort"));
				map.put("n_id", jsonObject.getString("n_id"));
				map.put("nav_name", jsonObject.getString("nav_name"));
				map.put("cat_id", jsonObject.getString("cat_id"));
				map.put("target_id", jsonObject.getString("target_id"));
				map.put("icon", jsonObject.getString("icon"));
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

	/** 医生列表 */
	public static ArrayList<HashMap<String, String>> DoctorListHandler(
			JSONObject object) {
		// Each doc_list entry becomes one row. city and profits use optString and become an empty
		// string when missing, while the other nine keys use getString, so a missing one ends
		// parsing at that entry.
		ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		JSONArray jsonArray;
		try {
			jsonArray = object.getJSONArray("doc_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsoObject = jsonArray.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("city", jsoObject.optString("city"));
				map.put("speciality", jsoObject.getString("speciality"));
				map.put("gender", jsoObject.getString("gender"));
				map.put("doc_type", jsoObject.getString("doc_type"));
				map.put("hospital", jsoObject.getString("hospital"));
				map.put("doc_name", jsoObject.getString("doc_name"));
				map.put("dept", jsoObject.getString("dept"));
				map.put("avatar", jsoObject.getString("avatar"));
				map.put("doc_id", jsoObject.getString("doc_id"));
				map.put("pst", jsoObject.getString("pst"));
				map.put("profits", jsoObject.optString("profits"));
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

	/** 不宜孕症问卷处理 */

	public static ArrayList<HashMap<String, Object>> ByyyListHandler(
			JSONArray jsonArray) {
		// Keeps only entries whose reason string is non-empty. title is taken from the input index
		// (i + 1), not the output position, so skipped entries leave gaps: reasons ["x", "", "y"]
		// give two rows titled 1 and 3. Every kept row starts with flag "0".
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsoObject = jsonArray.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();

				if (jsoObject.getString("reason").length() > 0) {
					map.put("reason", jsoObject.getString("reason"));
					map.put("subject", jsoObject.getString("subject"));
					map.put("title", i + 1);
					map.put("flag", "0");
					ArrayList<HashMap<String, Object>> arrayList_goods = new ArrayList<HashMap<String, Object>>();
					// Each goods_list element becomes a row of goods_id, goods_name, goods_descrip
					// and thumb, and these rows are stored as a nested list under goods.
					for (int j = 0; j < jsoObject.getJSONArray("goods_list")
							.length(); j++) {
						JSONObject jsoObject_goods = jsoObject
								.getJSONArray("goods_list").getJSONObject(j);
						HashMap<String, Object> map_goods = new HashMap<String, Object>();
						map_goods.put("goods_id",
								jsoObject_goods.getString("goods_id"));
						map_goods.put("goods_name",
								jsoObject_goods.getString("goods_name"));
						map_goods.put("goods_descrip",
								jsoObject_goods.getString("goods_descrip"));
						map_goods.put("thumb", jsoObject_goods.getString("thumb"));
						arrayList_goods.add(map_goods);
					}
					map.put("goods", arrayList_goods);
					arrayList.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

	/** 衡量问卷问题答案处理 */
	public static ArrayList<HashMap<String, Object>> QuestionListHandler(
			JSONArray jsonArray) {
		// Each question row holds its title and, under an, one row per choice. Each choice row
		// starts with flag "0" and keeps the choice value, a letter label and the question index,
		// so a selected choice can be traced back to its question.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsoObject = jsonArray.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("title", jsoObject.getString("title"));
				JSONArray jsonArray2 = jsoObject.getJSONArray("choice");
				ArrayList<HashMap<String, Object>> arrayList2 = new ArrayList<HashMap<String, Object>>();
				for (int j = 0; j < jsonArray2.length(); j++) {
					HashMap<String, Object> map2 = new HashMap<String, Object>();
					map2.put("flag", "0");
					// get keeps the element's JSON type rather than converting it to a String.
					map2.put("text", jsonArray2.get(j));
					// Choice index 0 gives 'A', 1 gives 'B' and 2 gives 'C'; past index 25 the
					// cast runs beyond 'Z' into punctuation such as '['.
					map2.put("i", (char) (j + 65));// char类型 A （65）
					map2.put("position", i);// 第几行（从0开始）
					arrayList2.add(map2);
				}
				map.put("an", arrayList2);
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

	/** 衡量问卷_3.10问卷问题答案处理 */
	public static ArrayList<HashMap<String, Object>> QuestionListHandler_310(
			JSONArray jsonArray) {
		// The input is a flat array of question titles. Every question gets exactly two answer
		// rows, labelled A and B, whose text comes from constant strings rather than from the
		// JSON.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		Log.d("TAG", 	"\ufffd\ufffd\ufffd\u98fa"+jsonArray);
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				
				// get stores each array element as is, so a non-string title keeps its JSON type.
				map.put("title", jsonArray.get(i));
				ArrayList<HashMap<String, Object>> arrayList2 = new ArrayList<HashMap<String, Object>>();
				// Always two answers per question: index 0 takes the first constant label and
				// index 1 the second.
				for (int j = 0; j < 2; j++) {
					HashMap<String, Object> map2 = new HashMap<String, Object>();
					map2.put("flag", "0");
					if(j ==0){
						map2.put("text", "\ufffd\ufffd");
					}else{
						map2.put("text", "\u00fb\ufffd\ufffd");
					}
					
					// Only 'A' and 'B' occur here, since j stops at 1.
					map2.put("i", (char) (j + 65));// char类型 A （65）
					map2.put("position", i);// 第几行（从0开始）
					arrayList2.add(map2);
				}
				map.put("an", arrayList2);
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}
	
	/** 真伪问卷问题答案处理 */
	public static ArrayList<HashMap<String, Object>> DoubleQuestionListHandler (
			JSONArray jsonArray) {
		// Each title becomes one row with flag "0" and its own letter label (i + 65, so titles 0,
		// 1, 2 get A, B, C). Unlike the choice handlers above, it builds no nested answer list.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				
				map.put("title", jsonArray.getString(i));
				map.put("i", (char)(i + 65));
				map.put("flag", "0");
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}
	
	/** 定期检测_风险报告 */
	public static ArrayList<HashMap<String, Object>> FengxianReportListHandler(
			ArrayList<FengxianReporttaskItem> report) {
		// Builds the same title/level/detail shape as ReportListHandler, but from already parsed
		// FengxianReporttaskItem beans. There is no try/catch here, so any exception raised while
		// reading the beans passes to the caller.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < report.size(); i++) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", report.get(i).getTitle());
			map.put("level", report.get(i).getLevel());
			map.put("score", report.get(i).getScore());

			ArrayList<HashMap<String, Object>> arrayList2 = new ArrayList<HashMap<String, Object>>();
			for (int j = 0; j < report.get(i).getContent().size(); j++) {
				HashMap<String, Object> map2 = new HashMap<String, Object>();
				// Bean fields are renamed for the row: analysis goes under text, recommand under
				// subject, and the content title under title.
				map2.put("text", report.get(i).getContent().get(j)
						.getAnalysis());
				// id is 1-based, so the first content item gets 1, matching the numbering in the
				// JSON report handlers.
				map2.put("id", j + 1);
				map2.put("subject", report.get(i).getContent().get(j)
						.getRecommand());
				map2.put("title", report.get(i).getContent().get(j).getTitle());
				arrayList2.add(map2);
			}
			map.put("detail", arrayList2);

			arrayList.add(map);
		}

		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

	/** 衡量问卷_问卷 */
	public static ArrayList<HashMap<String, Object>> ReportListHandler(
			JSONArray jsonArray) {
		// title and level are read with get, keeping their JSON types, and each entry's recom
		// array becomes detail rows of text, subject and a 1-based id. A missing title, level or
		// recom key throws and ends parsing at that entry.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("title", jsonArray.getJSONObject(i).get("title"));
				map.put("level", jsonArray.getJSONObject(i).get("level"));
				JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray(
						"recom");
				ArrayList<HashMap<String, Object>> arrayList2 = new ArrayList<HashMap<String, Object>>();
				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
					HashMap<String, Object> map2 = new HashMap<String, Object>();
					map2.put("text", jsonObject2.get("text"));
					map2.put("id", j + 1);
					map2.put("subject", jsonObject2.get("subject"));
					arrayList2.add(map2);
				}
				map.put("detail", arrayList2);
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

	/** 产品经理_问卷 */
	public static ArrayList<HashMap<String, Object>> ManagerHandler(
			JSONArray jsonArray) {
		// Parses exactly as ReportListHandler does: title and level via get, and recom turned into
		// detail rows numbered from 1.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("title", jsonArray.getJSONObject(i).get("title"));
				map.put("level", jsonArray.getJSONObject(i).get("level"));
				JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray(
						"recom");
				ArrayList<HashMap<String, Object>> arrayList2 = new ArrayList<HashMap<String, Object>>();
				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
					HashMap<String, Object> map2 = new HashMap<String, Object>();
					map2.put("text", jsonObject2.get("text"));
					map2.put("id", j + 1);
					map2.put("subject", jsonObject2.get("subject"));
					arrayList2.add(map2);
				}
				map.put("detail", arrayList2);
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

	/** 检测报告_$信息_问卷 */
	public static ArrayList<HashMap<String, Object>> DailyHandler(
			JSONArray jsonArray) {
		// Same structure and keys as ReportListHandler and ManagerHandler: title, level and
		// recom-derived detail rows numbered from 1.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("title", jsonArray.getJSONObject(i).get("title"));
				map.put("level", jsonArray.getJSONObject(i).get("level"));
				JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray(
						"recom");
				ArrayList<HashMap<String, Object>> arrayList2 = new ArrayList<HashMap<String, Object>>();
				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
					HashMap<String, Object> map2 = new HashMap<String, Object>();
					map2.put("text", jsonObject2.get("text"));
					map2.put("id", j + 1);
					map2.put("subject", jsonObject2.get("subject"));
					arrayList2.add(map2);
				}
				map.put("detail", arrayList2);
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

	/** 贝孕_我的小金库 */
	public static ArrayList<HashMap<String, Object>> BeiyunReportListHandler(
			JSONArray jsonArray) {
		// Flat rows of eight string fields per entry. Each field uses getString, so every key must
		// be present or parsing stops at that entry.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("task_id", jsonArray.getJSONObject(i).getString("task_id"));
				map.put("title", jsonArray.getJSONObject(i).getString("title"));
				map.put("tip", jsonArray.getJSONObject(i).getString("tip"));
				map.put("state", jsonArray.getJSONObject(i).getString("state"));
				map.put("hcg", jsonArray.getJSONObject(i).getString("hcg"));
				map.put("recommend", jsonArray.getJSONObject(i).getString("recommend"));
				// Prepending an empty string leaves the String returned by getString unchanged.
				map.put("finish_count", "" + jsonArray.getJSONObject(i).getString("finish_count"));
				map.put("icon", jsonArray.getJSONObject(i).getString("icon"));
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

	/** 【贝孕】宝宝缺陷和孕产期健康风险 */
	public static ArrayList<HashMap<String, Object>> BaobaoquexianReportHandler(
			JSONArray jsonArray) {
		// Each section gets its title, a 1-based number (the first section is 1) and an item list
		// built from its content array. In each item, content and title are required strings,
		// while type, target and keyword are read with optJSONArray.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("title", jsonArray.getJSONObject(i).getString("title"));
				map.put("number", i+1);
				
				ArrayList<HashMap<String, Object>> arrayList_item = new ArrayList<HashMap<String, Object>>();
				for(int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("content").length(); j ++){
					HashMap<String, Object> map_item = new HashMap<String, Object>();
					map_item.put("content", jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).getString("content"));
					map_item.put("title", jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).getString("title"));
					// optJSONArray returns null when type is missing or is not an array. In that
					// case an empty JSONArray is stored, so type is never null in the row, whereas
					// target and keyword below may be stored as null.
					if(jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).optJSONArray("type") == null){
						map_item.put("type", new JSONArray());
					}else{
						map_item.put("type", jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).optJSONArray("type"));
					}
					
					map_item.put("target", jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).optJSONArray("target"));
					map_item.put("keyword", jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).optJSONArray("keyword"));
				
					arrayList_item.add(map_item);
				}
				map.put("item", arrayList_item);
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "----宝宝缺陷和孕产期健康风险---arrayList:" + arrayList);
		return arrayList;
	}

	/** 【孕期】"孕期营养"、"孕期运动"、"孕期用药"、"孕期风险"、"专家提醒" */
	public static ArrayList<HashMap<String, Object>> YunchanqiReportHandler(
			JSONArray jsonArray) {
		// Same section layout as BaobaoquexianReportHandler (title, 1-based number, item list),
		// but each item carries only the content and title strings.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("title", jsonArray.getJSONObject(i).getString("title"));
				map.put("number", i+1);
				
				ArrayList<HashMap<String, Object>> arrayList_item = new ArrayList<HashMap<String, Object>>();
				for(int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("content").length(); j ++){
					HashMap<String, Object> map_item = new HashMap<String, Object>();
					map_item.put("content", jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).getString("content"));
					map_item.put("title", jsonArray.getJSONObject(i).getJSONArray("content").getJSONObject(j).getString("title"));
					arrayList_item.add(map_item);
				}
				map.put("item", arrayList_item);
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}
	
	/** 音智报告转换*/
	public static ArrayList<HashMap<String,Object>> YjReportHandler(JSONArray jsonArray){
		// One row per entry with the recommend, analysis and title strings, plus id = i + 1, so
		// the third entry is numbered 3. A missing key ends parsing at that entry.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsoObject = jsonArray.getJSONObject(i);

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("recommend", jsoObject.getString("recommend"));
				
				map.put("analysis", jsoObject.getString("analysis"));
				map.put("id", i+1);
				map.put("title", jsoObject.getString("title"));
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}
	
	/** 【专家特针】问题列表处理*/
	public static ArrayList<HashMap<String,Object>> ZhuanjiaTezhenHandler(JSONArray jsonArray){
		// Eight fields are required strings read with getString. payload is stored as a
		// JSONObject, or null when it is missing or not an object, and status becomes an empty
		// string when missing.
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsoObject = jsonArray.getJSONObject(i);

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("category", jsoObject.getString("category"));
				map.put("cnt", jsoObject.getString("cnt"));
				map.put("c_time", jsoObject.getString("c_time"));
				map.put("image", jsoObject.getString("image"));
				map.put("msg_id", jsoObject.getString("msg_id"));
				map.put("msg_title", jsoObject.getString("msg_title"));
				map.put("msg_target", jsoObject.getString("msg_target"));
				map.put("icon", jsoObject.getString("icon"));
				map.put("payload", jsoObject.optJSONObject("payload"));
				map.put("status", jsoObject.optString("status"));
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:" + arrayList);
		return arrayList;
	}

}
