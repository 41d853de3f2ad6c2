/*
 * Stand-in for the OCSP responder that jcaos' protocol.OCSP and X509CertVerifier.checkOcsp ask (RFC 6960 over HTTP
 * POST), which can't be had here. A small working responder for one CA on BouncyCastle 1.46's own OCSP classes: it
 * reads the request, answers each CertID from the revocations it holds (good, revoked with its time and reason, or
 * unknown when the CertID names another issuer), copies the request's nonce and signs the basic response with the
 * responder's key, naming the responder by key hash and carrying its certificate. A request it can't read gets
 * malformedRequest. It listens on loopback, on a free port.
 */
package stubs.jcaos;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.ocsp.BasicOCSPRespGenerator;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPRespGenerator;
import org.bouncycastle.ocsp.Req;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.UnknownStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OcspResponder {
    private final HttpServer http;
    private final X509Certificate ca;
    private final X509Certificate responder;
    private final PrivateKey responderKey;
    /** Whether this responder added BouncyCastle's provider, which it takes away again when it stops. */
    private final boolean addedProvider;
    private final Map<BigInteger, RevokedStatus> revoked = new ConcurrentHashMap<>();

    /** A responder for the CA's certificates, signing with responderKey; certificates are DER. */
    public OcspResponder(byte[] ca, byte[] responder, PrivateKey responderKey) throws Exception {
        addedProvider = Security.getProvider("BC") == null;
        if (addedProvider) Security.addProvider(new BouncyCastleProvider());
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        this.ca = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(ca));
        this.responder = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(responder));
        this.responderKey = responderKey;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The CA revoked the certificate with this serial at that time, for that CRL reason. */
    public void revoke(BigInteger serial, Date when, int reason) {
        revoked.put(serial, new RevokedStatus(when, reason));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/ocsp";
    }

    public void stop() {
        http.stop(0);
        if (addedProvider) Security.removeProvider("BC");
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            // RFC 6960 also defines a GET form, with the request encoded in the URL. This stub
            // reads only the request body, so a GET request gets malformedRequest.
            answer = answer(new OCSPReq(exchange.getRequestBody().readAllBytes()));
        } catch (Exception e) {
            try {
                answer = new OCSPRespGenerator().generate(OCSPRespGenerator.MALFORMED_REQUEST, null).getEncoded();
            } catch (Exception e2) {
                throw new IOException(e2);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/ocsp-response");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private byte[] answer(OCSPReq request) throws Exception {
        BasicOCSPRespGenerator basic = new BasicOCSPRespGenerator(responder.getPublicKey());
        for (Req req : request.getRequestList()) {
            CertificateID id = req.getCertID();
            if (!id.matchesIssuer(ca, "BC")) {
                basic.addResponse(id, new UnknownStatus());
            } else {
                // null is the generator's "good"
                basic.addResponse(id, revoked.get(id.getSerialNumber()));
            }
        }
        X509Extensions extensions = request.getRequestExtensions();
        X509Extension nonce = extensions == null ? null : extensions.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
        if (nonce != null) {
            Hashtable<Object, Object> echoed = new Hashtable<>();
            echoed.put(OCSPObjectIdentifiers.id_pkix_ocsp_nonce, nonce);
            basic.setResponseExtensions(new X509Extensions(echoed));
        }
        return new OCSPRespGenerator().generate(OCSPRespGenerator.SUCCESSFUL,
                basic.generate("SHA256withRSA", responderKey, new X509Certificate[]{responder}, new Date(), "BC")).getEncoded();
    }
}
