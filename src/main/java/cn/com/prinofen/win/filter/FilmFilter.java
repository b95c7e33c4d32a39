package cn.com.prinofen.win.filter;

/**
 * Old film look.
 */
public class FilmFilter implements ImageFilter {
}
