// Stands in for the shop's server (https://shop.example/): the parameters of one request, read PHP $_REQUEST style
// from the query string and the form body alike (the body wins), with PHP's bracketed keys (goods[0][goodsid]).
package com.dravezo.shopserver;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Params {

    final String method;
    final Map<String, String> values = new LinkedHashMap<>();
    /** The multipart part named "file", if any. */
    byte[] file;
    String fileName;

    Params(String method) {
        this.method = method;
    }

    /** Adds the pairs of an application/x-www-form-urlencoded string (a query string has the same form). */
    void addForm(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Reads a multipart/form-data body: text parts become parameters, the part named "file" is kept. */
    void addMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, dataStart, Math.max(0, dataEnd - dataStart));
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (filename != null && "file".equals(name)) {
                file = data.toByteArray();
                fileName = filename;
            } else if (name != null) {
                values.put(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String attribute) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                String p = piece.trim();
                if (p.startsWith(attribute + "=")) {
                    String v = p.substring(attribute.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    boolean has(String key) {
        return values.containsKey(key);
    }

    /** The value, trimmed; "" when absent. */
    String str(String key) {
        String v = values.get(key);
        return v == null ? "" : v.trim();
    }

    /** A number sent as "3", "3.0" or "123.45"; def when absent or not a number. */
    double num(String key, double def) {
        try {
            return Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int integer(String key, int def) {
        double d = num(key, Double.NaN);
        return Double.isNaN(d) ? def : (int) d;
    }

    /**
     * The bracketed keys under name, as nested maps: goods[0][goodsid]=5 gives {"0": {"goodsid": "5"}}.
     * Keys that are all numbers are kept in numeric order.
     */
    Map<String, Object> tree(String name) {
        Map<String, Object> root = new TreeMap<>(Params::compareKeys);
        for (Map.Entry<String, String> e : values.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith(name + "[")) {
                continue;
            }
            List<String> path = new ArrayList<>();
            int i = name.length();
            while (i < key.length() && key.charAt(i) == '[') {
                int close = key.indexOf(']', i);
                if (close < 0) {
                    break;
                }
                path.add(key.substring(i + 1, close));
                i = close + 1;
            }
            Map<String, Object> node = root;
            for (int k = 0; k < path.size() - 1; k++) {
                Object child = node.get(path.get(k));
                if (!(child instanceof Map)) {
                    child = new TreeMap<String, Object>(Params::compareKeys);
                    node.put(path.get(k), child);
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> next = (Map<String, Object>) child;
                node = next;
            }
            if (!path.isEmpty()) {
                node.put(path.get(path.size() - 1), e.getValue());
            }
        }
        return root;
    }

    /** The string values of a map from tree(), in key order (for lists such as imgs[0], imgs[1]). */
    static List<String> strings(Object node) {
        List<String> out = new ArrayList<>();
        if (node instanceof Map) {
            for (Object v : ((Map<?, ?>) node).values()) {
                if (v instanceof String && !((String) v).trim().isEmpty()) {
                    out.add(((String) v).trim());
                }
            }
        }
        return out;
    }

    private static int compareKeys(String a, String b) {
        boolean na = a.matches("\\d+");
        boolean nb = b.matches("\\d+");
        if (na && nb) {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        }
        if (na != nb) {
            return na ? -1 : 1;
        }
        return a.compareTo(b);
    }
}
