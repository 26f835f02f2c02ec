package vn.soldarix.document.api;

/**
 * Events of one conversion request, delivered on the main thread. id names the request.
 * state: 1 preparing, 2 uploading and converting, 3 downloading the result. code: as
 * {@link DocumentConverter} reports it (2 source missing, 3 output not writable, 5 failed or
 * empty reply, 6 no conversion server set, 7 cancelled).
 */
public interface DocumentRequestListener {

    void onStateChanged(String id, int state);

    void onProgress(String id, int progress);

    void onError(String id, int code);

    void onSuccess(String id, String filePath);
}
