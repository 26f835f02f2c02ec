package com.soldarix.render_server.api;

import java.io.IOException;

/**
 * Collects writes in a 6 KB buffer and sends each full buffer as its own deflated block through
 * sendData.
 */
public abstract class SocketBuffer {

    private final int SIZE = 6 * 1024;

    // write buffer.
    private byte[] mBuffer;

    // buffer offset storage.
    private int mOffSet;

    // space kept free in the buffer for a single write.
    private int mMaxWrittenSize;

    // true until the first block has been sent.
    protected boolean mIsFirst = true;

    public SocketBuffer() {
        // With the default of 1024, a send starts once 5120 bytes are buffered.
        this(1024);
    }

    public SocketBuffer(int maxSize) {
        mBuffer = new byte[SIZE];
        mMaxWrittenSize = maxSize;
        mOffSet = 0;
    }

    /**
     * Compress and send the remaining buffered data.
     *
     * @throws IOException
     */
    public void flush() throws IOException {
        // Does nothing when the buffer is empty. It leaves mIsFirst unchanged.
        if (mOffSet > 0) {
            byte[] zippedArray = RSLibUtils.zipByteArray(mBuffer, 0, mOffSet);
            sendData(zippedArray, 0, zippedArray.length);
            mOffSet = 0;
        }
    }

    protected abstract void sendData(byte[] buffer, int offSet, int length);

    /**
     * write data to buffer.
     *
     * @param buffer buffer for writing into buffer.
     * @param offSet offset where starts from.
     * @param length buffer length.
     * @throws IOException
     */
    public void writeData(byte[] buffer, int offSet, int length) throws IOException {
        // A single length must not exceed maxSize. Example: offset 5119 plus 1024 is 6143, which
        // fits, but anything larger can run past the end.
        System.arraycopy(buffer, offSet, mBuffer, mOffSet, length);

        // Move offset
        mOffSet += length;

        // maxSize must stay below SIZE; otherwise every write triggers a send.
        if (mOffSet >= SIZE - mMaxWrittenSize) {
            byte[] zippedArray = RSLibUtils.zipByteArray(mBuffer, 0, mOffSet);
            sendData(zippedArray, 0, zippedArray.length);
            if (mIsFirst) {
                mIsFirst = false;
            }
            mOffSet = 0;
        }
    }

}
