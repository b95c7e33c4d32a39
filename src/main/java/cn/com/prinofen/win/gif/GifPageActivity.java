package cn.com.prinofen.win.gif;

import cn.com.prinofen.win.GifActivity;

/**
 * The GIF player shown as a page of its own (started with the "page" extra). When the system
 * rebuilds it from saved state it does not load the GIF again.
 */
public class GifPageActivity extends GifActivity {
}
