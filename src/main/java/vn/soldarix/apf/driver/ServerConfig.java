package vn.soldarix.apf.driver;

import com.soldarix.lib.security2.StringCompressor;

/**
 * Contains application-wide server settings.
 * 
 */
public class ServerConfig {

    public static String serverHost = "eJyLjHDK9YnwyknKDcpJzjTNANKVSUY52T4RTpWJ4aYGPrl-ZUkh-aa-IdkVPsZQdXl-QByVk5wOALMxFjs";

    static {
        // Runs once at class load, so every reader of serverHost gets the decompressed value.
        serverHost = StringCompressor.decompress("eJyLjHDK9YnwyknKDcpJzjTNANKVSUY52T4RTpWJ4aYGPrl-ZUkh-aa-IdkVPsZQdXl-QByVk5wOALMxFjs");
    }

    /** The host to use: the setting starprint.render.host ("host:port"), by default serverHost. */
    public static String host() {
        return System.getProperty("starprint.render.host", serverHost);
    }
}
