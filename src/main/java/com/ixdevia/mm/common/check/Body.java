/*
 * Contract for an ordered collection of DataImpl records that can be added to and read by index.
 */
package com.ixdevia.mm.common.check;

import java.util.List;

public interface Body {

	public void add(DataImpl data);

	public DataImpl get(int i);

	public List getBodys();
}
