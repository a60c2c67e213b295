/*
 * Declares the remote operations that return job and applicant identifiers for a location.
 */
package agency;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Service extends Remote{		
    public String[] findJobsAtLocation(String location) throws RemoteException;
    public String[] findApplicantsAtLocation(String location) throws RemoteException;   
    
}
