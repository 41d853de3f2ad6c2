/*
 * Stand-in for the certificate directory that jcaos' protocol.LDAP reads CA certificates and CRLs from (through
 * X509CertVerifier's ldap:// URLs), which can't be had here. It hands on to UnboundID's in-memory LDAP server
 * (served), with its standard schema: one organization as the base entry and, below it, the CA entries published
 * here (applicationProcess with RFC 4523's pkiCA, holding cACertificate;binary and certificateRevocationList;binary).
 * The server answers binds, searches and unbinds itself, e.g. noSuchObject for a DN it doesn't hold. It listens on
 * loopback, on a free port.
 */
package stubs.jcaos;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.RDN;

import java.net.InetAddress;

public class LdapDirectory {
    private final InMemoryDirectoryServer server;

    /** A directory whose base entry is the organization baseDn, e.g. "o=Soltato,c=KR". */
    public LdapDirectory(String baseDn) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDn);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        server = new InMemoryDirectoryServer(config);
        Entry base = new Entry(baseDn);
        base.addAttribute("objectClass", "top", "organization");
        base.addAttribute("o", new DN(baseDn).getRDN().getAttributeValues()[0]);
        server.add(base);
        server.startListening();
    }

    /** Publishes a CA entry at dn (below the base) with its DER certificate and CRL. */
    public void publishCa(String dn, byte[] caCertificate, byte[] crl) throws Exception {
        RDN rdn = new DN(dn).getRDN();
        Entry entry = new Entry(dn);
        entry.addAttribute("objectClass", "top", "applicationProcess", "pkiCA");
        entry.addAttribute(rdn.getAttributeNames()[0], rdn.getAttributeValues()[0]);
        entry.addAttribute("cACertificate;binary", caCertificate);
        entry.addAttribute("certificateRevocationList;binary", crl);
        server.add(entry);
    }

    public int port() {
        return server.getListenPort();
    }

    public void stop() {
        server.shutDown(true);
    }
}
