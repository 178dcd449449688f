/*
 * Groups the layout parts of one data unit. add appends Body or Layout objects to the public
 * layouts list. header, bottom and body are separate fields set only through their setters, so add
 * never fills them.
 */
package com.ixdevia.mm.common.check;

import java.util.ArrayList;
import java.util.List;

public class DataPack {
	public List layouts = new ArrayList();
	private Layout header;
	private Layout bottom;
	private Body body;
	public void add(Body body) {
		layouts.add(body);
	}

	public void add(Layout layout) {
		layouts.add(layout);
	}

	public List getLayouts() {
		return layouts;
	}

	public void startBlock(DataImpl impl,  boolean isblock) {}

	public void endBlock(DataImpl impl,  boolean isblock) {}

	public Layout getHeader() {
		return header;
	}

	public void setHeader(Layout header) {
		this.header = header;
	}

	public Layout getBottom() {
		return bottom;
	}

	public void setBottom(Layout bottom) {
		this.bottom = bottom;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

}
