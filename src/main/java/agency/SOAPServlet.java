/*
 * Parses each POST body as a SOAP message, hands its body and a fresh reply body to the subclass's
 * answer, and writes the reply as UTF-8 XML. Any exception from parsing or answering becomes a
 * fault with status 500, and only SOAP failures outside that path become a ServletException.
 */
package agency;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * Answers each posted SOAP message with the body that answer() fills; whatever it throws is sent
 * back as a SOAP Fault.
 */
public abstract class SOAPServlet extends HttpServlet {

    protected abstract void answer(SOAPBody request, SOAPBody reply) throws Exception;

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        try {
            MessageFactory mf = MessageFactory.newInstance();
            SOAPMessage reply = mf.createMessage();
            try {
                MimeHeaders headers = new MimeHeaders();
                // The request's Content-Type is copied so that the factory can tell how to parse
                // the posted stream.
                headers.addHeader("Content-Type", req.getContentType());
                answer(mf.createMessage(headers, req.getInputStream()).getSOAPBody(), reply.getSOAPBody());
            } catch (Exception ex) {
                // String.valueOf turns a null exception message into the text "null", so the fault
                // string is never null.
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
