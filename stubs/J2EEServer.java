import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;
import java.util.Scanner;

import javax.ejb.embeddable.EJBContainer;

import org.apache.juddi.registry.local.Registry;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Stand-in for the J2EE server that hosted the agency. It loads the agency SQL, starts the real
 * EJB container (OpenEJB) with the project's beans and the real registry (jUDDI), and serves the
 * wsagency web service and the registry from one Jetty on localhost:8000 until stopped.
 */
public class J2EEServer {

    public static void main(String[] args) throws Exception {
        start().join();
    }

    public static Server start() throws Exception {
        // The in-memory database lives only as long as this JVM, so agency.sql is loaded anew on
        // each start.
        String url = "jdbc:hsqldb:mem:agency";
        try (Connection c = DriverManager.getConnection(url, "sa", "");
             Statement s = c.createStatement();
             Scanner sql = new Scanner(J2EEServer.class.getResourceAsStream("/agency.sql"), "UTF-8")) {
            sql.useDelimiter(";");
            while (sql.hasNext()) {
                String statement = sql.next().trim();
                if (!statement.isEmpty()) s.execute(statement);
            }
        }

        Properties p = new Properties();
        for (String db : new String[] {"agencyDb", "agencyDbUnmanaged"}) {
            p.put(db, "new://Resource?type=DataSource");
            p.put(db + ".JdbcDriver", "org.hsqldb.jdbcDriver");
            p.put(db + ".JdbcUrl", url);
            p.put(db + ".UserName", "sa");
        }
        p.put("agencyDbUnmanaged.JtaManaged", "false");
        p.put("openejb.cmp.openjpa.jdbc.SynchronizeMappings", "");
        EJBContainer.createEJBContainer(p);
        Registry.getRegistry();

        // Listens only on localhost, on the fixed port 8000 that the tests call.
        Server server = new Server(new InetSocketAddress("localhost", 8000));
        ServletContextHandler handler = new ServletContextHandler();
        handler.addServlet(agency.LocationServices.class, "/wsagency/LocationServices");
        handler.addServlet(RegistrySoapServlet.class, "/RegistryServer/*");
        server.setHandler(handler);
        server.start();
        return server;
    }
}
