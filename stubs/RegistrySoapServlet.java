import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;

import org.apache.juddi.registry.local.InquiryService;
import org.apache.juddi.registry.local.PublishService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the registry server's SOAP front. jUDDI does the registry work, but its own servlet
 * answers no SOAP, so this hands each UDDI request to jUDDI's in-process inquiry service (find_*
 * and get_*Detail) or publish service (the rest) and sends back its answer; jUDDI's errors become
 * SOAP faults.
 */
public class RegistrySoapServlet extends HttpServlet {

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        try {
            MessageFactory mf = MessageFactory.newInstance();
            SOAPMessage reply = mf.createMessage();
            try {
                MimeHeaders headers = new MimeHeaders();
                headers.addHeader("Content-Type", req.getContentType());
                Element request = mf.createMessage(headers, req.getInputStream()).getSOAPBody()
                        .extractContentAsDocument().getDocumentElement();
                String operation = request.getLocalName();
                Document answer = (Document) (operation.startsWith("find_") || operation.contains("Detail")
                        ? new InquiryService().inquire(request) : new PublishService().publish(request));
                reply.getSOAPBody().addChildElement(SOAPFactory.newInstance().createElement(answer.getDocumentElement()));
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
}
