/*
 * Runs one HTTP GET or JSON POST on a background thread and hands the text body to an
 * HttpCallback. The url must be set before execute: onPreExecute cancels the task when it is
 * empty, request opens the connection, checks for status 200 and reads the body, and onPostExecute
 * passes a non-null body through deliverResult to onSuccess. Each failure calls onError with its
 * own code and leaves the result null, so onSuccess is skipped.
 */
package com.jd.jdadsdk.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpAsyncTask extends AsyncTask<Object, Integer, Object> {

	/**
	 * Makes request use openPostConnection instead of openConnection.
	 */
	private boolean postEnabled;
	private HttpURLConnection mConn;
	private HttpCallback mListener;
	private String url;
	private URL urlObj;

	@Override
	protected Object doInBackground(Object... params) {

		// When present, params[0] becomes the POST body; a GET ignores params.
		String url = request((String[]) params);

		return url;
	}

	@Override
	protected void onPostExecute(Object result) {

		deliverResult((String) result);
	}

	public void setListener(HttpCallback listener) {
		this.mListener = listener;
	}

	/**
	 * 设置url
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns the body or null. The error codes are 1000 for an empty url, 2000 for no connection
	 * or an IOException, and 3000 for a malformed url; any non-200 answer uses the HTTP status
	 * itself, so a 404 becomes onError(404, ...).
	 */
	protected String request(String... params) {
		String result = null;
		if (TextUtils.isEmpty(url)) {
			if (mListener != null) {
				mListener.onError(1000, " url is empty");
			}
			return result;
		}

		try {

			urlObj = new URL(url);

			if (!postEnabled) {
				mConn = openConnection(urlObj);
			} else {
				mConn = openPostConnection(urlObj, params);
			}
			if (mConn == null) {
				if (mListener != null) {
					mListener.onError(2000, "connection failed");
				}
				return result;
			}
			int resCode = mConn.getResponseCode();
			// Only exactly 200 counts as success, so a 201 or 204 is also reported as an error.
			if (resCode != HttpURLConnection.HTTP_OK) {
				if (mListener != null) {
					mListener.onError(resCode, " resCode error");
				}
				return result;
			}
			InputStream in = mConn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuffer buffer = new StringBuffer();
			// readLine strips line ends, so a two-line body "a\nb" comes back as "ab".
			String line = reader.readLine();
			while (line != null) {
				buffer.append(line);
				line = reader.readLine();
			}
			reader.close();

			String ts = buffer.toString();

			return ts;
		} catch (MalformedURLException e) {

			if (mListener != null) {
				mListener.onError(3000, " MalformedURLException :" + e.getMessage());
			}

			e.printStackTrace();
		} catch (IOException e) {
			if (mListener != null) {
				mListener.onError(2000, " IOException :" + e.getMessage());
			}
			e.printStackTrace();
		}

		return result;

	}

	private HttpURLConnection openPostConnection(URL url, String[] params) {
		HttpURLConnection mConn = null;
		try {
			mConn = (HttpURLConnection) url.openConnection();
			this.mConn = mConn;

			mConn.setRequestMethod("POST");
			mConn.setRequestProperty("Content-Type", "application/json");
			mConn.setRequestProperty("Accept", "application/json");
			mConn.setRequestProperty("x-openrtb-version", "2.0");

			mConn.setUseCaches(false);
			mConn.setDoInput(true);
			mConn.setDoOutput(true);

			// 向服务器传入数据
			DataOutputStream ds = new DataOutputStream(mConn.getOutputStream());
			if (params != null && params.length > 0) {
				byte[] datas = params[0].toString().getBytes();
				ds.write(datas);
			}
			ds.flush();
			ds.close();

			return mConn;
		} catch (IOException e) {
			e.printStackTrace();
			mConn = null;
		}
		return mConn;
	}

	/**
	 * 打开连接,不改变状态,并返回connection对象
	 * 
	 * @param url
	 * @return HttpURLConnection or null
	 */
	private HttpURLConnection openConnection(URL url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return conn;
	}

	protected void deliverResult(String result) {
		super.onPostExecute(result);
		// Failures already went to onError and returned null, so the null check keeps them from
		// also reaching onSuccess.
		if (mListener != null && result != null) {
			mListener.onSuccess(result);
		}
	}

	// 开启异步之前判断url是否为空,若为空则不开异步,并回调onError()
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (TextUtils.isEmpty(url)) {
			if (mListener != null) {
				mListener.onError(1000, " url is empty");
			}
			// A task cancelled here never gets onPostExecute, so the listener hears only this
			// error.
			this.cancel(true);
		}
	}
}
