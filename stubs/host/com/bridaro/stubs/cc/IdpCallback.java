/*
 * Stand-in for the CC service's IdP callback endpoint (DingTalk, Lark and web IdP logins), as a plain JDK
 * HttpHandler: the REST server stand-in mounts it at "/idp/". The IdP urls that ccGetAuthentication lists are
 * <cloudconnect.api.url>/idp/<AppID>; a request to one with a non-empty `code` query parameter (the IdP's
 * authorisation code) is accepted for the account that owns that IdP, which then signs in at the next
 * ccTransLogin. Answers BaseResponse JSON {ok, msg, code}; an empty code or an unknown AppID is refused.
 */
package com.bridaro.stubs.cc;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class IdpCallback implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String appId = path.substring(path.lastIndexOf('/') + 1);
        String code = query(exchange.getRequestURI().getRawQuery(), "code");
        JsonObject answer = new JsonObject();
        if (code == null || code.isEmpty()) {
            answer.addProperty("ok", false);
            answer.addProperty("msg", "empty authorisation code");
            answer.addProperty("code", "IDP CODE EMPTY");
        } else if (CcService.current().acceptIdpCode(appId, code) == null) {
            answer.addProperty("ok", false);
            answer.addProperty("msg", "unknown IdP " + appId);
            answer.addProperty("code", "IDP NOT FOUND");
        } else {
            answer.addProperty("ok", true);
            answer.addProperty("msg", "success");
            answer.addProperty("code", "ok");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String query(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
