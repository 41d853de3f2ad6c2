/*
 * Stand-in for the time-stamp authority that jcaos' protocol.TSP asks (RFC 3161 over HTTP POST), which can't be had
 * here. A small working responder on BouncyCastle 1.46's time-stamp classes (bctsp): it reads the request, grants a
 * token signed by the TSA's key (with the next serial number, the time of the request and, when asked, the TSA's
 * certificate) for a message imprint in one of the hashes it accepts and under its policy, and refuses any other
 * request with the generator's failure (an unsupported hash: badAlg). It listens on loopback, on a free port.
 */
package stubs.jcaos;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

public class TimeStampResponder {
    private final HttpServer http;
    private final TimeStampTokenGenerator tokens;
    private final String policy;
    /** Whether this responder added BouncyCastle's provider, which it takes away again when it stops. */
    private final boolean addedProvider;
    private BigInteger serial = BigInteger.ZERO;

    /** A TSA that signs with key and its DER certificate (which must be for time stamping only), under policy. */
    public TimeStampResponder(byte[] certificate, PrivateKey key, String policy) throws Exception {
        addedProvider = Security.getProvider("BC") == null;
        if (addedProvider) Security.addProvider(new BouncyCastleProvider());
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate));
        tokens = new TimeStampTokenGenerator(key, cert, TSPAlgorithms.SHA256, policy);
        tokens.setCertificatesAndCRLs(CertStore.getInstance("Collection",
                new CollectionCertStoreParameters(Collections.singletonList(cert))));
        this.policy = policy;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/tsa";
    }

    public void stop() {
        http.stop(0);
        if (addedProvider) Security.removeProvider("BC");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            // A request that doesn't parse throws here, and the exchange is closed without an
            // answer. Under RFC 3161 a TSA replies instead with status rejection and failure info
            // badDataFormat.
            TimeStampRequest request = new TimeStampRequest(exchange.getRequestBody().readAllBytes());
            serial = serial.add(BigInteger.ONE);
            // a generator of its own for each answer: one generator keeps the failure bits and texts of earlier requests
            TimeStampResponseGenerator generator =
                    new TimeStampResponseGenerator(tokens, Set.of(TSPAlgorithms.SHA1, TSPAlgorithms.SHA256), Set.of(policy));
            answer = generator.generate(request, serial, new Date(), "BC").getEncoded();
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/timestamp-reply");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
