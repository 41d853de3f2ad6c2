/*
 * Stand-in for the SSO sign-in service behind com.soltato.sso (a sign-in service is not rebuilt here): it answers
 * the requests the library's real code sends, so that code runs. The device config names the login, logout,
 * connect and duplicate-check URLs; each of them takes a time-stamp step ({"proc":"T"}) and then a data step
 * (id and password, or authcode), checked against the stand-in server's accounts (staff number and password).
 * Every message travels as the library's ED form: Base64 of a 4-byte count n, then SEED/CBC/PKCS5 over
 * SHA-256(json) followed by the json, with key and IV from SHA-256 applied n times to the byte 0x00.
 * Replies are {"code","message","data"}; code "0" is success, 10001 an unknown id, 10003 a wrong password (the
 * message holds the failures so far), 10010 an account locked after five failures.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class SsoStandIn {
    private final Gson gson = new Gson();
    private final Map<String, Map<String, Object>> users;
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, String> authcodes = new HashMap<>();
    private int count = 0;

    SsoStandIn(Map<String, Map<String, Object>> users) {
        this.users = users;
    }

    /** Answers a request to path (under /sso/) with its ED parameter (null for the device config). */
    synchronized Map<String, Object> handle(String base, String path, String ed) throws Exception {
        if (path.equals("/sso/deviceConfig.jsp")) {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("login", base + "/sso/login.jsp");
            config.put("logout", base + "/sso/logout.jsp");
            config.put("connect", base + "/sso/connect.jsp");
            config.put("dupcheck", base + "/sso/dupcheck.jsp");
            config.put("APP", List.of("com.calnolix.nextok.kmutalk"));
            config.put("main", base + "/sso/main.jsp");
            return reply("0", "OK", config);
        }
        Map<String, Object> request = gson.fromJson(decode(ed), new TypeToken<Map<String, Object>>() {}.getType());
        String id = String.valueOf(request.get("id"));
        if ("T".equals(request.get("proc"))) {
            return reply("0", "OK", Map.of("time", String.valueOf(System.currentTimeMillis())));
        }
        Map<String, Object> user = account(id);
        if (user == null) return reply("10001", "unknown user", null);
        switch (path) {
            case "/sso/logout.jsp":
                authcodes.remove(id);
                return reply("0", "OK", null);
            case "/sso/login.jsp":
            case "/sso/connect.jsp": {
                int failed = failures.getOrDefault(id, 0);
                if (failed >= 5) return reply("10010", "locked", null);
                if (!String.valueOf(user.get("password")).equals(request.get("pw"))) {
                    failures.put(id, failed + 1);
                    return reply(failed + 1 >= 5 ? "10010" : "10003", String.valueOf(failed + 1), null);
                }
                failures.remove(id);
                String authcode = UUID.randomUUID().toString();
                authcodes.put(id, authcode);
                String token = "id=" + id + "\nuserid=" + user.get("userid") + "\nname=" + user.get("name") + "\n";
                return reply("0", "OK", Map.of("authcode", authcode, "token", token));
            }
            default:
                return reply("0", "OK", null);
        }
    }

    /** The account a token this service issued names, while its sign-in lasts; else null. */
    synchronized Map<String, Object> tokenUser(String token) {
        for (String line : token.split("\n")) {
            if (line.startsWith("id=")) {
                String id = line.substring(3).trim();
                return authcodes.containsKey(id) ? account(id) : null;
            }
        }
        return null;
    }

    /** The account that signed in as id with this authcode and has not signed out since; else null. */
    synchronized Map<String, Object> signedIn(String id, Object authcode) {
        return authcode != null && authcode.equals(authcodes.get(id)) ? account(id) : null;
    }

    /** The account whose staff number (or user id) is id. */
    Map<String, Object> account(String id) {
        for (Map<String, Object> u : users.values()) {
            if (id.equals(u.get("staffno")) || id.equals(u.get("userid"))) return u;
        }
        return null;
    }

    private Map<String, Object> reply(String code, String message, Object data) throws Exception {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        r.put("data", data == null ? "" : encode(gson.toJson(data)));
        return r;
    }

    String encode(String json) throws Exception {
        int n = 1 + (count++ % 10);
        byte[] plain = json.getBytes(StandardCharsets.UTF_8);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(plain);
        byte[] body = new byte[hash.length + plain.length];
        System.arraycopy(hash, 0, body, 0, hash.length);
        System.arraycopy(plain, 0, body, hash.length, plain.length);
        byte[] sealed = seed(true, n, body);
        byte[] out = new byte[4 + sealed.length];
        out[3] = (byte) n;
        System.arraycopy(sealed, 0, out, 4, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    String decode(String ed) throws Exception {
        byte[] in = Base64.getMimeDecoder().decode(ed);
        int n = ((in[0] & 0xff) << 24) | ((in[1] & 0xff) << 16) | ((in[2] & 0xff) << 8) | (in[3] & 0xff);
        byte[] body = seed(false, n, Arrays.copyOfRange(in, 4, in.length));
        byte[] plain = Arrays.copyOfRange(body, 32, body.length);
        if (!Arrays.equals(Arrays.copyOf(body, 32), MessageDigest.getInstance("SHA-256").digest(plain))) {
            throw new IllegalArgumentException("hash mismatch");
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] seed(boolean encrypt, int n, byte[] data) throws Exception {
        byte[] digest = {0x00};
        for (int i = 0; i < n; i++) digest = MessageDigest.getInstance("SHA-256").digest(digest);
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new SEEDEngine()));
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(Arrays.copyOf(digest, 16)), Arrays.copyOfRange(digest, 16, 32)));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int len = cipher.processBytes(data, 0, data.length, out, 0);
        len += cipher.doFinal(out, len);
        return Arrays.copyOf(out, len);
    }
}
