/*
 * Local home for locations that declares nothing beyond EJBLocalHome.
 */
package data;

import javax.ejb.EJBLocalHome;

public interface LocationLocalHome extends EJBLocalHome {
}
