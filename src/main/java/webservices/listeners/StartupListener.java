/*
 * Servlet listener registered through @WebListener; it prints a banner to standard output when the
 * web application starts and does nothing on shutdown.
 */
package webservices.listeners;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

@WebListener
public class StartupListener implements ServletContextListener {

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		System.out.println("******** ServletContextEvent is initialized ********");
	}

}
