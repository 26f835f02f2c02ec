package vn.soldarix.apf.sdk;

/**
 * Connection callback: fail gets every connect result, EError.NONE when the client is
 * connected; complete tells that the service went away.
 */
public interface Callback2 {
      public void complete();
      public void fail (EError error);
}
