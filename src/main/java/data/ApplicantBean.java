/*
 * Declares only abstract accessor pairs, so the container supplies the persistence behind login
 * and location.
 */
package data;

import javax.ejb.EntityBean;

/**
 * CMP 2.x entity: an applicant's login, the key, and the location of the applicant.
 */
public abstract class ApplicantBean implements EntityBean {
    public abstract String getLogin();
    public abstract void setLogin(String login);
    public abstract String getLocation();
    public abstract void setLocation(String location);
}
