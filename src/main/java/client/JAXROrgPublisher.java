/*
 * Command-line tool that publishes an organization with a primary contact to an XML registry
 * through JAXR. registerOrganization only builds the organization in memory and queues it in
 * pending. Nothing reaches the registry until commitData saves the whole queue in one call. The
 * connection, registry service and lifecycle manager are created lazily and cached. main sets
 * credentials before registering anything and closes the connection in finally.
 */
package client;

import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

public class JAXROrgPublisher {
    
    /**
     * Organizations that have been built but not yet saved. The list is cleared only after a save
     * reports no exceptions, so after a failed save they stay queued for another attempt.
     */
    private Collection pending = new ArrayList();
    
    private RegistryService m_registryService = null;
    private BusinessLifeCycleManager m_lifecycleManager = null;
    
    private Connection m_connection = null;
    
    public static void main(String[] args) {
        
        JAXROrgPublisher pub = new JAXROrgPublisher();
        try {
            pub.setAuthenticationInformation("testuser", "testuser");
            
            pub.registerOrganization("Widgets Inc.", "Manufacturers of the finest silver-plated widgets",
                                     "Sam Sample", "(+44) 000 0000", "contact@widgets.example");
            
            pub.commitData();
        }
        catch(Exception e) {
            System.err.println("Exception: " + e + ", " + e.getMessage());
            e.printStackTrace(System.out);
        }
        finally {
            try {
                if(pub.m_connection != null)
                    pub.m_connection.close();
            }
            catch(JAXRException e) {
                System.err.println("Exception: " + e + ", " + e.getMessage());
            }
        }
    }
    
    private void registerOrganization(String name, String description, String contactFullName,
            String contactPhone, String contactEmail) throws NamingException, JAXRException {
        
        // Fetching the manager also creates and caches the connection and registry service if
        // setAuthenticationInformation has not already done so.
        BusinessLifeCycleManager lifecycleManager = getLifeCycleManager();
        
        Organization org = lifecycleManager.createOrganization(name);
        
        org.setDescription(lifecycleManager.createInternationalString(description));
        
        // The contact gets exactly one phone number and one email address, each wrapped in a
        // single-element collection because the setters take collections.
        User primaryContact = lifecycleManager.createUser();
        primaryContact.setPersonName(lifecycleManager.createPersonName(contactFullName));
        
        TelephoneNumber telNum = lifecycleManager.createTelephoneNumber();
        telNum.setNumber(contactPhone);
        Collection telNums = new ArrayList();
        telNums.add(telNum);
        primaryContact.setTelephoneNumbers(telNums);
        
        EmailAddress emailAddress = lifecycleManager.createEmailAddress(contactEmail);
        Collection emails = new ArrayList();
        emails.add(emailAddress);
        primaryContact.setEmailAddresses(emails);
        
        org.setPrimaryContact(primaryContact);
        
        // Only queued here; commitData performs the actual save.
        pending.add(org);
    }
    
    /**
     * Saves every queued organization in one request. A null exception collection counts as
     * success: the queue is cleared and true is returned. Otherwise the queue is kept and false is
     * returned.
     */
    private boolean commitData() throws NamingException, JAXRException {
        BulkResponse response = getLifeCycleManager().saveOrganizations(pending);
        if(response.getExceptions() == null) {
            System.out.println("Saved organizations");
            pending.clear();
            return true;
        }
        
        System.err.println("Got exceptions when trying to save organizations");
        return false;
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
    
    /**
     * Sets one password credential on the cached connection, which covers the later save made
     * through that connection's lifecycle manager.
     */
    private void setAuthenticationInformation(String username, String password) throws NamingException, JAXRException {
        Connection connection = getConnection();
        Set creds = new HashSet();
        char[] pass = password.toCharArray();
        creds.add(new PasswordAuthentication(username, pass));
        connection.setCredentials(creds);
    }
    
    /**
     * Looks up the factory under eis/JAXR, not the java:comp/env name the lister uses, and points
     * both the query and lifecycle URLs at the same endpoint before the first connection is made.
     */
    private Connection getConnection() throws NamingException, JAXRException {
        if(m_connection == null) {
            InitialContext initContext = new InitialContext();
            ConnectionFactory factory = (ConnectionFactory)initContext.lookup("eis/JAXR");
            
            Properties props = new Properties();
            props.setProperty("javax.xml.registry.queryManagerURL", "http://localhost:8000/RegistryServer/RegistryServerServlet");
            props.setProperty("javax.xml.registry.lifeCycleManagerURL", "http://localhost:8000/RegistryServer/RegistryServerServlet");
            factory.setProperties(props);
            
            m_connection = factory.createConnection();
        }
        return m_connection;
    }
}
