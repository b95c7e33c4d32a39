package com.renrelor.model;

/**
 * 标记接口
 */
public interface ModelItem {
    
}
