package cn.com.prinofen.win.utils;

import java.util.Observable;

/**
 * Zoom and pan of an image view, shared with its screen. The pan is the point of the image shown at
 * the centre of the view, as fractions of its width and height (0.5/0.5 = the middle); the zoom is
 * 1 when the whole image fits the view. Each setter that changes a value marks the state changed,
 * so that the following notifyObservers() reaches the observers.
 */
public class ZoomState extends Observable {

	private float panX = 0.5f;
	private float panY = 0.5f;
	private float zoom = 1.0f;

	public float getPanX() {
		return panX;
	}

	public float getPanY() {
		return panY;
	}

	public float getZoom() {
		return zoom;
	}

	public void setPanX(float panX) {
		if (panX != this.panX) {
			this.panX = panX;
			// Only marks the change; the caller must call notifyObservers afterwards. An unchanged
			// value leaves the flag alone, so notifying then reaches no one unless another setter
			// changed something.
			setChanged();
		}
	}

	public void setPanY(float panY) {
		if (panY != this.panY) {
			this.panY = panY;
			setChanged();
		}
	}

	public void setZoom(float zoom) {
		if (zoom != this.zoom) {
			this.zoom = zoom;
			setChanged();
		}
	}
}
