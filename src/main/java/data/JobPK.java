/*
 * Compares and hashes by both fields, so a key whose customer or ref is null throws
 * NullPointerException when used.
 */
package data;

import java.io.Serializable;

/**
 * The key of a job: its customer and the customer's ref for it.
 */
public class JobPK implements Serializable {
    public String customer;
    public String ref;

    public boolean equals(Object o) {
        return o instanceof JobPK && customer.equals(((JobPK)o).customer) && ref.equals(((JobPK)o).ref);
    }

    public int hashCode() {
        return customer.hashCode() ^ ref.hashCode();
    }
}
