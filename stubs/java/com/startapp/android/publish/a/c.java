// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish.a;

import com.startapp.android.publish.Ad;

/** An HTML ad of a given size. */
public class c extends Ad {
	private final int width;
	private final int height;
	private String html;

	public c(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getHtml() {
		return html;
	}
}
