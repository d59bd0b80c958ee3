/*
 * Runs the server side of a TCP link. It listens on a port, accepts one client on a background
 * thread, then starts a CommandReceiverThread whose incoming bytes are fanned out to the
 * registered command byte listeners. Status changes go to status listeners through
 * notifyStatusChanged. The connectAttempt counter lets accept threads left over from earlier
 * connect calls notice they are outdated and back out. connect, disconnect and sendCommand
 * synchronize on the instance, while the two listener sets have their own fair read/write locks.
 */
package com.pelderio.roadcompanion.service.android.debug;

import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.service.CommandByteListener;
import com.pelderio.roadcompanion.service.ConnectionStatusListener;
import com.pelderio.roadcompanion.service.android.CommandReceiverThread;
import com.pelderio.roadcompanion.service.android.Connection;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TCPIPSlaveConnection implements Connection {
    /**
     * Fair locks guard each listener set. Readers only take a snapshot copy, so callbacks run
     * without holding any lock.
     */
    private final ReadWriteLock statusListenersLock = new ReentrantReadWriteLock(true);
    private final ReadWriteLock commandListenersLock = new ReentrantReadWriteLock(true);
    private final Set<ConnectionStatusListener> statusListeners;
    private Set<CommandByteListener> commandByteListeners;

    private ConnectionStatus connectionStatus;
    private CommandReceiverThread receiverThread;

    private InputStream inputStream;
    private OutputStream outputStream;
    private ServerSocket serverSocket;
    private Socket socket;
    private int port;
    /**
     * Generation counter: each connect increments it and its thread keeps its own value. For
     * example, after two quick connect calls the first thread holds 1 while the field holds 2, so
     * it returns or closes the socket it accepted.
     */
    private int connectAttempt;

    public TCPIPSlaveConnection(int port) {
        this.port = port;
        this.connectionStatus = ConnectionStatus.DISCONNECTED;
        this.statusListeners = new HashSet<>();
        this.commandByteListeners = new HashSet<>();
        this.socket = null;
        this.serverSocket = null;
        this.inputStream = null;
        this.outputStream = null;
        this.receiverThread = null;
    }

    /**
     * The status field is written before listeners run. Iterating over a copy lets a listener add
     * or remove listeners during its callback without disturbing the loop.
     */
    private void notifyStatusChanged(ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
        Set<ConnectionStatusListener> listeners;
        statusListenersLock.readLock().lock();
        try {
            listeners = new HashSet<>(statusListeners);
        } finally {
            statusListenersLock.readLock().unlock();
        }
        for (ConnectionStatusListener listener : listeners) {
            listener.onConnectionStatusChanged(this.connectionStatus);
        }
    }

    /**
     * The receiver is stopped first, then streams and sockets are closed and nulled. Closing the
     * server socket makes a blocked accept() throw, which ends a pending connect thread; the null
     * fields make the next connect open a fresh ServerSocket.
     */
    private void closeStreams() {
        if (receiverThread != null) {
            receiverThread.terminate();
            this.receiverThread = null;
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            inputStream = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
            outputStream = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
    }

    private Set<CommandByteListener> copyCommandByteListeners() {
        commandListenersLock.readLock().lock();
        try {
            return new HashSet<>(commandByteListeners);
        } finally {
            commandListenersLock.readLock().unlock();
        }
    }

    @Override
    public void addCommandByteListener(CommandByteListener listener) {
        commandListenersLock.writeLock().lock();
        try {
            this.commandByteListeners.add(listener);
        } finally {
            commandListenersLock.writeLock().unlock();
        }
    }

    @Override
    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        statusListenersLock.writeLock().lock();
        try {
            this.statusListeners.add(listener);
        } finally {
            statusListenersLock.writeLock().unlock();
        }
    }

    @Override
    public synchronized void connect() {
        // Tears down any existing link first; disconnect does nothing if the status is already
        // DISCONNECTED.
        this.disconnect();
        notifyStatusChanged(ConnectionStatus.CONNECTING);
        final int attempt = ++connectAttempt;

        new Thread() {
            @Override
            public void run() {
                try {
                    final ServerSocket server;
                    // Checking the attempt and creating the server socket under the monitor keeps
                    // a concurrent disconnect from slipping in between.
                    synchronized (TCPIPSlaveConnection.this) {
                        if (attempt != connectAttempt) {
                            return;
                        }
                        if (serverSocket == null) {
                            serverSocket = new ServerSocket(port);
                        }
                        server = serverSocket;
                    }

                    RCLog.d("RC-TCPIPSlaveConnection", "waiting for connection on port " + server.getLocalPort());
                    // Logs every non-loopback address of every interface, so a client can tell
                    // which address to reach the port on.
                    for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        for (InetAddress inetAddr : Collections.list(iface.getInetAddresses())) {
                            if (!inetAddr.isLoopbackAddress()) {
                                RCLog.d("RC-TCPIPSlaveConnection", "  listening on " + inetAddr.getHostAddress());
                            }
                        }
                    }

                    // accept() blocks outside the monitor, so disconnect and connect can still run
                    // and close the server socket meanwhile.
                    Socket accepted = server.accept();
                    synchronized (TCPIPSlaveConnection.this) {
                    // Re-checked after accept, because a newer connect or a disconnect may have
                    // happened while it blocked; in that case the client socket is closed and
                    // dropped.
                    if (attempt != connectAttempt || connectionStatus != ConnectionStatus.CONNECTING) {
                        accepted.close();
                        return;
                    }
                    socket = accepted;
                    RCLog.d("RC-TCPIPSlaveConnection", "got connection from " + socket.getInetAddress().getHostAddress() + ", starting CommandHandlerSlave...");
                    inputStream = socket.getInputStream();
                    outputStream = socket.getOutputStream();
                    // A fresh InitSessionHandler is registered before the receiver thread starts,
                    // so it is in the snapshot for the first forwarded bytes.
                    addCommandByteListener(new InitSessionHandler(TCPIPSlaveConnection.this));
                    notifyStatusChanged(ConnectionStatus.CONNECTED);
                    // The receiver reports to CommandByteForwarder, which copies the current
                    // listener set for each event.
                    receiverThread = new CommandReceiverThread(new CommandByteForwarder(), new DataInputStream(inputStream));
                    receiverThread.start();
                    }
                } catch (IOException e) {
                    synchronized (TCPIPSlaveConnection.this) {
                    // Errors from an outdated attempt, or while a disconnect is in progress, are
                    // ignored. Otherwise the error is logged and disconnect runs, which is a no-op
                    // if the status already reached DISCONNECTED.
                    if (attempt != connectAttempt || connectionStatus == ConnectionStatus.DISCONNECTING) {
                        return;
                    }
                    RCLog.e("RC-TCPIPSlaveConnection", "error, stopping connection", e);
                    disconnect();
                    }
                }
            }
        }.start();
    }

    @Override
    public synchronized void disconnect() {
        // Listeners see DISCONNECTING and then DISCONNECTED; calling it again while DISCONNECTED
        // changes nothing.
        if (connectionStatus != ConnectionStatus.DISCONNECTED) {
            notifyStatusChanged(ConnectionStatus.DISCONNECTING);
            this.closeStreams();
            notifyStatusChanged(ConnectionStatus.DISCONNECTED);
        }
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    @Override
    public void removeCommandByteListener(CommandByteListener listener) {
        commandListenersLock.writeLock().lock();
        try {
            this.commandByteListeners.remove(listener);
        } finally {
            commandListenersLock.writeLock().unlock();
        }
    }

    @Override
    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        statusListenersLock.writeLock().lock();
        try {
            this.statusListeners.remove(listener);
        } finally {
            statusListenersLock.writeLock().unlock();
        }
    }

    @Override
    public synchronized void sendCommand(byte[] bytesToSend) {
        // Bytes passed in while not CONNECTED are only logged and then discarded.
        if (connectionStatus != ConnectionStatus.CONNECTED) {
            RCLog.w("RC-TCPIPSlaveConnection", "Cannot send command because connection is not established!");
        } else {

            try {
                outputStream.write(bytesToSend);
                outputStream.flush();
                // onBytesSent is reported only after write and flush both succeed.
                for (CommandByteListener listener : copyCommandByteListeners()) {
                    listener.onBytesSent(bytesToSend);}
            } catch (IOException e) {
                for (CommandByteListener listener : copyCommandByteListeners()) {listener.onBytesSendingFailed(e);}
                RCLog.w("RC-TCPIPSlaveConnection", "Error while sending bytes to connected device. Will now initiate attempt to reconnect. ", e);

                // Trace of a failed write: listeners see CONNECTING, then connect() runs
                // disconnect (DISCONNECTING, DISCONNECTED), then CONNECTING again as a new accept
                // thread starts.
                notifyStatusChanged(ConnectionStatus.CONNECTING);
                this.connect();
            }
        }
    }

    /**
     * Listener handed to the receiver thread. Sent-byte callbacks are empty because sendCommand
     * notifies listeners itself.
     */
    private class CommandByteForwarder implements CommandByteListener {
        @Override
        public void onBytesReceived(byte[] bytes) {
            for (CommandByteListener listener : copyCommandByteListeners()) {
                listener.onBytesReceived(bytes);
            }
        }

        @Override
        public void onBytesReceivingFailed(Throwable e) {
            for (CommandByteListener listener : copyCommandByteListeners()) {
                listener.onBytesReceivingFailed(e);
            }
            RCLog.e("RC-TCPIPSlaveConnection", "Error while receiving bytes from connected device! Connection will be stopped! ", e);

            // Runs on the receiver thread and waits for the instance monitor. closeStreams then
            // terminates that same receiver thread.
            disconnect();
        }

        @Override
        public void onBytesSent(byte[] bytes) {
        }

        @Override
        public void onBytesSendingFailed(Throwable e) {
        }
    }
}
