/*
 * Stand-in for the CC service's IdP callback endpoint (DingTalk, Lark and web IdP logins), as a plain JDK
 * HttpHandler: the REST server stand-in mounts it at "/idp/". The IdP urls that ccGetAuthentication lists are
 * <cloudconnect.api.url>/idp/<AppID>; a request to one with a non-empty `code` query parameter (the IdP's
 * authorisation code) is accepted for the account that owns that IdP, which then signs in at the next
 * ccTransLogin. Answers BaseResponse JSON {ok, msg, code}; an empty code or an unknown AppID is refused.
 */
package com.bridaro.stubs.cc;

import com.bridaro.stubs.Shared;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;

public class IdpCallback implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String appId = path.substring(path.lastIndexOf('/') + 1);
        String code = Shared.query(exchange.getRequestURI().getRawQuery(), "code");
        JsonObject answer;
        if (code == null || code.isEmpty()) {
            answer = Shared.reply(false, "IDP CODE EMPTY", "empty authorisation code");
        } else if (CcService.current().acceptIdpCode(appId, code) == null) {
            answer = Shared.reply(false, "IDP NOT FOUND", "unknown IdP " + appId);
        } else {
            answer = Shared.reply(true, "ok", "success");
        }
        Shared.sendJson(exchange, answer.toString());
    }
}
