/*
 * Stand-in for the CA's CMP server that jcaos' protocol.CMP talks to over TCP, which can't be had here. A small
 * working peer for the general message (genm) that a client sends first: it reads the frames that CMP writes (a
 * 4-byte big-endian length counting the type byte, the type byte, then the DER PKIMessage), parses the message with
 * BouncyCastle 1.46's CMP classes, takes only a genm from a subscriber whose certificate it holds and whose signature
 * protects the message, and answers a pkiRep frame (type 5) with a genp signed by the CA's key: the CA's certificate
 * (id-it-caProtEncCert), its key-management certificate (id_ca_km_cert), the CA's options as free text, the
 * transaction id, a fresh sender nonce and the client's nonce as recipient nonce. Anything else gets an errorMsgRep
 * frame (type 6) with the reason as text. It listens on loopback, on a free port.
 */
package stubs.jcaos;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cmp.InfoTypeAndValue;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIFreeText;
import org.bouncycastle.asn1.cmp.PKIHeader;
import org.bouncycastle.asn1.cmp.PKIMessage;
import org.bouncycastle.asn1.cmp.ProtectedPart;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Name;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CmpPeer {
    static final DERObjectIdentifier CA_PROT_ENC_CERT = new DERObjectIdentifier("1.3.6.1.5.5.7.4.1");
    static final DERObjectIdentifier CA_KM_CERT = new DERObjectIdentifier("1.2.410.200005.1.10.1");

    private final ServerSocket listener;
    private final X509CertificateStructure ca;
    private final PrivateKey caKey;
    private final X509CertificateStructure kmCert;
    private final String options;
    /** the subscribers' public keys by their subject names */
    private final Map<X509Name, PublicKey> subscribers = new ConcurrentHashMap<>();

    /** A CA with its DER certificate and key, its DER key-management certificate and its "key=value$" options. */
    public CmpPeer(byte[] caCertificate, PrivateKey caKey, byte[] kmCertificate, String options) throws IOException {
        this.ca = X509CertificateStructure.getInstance(new ASN1InputStream(caCertificate).readObject());
        this.caKey = caKey;
        this.kmCert = X509CertificateStructure.getInstance(new ASN1InputStream(kmCertificate).readObject());
        this.options = options;
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "cmp-peer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The CA knows this subscriber's DER certificate. */
    public void enrol(byte[] certificate) throws Exception {
        X509CertificateStructure cert = X509CertificateStructure.getInstance(new ASN1InputStream(certificate).readObject());
        subscribers.put(cert.getSubject(), KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(cert.getSubjectPublicKeyInfo().getDEREncoded())));
    }

    public int port() {
        return listener.getLocalPort();
    }

    public void stop() throws IOException {
        listener.close();
    }

    private void serve() {
        while (!listener.isClosed()) {
            try (Socket socket = listener.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    int length = in.readInt();
                    int type = in.readUnsignedByte();
                    byte[] message = new byte[length - 1];
                    in.readFully(message);
                    byte[] answer;
                    int answerType = 5;
                    try {
                        if (type != 0) throw new IllegalArgumentException("not a pkiReq frame: " + type);
                        answer = answer(PKIMessage.getInstance(new ASN1InputStream(message).readObject()));
                    } catch (Exception e) {
                        answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
                        answerType = 6;
                    }
                    out.writeInt(answer.length + 1);
                    out.writeByte(answerType);
                    out.write(answer);
                    out.flush();
                }
            } catch (Exception e) {
                // the client closed the connection, sent a broken frame, or the peer stopped
            }
        }
    }

    private byte[] answer(PKIMessage request) throws Exception {
        PKIHeader header = request.getHeader();
        if (request.getBody().getType() != PKIBody.TYPE_GEN_MSG) {
            throw new IllegalArgumentException("only a general message is answered here");
        }
        if (header.getSender().getTagNo() != GeneralName.directoryName) {
            throw new IllegalArgumentException("the sender is not named");
        }
        PublicKey key = subscribers.get(X509Name.getInstance(header.getSender().getName()));
        if (key == null) throw new IllegalArgumentException("unknown subscriber");
        if (request.getProtection() == null || !check(header.getProtectionAlg(), key,
                new ProtectedPart(header, request.getBody()).getDEREncoded(), request.getProtection().getBytes())) {
            throw new IllegalArgumentException("the protection does not verify");
        }
        ASN1EncodableVector infos = new ASN1EncodableVector();
        infos.add(new InfoTypeAndValue(CA_PROT_ENC_CERT, ca));
        infos.add(new InfoTypeAndValue(CA_KM_CERT, kmCert));
        PKIBody body = new PKIBody(PKIBody.TYPE_GEN_REP, new DERSequence(infos));

        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        AlgorithmIdentifier protectionAlg = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption);
        ASN1EncodableVector fields = new ASN1EncodableVector();
        fields.add(header.getPvno());
        fields.add(new GeneralName(ca.getSubject()));
        fields.add(header.getSender());
        fields.add(new DERTaggedObject(true, 0, new DERGeneralizedTime(new Date())));
        fields.add(new DERTaggedObject(true, 1, protectionAlg));
        if (header.getTransactionID() != null) fields.add(new DERTaggedObject(true, 4, header.getTransactionID()));
        fields.add(new DERTaggedObject(true, 5, new DEROctetString(nonce)));
        if (header.getSenderNonce() != null) fields.add(new DERTaggedObject(true, 6, header.getSenderNonce()));
        fields.add(new DERTaggedObject(true, 7, new PKIFreeText(new String[]{options})));
        PKIHeader answerHeader = PKIHeader.getInstance(new DERSequence(fields));

        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(caKey);
        signature.update(new ProtectedPart(answerHeader, body).getDEREncoded());
        return new PKIMessage(answerHeader, body, new DERBitString(signature.sign())).getDEREncoded();
    }

    private static boolean check(AlgorithmIdentifier algorithm, PublicKey key, byte[] data, byte[] value) throws Exception {
        Signature signature = Signature.getInstance(algorithm.getObjectId().getId());
        signature.initVerify(key);
        signature.update(data);
        return signature.verify(value);
    }
}
