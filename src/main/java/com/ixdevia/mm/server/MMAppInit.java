/*
 * Runs once at web-app startup. It refuses to continue without a licence naming "metaminer", then
 * creates the CodeHandler, SysHandler and TreeHandler singletons and records the real WEB-INF path
 * in a static field for other code to read. Any failure stops startup.
 */
package com.ixdevia.mm.server;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.common.util.TreeHandler;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;

import jspeed.base.internal.security.LicenseHelper;

public class MMAppInit implements ServletContextListener {

    public static String WEB_INF_REAL_PATH;

    /**
     * Passes only when the licence's product element contains the text "metaminer". Any exception
     * from reading the licence is reported with the same message as a missing product.
     */
    private void licenseCheck() throws ServletException {
        try {
            if (LicenseHelper.getProductElement().indexOf("metaminer") < 0) {
                throw new ServletException("It hasn't a valid license.");
            }
        }
        catch (ServletException e1) {
            throw e1;
        }
        catch (Exception e) {
            throw new ServletException("It hasn't a valid license.");
        }
    }

    public void contextDestroyed(ServletContextEvent sce) {
    }

    /**
     * MMAppInit Servlet를 Servlet Container가 Load한 후에 Server startup을 위하여 필요한 객체를 생성하여 준다.
     * @param sce ServletContextEvent
     */
    public void contextInitialized(ServletContextEvent sce) {
        try {
            ServletContext ctx = sce.getServletContext();

            System.out.println("*********************************************");
            System.out.println("******* WELCOME TO META MINER V2.0 **********");
            System.out.println(" Web Application Server loading...");
            System.out.println("*********************************************");

            // Runs before any handler is created, so nothing is initialised without a licence.
            licenseCheck();
            CodeHandler.getInstance();
            SysHandler.getInstance();

            // This field is still null while CodeHandler and SysHandler are first created, and is
            // set before TreeHandler. getRealPath returns null when the container cannot map the
            // path to disk.
            WEB_INF_REAL_PATH = ctx.getRealPath("WEB-INF");

            //Tree 정보를 설정한다.
            TreeHandler.getInstance();
            System.out.println("#### MM TreeHandler initializing...");
        }
        catch (Exception e) {
            e.printStackTrace();
            // Only the message is carried over. Throwing here makes the container abort loading
            // the application.
            throw new RuntimeException(e.getMessage());
        }
    }
}
