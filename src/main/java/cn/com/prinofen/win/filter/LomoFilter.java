package cn.com.prinofen.win.filter;

/**
 * Lomo look (dark corners, strong colours).
 */
public class LomoFilter implements ImageFilter {
}
