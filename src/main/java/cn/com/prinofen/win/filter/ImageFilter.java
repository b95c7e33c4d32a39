package cn.com.prinofen.win.filter;

/**
 * One of the picture effects offered in FilterAdapter's row (a null filter stands for the picture
 * as it is). Nothing in the app applies them yet, so the type carries no operation.
 */
public interface ImageFilter {
}
