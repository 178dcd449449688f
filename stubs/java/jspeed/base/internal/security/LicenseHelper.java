// Stand-in for the jspeed framework (jspeed.base.internal.security), written from its callers in this project.
package jspeed.base.internal.security;

/**
 * No licence is installed, so the licensed product list can never be read.
 */
public class LicenseHelper {

	public static String getProductElement() throws Exception {
		throw new Exception("No licence is installed.");
	}
}
