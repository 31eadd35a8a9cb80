/*
 * Sends a BaseAds request off the main thread and hands the result back on it. doInBackground
 * opens a connection with the ad's URL, headers and body, and readResponse turns the reply into a
 * Response. onPostExecute then passes that Response to the ad's onResponse. The result codes are
 * 1000 for success, 2000 for a malformed URL, 2002 for no connection or a non-200 status, and 404
 * for an I/O error while reading.
 */
package com.jd.jdadsdk;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JDAdAsyncTask extends AsyncTask<Void, Void, Response> {

	/** the ad whose request is sent */
	private BaseAds ads;

	private boolean isPost = true;

	public JDAdAsyncTask(BaseAds target) {
		ads = target;
	}

	@Override
	protected Response doInBackground(Void... params) {
		return request(params);
	}

	@Override
	protected void onCancelled(Response result) {
		logCancel(result);
	}

	@Override
	protected void onPostExecute(Response result) {

		deliverResponse(result);
	}

	protected Response request(Void... params) {
		Response response = null;

		if (ads != null) {
			String urlString = ads.getUrl();
			URL url = null;
			try {
				url = new URL(urlString);
			} catch (MalformedURLException e) {
				// A malformed URL returns early with code 2000 and an empty body, before any
				// connection is opened.
				return new Response("", null, 2000);
			}

			HttpURLConnection connection = null;

			if (!isPost) {
				AdLog.logDebug("GET request from " + url);
				connection = openGetConnection(url);
			} else {
				AdLog.logDebug("POST request from " + url);
				connection = openPostConnection(url, ads.getBody(),
						ads.getHeaders());
			}

			response = readResponse(connection);
		}

		return response;
	}

	protected HttpURLConnection openPostConnection(URL url, byte[] body, Map headers) {

		HttpURLConnection connection = null;

		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");

			// The headers come from BaseAds.initHeaders as a raw Map, so each key and value is
			// cast to String here.
			for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				connection.setRequestProperty(key, value);
			}

			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			// Writing the body sends the request. An IOException while opening or writing sets the
			// connection to null, which readResponse reports as 2002.
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			dos.write(body);
			dos.flush();
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
			connection = null;
		}

		return connection;
	}

	protected HttpURLConnection openGetConnection(URL url) {

		HttpURLConnection connection = null;

		try {
			connection = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			AdLog.logInfo("open URl connection failed using GET, IOException");
		}

		return connection;
	}

	protected Response readResponse(HttpURLConnection connection) {

		// The MIME type and encoding go into this map only on a 200 reply; every failure Response
		// carries the map empty.
		Map headers = new HashMap<String, String>();
		try {

			if (connection == null)
				return new Response("", headers, 2002);
			int responseCode = connection.getResponseCode();
			AdLog.logDebug("tag HttpURLConnection getResponseCode return "
					+ responseCode);
			InputStream is = connection.getInputStream();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				String mime = connection.getContentType();
				headers.put(Response.HeaderType.MIME, mime);
				AdLog.logDebug("MIME type: " + mime);

				String encoding = connection.getContentEncoding();
				headers.put(Response.HeaderType.ENCODING, encoding);
				AdLog.logDebug("encoding: " + encoding);

				// Lines are joined with no separator, so line breaks in the reply body are
				// dropped.
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
				StringBuffer buffer = new StringBuffer();
				String line;

				while ((line = bufferedReader.readLine()) != null) {
					buffer.append(line);
				}
				bufferedReader.close();

				String ans = buffer.toString();
				AdLog.logDebug("receive response, content:" + ans);

				return new Response(ans, headers, 1000);
			} else {
				AdLog.logInfo("HttpURLConnection getResponseCode not return OK");
				return new Response("", headers, 2002);
			}
		} catch (IOException e) {
			AdLog.logInfo("HTTPURLConnection IOException catch");
			e.printStackTrace();
			return new Response("", headers, 404);
		} finally {
			// The connection is disconnected on every path that had one, including the early
			// returns above.
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * AsyncTask runs this on the main thread, so onResponse implementations may touch views.
	 */
	protected void deliverResponse(Response response) {

		ads.onResponse(response);
	}

	/**
	 * A cancelled task only logs and never calls the ad's onResponse.
	 */
	protected void logCancel(Response response) {

		AdLog.logDebug("This asyncTask return but cancelled.");
	}
}
