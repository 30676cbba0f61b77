package com.base.bj.paysdk;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the pay gateway (a billing service, not rebuilt): a small HTTP server on this
 * machine that answers order/trpayGetWay for the order it is asked about, always in the state
 * NOTPAY. Only a test sets {@link #tradeState} to another state.
 */
public class GatewayServer {
    public static String tradeState = "NOTPAY";
    private final AtomicInteger trades = new AtomicInteger();
    private final HttpServer server;

    public GatewayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/order/trpayGetWay", this::answer);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String state = tradeState;
        Map<String, String> data = new LinkedHashMap<>();
        data.put("outTradeNo", form.get("outTradeNo"));
        data.put("payType", form.get("payType"));
        data.put("tradeNo", "T" + trades.incrementAndGet());
        data.put("trOrderNo", "TR-" + form.get("outTradeNo"));
        data.put("trade_state", state);
        data.put("trade_state_tip", "SUCCESS".equals(state) ? "paid" : "not paid");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", "0000");
        result.put("tipMsg", "ok");
        result.put("data", data);
        byte[] json = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
