package com.renrelor.oauth;

import com.renrelor.exception.ApiException;
import com.renrelor.parser.DiscardEntityParser;
import com.renrelor.parser.EntityParser;
import com.renrelor.xmlbody.RequestBody;

import java.io.InputStream;
import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One API call: its address, method and parameters. The build methods turn it into a DownloadTask
 * whose result or error comes back to onSuccess / onError under the request code, which is the
 * task id.
 */
public abstract class ApiRequest {

	/** Parameters go in the query string. */
	public static final int GET = 1;
	/** Parameters go in a form body (or a multipart body with a stream). */
	public static final int POST = 2;

	private URI uri;
	private int method;
	private List<NameValuePair> params;
	private InputStream content;
	private String contentFieldName;
	private int requestCode;

	/**
	 * A GET without parameters.
	 */
	public ApiRequest(URI uri) {
		// With null parameters DownloadTask leaves the URI unchanged.
		this(GET, uri, null);
	}

	public ApiRequest(int method, URI uri, List<NameValuePair> params) {
		this.method = method;
		this.uri = uri;
		this.params = params;
	}

	/**
	 * A form POST.
	 */
	public ApiRequest(URI uri, List<NameValuePair> params) {
		this(POST, uri, params);
	}

	/**
	 * A multipart POST: the parameters as text parts, the stream as a file part.
	 */
	public ApiRequest(URI uri, List<NameValuePair> params, InputStream content) {
		// A null field name makes DownloadTask name the file part "file".
		this(uri, params, content, null);
	}

	/**
	 * A POST whose body is the stream itself.
	 */
	public ApiRequest(URI uri, InputStream content) {
		// No parameters and no field name is the combination that makes DownloadTask send the
		// stream as a raw octet-stream body.
		this(uri, null, content, null);
	}

	/**
	 * A multipart POST with the stream under the given field name.
	 */
	public ApiRequest(URI uri, List<NameValuePair> params, InputStream content, String contentFieldName) {
		this(POST, uri, params);
		this.content = content;
		this.contentFieldName = contentFieldName;
	}

	public abstract void onSuccess(int requestCode, Object result);

	public abstract void onError(int requestCode, ApiException e);

	/**
	 * The code that onSuccess / onError will carry: the id of the task built last.
	 */
	public int getRequestCode() {
		return requestCode;
	}

	/**
	 * A task that parses the response with the parser; a null signer sends the request unsigned.
	 */
	public DownloadTask<Object> buildTask(EntityParser<?> parser, Signer signer) {
		DownloadTask<Object> task = newTask();
		task.setParser(parser);
		task.setSigner(signer);
		return task;
	}

	/**
	 * An unsigned task whose response body is discarded; success carries Boolean.TRUE.
	 */
	public DownloadTask<Object> buildRequest() {
		DownloadTask<Object> task = newTask();
		// No signer is set, so the field stays null and the request goes out unsigned.
		task.setParser(new DiscardEntityParser());
		return task;
	}

	/**
	 * A signed POST of the body; the response body is discarded.
	 */
	public DownloadTask<Object> buildSignedRequest(RequestBody<?> body, Signer signer) {
		DownloadTask<Object> task = newTask();
		// POST is forced whatever the method, and a body takes precedence over the parameters and
		// content in DownloadTask.
		task.setMethod(POST);
		task.setBody(body);
		task.setParser(new DiscardEntityParser());
		task.setSigner(signer);
		return task;
	}

	private DownloadTask<Object> newTask() {
		DownloadTask<Object> task = new DownloadTask<Object>(uri) {
			@Override
			public void onResult(Object result) {
				// Each task reports its own id, even when this request has built several tasks
				// since.
				ApiRequest.this.onSuccess(getTaskId(), result);
			}

			@Override
			public void onError(ApiException e) {
				ApiRequest.this.onError(getTaskId(), e);
			}
		};
		task.setMethod(method);
		task.setParams(params);
		// Every task built from this request gets this same stream, and a stream can be consumed
		// only once.
		task.setContent(content, contentFieldName);
		// Overwritten on each build, so getRequestCode matches only the last task built.
		requestCode = task.getTaskId();
		return task;
	}
}
