/*
 * Local view of a job that exposes only its two key parts, read-only.
 */
package data;

import javax.ejb.EJBLocalObject;

public interface JobLocal extends EJBLocalObject {
    public String getCustomer();
    public String getRef();
}
