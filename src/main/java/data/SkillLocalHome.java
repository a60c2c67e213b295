/*
 * Local home for skills that declares nothing beyond EJBLocalHome.
 */
package data;

import javax.ejb.EJBLocalHome;

public interface SkillLocalHome extends EJBLocalHome {
}
