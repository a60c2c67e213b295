/*
 * Local home for jobs; findByLocation gives a raw Collection whose elements callers must cast.
 */
package data;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * The location is a LIKE pattern, so "%" finds every job.
 */
public interface JobLocalHome extends EJBLocalHome {
    public Collection findByLocation(String location) throws FinderException;
}
