package com.renrelor.model;

/**
 * The answer to a request that changes a list on the server: whether it succeeded ("ready"),
 * the server code, the request's own result code and the items it returned.
 */
public class ResourceSlot<T extends ModelItem> implements ModelItem {

	private boolean ready;
	private int position;
	/**
	 * Stays 0 until setRequestId is called.
	 */
	private int requestId;
	private ResourceList<T> source;

	public ResourceSlot() {
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * False until setReady(true) is called, so a slot nobody filled in reads as failed.
	 */
	public boolean getReady() {
		return ready;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setSource(ResourceList<T> source) {
		this.source = source;
	}

	/**
	 * Null until setSource is called.
	 */
	public ResourceList<T> getSource() {
		return source;
	}

}
