/*
 * DB2 index handling that reuses TableIndexUDB unchanged.
 */
package com.ixdevia.mm.server.structure.impl;

public class TableIndexDb2 extends TableIndexUDB{

    
    
    
}
