/*
 * Reads the type and location from the first agency request element, asks the Service bean for the
 * matching job or applicant names, and writes them back as one response element holding a count
 * and one item element per name. SOAPServlet.doPost calls answer with the parsed request body and
 * an empty reply body, and turns every exception thrown here into a SOAP Fault.
 */
package agency;

import javax.naming.InitialContext;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.w3c.dom.Element;

/**
 * The wsagency web service: answers each agency request with what the Service bean finds at the
 * location. An unknown request type, or the bean's null, answers with a SOAP Fault.
 */
public class LocationServices extends SOAPServlet {

    final static String nsAgency = "http://J2EE21/agency";
    final static String prefixAgency = "agency";

    protected void answer(SOAPBody request, SOAPBody reply) throws Exception {
        // If the request, type or location element is absent, item(0) gives null and the next call
        // throws NullPointerException, which SOAPServlet sends back as a fault.
        Element r = (Element) request.getElementsByTagNameNS(nsAgency, "request").item(0);
        String type = r.getElementsByTagNameNS(nsAgency, "type").item(0).getTextContent();
        String location = r.getElementsByTagNameNS(nsAgency, "location").item(0).getTextContent();
        // The bean is looked up by its global JNDI name on every call, and nothing is cached
        // between requests.
        Service service = (Service) new InitialContext().lookup("java:global/agency/Service!agency.Service");

        String[] found;
        String count, list, item;
        // The type picks the three element names together; for example, "jobsAtLocation" gives
        // numJobs, jobs and job.
        if (type.equals("jobsAtLocation")) {
            found = service.findJobsAtLocation(location);
            count = "numJobs"; list = "jobs"; item = "job";
        } else if (type.equals("applicantsAtLocation")) {
            found = service.findApplicantsAtLocation(location);
            count = "numApplicants"; list = "applicants"; item = "applicant";
        } else {
            throw new SOAPException("unknown request type " + type);
        }
        if (found == null) {
            throw new SOAPException("the lookup of " + list + " at " + location + " failed");
        }

        // For two London jobs the reply is a response holding numJobs with the text 2, then a jobs
        // element with two job children, all in the agency namespace.
        SOAPElement rsp = reply.addChildElement("response", prefixAgency, nsAgency);
        rsp.addChildElement(count, prefixAgency, nsAgency).addTextNode(String.valueOf(found.length));
        SOAPElement items = rsp.addChildElement(list, prefixAgency, nsAgency);
        for (int i = 0; i < found.length; i++) {
            items.addChildElement(item, prefixAgency, nsAgency).addTextNode(found[i]);
        }
    }
}
