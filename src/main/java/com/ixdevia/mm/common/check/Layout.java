/*
 * Contract for layout parts, which expose only their row number.
 */
package com.ixdevia.mm.common.check;

public interface Layout {

	public int getRownum();

}
