import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;

/**
 * Stand-in for the application client container's naming: eis/JAXR and java:comp/env/eis/JAXR
 * answer with the JAXR provider's ConnectionFactory. Selected with
 * -Djava.naming.factory.initial=ClientNaming.
 */
public class ClientNaming implements InitialContextFactory {

    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
        return new InitialContext(true) {
            public Object lookup(String name) throws NamingException {
                // The environment argument is ignored, and only these two names resolve; any other
                // throws NameNotFoundException.
                if (!name.equals("eis/JAXR") && !name.equals("java:comp/env/eis/JAXR")) {
                    throw new NameNotFoundException(name);
                }
                try {
                    return ConnectionFactory.newInstance();
                } catch (JAXRException ex) {
                    NamingException ne = new NamingException(ex.getMessage());
                    ne.setRootCause(ex);
                    throw ne;
                }
            }
        };
    }
}
