// Stand-in for the jspeed framework (jspeed.base.util.thread), written from its callers in this project.
package jspeed.base.util.thread;

/**
 * A pool that runs jobs. The project only declares variables of this type.
 */
public interface IThreadPool {
}
