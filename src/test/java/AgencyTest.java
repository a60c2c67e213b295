/*
 * Starts the local server once for the class, then checks the Service bean directly, the SAAJ and
 * JAXR clients run in their own JVMs, and the fault the web service gives for an unknown request
 * type. Every expected name and count depends on the rows that agency.sql loads.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.InitialContext;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPMessage;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import agency.Service;
import client.ClientMarshaler;

public class AgencyTest {

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = J2EEServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Runs a client main in its own JVM, as the README's commands do, and returns what it printed. */
    private static String run(int exitCode, String... mainAndArgs) throws Exception {
        // The child JVM gets the same classpath and uses the ClientNaming factory, so the clients'
        // JNDI lookups of eis/JAXR resolve without a client container.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Djava.naming.factory.initial=ClientNaming"));
        command.addAll(Arrays.asList(mainAndArgs));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the child cannot block on a full pipe;
        // the output then serves as the assertion message.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, exitCode, p.waitFor());
        return out;
    }

    @Test
    public void serviceFindsJobsAndApplicantsAtLocation() throws Exception {
        // This lookup works in the test JVM because the server starts the EJB container in this
        // same process.
        Service service = (Service) new InitialContext().lookup("java:global/agency/Service!agency.Service");
        String[] jobs = service.findJobsAtLocation("London");
        // The bean's order is not relied on, so the names are sorted before they are compared.
        Arrays.sort(jobs);
        assertArrayEquals(new String[] {"abc/Tester", "winston/Cook"}, jobs);
        // "%" matches every location and finds all four applicants, while a location with no
        // applicants gives an empty array rather than null.
        assertEquals(4, service.findApplicantsAtLocation("%").length);
        assertArrayEquals(new String[0], service.findApplicantsAtLocation("Rome"));
    }

    @Test
    public void clientPrintsJobsAndApplicantsAtLocation() throws Exception {
        String out = run(0, "client.SAAJAgencyClient", "Paris");
        assertTrue(out, out.contains("Job list: \nwinston/Driver\n\nApplicant list: \ncarol\n"));
        // Two locations are one argument too many, so the client prints its usage and exits with
        // code 1.
        assertTrue(run(1, "client.SAAJAgencyClient", "Paris", "London").contains("Usage: SAAJAgencyClient [ location ]"));
    }

    @Test
    public void unknownRequestTypeAnswersFault() throws Exception {
        SOAPMessage msg = MessageFactory.newInstance().createMessage();
        // The request type is not one that LocationServices knows, so the fault string is exactly
        // the SOAPException's message.
        ClientMarshaler.addRequestToMessage("skillsAtLocation", "%", msg);
        SOAPMessage reply = SOAPConnectionFactory.newInstance().createConnection()
                .call(msg, new URL("http://localhost:8000/wsagency/LocationServices"));
        assertEquals("unknown request type skillsAtLocation", reply.getSOAPBody().getFault().getFaultString());
    }

    @Test
    public void publishedOrganizationIsListed() throws Exception {
        // The lister expects exactly one organization, so the publisher must run first within this
        // same test.
        assertTrue(run(0, "client.JAXROrgPublisher").contains("Saved organizations"));
        String out = run(0, "client.JAXROrgLister");
        assertTrue(out, out.contains("There are 1 organizations that begin with Wid\n"
                + "Organization name:\t\tWidgets Inc.\n"
                + "Organization description:\tManufacturers of the finest silver-plated widgets\n"
                + "Primary contact:\t\tSam Sample\n"
                + "Primary contact phone:\t(+44) 000 0000\n"
                + "Primary contact email:\tcontact@widgets.example\n"));
    }
}
