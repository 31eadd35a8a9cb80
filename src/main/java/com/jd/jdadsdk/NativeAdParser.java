/*
 * Turns a Response body into NativeAdRef objects. It parses the body as JSON, walks the "items"
 * array and builds one ref per item, tagged with the position id. Parsing runs in the constructor,
 * and getAds returns the resulting list.
 */
package com.jd.jdadsdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description : native广告解析
 */
public class NativeAdParser {

	private List ads = new ArrayList(30);
	private Response response;
	
	public NativeAdParser(Response resp, String posId) {		// root JSON
		// A null response leaves the list empty.
		if(resp != null){
			response = resp;
			
			JSONObject jo_root;
			JSONArray jaroot;

			try {
				jo_root = new JSONObject(response.getBody());
				// getJSONArray throws when "items" is missing or is not an array, and the catch
				// below then leaves the list empty.
				jaroot = jo_root.getJSONArray("items");

				if (jaroot != null && jaroot.length() > 0) {
					for (int idx = 0; idx < jaroot.length(); idx++) {
						NativeAdRef ref = new NativeAdRef();	
						JSONObject jObce = jaroot.getJSONObject(idx);
						// The opt getters default missing fields to 0 for id and an empty string
						// for text.
						ref.setId(jObce.optInt("id"));
						ref.setTitle(jObce.optString("title"));
						ref.setImgUrl(jObce.optString("img"));

						if (jObce.optJSONArray("track_urls") != null) {
							JSONArray jarr = jObce.optJSONArray("track_urls");
							// An empty track_urls array leaves trackUrl null, which doShowReport
							// treats as nothing to report.
							if (jarr.length() > 0) {
								String[] urls = new String[jarr.length()];
								for (int in=0; in< jarr.length(); in++) {
									urls[in] = jarr.getString(in);
									AdLog.logDebug("myTag track_urls is : "+urls[in]);
								}
								ref.setTrackUrl(urls);
							}
						}
						
						ref.setUrl(jObce.optString("url"));
						ref.setDesc(jObce.optString("desc"));
						ref.setPosId(posId);
						
						this.ads.add(ref);
					}
				}

			} catch (JSONException e) {
				// An error partway through keeps the refs added before it. For example, a
				// malformed third item leaves two ads in the list.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 查看解析结果
	 * @return 解析出的广告列表
	 */
	public List getAds (){

		return this.ads;
	}
	

}
