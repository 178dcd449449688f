// Stand-in for the jspeed framework (jspeed.base.query), written from its callers in this project.
package jspeed.base.query;

public class QueryServiceException extends Exception {
	public QueryServiceException(String msg) {
		super(msg);
	}

	public QueryServiceException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
