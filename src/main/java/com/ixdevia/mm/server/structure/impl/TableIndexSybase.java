/*
 * Sybase index handling takes TableIndexOracle's behaviour unchanged.
 */
package com.ixdevia.mm.server.structure.impl;

public class TableIndexSybase extends TableIndexOracle {
	
}
