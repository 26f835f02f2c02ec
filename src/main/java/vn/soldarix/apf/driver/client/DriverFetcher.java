package vn.soldarix.apf.driver.client;

import android.util.Log;

import com.soldarix.render_server.api.param.CMD;
import com.soldarix.render_server.api.param.DriverInfo;
import com.soldarix.render_server.api.param.ErrorCode;
import com.soldarix.render_server.api.param.SocketMessage;

import java.io.File;
import java.net.URLEncoder;

import vn.soldarix.apf.driver.ServerConfig;
import vn.soldarix.apf.socket.SocketListener;
import vn.soldarix.apf.socket.WebSocketClient;

/**
 * Downloads printer driver from server.
 * 
 */
public class DriverFetcher extends WebSocketClient {

    public DriverFetcher() {
        super(ServerConfig.host(), "/prtmanager");
    }

    /**
     * Downloads a driver from server and writes binary content to the specified output file.
     * 
     * @param  model      printer model (make)
     * @param  targetPpdPath path to the output file to save binary content
     * @return true if printer driver has been retrieved successfully; false otherwise
     */
    public boolean downloadDriver(final String model, final long drvID, final long pkgID, String clientID,
            final String targetPpdPath) {
        // Fetch printer driver from server
        if (model == null || model.isEmpty() || clientID == null || clientID.isEmpty()) {
            // Rejected before the file system or network is touched.
            return false;
        }

        File ppdFile = null;
        boolean ret = false;
        try {
            // Prepare destination file
            if (targetPpdPath == null || targetPpdPath.isEmpty()) {
                // The model is URL-encoded so characters such as '/' cannot reach the file name.
                // createTempFile needs a prefix of at least 3 characters, so a short model
                // like "HP" is padded.
                final String encodedName = URLEncoder.encode(model, "UTF-8");
                ppdFile = File.createTempFile(encodedName.length() < 3 ? encodedName + "___" : encodedName, ".ppd");
            }
            else {
                ppdFile = new File(targetPpdPath);
            }

            // Create handler for incoming data
            SocketListener handler = new PpdReceiver(this, ppdFile);
            // The listener is set before open() so RECEIVE_PPD cannot arrive unhandled.
            socket.addListener(handler);
            // Connect to server
            if (!open()) {
                // Thrown into the catch, so the finally block still closes and false is returned.
                throw new Exception("Cannot connect to server!");
            }

            // Fetch printer driver
            final DriverInfo info = new DriverInfo();
            info.ID = drvID;
            info.model = model;
            info.clientID = clientID;
            final SocketMessage socketMessage = new SocketMessage(CMD.GET_DRIVER, info);
            socket.sendText(socketMessage.getJSONMessage());

            // Wait for operation to complete
            handler.getLatch().await();
            // Only ErrorCode.NONE counts as success.
            ret = (handler.getStatus() == ErrorCode.NONE);
        }
        catch (Exception e) {
            Log.e(tag, "Failed to get printer driver", e);
        }
        finally {
            // Runs on every path, including after a failed open().
            close();
            if (!ret && ppdFile != null && (targetPpdPath == null || targetPpdPath.isEmpty())) {
                ppdFile.delete();
            }
        }
        return ret;
    }
}
