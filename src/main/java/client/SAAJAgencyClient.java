/*
 * Sends two SOAP requests to the agency service over one SAAJ connection, first for jobs and then
 * for applicants at a location, and prints the strings each reply contains. ClientMarshaler builds
 * each request and unpacks each reply. A fresh message is created for each request, while the
 * connection is reused and then closed in finally.
 */
package client;

import java.io.IOException;
import java.net.URL;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * A simple client based on SAAJ
 *
 */
public class SAAJAgencyClient {

    /**
     * Default location when no argument is given. With more than one argument the program prints
     * usage and exits with status 1.
     */
    private static String location = "%";
  
    public static void main(String[] args) {        
        if (args.length == 1) {
            location = args[0];
        } else if (args.length > 1) {
            System.err.println("Usage: SAAJAgencyClient [ location ]");
            System.exit(1);
        }        
          
        SOAPConnection conn = null;
        try {
            System.out.println("Using Location: " + location);        

            MessageFactory mf = MessageFactory.newInstance();
            SOAPConnectionFactory scf = SOAPConnectionFactory.newInstance();
            conn = scf.createConnection();
            URL url = new URL("http://localhost:8000/wsagency/LocationServices");

            SOAPMessage msg = mf.createMessage();
            ClientMarshaler.addRequestToMessage("jobsAtLocation", location, msg);
            // Blocks until the reply arrives. If the reply lacks the expected elements, the
            // marshaler throws, the applicant request is skipped, and the catch prints the stack
            // trace.
            SOAPMessage reply = conn.call(msg, url);
            System.out.println("Job list: ");
            String[] result = ClientMarshaler.getJobsFromMessage(reply);
            for (int i=0; i<result.length; i++) System.out.println(result[i]);
            System.out.println();
                                  
            // A new message is needed because the previous one already holds the jobs request
            // body.
            msg = mf.createMessage();
            ClientMarshaler.addRequestToMessage("applicantsAtLocation", location, msg);
            reply = conn.call(msg, url);
            System.out.println("Applicant list: ");
            result = ClientMarshaler.getApplicantsFromMessage(reply);
            for (int i=0; i<result.length; i++) System.out.println(result[i]);
                  
            System.out.println("\nDone\n");
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (SOAPException ex) {
                ex.printStackTrace();
            }
        }
    }  
  
    /**
     * Writes a DOM document as XML to standard output and prints any IOException to standard
     * error.
     */
    private static void dumpDOM(Document doc) {
        try {
            OutputFormat format = new OutputFormat(doc);            
            XMLSerializer serializer = new XMLSerializer(System.out, format);
            serializer.serialize(doc);
        } catch (IOException e) {
            System.err.println(e);
        }
    }
}
