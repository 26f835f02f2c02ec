// Stand-in for google-http-client's JSON factory under its obfuscated name: the Gson one.
package com.google.b.a.e.a;

import com.google.api.client.json.gson.GsonFactory;

public class a_2 extends GsonFactory {
}
