/*
 * Speaks LDAPv3 over one socket by hand-encoding each operation as an application-tagged ASN.1
 * value inside a message sequence with an increasing message ID. connect must come first: it opens
 * the socket, sends an anonymous simple bind and waits for its answer. search only sends the
 * request; nextEntry then reads the replies entry by entry until the done message. close sends an
 * unbind and drops the socket. Replies are taken in arrival order and their message IDs are not
 * checked, so only one operation should be outstanding at a time.
 */
package com.soltato.jcaos.protocol.ldap;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERApplicationSpecific;
import org.bouncycastle.asn1.DERBoolean;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DEREnumerated;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERTags;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * A minimal LDAPv3 client (RFC 4511) over a plain socket: an anonymous simple bind on connect,
 * one search at a time whose entries are read one by one, and an unbind on close. A filter is
 * "attr=*" (present) or "attr=value" (equality match), with or without parentheses.
 */
public class LdapClient {
    /**
     * Application tags of the protocol operations as numbered in RFC 4511: BindRequest 0,
     * BindResponse 1, UnbindRequest 2, SearchRequest 3, SearchResultEntry 4, SearchResultDone 5.
     */
    static final int BIND_REQUEST = 0;
    static final int BIND_RESPONSE = 1;
    static final int UNBIND_REQUEST = 2;
    static final int SEARCH_REQUEST = 3;
    static final int SEARCH_RESULT_ENTRY = 4;
    static final int SEARCH_RESULT_DONE = 5;

    Socket socket;
    InputStream in;
    OutputStream out;
    /**
     * Pre-incremented in send, so the bind gets message ID 1 and each later message the next
     * number.
     */
    int messageId = 0;
    /**
     * Serves both as the connect timeout and the read timeout; 0 means no limit for either.
     */
    int timeout = 0;

    public LdapClient() {
    }

    /**
     * Opens the connection and binds anonymously.
     */
    public void connect(String ip, int port) throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(ip, port), timeout);
        socket.setSoTimeout(timeout);
        in = socket.getInputStream();
        out = socket.getOutputStream();

        ASN1EncodableVector bind = new ASN1EncodableVector();
        // Version 3, an empty name and an empty context-tagged [0] simple password together form
        // an anonymous simple bind.
        bind.add(new DERInteger(3));
        bind.add(new DEROctetString(new byte[0]));
        bind.add(new DERTaggedObject(false, 0, new DEROctetString(new byte[0])));
        send(new DERApplicationSpecific(BIND_REQUEST, bind));

        // The bind response must be the very next message, or readOp throws.
        ASN1Sequence result = readOp(BIND_RESPONSE);
        // The first element of the response is the resultCode, where 0 means success.
        int code = DEREnumerated.getInstance(result.getObjectAt(0)).getValue().intValue();
        if (code != 0) {
            throw new IOException("LDAP bind failed (resultCode " + code + ")");
        }
    }

    /** Read timeout in milliseconds (0 waits without limit); also applies to a later connect. */
    public void setTimeout(int msec) {
        timeout = msec;
        // Before connect there is no socket, so only the stored value changes, and connect applies
        // it later.
        if (socket != null) {
            try {
                socket.setSoTimeout(msec);
            } catch (IOException e) {
                // the socket is closed; the next read reports it
            }
        }
    }

    /**
     * Sends a search request for the attribute; the entries are then read with nextEntry.
     */
    public void search(String baseDn, int scope, int derefAliases, int sizeLimit, int timeLimit,
                       boolean typesOnly, String filter, String attribute) throws IOException {
        ASN1EncodableVector search = new ASN1EncodableVector();
        // Fields follow the SearchRequest order of RFC 4511: baseObject, scope, derefAliases,
        // sizeLimit, timeLimit, typesOnly, filter, attributes.
        search.add(new DEROctetString(baseDn.getBytes("UTF-8")));
        search.add(new DEREnumerated(scope));
        search.add(new DEREnumerated(derefAliases));
        search.add(new DERInteger(sizeLimit));
        search.add(new DERInteger(timeLimit));
        search.add(new DERBoolean(typesOnly));
        search.add(buildFilter(filter));
        ASN1EncodableVector attrs = new ASN1EncodableVector();
        // A null attribute sends an empty attribute list, which in LDAP asks for all user
        // attributes.
        if (attribute != null) {
            attrs.add(new DEROctetString(attribute.getBytes("UTF-8")));
        }
        search.add(new DERSequence(attrs));
        // The replies stay unread on the socket until nextEntry pulls them.
        send(new DERApplicationSpecific(SEARCH_REQUEST, search));
    }

    /**
     * The attribute values (byte[] each) of the next entry of the search, or null when the search
     * is done. A failed search throws IOException.
     */
    public ArrayList nextEntry() throws IOException {
        while (true) {
            DERApplicationSpecific op = readMessage();
            if (op.getApplicationTag() == SEARCH_RESULT_ENTRY) {
                // A SearchResultEntry holds objectName and then attributes; each attribute is a
                // type followed by a SET of values.
                ASN1Sequence entry = (ASN1Sequence) op.getObject(DERTags.SEQUENCE);
                ASN1Sequence attributes = ASN1Sequence.getInstance(entry.getObjectAt(1));
                ArrayList values = new ArrayList();
                // The values of every returned attribute are flattened into one list without their
                // names. With a single requested attribute, the list is exactly that attribute's
                // values.
                for (int i = 0; i < attributes.size(); i++) {
                    ASN1Set vals = ASN1Set.getInstance(ASN1Sequence.getInstance(attributes.getObjectAt(i)).getObjectAt(1));
                    for (int j = 0; j < vals.size(); j++) {
                        values.add(ASN1OctetString.getInstance(vals.getObjectAt(j)).getOctets());
                    }
                }
                return values;
            }
            // SearchResultDone ends the search: resultCode 0 yields null, and any other code
            // throws.
            if (op.getApplicationTag() == SEARCH_RESULT_DONE) {
                ASN1Sequence result = (ASN1Sequence) op.getObject(DERTags.SEQUENCE);
                int code = DEREnumerated.getInstance(result.getObjectAt(0)).getValue().intValue();
                if (code != 0) {
                    throw new IOException("LDAP search failed (resultCode " + code + ")");
                }
                return null;
            }
            // search result references and other messages are skipped
        }
    }

    /**
     * Sends an unbind request and closes the socket.
     */
    public void close() throws IOException {
        if (socket == null) {
            return;
        }
        try {
            // The UnbindRequest has empty contents under application tag 2, and no reply is
            // awaited.
            send(new DERApplicationSpecific(UNBIND_REQUEST, new byte[0]));
        } finally {
            // Runs even if sending fails, and clearing the field makes a second close return at
            // once.
            socket.close();
            socket = null;
        }
    }

    static DEREncodable buildFilter(String filter) throws IOException {
        // Example: "(cn=alice)" loses its parentheses, splits into cn and alice, and becomes an
        // equalityMatch [3]; "(mail=*)" becomes a present filter [7] holding only the attribute
        // name.
        String f = filter.trim();
        if (f.startsWith("(") && f.endsWith(")")) {
            f = f.substring(1, f.length() - 1);
        }
        // Splitting at the first '=' keeps any later '=' in the value, so "dn=cn=a" gives attr
        // "dn" and value "cn=a". A filter without '=' makes substring throw
        // StringIndexOutOfBoundsException.
        int eq = f.indexOf('=');
        String attr = f.substring(0, eq);
        String value = f.substring(eq + 1);
        if (value.equals("*")) {
            // present is [7] IMPLICIT, so the context tag replaces the OCTET STRING tag of the
            // attribute name.
            return new DERTaggedObject(false, 7, new DEROctetString(attr.getBytes("UTF-8")));
        }
        ASN1EncodableVector ava = new ASN1EncodableVector();
        ava.add(new DEROctetString(attr.getBytes("UTF-8")));
        ava.add(new DEROctetString(value.getBytes("UTF-8")));
        // equalityMatch is [3] IMPLICIT over a sequence of attribute description and assertion
        // value.
        return new DERTaggedObject(false, 3, new DERSequence(ava));
    }

    void send(DEREncodable op) throws IOException {
        ASN1EncodableVector message = new ASN1EncodableVector();
        // Each message is the LDAPMessage sequence of messageID and protocolOp; no controls are
        // ever added.
        message.add(new DERInteger(++messageId));
        message.add(op);
        out.write(new DERSequence(message).getDEREncoded());
        out.flush();
    }

    DERApplicationSpecific readMessage() throws IOException {
        // A new ASN1InputStream over the socket stream reads one message per call; a null object
        // means the peer ended the stream.
        DERObject obj = new ASN1InputStream(in).readObject();
        if (obj == null) {
            throw new IOException("The LDAP connection is closed.");
        }
        // Element 0, the message ID, is ignored; element 1 is the protocol operation.
        return (DERApplicationSpecific) ASN1Sequence.getInstance(obj).getObjectAt(1);
    }

    ASN1Sequence readOp(int tag) throws IOException {
        DERApplicationSpecific op = readMessage();
        if (op.getApplicationTag() != tag) {
            throw new IOException("Unexpected LDAP response (tag " + op.getApplicationTag() + ")");
        }
        // getObject re-reads the application contents as a SEQUENCE, the form of bind responses
        // and search entries and done messages.
        return (ASN1Sequence) op.getObject(DERTags.SEQUENCE);
    }
}
