/*
 * Builds and runs one Apache FtpServer for the whole process, kept in static state that the
 * synchronized init and stop guard. init first gives AppSettings a context, then creates the root
 * folder. It registers a single anonymous user with write permission whose home is that folder,
 * and attaches an ftplet that hands each finished upload to the current UploadListener. The
 * listener is a volatile field set apart from start and stop, so a screen can attach before init
 * and detach before stop.
 */
package com.alretix.filetransfer.ptpc.swiftp;

import android.content.Context;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import log.MyLog;

/**
 * Runs the FTP server that computers send files to: anonymous login, written into the app's
 * transfer folder, on the port of AppSettings.
 */
public final class FtpServerHelper {

    /** Told of each file that finished uploading, on the server's thread. */
    public interface UploadListener {
        void onUploaded(File file);
    }

    /**
     * Null when never started, after stop, or after a failed start; init also checks isStopped, so
     * a server stopped some other way is rebuilt.
     */
    private static FtpServer server;
    private static File root;
    /**
     * Volatile because the ftplet reads it on the server's thread while setUploadListener writes
     * it from the caller's thread.
     */
    private static volatile UploadListener uploadListener;

    private FtpServerHelper() {
    }

    /** Starts the server unless it runs already. */
    public static synchronized void init(Context context) {
        // Runs even when the server is already up, so AppSettings has its context before any port
        // is read.
        AppSettings.init(context);
        if (server != null && !server.isStopped()) {
            return;
        }
        root = getRoot(context);
        root.mkdirs();
        try {
            FtpServerFactory serverFactory = new FtpServerFactory();
            ListenerFactory listenerFactory = new ListenerFactory();
            listenerFactory.setPort(AppSettings.getPortNumber());
            serverFactory.addListener("default", listenerFactory.createListener());
            ConnectionConfigFactory connections = new ConnectionConfigFactory();
            connections.setAnonymousLoginEnabled(true);
            serverFactory.setConnectionConfig(connections.createConnectionConfig());
            BaseUser user = new BaseUser();
            // Named anonymous so that the anonymous login enabled above lands on this user and its
            // home folder.
            user.setName("anonymous");
            user.setHomeDirectory(root.getAbsolutePath());
            user.setAuthorities(Collections.singletonList(new WritePermission()));
            serverFactory.getUserManager().save(user);
            // The server clears this map when it stops, so it must be modifiable.
            Map<String, Ftplet> ftplets = new HashMap<>();
            ftplets.put("uploads", new DefaultFtplet() {
                @Override
                public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws FtpException {
                    // Resolves the upload's path argument through the session's file system view,
                    // which places it under the user's home, and takes the underlying object
                    // behind it.
                    Object file = session.getFileSystemView().getFile(request.getArgument()).getPhysicalFile();
                    // Read once into a local so a setUploadListener(null) from another thread
                    // cannot clear it between the check and the call.
                    UploadListener listener = uploadListener;
                    if (listener != null && file instanceof File) {
                        listener.onUploaded((File) file);
                    }
                    // DEFAULT lets the server go on with its normal reply to the client.
                    return FtpletResult.DEFAULT;
                }
            });
            serverFactory.setFtplets(ftplets);
            server = serverFactory.createServer();
            server.start();
            MyLog.debug("FTP server on port " + AppSettings.getPortNumber());
        } catch (FtpException e) {
            MyLog.error("FTP server did not start: " + e.getMessage());
            // Cleared so the next init makes a fresh attempt instead of returning early.
            server = null;
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static void setUploadListener(UploadListener listener) {
        uploadListener = listener;
    }

    /** The folder the server's users see as "/". */
    public static File getRoot(Context context) {
        // getExternalFilesDir gives null when shared storage is unavailable; the folder then lives
        // under the internal files folder instead.
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "WifiTransfer");
    }
}
