package cn.com.prinofen.win.filter;

/**
 * Edges drawn out of the picture.
 */
public class EdgeFilter implements ImageFilter {
}
