/*
 * Builds a jobs response by hand whose count says 3 but which holds only two job elements, then
 * checks that ClientMarshaler sizes its array from the count and leaves the extra slot null.
 * Asking the same message for applicants throws SOAPException.
 */
package client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.junit.Test;

public class ClientMarshalerTest {

    @Test
    public void countLargerThanChildrenLeavesTrailingNulls() throws Exception {
        SOAPMessage msg = MessageFactory.newInstance().createMessage();
        SOAPElement rsp = msg.getSOAPBody().addChildElement("response", "agency", ClientMarshaler.nsAgency);
        rsp.addChildElement("numJobs", "agency", ClientMarshaler.nsAgency).addTextNode("3");
        SOAPElement jobs = rsp.addChildElement("jobs", "agency", ClientMarshaler.nsAgency);
        jobs.addChildElement("job", "agency", ClientMarshaler.nsAgency).addTextNode("a");
        jobs.addChildElement("job", "agency", ClientMarshaler.nsAgency).addTextNode("b");

        assertArrayEquals(new String[] {"a", "b", null}, ClientMarshaler.getJobsFromMessage(msg));
        // The message has no numApplicants or applicants element to read.
        assertThrows(SOAPException.class, () -> ClientMarshaler.getApplicantsFromMessage(msg));
    }
}
