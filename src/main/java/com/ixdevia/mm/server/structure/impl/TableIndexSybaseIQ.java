/*
 * Sybase IQ index handling reuses TableIndexSybase, and through it TableIndexOracle, unchanged.
 */
package com.ixdevia.mm.server.structure.impl;

public class TableIndexSybaseIQ extends TableIndexSybase {

}
