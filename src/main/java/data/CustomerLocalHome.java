/*
 * Local home for customers that declares nothing beyond EJBLocalHome.
 */
package data;

import javax.ejb.EJBLocalHome;

public interface CustomerLocalHome extends EJBLocalHome {
}
