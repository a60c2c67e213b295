/*
 * Local view of an applicant that exposes only its login, read-only.
 */
package data;

import javax.ejb.EJBLocalObject;

public interface ApplicantLocal extends EJBLocalObject {
    public String getLogin();
}
