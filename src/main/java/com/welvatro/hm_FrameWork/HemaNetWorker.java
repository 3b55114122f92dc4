/*
 * Request pipeline: executeTask fires onPreExecute on the caller's thread and queues the POST on
 * one background thread shared by all workers. The task then parses the JSON answer, and the
 * outcome is posted to the main thread, where deliver makes one of three listener calls followed
 * by onPostExecute. Network and file errors map to FAILED_HTTP; malformed JSON or a rejected
 * payload maps to FAILED_DATAPARSE.
 */
package com.welvatro.hm_FrameWork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * Runs requests: an HTTP POST to the task's address off the UI thread (a form, or multipart when
 * the task has files), the answer parsed by the task, and the outcome handed to the listener on the
 * UI thread. Requests run one after another, in the order they are executed.
 */
public abstract class HemaNetWorker {
	/**
	 * The server could not be reached or answered with an HTTP error.
	 */
	public static final int FAILED_HTTP = 1;
	/**
	 * The answer was not what the task expects.
	 */
	public static final int FAILED_DATAPARSE = 2;
	/**
	 * Static, so requests from every worker in the app share one thread and queue behind each
	 * other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	/**
	 * Bound to the main looper, so deliver runs on the UI thread whatever thread calls
	 * executeTask.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private HemaNetTaskExecuteListener onTaskExecuteListener;

	public HemaNetWorker(Context context) {
	}

	/**
	 * Logs in again with the saved account.
	 */
	public abstract void clientLogin();

	/**
	 * Saves a third-party login again; true when one was saved.
	 */
	public abstract boolean thirdSave();

	public void setOnTaskExecuteListener(HemaNetTaskExecuteListener listener) {
		this.onTaskExecuteListener = listener;
	}

	public void executeTask(final HemaNetTask task) {
		if (onTaskExecuteListener != null) {
			onTaskExecuteListener.onPreExecute(this, task);
		}
		// The address is read now, on the calling thread, and not when the queued request runs.
		final String url = task.getHttpInformation().getUrlPath();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HemaBaseResult result = null;
				// Stays 0 on success; a parse that returns null also reaches onExecuteFailed with
				// 0.
				int failedType = 0;
				try {
					String answer = post(url, task.getParams(), task.getFiles());
					result = task.parse(new JSONObject(answer));
				} catch (IOException e) {
					failedType = FAILED_HTTP;
				} catch (JSONException | DataParseException e) {
					failedType = FAILED_DATAPARSE;
				}
				final HemaBaseResult baseResult = result;
				final int type = failedType;
				handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(task, baseResult, type);
					}
				});
			}
		});
	}

	private void deliver(HemaNetTask task, HemaBaseResult result, int failedType) {
		// The listener is read at delivery time, so one set after executeTask still gets the
		// outcome; with no listener the result is dropped.
		HemaNetTaskExecuteListener listener = onTaskExecuteListener;
		if (listener == null) {
			return;
		}
		if (result == null) {
			listener.onExecuteFailed(this, task, failedType);
		} else if (result.isSuccess()) {
			listener.onServerSuccess(this, task, result);
		} else {
			listener.onServerFailed(this, task, result);
		}
		listener.onPostExecute(this, task);
	}

	private static String post(String url, HashMap<String, String> params,
			HashMap<String, String> files) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Allows 10 s to connect and 30 s to read the answer.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			byte[] body;
			// An empty files map is sent as a plain form, the same as null.
			if (files == null || files.isEmpty()) {
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				body = formBody(params);
			} else {
				// A random UUID boundary is unlikely to occur inside any field or file.
				String boundary = UUID.randomUUID().toString();
				connection.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=" + boundary);
				body = multipartBody(boundary, params, files);
			}
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			// Runs after the answer is fully read, or after any failure.
			connection.disconnect();
		}
	}

	private static String value(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Example: {name: "a b", age: null} becomes name=a+b&age=; pair order follows HashMap
	 * iteration, so it is not fixed.
	 */
	private static byte[] formBody(HashMap<String, String> params) throws IOException {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value(param.getValue()), "UTF-8"));
			}
		}
		return builder.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] multipartBody(String boundary, HashMap<String, String> params,
			HashMap<String, String> files) throws IOException {
		// The whole body, file bytes included, is built in memory before anything is sent.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ param.getKey() + "\"\r\n\r\n" + value(param.getValue()) + "\r\n")
						.getBytes(StandardCharsets.UTF_8));
			}
		}
		for (Map.Entry<String, String> file : files.entrySet()) {
			File f = new File(file.getValue());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ file.getKey() + "\"; filename=\"" + f.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes(StandardCharsets.UTF_8));
			out.write(Files.readAllBytes(f.toPath()));
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// The closing boundary carries the trailing "--" that ends the multipart body.
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}
}
