/*
 * Holds shared string constants: a filter name, two manager paths, and REST driver paths that join
 * the "/drv" prefix to each subpath.
 */
package com.soldarix.render_server.api;

public class SE {
    public static final String RENDERER_FILTER_NAME   = "ors";
    public static final String PRT_MANAGER = "/prtmanager";
    public static final String JOB_MANAGER = "/jobmanager";
    
    public static final class REST {
        public static final String DRIVER = "/drv";
        /**
         * The qualified REST. names allow these forward references, and because all are
         * compile-time constants this yields "/drv/version".
         */
        public static final String API_DRIVER_VERSION = DRIVER + REST.PATH_DRIVER_VERSION;
        public static final String API_GET_DRIVERS    = DRIVER + REST.PATH_GET_DRIVERS;
        public static final String PATH_DRIVER_VERSION = "/version";
        public static final String PATH_GET_DRIVERS    = "/get";
    }
}
