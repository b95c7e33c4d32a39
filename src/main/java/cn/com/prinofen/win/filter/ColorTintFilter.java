package cn.com.prinofen.win.filter;

/**
 * Tints the picture with one colour. The colour is given as 0xBBGGRR: FilterAdapter's "green" is
 * 0x00FF00, "yellow" 0x00FFFF and "blue" 0xFF0000.
 */
public class ColorTintFilter implements ImageFilter {

	/**
	 * Kept as passed; nothing checks its range.
	 */
	private final int color;

	public ColorTintFilter(int color) {
		this.color = color;
	}
}
