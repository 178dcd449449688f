/*
 * Collector contract: runImport loads data, getChangeCount reports it, and close releases
 * resources.
 */
package com.ixdevia.mm.server.collector;

/**
 * MetaInfo Collector
 */
public interface ICollector {
	public long getChangeCount() throws Exception;
	public void runImport() throws Exception;
	public void interrupt();
	public void close();
}
