package agency;

import java.io.IOException;

import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;

/**
 * The wsagency web service: answers each agency request with what the Service bean finds at the
 * location. An unknown request type, or the bean's null, answers with a SOAP Fault.
 */
public class LocationServices extends HttpServlet {

    final static String nsAgency = "http://J2EE21/agency";
    final static String prefixAgency = "agency";

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        try {
            MessageFactory mf = MessageFactory.newInstance();
            SOAPMessage reply = mf.createMessage();
            try {
                MimeHeaders headers = new MimeHeaders();
                headers.addHeader("Content-Type", req.getContentType());
                answer(mf.createMessage(headers, req.getInputStream()).getSOAPBody(), reply.getSOAPBody());
            } catch (Exception ex) {
                reply.getSOAPBody().addFault().setFaultString(String.valueOf(ex.getMessage()));
                resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
            resp.setContentType("text/xml; charset=utf-8");
            reply.writeTo(resp.getOutputStream());
        } catch (SOAPException ex) {
            throw new ServletException(ex);
        }
    }

    private void answer(SOAPBody request, SOAPBody reply) throws Exception {
        Element r = (Element) request.getElementsByTagNameNS(nsAgency, "request").item(0);
        String type = r.getElementsByTagNameNS(nsAgency, "type").item(0).getTextContent();
        String location = r.getElementsByTagNameNS(nsAgency, "location").item(0).getTextContent();
        Service service = (Service) new InitialContext().lookup("java:global/agency/Service!agency.Service");

        String[] found;
        String count, list, item;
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

        SOAPElement rsp = reply.addChildElement("response", prefixAgency, nsAgency);
        rsp.addChildElement(count, prefixAgency, nsAgency).addTextNode(String.valueOf(found.length));
        SOAPElement items = rsp.addChildElement(list, prefixAgency, nsAgency);
        for (int i = 0; i < found.length; i++) {
            items.addChildElement(item, prefixAgency, nsAgency).addTextNode(found[i]);
        }
    }
}
