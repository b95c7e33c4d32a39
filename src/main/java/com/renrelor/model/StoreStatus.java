/*
 * Tracks how much of a stored resource has arrived: the total is fixed when the object is built,
 * and the received count starts at zero and grows by each chunk passed to addReceivedSize.
 */
package com.renrelor.model;

/**
 * 存储状态
 * 包含存储资源的总大小，以及目前已经存储的大小
 */
public final class StoreStatus {

  /**
   * 总大小
   */
  private long totalSize;
  /**
   * 已接收大小
   */
  private long receivedSize;

  public StoreStatus(long totalSize) {
    this.totalSize = totalSize;
    receivedSize = 0;
  }

  public final long getTotalSize() {
    return this.totalSize;
  }

  public final long getReceivedSize() {
    return this.receivedSize;
  }

  /**
   * Accumulates chunk sizes without comparing them to totalSize, so the received count is whatever
   * the callers add up to.
   */
  public final void addReceivedSize(int i) {
    receivedSize += i;
  }

  public final String toString() {
    return String.format("StoreStatus-->totalSize:%1$d  receivedSize:%2$d", totalSize, receivedSize);
  }

}
