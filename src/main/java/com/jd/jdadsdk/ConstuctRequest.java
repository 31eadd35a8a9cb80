package com.jd.jdadsdk;

import android.content.Context;

import com.jd.util.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class ConstuctRequest
 * @description this class is used for constructing ad request
 * 
 */
public class ConstuctRequest {

	/** male */
	public static final String GENDER_MALE = "M";

	/** female */
	public static final String GENDER_FEMALE = "F";

	/** unknown */
	public static final String GENDER_UNKNOWN = "UNKNOWN";

	/** required :广告请求ID */
	protected String _requestId;

	protected String _adId;

	/** required: ad position id */
	protected String _adPosId;

	/** optional: custom parameters */
	protected String _customParams;

	protected String _appCats;

	protected String _appKeyWords;

	/** recommedned: user self-define id */
	protected String _userId;

	/** optional: gender */
	protected String _gender = GENDER_UNKNOWN;

	protected String _yob;

	protected String _userKeywords;

	protected String _userCategories;

	protected Context mActivity;

	private String adType = "banner";

	protected int adCount;

	protected String adHeight;

	protected String adWidth;

	/**
	 * Sets the user keywords.
	 * 
	 * @param keywords
	 *            the new user keywords
	 */
	public void setUserKeywords(String keywords) {
		_userKeywords = keywords;
	}

	/**
	 * Sets the user gender.
	 * 
	 * @param gender
	 *            the new user gender
	 */
	public void setUserGender(String gender) {
		_gender = gender;
	}

	/**
	 * Sets the user yob.
	 * 
	 * @param yob
	 *            the new user yob
	 */
	public void setUserYob(String yob) {
		_yob = yob;
	}

	/**
	 * Sets the custom params.
	 * 
	 * @param customParams
	 *            the new custom params
	 */
	public void setCustomParams(String customParams) {
		_customParams = customParams;
	}

	/**
	 * Sets the app categories.
	 * 
	 * @param cats
	 *            the new app categories
	 */
	public void setAppCategories(String cats) {
		_appCats = cats;
	}

	/**
	 * Sets the app key words.
	 * 
	 * @param keyWords
	 *            the new app key words
	 */
	public void setAppKeyWords(String keyWords) {
		_appKeyWords = keyWords;
	}

	/**
	 * Sets the user categories.
	 * 
	 * @param categories
	 *            the new user categories
	 */
	public void setUserCategories(String categories) {
		_userCategories = categories;
	}

	/**
	 * Sets the user id.
	 * 
	 * @param userId
	 *            the new user id
	 */
	public void setUserId(String userId) {
		_userId = userId;
	}

	public void setAdWidth(String w) {
		adWidth = w;
	}

	public void setAdHeight(String h) {
		adHeight = h;
	}

	public void setAdCount(int c) {
		adCount = c;
	}

	/**
	 * adType becomes the key of the size object in the imp entry; e.g. "banner" gives
	 * imp[0].banner = {w, h, count}.
	 */
	public ConstuctRequest(Context mac, String positionId, String type) {
		mActivity = mac;
		_adPosId = positionId;
		adType = type;
	}

	/**
	 * Gets the ad params.
	 * 
	 * @return the ad params
	 */
	protected JSONObject getAdParams() {
		// A JSONException stops the filling where it happens, and the partly built object is still
		// returned.
		JSONObject adParams = new JSONObject();
		try {
			adParams.put("id", _requestId);
			// ext is left out entirely when the custom params are null or empty.
			if (_customParams != null && !_customParams.equals("")) {
				adParams.put("ext", _customParams);
			}
			adParams.put("sdkv", AdAssetUtil.getVersion());
			adParams.put("att", 27);

			JSONArray jsonArr = new JSONArray();
			JSONObject imageJson = new JSONObject();
			imageJson.put("id", _adId);
			imageJson.put("tagid", _adPosId);
			JSONObject sizeJson = new JSONObject();
			sizeJson.put("w", adWidth);
			sizeJson.put("h", adHeight);
			sizeJson.put("count", adCount);
			imageJson.put(adType, sizeJson);
			jsonArr.put(imageJson);
			adParams.put("imp", jsonArr);

			JSONObject app = new JSONObject();
			app.put("bundle", DeviceUtil.getPackageName(mActivity));
			app.put("name", DeviceUtil.getAppLabel(mActivity));
			app.put("ver_name", DeviceUtil.getVersionName(mActivity));
			app.put("ver_code",
					String.valueOf(DeviceUtil.getVersionCode(mActivity)));
			app.put("contextcat", this._appCats);
			app.put("keywords", this._appKeyWords);
			adParams.put("app", app);

			JSONObject device = new JSONObject();
			device.put("os", "Android");
			device.put("did", DeviceUtil.getDeviceId2(mActivity));
			device.put("dpid", DeviceUtil.getAndroidId(mActivity));
			device.put("osv", DeviceUtil.getOsVersion(mActivity));
			device.put("make", DeviceUtil.getBrand(mActivity));
			device.put("model", DeviceUtil.getModel(mActivity));
			device.put("carrier", DeviceUtil.getOperatorName(mActivity));
			device.put("ua", DeviceUtil.getUserAgent(mActivity));
			device.put("devicetype", DeviceUtil.getScreenType(mActivity));
			device.put("ip", DeviceUtil.getLocalIp());
			device.put("pxratio", String.valueOf(DeviceUtil.getDensity(mActivity)));
			device.put("h", String.valueOf(DeviceUtil.getScreenHeight(mActivity)));
			device.put("w",String.valueOf(DeviceUtil.getScreenWidth(mActivity)));
			device.put("connectiontype", DeviceUtil.getNetworkName(mActivity));
			adParams.put("device", device);
			
			JSONObject user = new JSONObject();
			user.put("id", this._userId);
			// Only M or F is sent; UNKNOWN or any other value leaves gender out.
			if(GENDER_MALE.equals(this._gender)) user.put("gender",GENDER_MALE );
			else if(GENDER_FEMALE.equals(this._gender)) user.put("gender",GENDER_FEMALE);
			user.put("yob", this._yob);
			user.put("keywords", this._userKeywords);
			user.put("categories", this._userCategories);
			// JSONObject.put with a null value removes the key, so unset user fields are absent;
			// user is sent only if at least one field remains.
			if (user.length() > 0)
				adParams.put("user", user);
		} catch (JSONException e) {
			AdLog.logError("construct JSON request error");
		}
		
		return adParams;
	}
}
