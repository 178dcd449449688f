/*
 * Keeps DataImpl records in one list in the order they were added. get returns null for an index
 * out of range, and getBodys returns that same list.
 */
package com.ixdevia.mm.common.check;

import java.util.ArrayList;
import java.util.List;

public class DataBody implements Body {
	public DataBody() {
	}
	private List bodys;
	{
		 bodys = new ArrayList();
	}
	public void add(DataImpl data){
		bodys.add(data);
	}
	public DataImpl get(int i){
		if (i < 0 || i >bodys.size()-1)
			return null;
		return (DataImpl)bodys.get(i);
	}
	public List getBodys() {
		return bodys;
	}
}
