/*
 * Declares only abstract accessors; customer and ref together form the key, matching the public
 * fields of JobPK by name.
 */
package data;

import javax.ejb.EntityBean;

/**
 * CMP 2.x entity: a customer's job, keyed by customer and ref, at a location.
 */
public abstract class JobBean implements EntityBean {
    public abstract String getCustomer();
    public abstract void setCustomer(String customer);
    public abstract String getRef();
    public abstract void setRef(String ref);
    public abstract String getLocation();
    public abstract void setLocation(String location);
}
