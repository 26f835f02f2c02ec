// Stand-in for an obfuscated Gson (a = fromJson, b = toJson): hands on to com.google.gson.
package com.google.d;

import com.google.gson.Gson;

public class k {
    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String b(Object src) {
        return gson.toJson(src);
    }
}
