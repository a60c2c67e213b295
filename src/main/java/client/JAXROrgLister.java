/*
 * Command-line tool that queries an XML registry through JAXR for organizations matching a name
 * pattern, and prints each one's name, description and primary contact details. The connection,
 * registry service and managers are created lazily on first use and cached in fields, with each
 * getter building on the one below it. As a result, setAuthenticationInformation opens the
 * connection, and the later query reuses that same connection with its credentials. main closes
 * the cached connection in its finally block if one was opened.
 */
package client;

import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

public class JAXROrgLister {
    
    /**
     * Lazily filled caches, where null means the object has not yet been obtained.
     */
    private RegistryService m_registryService = null;
    private BusinessLifeCycleManager m_lifecycleManager = null;
    private BusinessQueryManager m_queryManager = null;
    
    private Connection m_connection = null;
    
    public static void main(String[] args) {
        JAXROrgLister lister = new JAXROrgLister();
        try {
            // Passed to the registry as a name pattern; the printed message describes the matches
            // as names that begin with it.
            String name = "Wid";
            
            lister.setAuthenticationInformation("testuser", "testuser");
            
            Collection orgs = lister.listOrganizationsByName(name);
            System.out.println("There are " + orgs.size() + " organizations that begin with " + name);
            for(Iterator i = orgs.iterator(); i.hasNext();) {
                Organization org = (Organization)i.next();
                System.out.println("Organization name:\t\t" + org.getName().getValue());
                System.out.println("Organization description:\t" + org.getDescription().getValue());
                User primaryContact = org.getPrimaryContact();
                System.out.println("Primary contact:\t\t" + primaryContact.getPersonName().getFullName());
                // Only the first phone number is printed, because the break ends the loop after
                // one pass; null is passed as the phone type argument.
                for(Iterator j = primaryContact.getTelephoneNumbers(null).iterator(); j.hasNext();) {
                    TelephoneNumber num = (TelephoneNumber)j.next();
                    System.out.println("Primary contact phone:\t" + num.getNumber());
                    break;
                }
                // The same single-entry pattern, applied to email addresses.
                for(Iterator j = primaryContact.getEmailAddresses().iterator(); j.hasNext();) {
                    EmailAddress addr = (EmailAddress)j.next();
                    System.out.println("Primary contact email:\t" + addr.getAddress());
                    break;
                }
            }
        }
        catch(Exception e) {
            System.err.println("Exception: " + e + ", " + e.getMessage());
            e.printStackTrace(System.out);
        }
        finally {
            // Runs whether or not the query failed, and the null check covers a failure that
            // happened before the connection was created.
            try {
                if(lister.m_connection != null)
                    lister.m_connection.close();
            }
            catch(JAXRException e) {
                System.err.println("Exception: " + e + ", " + e.getMessage());
            }
        }
    }
    
    /**
     * Asks for results sorted by name in descending order. The four null arguments leave
     * classifications, specifications, external identifiers and external links unconstrained.
     */
    private Collection listOrganizationsByName(String pattern) throws NamingException, JAXRException {
        Collection findQualifiers = new ArrayList();
        findQualifiers.add(FindQualifier.SORT_BY_NAME_DESC);
        
        Collection namePatterns = new ArrayList();
        namePatterns.add(pattern);
        
        BulkResponse response = getQueryManager().findOrganizations(findQualifiers, namePatterns, null, null, null, null);
        return response.getCollection();
    }
    
    private RegistryService getRegistryService() throws NamingException, JAXRException {
        if(m_registryService == null)
            m_registryService = getConnection().getRegistryService();
        return m_registryService;
    }
    
    private BusinessLifeCycleManager getLifeCycleManager() throws NamingException, JAXRException {
        if(m_lifecycleManager == null)
            m_lifecycleManager = getRegistryService().getBusinessLifeCycleManager();
        return m_lifecycleManager;
    }

    private BusinessQueryManager getQueryManager() throws NamingException, JAXRException {
        if(m_queryManager == null)
            m_queryManager = getRegistryService().getBusinessQueryManager();
        return m_queryManager;
    }
    
    /**
     * Creates the connection if needed and attaches a single username and password credential.
     * Because the connection is cached, these credentials are still set when the query runs.
     */
    private void setAuthenticationInformation(String username, String password) throws NamingException, JAXRException {
        Connection connection = getConnection();
        Set creds = new HashSet();
        char[] pass = password.toCharArray();
        creds.add(new PasswordAuthentication(username, pass));
        connection.setCredentials(creds);
    }
    
    /**
     * On the first call, sets the query and lifecycle URLs on the factory found in JNDI and then
     * creates the connection. Later calls return the cached connection without touching the
     * factory.
     */
    private Connection getConnection() throws NamingException, JAXRException {
        if(m_connection == null) {
            Properties props = new Properties();
            props.setProperty("javax.xml.registry.queryManagerURL", "http://localhost:8000/RegistryServer/");
            props.setProperty("javax.xml.registry.lifeCycleManagerURL", "http://localhost:8000/RegistryServer/");
            
            InitialContext initContext = new InitialContext();
            ConnectionFactory factory = (ConnectionFactory)initContext.lookup("java:comp/env/eis/JAXR");
            factory.setProperties(props);
            
            m_connection = factory.createConnection();
        }
        return m_connection;
    }
}
