/*
 * Local home for applicants; findByLocation returns a raw Collection, so callers must cast its
 * elements.
 */
package data;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * The location is a LIKE pattern, so "%" finds every applicant.
 */
public interface ApplicantLocalHome extends EJBLocalHome {
    public Collection findByLocation(String location) throws FinderException;
}
