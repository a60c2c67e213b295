/*
 * Session bean that answers location queries by asking local entity homes for matching jobs or
 * applicants and flattening each result into an array of strings. setSessionContext has to run
 * before either finder, because it looks up the applicant and job homes through JNDI and stores
 * them in the fields the finders read. Any exception inside a finder, whether from the home, the
 * iterator or an entity getter, is caught and reported to the caller as a null array instead.
 */
package agency;

import data.ApplicantLocal;
import data.ApplicantLocalHome;
import data.CustomerLocalHome;
import data.JobLocal;
import data.JobLocalHome;
import data.LocationLocalHome;
import data.SkillLocalHome;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ServiceBean implements SessionBean {
        
    private ApplicantLocalHome applicantHome;   
    private CustomerLocalHome customerHome;
    private JobLocalHome jobHome;
    private LocationLocalHome locationHome;
    private SkillLocalHome skillHome;
  
    private SessionContext ctx;    
    public ServiceBean() {
    }

    /**
     * Each entry joins the job's customer and reference with a slash: customer c1 and ref 42 give
     * "c1/42". An empty result gives a zero-length array, and any exception gives null.
     */
    public String[] findJobsAtLocation(String location) {                
        Collection c = null;
        String[] r = null;
        int i = 0;
    
        try {        
            c = jobHome.findByLocation(location);        
            r = new String[c.size()];
            Iterator p = c.iterator();
            // The loop is bounded by the size read before iterating, so exactly size() elements
            // are taken from the iterator.
            while (i<r.length) {
                JobLocal j = (JobLocal)p.next();
                r[i] = j.getCustomer() + "/" + j.getRef();
                i++;
            }
        } catch (Exception ex) {
            r = null;
        }
        return r;
    }
    
    public String[] findApplicantsAtLocation(String location) {
        Collection c = null;
        String[] r = null;
        int i = 0;
        
        try {
            c = applicantHome.findByLocation(location);        
            r = new String[c.size()];
            Iterator p = c.iterator();
            while (i<r.length) {
                ApplicantLocal a = (ApplicantLocal)p.next();
                // Applicants are identified by login alone, unlike jobs, which combine two fields.
                r[i] = a.getLogin();
                i++;
            }
        } catch (Exception ex) {
            r = null;
        }
        return r;
    }
    
    public void ejbCreate() throws CreateException {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
    public void ejbRemove() {}

    /**
     * A failed lookup goes through error, which throws EJBException, so a failed applicant lookup
     * also prevents the job lookup.
     */
    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
        InitialContext context = null;
        try {
            context = new InitialContext();
            applicantHome = (ApplicantLocalHome) context.lookup("java:comp/env/ejb/ApplicantLocal");
        } catch (NamingException ex) { 
            error("Error looking up java:comp/env/ejb/ApplicantLocal", ex); 
            return; 
        }
        
        try {
            jobHome = (JobLocalHome) context.lookup("java:comp/env/ejb/JobLocal");
        } catch (NamingException ex) { 
            error("Error looking up java:comp/env/ejb/JobLocal", ex); 
            return; 
        }
    }
    
    /**
     * Prints the prefixed message together with the exception text, then throws it wrapped in
     * EJBException, so control never returns to the caller.
     */
    private void error(String msg, Exception ex) {
        msg = "ServiceBean: " + msg + "\n" + ex;
        System.out.println(msg);
        throw new EJBException(msg, ex);
    }
    
}
