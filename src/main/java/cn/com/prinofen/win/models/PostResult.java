package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;

/**
 * 提交结果: whether a post (status, comment, upload...) was created, the server's codes and message,
 * and the created item when the reply carries one (a Photo for an upload).
 */
public class PostResult<T extends ModelItem> implements ModelItem {
	private boolean success;
	private int serverCode;
	private int code;
	private String message;
	private T result;

	/**
	 * serverCode, code and message are kept separately; none is derived from another here.
	 */
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getServerCode() {
		return serverCode;
	}

	public void setServerCode(int serverCode) {
		this.serverCode = serverCode;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Null when the reply carried no created item; for an upload it is the Photo.
	 */
	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
