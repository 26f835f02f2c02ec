package vn.soldarix.apf.sdk;

/**
 * Completion callback: complete on success, fail with the error otherwise.
 */
public interface Callback2 {
      public void complete();
      public void fail (EError error);
}
