package com.renrelor.oauth;

import com.renrelor.exception.ApiException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.NetworkException;
import com.renrelor.exception.ParseException2;
import com.renrelor.exception.WrapException;
import com.renrelor.parser.EntityParser;
import com.renrelor.resource.PriorityRunnable;
import com.renrelor.xmlbody.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;

/**
 * One HTTP exchange, run on a worker thread: builds the request, signs it, sends it, and parses
 * the response body with its parser. The result goes to onResult; a non-2xx status arrives at
 * onError as ApiException2(status), an I/O failure as NetworkException.
 */
public abstract class DownloadTask<T> extends PriorityRunnable {

	/**
	 * Shared by all tasks and starting at 1, so ids are unique within the process until the int
	 * wraps.
	 */
	private static final AtomicInteger nextId = new AtomicInteger(1);

	/**
	 * Milliseconds: 10 s to connect and 30 s for each read.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;
	/** Field name of the file part when a multipart request names none. */
	private static final String DEFAULT_FIELD_NAME = "file";

	private final int taskId;
	private final URI uri;
	private int method = ApiRequest.GET;
	private List<NameValuePair> params;
	private InputStream content;
	private String contentFieldName;
	private RequestBody<?> body;
	private Signer signer;
	private EntityParser<?> parser;
	private FileCallback<?> listener;

	public DownloadTask(URI uri) {
		// Every download task has priority 0, so the pool's queue gives them no order among
		// themselves.
		super(0);
		this.uri = uri;
		this.taskId = nextId.getAndIncrement();
	}

	public int getTaskId() {
		return taskId;
	}

	/**
	 * Queuing is the RequestManager's job; this only hands out the id the results will carry.
	 */
	public int submit() {
		return taskId;
	}

	/**
	 * Passed to the parser, which reports progress to it (FileParser).
	 */
	public void setListener(FileCallback<?> listener) {
		this.listener = listener;
	}

	public void setParser(EntityParser<?> parser) {
		this.parser = parser;
	}

	final void setMethod(int method) {
		this.method = method;
	}

	final void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	final void setContent(InputStream content, String contentFieldName) {
		this.content = content;
		this.contentFieldName = contentFieldName;
	}

	final void setBody(RequestBody<?> body) {
		this.body = body;
	}

	final void setSigner(Signer signer) {
		this.signer = signer;
	}

	/**
	 * Called with the built request before it is signed and sent.
	 */
	public void onRequest(HttpRequest request) {
	}

	public abstract void onResult(Object result);

	public abstract void onError(ApiException e);

	@Override
	public void run() {
		Object result;
		try {
			result = execute();
		} catch (ApiException e) {
			onError(e);
			return;
		}
		onResult(result);
	}

	private Object execute() throws ApiException {
		HttpRequestBase request;
		// The parameters that go into the signature: those of a form or multipart body. A GET's
		// are in the URI, where the signers read them.
		List<NameValuePair> signedParams = null;
		try {
			// A RequestBody takes precedence, and method, params and content are then ignored.
			if (body != null) {
				HttpPost post = new HttpPost(uri);
				post.setEntity(body.toHttpEntity());
				request = post;
			} else if (method == ApiRequest.GET) {
				request = new HttpGet(withQuery(uri, params));
			} else {
				HttpPost post = new HttpPost(uri);
				// Length -1 means unknown. send buffers the whole entity anyway to learn its size.
				if (content != null && params == null && contentFieldName == null) {
					post.setEntity(new InputStreamEntity(content, -1, ContentType.APPLICATION_OCTET_STREAM));
				} else if (content != null) {
					MultipartEntityBuilder builder = MultipartEntityBuilder.create();
					if (params != null) {
						for (NameValuePair pair : params) {
							// A null value is sent as an empty text part.
							builder.addTextBody(pair.getName(), pair.getValue() == null ? "" : pair.getValue(),
									ContentType.create("text/plain", "UTF-8"));
						}
					}
					String name = contentFieldName != null ? contentFieldName : DEFAULT_FIELD_NAME;
					builder.addBinaryBody(name, content, ContentType.DEFAULT_BINARY, name);
					post.setEntity(builder.build());
					// The multipart text parts go into the signature just as form parameters do.
					signedParams = params;
				} else if (params != null) {
					// A POST with neither params nor content keeps a null entity, and send then
					// posts an empty body.
					post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					signedParams = params;
				}
				request = post;
			}
		} catch (IOException e) {
			throw new WrapException(e);
		} catch (JSONException e) {
			throw new WrapException(e);
		}
		// Set before onRequest and signing, so both see the full header set.
		request.addHeader("Accept-Encoding", "gzip");
		onRequest(request);
		if (signer != null) {
			try {
				// Signers keep per-request state in their fields, and the pool runs two tasks at a
				// time: one request signs at a time.
				synchronized (signer) {
					signer.sign(request, signedParams);
				}
			} catch (IOException e) {
				throw new WrapException(e);
			} catch (GeneralSecurityException e) {
				throw new WrapException(e);
			}
		}

		HttpURLConnection connection = null;
		try {
			connection = send(request);
			// This call carries out the exchange; any I/O failure or timeout becomes a
			// NetworkException below.
			int status = connection.getResponseCode();
			if (status < 200 || status >= 300) {
				// The error body is not read, only closed, so the status and message are all the
				// caller gets.
				InputStream error = connection.getErrorStream();
				if (error != null) {
					error.close();
				}
				throw new ApiException2(status, connection.getResponseMessage());
			}
			InputStream in = connection.getInputStream();
			BasicHttpEntity entity = new BasicHttpEntity();
			entity.setContent(in);
			// -1 when the server sends no length.
			entity.setContentLength(connection.getContentLengthLong());
			entity.setContentType(connection.getContentType());
			entity.setContentEncoding(connection.getContentEncoding());
			try {
				// Because the request sets Accept-Encoding itself, HttpURLConnection returns the
				// body still compressed, and the parser must unzip it.
				if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
					return parser.parseGzip(entity, listener);
				}
				return parser.parse(entity, listener);
			} catch (RuntimeException e) {
				// A body the parser cannot read is a parse failure, not a crash of the worker.
				throw new ParseException2(e);
			} finally {
				// Closed as soon as the parser returns, so a parser must read everything it needs
				// before returning.
				in.close();
			}
		} catch (IOException e) {
			throw new NetworkException(e);
		} finally {
			if (connection != null) {
				// Runs after parsing, whether it succeeded or failed.
				connection.disconnect();
			}
		}
	}

	private static URI withQuery(URI uri, List<NameValuePair> params) {
		if (params == null || params.isEmpty()) {
			return uri;
		}
		String s = uri.toString();
		return URI.create(s + (uri.getRawQuery() == null ? "?" : "&") + URLEncodedUtils.format(params, "UTF-8"));
	}

	/**
	 * Opens the connection, sends the request's headers and body, and connects.
	 */
	private static HttpURLConnection send(HttpRequestBase request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		connection.setRequestMethod(request.getMethod());
		for (Header header : request.getAllHeaders()) {
			connection.addRequestProperty(header.getName(), header.getValue());
		}
		byte[] data = null;
		if (request instanceof HttpPost) {
			HttpEntity entity = ((HttpPost) request).getEntity();
			// An empty array for a POST without a body, so that Content-Length 0 is declared and
			// the empty body is still written.
			data = new byte[0];
			if (entity != null) {
				if (entity.getContentType() != null) {
					connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				// The whole body is held in memory to learn its length, so an upload costs its
				// full size in memory.
				entity.writeTo(buffer);
				data = buffer.toByteArray();
			}
			connection.setDoOutput(true);
			// A fixed length means no chunked encoding. It has to be set before connect.
			connection.setFixedLengthStreamingMode(data.length);
		}
		try {
			connection.connect();
		} catch (SocketTimeoutException e) {
			// As Apache's client reports it, so that callers tell a connect timeout from a read one.
			ConnectTimeoutException timeout = new ConnectTimeoutException("Connect to " + request.getURI().getHost()
					+ " timed out");
			timeout.initCause(e);
			throw timeout;
		}
		// Only POSTs have data; a GET sends no body.
		if (data != null) {
			OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();
		}
		return connection;
	}
}
