package vn.soldarix.apf.sdk;

/**
 * The six numbers getMeasurements answers for a printer option, in the order the service sends
 * them.
 */
public class PrintEntry {
    public float a;
    public float b;
    public float c;
    public float d;
    public float e;
    public float f;
}
