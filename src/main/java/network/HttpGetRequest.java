/*
 * Performs one HTTPS GET and returns its body and status code. buildUrl appends queryParams to
 * url, then execute opens the connection with 10-second timeouts, copies requestHeaders onto it
 * and reads the whole body as UTF-8. Stream and connection are closed in a finally block.
 * IOExceptions are rethrown unchecked through sneakyThrow.
 */
package network;

import android.util.Log;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;


public final class HttpGetRequest {

	public final String url;
	public final Map<String, String> queryParams;
	public final HashMap requestHeaders;

	public HttpGetRequest(String url, HashMap map) {
		this.url = url;
		this.queryParams = map;
		this.requestHeaders = new HashMap();
	}

	public static String buildUrl(String url, Map<String, String> parameters) {
		try {
			StringBuilder queryBuilder = new StringBuilder();
			Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator();
			Map.Entry<String, String> next = iterator.next();
			queryBuilder.append(next.getKey()).append("=")
					.append(next.getValue() != null ? URLEncoder.encode(next.getValue(), "UTF-8") : "");
			while (iterator.hasNext()) {
				Map.Entry<String, String> nextEntry = iterator.next();
				queryBuilder.append("&").append(nextEntry.getKey()).append("=")
						.append(nextEntry.getValue() != null ? URLEncoder.encode(nextEntry.getValue(), "UTF-8") : "");
			}
			String query = queryBuilder.toString();
			if (!query.isEmpty()) {
				// An existing query gets "&" unless the url already ends with it; otherwise "?"
				// starts one.
				if (url.contains("?")) {
					if (!url.endsWith("&")) {
						query = "&" + query;
					}
					return url + query;
				}
				return url + "?" + query;
			}
			return url;
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	public final HttpResponse execute() {
		try {
			HttpsURLConnection httpsURLConnection = null;
			InputStream inputStream = null;
			String body;
			int responseCode;
			try {
				String fullUrl = buildUrl(this.url, this.queryParams);
				if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
					Log.v("FirebaseCrashlytics", "GET Request URL: " + fullUrl, null);
				}
				httpsURLConnection = (HttpsURLConnection) new
						URL(fullUrl).openConnection();
				httpsURLConnection.setReadTimeout(10000);
				httpsURLConnection.setConnectTimeout(10000);
				httpsURLConnection.setRequestMethod("GET");
				for (Map.Entry<String, String> entry :
						(Set<Map.Entry<String, String>>) this.requestHeaders.entrySet()) {
					httpsURLConnection.addRequestProperty(entry.getKey(),
							entry.getValue());
				}
				httpsURLConnection.connect();
				// HttpsURLConnection's getInputStream throws IOException for error statuses, so
				// those surface as exceptions rather than as an HttpResponse.
				responseCode = httpsURLConnection.getResponseCode();
				inputStream = httpsURLConnection.getInputStream();
				if (inputStream != null) {
					BufferedReader bufferedReader = new BufferedReader(new
							InputStreamReader(inputStream, "UTF-8"));
					char[] buffer = new char[8192];
					StringBuilder bodyBuilder = new StringBuilder();
					while (true) {
						int read = bufferedReader.read(buffer);
						if (read == -1) {
							break;
						}
						bodyBuilder.append(buffer, 0, read);
					}
					body = bodyBuilder.toString();
				} else {
					body = null;
				}
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				if (httpsURLConnection != null) {
					httpsURLConnection.disconnect();
				}
			}
			return new HttpResponse(body, responseCode);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked exception escape undeclared; the declared return
		// value is never produced.
		throw (T) thrown;
	}
}
