package data;

import java.io.Serializable;

public class JobPK implements Serializable {
    public String customer;
    public String ref;

    public boolean equals(Object o) {
        return o instanceof JobPK && (customer + "/" + ref).equals(((JobPK)o).customer + "/" + ((JobPK)o).ref);
    }

    public int hashCode() {
        return (customer + "/" + ref).hashCode();
    }
}
