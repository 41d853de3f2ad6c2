/*
 * Stand-in for the campus web pages, which can't be had here: the portal (Define.SQUARENET_HOST: its SSO connect and
 * the campus-life and open-campus tabs) and the campus service (Define's CAMF_HOST: bookmark list, room board and
 * schedule, campus feed post, help), both served by the stand-in server, at which the setting kmutalk.campushost
 * points the two hosts. The SSO connect (/mportal/sso/RequestConnectExM.jsp) answers the SSO library's encryptData:
 * its time-stamp step ({"proc":"T"}) with a time in the library's ED form, and then the page load with the ED that the
 * library made (id, authcode, device, time), checked against the SSO stand-in's sign-in; that opens a portal session
 * (a cookie) and goes on to /mportal/login/ssoAuthlogin. The other pages are plain HTML that say what each is and for
 * whom: the portal's for the member of the portal session, the campus service's for the member whose API session the
 * cookie parameter names (the app passes its session cookies so), the feed post for its campus account. Their links
 * call the app's JavaScript bridge (window.calnolix) as the app offers it.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class CampusStandIn {
    private static final String COOKIE = "CAMPUSSESSION";

    private final Gson gson = new Gson();
    private final StandInServer server;
    private final SsoStandIn sso;
    private final Map<String, String> sessions = new HashMap<>();

    CampusStandIn(StandInServer server, SsoStandIn sso) {
        this.server = server;
        this.sso = sso;
    }

    static boolean serves(String path) {
        return path.startsWith("/mportal/") || path.startsWith("/camf/") || path.startsWith("/board/")
                || path.startsWith("/bookmark/") || path.equals("/ko/help.html") || path.equals("/en/help.html");
    }

    /** Answers one request (its form and query in f) on the exchange. */
    void handle(HttpExchange ex, String path, Map<String, String> f) throws Exception {
        if (path.equals("/mportal/sso/RequestConnectExM.jsp")) {
            connect(ex, f.get("ED"));
            return;
        }
        String body;
        if (path.startsWith("/mportal/")) {
            Map<String, Object> me = portalMember(ex);
            body = me == null ? page("Campus portal", "Not signed in", "") : portal(path, me);
        } else if (path.endsWith("help.html")) {
            body = path.startsWith("/ko/") ? page("도움말", "KMU Talk", "<p>캠퍼스 생활, 오픈 캠퍼스, 톡</p>")
                    : page("Help", "KMU Talk", "<p>Campus life, open campus and talk</p>");
        } else if (path.equals("/camf/camf_view.do")) {
            body = camfPost(f.get("camfid"), f.get("seqno"));
        } else {
            Map<String, Object> me = server.user(String.valueOf(server.sessionUser(List.of(f.getOrDefault("cookie", "")))));
            body = me == null ? page("Campus service", "Not signed in", "") : service(path, f, me);
        }
        if (body == null) {
            respond(ex, 404, "text/plain", "not found");
        } else {
            respond(ex, 200, "text/html; charset=utf-8", body);
        }
    }

    /** The SSO connect: the time-stamp step, or the page load that opens the portal session. */
    private void connect(HttpExchange ex, String ed) throws Exception {
        Map<String, Object> request = gson.fromJson(sso.decode(ed), new TypeToken<Map<String, Object>>() {}.getType());
        if ("T".equals(request.get("proc"))) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", "0");
            reply.put("message", "OK");
            reply.put("data", sso.encode(gson.toJson(Map.of("time", String.valueOf(System.currentTimeMillis())))));
            respond(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
            return;
        }
        Map<String, Object> user = sso.signedIn(String.valueOf(request.get("id")), request.get("authcode"));
        if (user == null) {
            respond(ex, 403, "text/html; charset=utf-8", page("Campus portal", "Sign-in refused", ""));
            return;
        }
        String token = UUID.randomUUID().toString();
        synchronized (this) {
            sessions.put(token, (String) user.get("userid"));
        }
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
        ex.getResponseHeaders().set("Location", "/mportal/login/ssoAuthlogin");
        respond(ex, 302, "text/plain", "");
    }

    private synchronized Map<String, Object> portalMember(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) return server.user(sessions.get(kv[1]));
            }
        }
        return null;
    }

    private String portal(String path, Map<String, Object> me) {
        String who = esc(me.get("name")) + " (" + esc(me.get("staffno")) + ")";
        switch (path) {
            case "/mportal/login/ssoAuthlogin":
                // the app calls appNxmt.callbackGoMain(tab, language) once this page has loaded
                return page("Campus portal", "Signed in: " + who, "<script>var appNxmt = {callbackGoMain: function (tab, lng) {"
                        + " location.href = (tab == 2 ? '/mportal/main/campus/view' : '/mportal/main/life/view') + '?lang=' + lng; }};</script>");
            case "/mportal/main/life/view":
                return page("Campus life", who + ", " + esc(me.get("role")) + ", " + esc(me.get("organ")),
                        "<p><a href=\"javascript:calnolix.showIdCard('" + esc(me.get("staffno")) + "')\">ID card</a></p>"
                                + "<p><a href=\"javascript:calnolix.changeTab(2)\">Open campus</a></p>");
            case "/mportal/main/campus/view":
                return page("Open campus", who, "<p><a href=\"javascript:calnolix.changeTab(1)\">Campus life</a></p>");
            default:
                return null;
        }
    }

    /** The campus service's pages for the member me: bookmarks, and the board and schedule of a room of theirs. */
    private String service(String path, Map<String, String> f, Map<String, Object> me) {
        String who = esc(me.get("name")) + " (" + esc(me.get("staffno")) + ")";
        if (path.equals("/bookmark/bookmark_list.do")) {
            StringBuilder items = new StringBuilder("<ul>");
            for (Map<String, Object> b : server.bookmarksOf((String) me.get("userid"))) {
                Map<String, Object> sender = server.user(String.valueOf(b.get("senderid")));
                Map<String, Object> room = server.channel(String.valueOf(b.get("channelid")));
                items.append("<li>").append(esc(text(b.get("message")))).append(" — ")
                        .append(esc(sender == null ? b.get("senderid") : sender.get("name"))).append(", ")
                        .append(esc(room == null ? b.get("channelid") : room.get("name"))).append(", ").append(esc(b.get("regdate"))).append("</li>");
            }
            return page("Bookmarks", who, items.append("</ul>").toString());
        }
        List<Map<String, Object>> boards = server.itemsOf(f.get("channelid"), (String) me.get("userid"), "boards");
        if (boards == null) return page("Campus service", who, "<p>Not a member of this room</p>");
        String title = esc(server.channel(f.get("channelid")).get("name"));
        StringBuilder items = new StringBuilder("<ul>");
        switch (path) {
            case "/board/login.do":
            case "/board/board_view.do":
                // the list, or the one item that id names
                for (Map<String, Object> b : boards) {
                    Object id = b.get("id") instanceof Number ? ((Number) b.get("id")).longValue() : b.get("id");
                    if (path.endsWith("view.do") && !String.valueOf(id).equals(f.get("id"))) continue;
                    items.append("<li><b>").append(esc(b.get("title"))).append("</b> — ").append(esc(b.get("writerName"))).append(", ")
                            .append(esc(b.get("regdate"))).append(path.endsWith("view.do") ? "<p>" + esc(b.get("content")) + "</p>" : "").append("</li>");
                }
                return page("Board of " + title, who, items.append("</ul>").toString());
            case "/board/schedule.do":
                for (Map<String, Object> s : server.itemsOf(f.get("channelid"), (String) me.get("userid"), "schedules")) {
                    items.append("<li>").append(esc(s.get("startdate"))).append(" – ").append(esc(s.get("enddate"))).append(": ")
                            .append(esc(s.get("content"))).append("</li>");
                }
                return page("Schedule of " + title, who, items.append("</ul>").toString());
            default:
                return null;
        }
    }

    /** A campus feed post of its account, with the likes and dislikes that members gave it. */
    private String camfPost(String camfid, String seqno) {
        Map<String, Object> account = server.user(String.valueOf(camfid));
        Map<String, String> feelings = server.feelingsOn(String.valueOf(seqno));
        return page("Campus feed post " + esc(seqno), esc(account == null ? camfid : account.get("name")),
                "<p>Likes: " + java.util.Collections.frequency(feelings.values(), "G") + ", dislikes: "
                        + java.util.Collections.frequency(feelings.values(), "B") + "</p>");
    }

    /** The text of a message (its JSON's "message"), or the message as it is. */
    private String text(Object message) {
        try {
            Object text = gson.fromJson(String.valueOf(message), Map.class).get("message");
            return text instanceof String ? (String) text : String.valueOf(message);
        } catch (RuntimeException e) {
            return String.valueOf(message);
        }
    }

    private static String page(String title, String who, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + who + "</p>" + body + "</body></html>";
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static void respond(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
