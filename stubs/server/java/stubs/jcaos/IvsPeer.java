/*
 * Stand-in for the identity verification server (IVS) that jcaos' protocol.IvsClient asks, which can't be had here.
 * A small working peer speaking the client's framing: an HTTP/1.0 POST whose header lines end with a bare LF and
 * end at a blank line, then Content-Length bytes of the request text that ivs.IvsRequestBuilder makes; it answers the
 * same way ("Content-Length" and a blank line of bare LF, then the body) and closes the connection. It holds the
 * certificates it knows, each with its holder's identity number: a plain request (A1) is answered 0 when it knows the
 * destination certificate, an encrypted one (B1) when the identity number, decrypted with the server's key, is the
 * holder's; else 1 (unknown certificate) or 2 (identity differs). The answer carries the request's nonce in an
 * <IVS> element, followed by that element's SHA-1 digest, its SHA1withRSA signature and the server's certificate.
 * It listens on loopback, on a free port.
 */
package stubs.jcaos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class IvsPeer {
    private final ServerSocket listener;
    private final byte[] certificate;
    private final PrivateKey key;
    /** identity numbers by the Base64 text of their certificates */
    private final Map<String, String> holders = new ConcurrentHashMap<>();

    /** A server with its DER certificate and private key. */
    public IvsPeer(byte[] certificate, PrivateKey key) throws IOException {
        this.certificate = certificate;
        this.key = key;
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ivs-peer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The server knows this DER certificate as held by the person with that identity number. */
    public void register(byte[] certificate, String identity) {
        holders.put(Base64.getEncoder().encodeToString(certificate), identity);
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
                InputStream in = socket.getInputStream();
                String header = readHeader(in);
                int at = header.toLowerCase().indexOf("\ncontent-length:");
                if (!header.startsWith("POST /IVSReq ") || at == -1) continue;
                int end = header.indexOf('\n', at + 1);
                int length = Integer.parseInt(header.substring(at + 16, end == -1 ? header.length() : end).trim());
                byte[] body = in.readNBytes(length);
                byte[] answer = answer(new String(body, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.0 200 OK\nContent-Type: application/IVS-response\nContent-Length: " + answer.length
                        + "\nConnection: Close\n\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(answer);
                out.flush();
            } catch (Exception e) {
                // a broken request: the connection is dropped (or the peer stopped)
            }
        }
    }

    /** The header up to the blank line; its line ends are bare LFs. */
    private static String readHeader(InputStream in) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        int previous = -1;
        int b;
        while ((b = in.read()) != -1 && !(b == '\n' && previous == '\n')) {
            header.write(b);
            previous = b;
        }
        return header.toString(StandardCharsets.ISO_8859_1);
    }

    private String answer(String request) throws Exception {
        String type = between(request, "MessageType Type=\"", "\"");
        String holder = holders.get(between(request, "<Destination>", "</Destination>"));
        int code;
        if (!type.equals("A1") && !type.equals("B1")) {
            throw new IllegalArgumentException("unknown message type " + type);
        } else if (holder == null) {
            code = 1;
        } else if (type.equals("A1")) {
            code = 0;
        } else {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] identity = cipher.doFinal(Base64.getDecoder().decode(between(request, "<CipherValue>", "</CipherValue>")));
            code = holder.equals(new String(identity, StandardCharsets.ISO_8859_1)) ? 0 : 2;
        }
        String[] descriptions = {"verified", "unknown certificate", "identity differs"};
        String ivs = "<IVS>\n<MessageHeader Header=\"Response\">\n<HeaderInfo>\n"
                + "<GenerateDate>" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "</GenerateDate>\n"
                + "<Nonce>" + between(request, "<Nonce>", "</Nonce>") + "</Nonce>\n"
                + "</HeaderInfo>\n</MessageHeader>\n<MessageType Type=\"" + type + "\">\n<ResponseInfo>\n"
                + "<RespCode>" + code + "</RespCode>\n<RespDesc>" + descriptions[code] + "</RespDesc>\n"
                + "</ResponseInfo>\n</MessageType>\n</IVS>";
        byte[] signed = ivs.getBytes(StandardCharsets.ISO_8859_1);
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(signed);
        return "<?xml version=\"1.0\"?>\n<IVSResponse>\n" + ivs + "\n<Signature>\n"
                + "<DigestValue>" + Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(signed)) + "</DigestValue>\n"
                + "<SignatureValue>" + Base64.getEncoder().encodeToString(signature.sign()) + "</SignatureValue>\n"
                + "<X509Certificate>" + Base64.getEncoder().encodeToString(certificate) + "</X509Certificate>\n"
                + "</Signature>\n</IVSResponse>";
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from == -1) throw new IllegalArgumentException("no " + start);
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }
}
