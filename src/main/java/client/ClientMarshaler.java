/*
 * Builds and parses SOAP messages for the agency location service. addRequestToMessage writes a
 * request element that carries a query type and a location, and the two getters read a response
 * element back into a string array. All elements share the namespace and prefix held in the
 * constants. Each getter first reads a count element and sizes the array from it, then copies the
 * text of the list's child elements in order.
 */
package client;

import java.util.Iterator;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

public class ClientMarshaler {

    /**
     * Lookups by name match on this namespace URI, so a response element in any other namespace is
     * reported as missing.
     */
    final static String nsAgency = "http://J2EE21/agency";
    final static String prefixAgency = "agency";
    private static boolean debug = false;

    
    /**
     * Appends agency:request to the body, with agency:type and agency:location text children in
     * that order.
     */
    public static void addRequestToMessage(String type, String location, SOAPMessage msg) 
                                                                        throws SOAPException {        
                                                                        
        SOAPPart sp = msg.getSOAPPart();
        SOAPEnvelope se = sp.getEnvelope();
        SOAPBody sb = se.getBody();

        Name requestName = se.createName("request", prefixAgency, nsAgency);
        SOAPBodyElement request = sb.addBodyElement(requestName);

        Name typeName = se.createName("type", prefixAgency, nsAgency);
        SOAPElement typeElement = request.addChildElement(typeName);        
        typeElement.addTextNode(type);
        
        Name locationName = se.createName("location", prefixAgency, nsAgency);
        SOAPElement locationElement = request.addChildElement(locationName);        
        locationElement.addTextNode(location);
    }  
        
    public static String[] getJobsFromMessage(SOAPMessage msg) throws SOAPException {
        
        //get the SOAP response from the service
        SOAPPart sp = msg.getSOAPPart();
        SOAPEnvelope se = sp.getEnvelope();
        SOAPBody sb = se.getBody();
         
        Name responseName = se.createName("response", prefixAgency, nsAgency);
        SOAPElement rsp = getChildElementByName(responseName, sb);

        Name numJobsName = se.createName("numJobs", prefixAgency, nsAgency);
        SOAPElement numJobsElement = getChildElementByName(numJobsName, rsp);
        // The count is taken from the message, not from the list itself. A non-numeric value
        // throws NumberFormatException, and a negative one makes the array allocation fail.
        int nj = Integer.parseInt(numJobsElement.getValue());
        
        String[] jobs = new String[nj];

        int i = 0;      
        Name jobsName = se.createName("jobs", prefixAgency, nsAgency);
        SOAPElement jobsElement = getChildElementByName(jobsName, rsp);
        Iterator p = jobsElement.getChildElements();
        // Stops at whichever runs out first. With numJobs 3 and two children the last slot stays
        // null; with five children only three are read.
        while (i<nj && p.hasNext()) {
            jobs[i] = ((SOAPElement)p.next()).getValue();
            i++;
        }

        return jobs;
    }

    
    public static String[] getApplicantsFromMessage(SOAPMessage msg) throws SOAPException {
        
        //get the SOAP response from the service
        SOAPPart sp = msg.getSOAPPart();
        SOAPEnvelope se = sp.getEnvelope();
        SOAPBody sb = se.getBody();
         
        Name responseName = se.createName("response", prefixAgency, nsAgency);
        SOAPElement rsp = getChildElementByName(responseName, sb);

        Name numApplicantsName = se.createName("numApplicants", prefixAgency, nsAgency);
        SOAPElement numApplicantsElement = getChildElementByName(numApplicantsName, rsp);
        
        // Same count-then-list scheme as for jobs, using numApplicants and applicants.
        int napp = Integer.parseInt(numApplicantsElement.getValue());
        
        String[] applicants = new String[napp];

        int i = 0;      
        Name applicantsName = se.createName("applicants", prefixAgency, nsAgency);
        SOAPElement applicantsElement = getChildElementByName(applicantsName, rsp);
        Iterator p = applicantsElement.getChildElements();
        while (i<napp && p.hasNext()) {             
            applicants[i] = ((SOAPElement)p.next()).getValue();
            i++;
        }

        return applicants;
    }

    
    /**
     * Returns the first direct child with the qualified name, or throws SOAPException naming it,
     * so a missing response, count or list element fails the whole parse.
     */
    private static SOAPElement getChildElementByName(Name name, SOAPElement soapElement) throws SOAPException {
        Iterator i = soapElement.getChildElements(name);
        if (i.hasNext()) {
            return (SOAPElement)i.next();
        }

        throw new SOAPException("element " + name.getQualifiedName() + " is missing");
    }
    
    
    /**
     * Prints only when the static debug flag is set.
     */
    private static void debug(String msg) {
        if (debug) System.out.println(msg);
    }    
}
