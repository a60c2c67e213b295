import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPFactory;

import org.apache.juddi.registry.local.InquiryService;
import org.apache.juddi.registry.local.PublishService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import agency.SOAPServlet;

/**
 * Stand-in for the registry server's SOAP front. jUDDI does the registry work, but its own servlet
 * answers no SOAP, so this hands each UDDI request to jUDDI's in-process inquiry service (find_*
 * and get_*Detail) or publish service (the rest) and sends back its answer; jUDDI's errors become
 * SOAP faults.
 */
public class RegistrySoapServlet extends SOAPServlet {

    protected void answer(SOAPBody request, SOAPBody reply) throws Exception {
        Element uddi = request.extractContentAsDocument().getDocumentElement();
        String operation = uddi.getLocalName();
        // Routing goes by name alone: find_* or any name containing Detail goes to inquiry, and
        // all else to publish.
        Document answer = (Document) (operation.startsWith("find_") || operation.contains("Detail")
                ? new InquiryService().inquire(uddi) : new PublishService().publish(uddi));
        reply.addChildElement(SOAPFactory.newInstance().createElement(answer.getDocumentElement()));
    }
}
