/*
 * Checked exception that carries only a detail message, with no cause.
 */
package com.soldarix.lib.storage;

public class StorageException extends Exception {
  private static final long serialVersionUID = 1L;

  public StorageException(String detailMessage) {
    super(detailMessage);
  }
}
