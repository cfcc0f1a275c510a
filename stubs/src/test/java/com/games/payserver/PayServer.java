/*
 * Parses each /pay request's form body into a sorted map, takes out sign and compares it with the
 * uppercase hex MD5 of the other fields as name=value joined by & plus &key= and the key; a match
 * answers 200 with a prepay JSON signed the same way, else 400.
 */
package com.games.payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stand-in for the game's pay server (channel 1), on loopback: checks an order's sign with its key
 * and answers a fresh prepay for WeChat with its own sign, or an error for a wrong sign.
 * Started as new PayServer(key).start(), which gives the url to hand to setPayParameter.
 */
public class PayServer {
    private final String key;
    private HttpServer server;
    private volatile String lastPrepayId;

    public PayServer(String key) {
        this.key = key;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pay", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pay";
    }

    public void stop() {
        server.stop(0);
    }

    /** The prepay id that it made last, or null. */
    public String getLastPrepayId() {
        return lastPrepayId;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> order = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            order.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        String sign = order.remove("sign");
        int status = 400;
        String answer = "{\"error\":\"wrong sign\"}";
        if (sign(order).equals(sign)) {
            Map<String, String> prepay = new TreeMap<>();
            prepay.put("partnerid", order.get("partnerid"));
            prepay.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            prepay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            prepay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            prepay.put("package", "Sign=WXPay");
            prepay.put("sign", sign(prepay));
            lastPrepayId = prepay.get("prepayid");
            status = 200;
            answer = new JSONObject(prepay).toString();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String sign(Map<String, String> params) {
        String text = params.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .map(param -> param.getKey() + "=" + param.getValue())
                .collect(Collectors.joining("&")) + "&key=" + key;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
