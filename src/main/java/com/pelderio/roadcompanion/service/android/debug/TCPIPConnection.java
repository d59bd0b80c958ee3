/*
 * Connects as a TCP client to a fixed host and port. connect() publishes CONNECTING, then a
 * background thread opens the socket, starts a CommandReceiverThread that feeds the inner
 * ByteDispatcher, and finally reports CONNECTED. Received bytes fan out to a snapshot of the
 * registered CommandByteListeners, and status changes reach the status listeners through
 * updateStatus. A failure to open the socket, or any send or receive failure, ends in disconnect()
 * with no retry.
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
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Makes a TCP connection to the given host and port.
 */
public class TCPIPConnection implements Connection {

	private String host;
	private int port;

	/**
	 * Written by updateStatus from both the caller's thread and the connect thread, and read
	 * without a lock.
	 */
	private ConnectionStatus connectionStatus;
    private final Set<ConnectionStatusListener> statusListeners;
    private final Set<CommandByteListener> commandByteListeners;
    private final ReadWriteLock statusListenersLock = new ReentrantReadWriteLock(true);
    private final ReadWriteLock commandListenersLock = new ReentrantReadWriteLock(true);
    
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private CommandReceiverThread receiverThread;

    public TCPIPConnection(String host, int port) {
    	this.host = host;
    	this.port = port;
    	
    	connectionStatus = ConnectionStatus.DISCONNECTED;

        statusListeners = new HashSet<ConnectionStatusListener>();
        commandByteListeners = new HashSet<CommandByteListener>();
        socket = null;
        inputStream = null;
        outputStream = null;

        receiverThread = null;
    }
    
    /**
     * Stores the status before notifying, then calls listeners on a copy taken under the read
     * lock, so callbacks may register or remove listeners without changing the set being iterated.
     */
    private void updateStatus(ConnectionStatus newStatus) {
        connectionStatus = newStatus;
        
        statusListenersLock.readLock().lock();
        final Set<ConnectionStatusListener> listeners;
        try {
            listeners = new HashSet<ConnectionStatusListener>(statusListeners);
        } finally {
            statusListenersLock.readLock().unlock();
        }
        
        for(ConnectionStatusListener listener : listeners) {
            listener.onConnectionStatusChanged(connectionStatus);
        }
    }
    
    /**
     * The receiver is terminated before its stream closes. Close failures are ignored so later
     * resources still close, and nulling every field makes a repeated call do nothing.
     */
    private void closeResources() {
        if(receiverThread != null) {
            receiverThread.terminate();
            receiverThread = null;
        }
        if(inputStream != null) {
            try {
                inputStream.close();
            } catch(IOException e) {
                /* ignore */
            }
            inputStream = null;
        }
        if(outputStream != null) {
            try {
                outputStream.close();
            } catch(IOException e) {
                /* ignore */
            }
            outputStream = null;
        }
        if(socket != null) {
        	try {
				socket.close();
			} catch(IOException e) {
				/* ignore */
			}
        	socket = null;
		}
    }
    
    /**
     * Returns a snapshot taken under the read lock; callers iterate it without holding the lock.
     */
    private Set<CommandByteListener> getCommandByteListeners() {
    	commandListenersLock.readLock().lock();
    	try {
    		return new HashSet<CommandByteListener>(commandByteListeners);
    	} finally {
    		commandListenersLock.readLock().unlock();
    	}
    }


    public void addCommandByteListener (CommandByteListener commandListener) {
        commandListenersLock.writeLock().lock();
        try {
            commandByteListeners.add(commandListener);
        } finally {
            commandListenersLock.writeLock().unlock();
        }
	}

    public void addConnectionStatusListener(ConnectionStatusListener statusListener) {
        statusListenersLock.writeLock().lock();
        try {
            statusListeners.add(statusListener);
        } finally {
            statusListenersLock.writeLock().unlock();
        }
    }
    
    /**
     * A previous socket is closed first. CONNECTING is set on the caller's thread, so the status
     * changes at once while the Socket constructor blocks on the background thread until it
     * connects or fails. UnknownHostException is an IOException, so its catch must come first to
     * get its own message.
     */
    public void connect() {
        disconnect();
        updateStatus(ConnectionStatus.CONNECTING);
        
        new Thread() {
            public void run() {
                try {
                    RCLog.d("RC-TCPIPConnection", "Opening socket to: " + host + ":" + port + "...");
                    socket = new Socket(host, port);
                	
                    inputStream = socket.getInputStream();
                    outputStream = socket.getOutputStream();
				} catch (UnknownHostException e) {
					RCLog.e("RC-TCPIPConnection", "UnknownHostException occured!");
					disconnect();
					return;
				} catch (IOException e) {
					RCLog.e("RC-TCPIPConnection", "Failed to connect to host: " + host + " with port: " + port + ". ", e);
					disconnect();
					return;
				}
                
                // The receiver starts before CONNECTED is published, so early incoming bytes are
                // dispatched, but sendCommand refuses to write until the status update below.
                receiverThread = new CommandReceiverThread(new ByteDispatcher(), new DataInputStream(inputStream));
                receiverThread.start();
                
                updateStatus(ConnectionStatus.CONNECTED);
            }
        }.start();
    }
    
    /**
     * Listeners always see DISCONNECTING, then DISCONNECTED, around the teardown; an already
     * disconnected connection produces no notifications.
     */
    public void disconnect() {
        if(connectionStatus != ConnectionStatus.DISCONNECTED) {
            updateStatus(ConnectionStatus.DISCONNECTING);
            closeResources();
            updateStatus(ConnectionStatus.DISCONNECTED);
        }
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public void removeCommandByteListener (CommandByteListener commandListener) {
        commandListenersLock.writeLock().lock();
        try {
            commandByteListeners.remove(commandListener);
        } finally {
            commandListenersLock.writeLock().unlock();
        }
	}

    public void removeConnectionStatusListener(ConnectionStatusListener statusListener) {
        statusListenersLock.writeLock().lock();
        try {
            statusListeners.remove(statusListener);
        } finally {
            statusListenersLock.writeLock().unlock();
        }
    }
    
    /**
     * A command is dropped with a warning unless the status is CONNECTED. On success, listeners
     * receive the same array through onBytesSent. A write failure notifies the listeners and then
     * disconnects without reconnecting.
     */
    public void sendCommand(byte[] command) {
        if(connectionStatus != ConnectionStatus.CONNECTED) {
            RCLog.w("RC-TCPIPConnection", "Cannot send command because connection is not established!");
        } else {
            try {
                outputStream.write(command);
                outputStream.flush();
                
				for (CommandByteListener listener : getCommandByteListeners()) {
					listener.onBytesSent(command);
				}
            } catch(IOException e) {
				for (CommandByteListener listener : getCommandByteListeners()) {
					listener.onBytesSendingFailed(e);
				}

                RCLog.e("RC-TCPIPConnection", "Error while sending bytes to connected device! Connection will be stopped! ", e);
                disconnect();
            }
        }
    }
    
    /**
     * The only listener given to CommandReceiverThread. Received bytes go to a snapshot of the
     * registered listeners, and a receive failure is reported to them before the connection is
     * closed.
     */
    private class ByteDispatcher implements CommandByteListener {
		public void onBytesReceived(byte[] bytes) {
		    for(CommandByteListener listener: getCommandByteListeners()) {
				listener.onBytesReceived(bytes);
			}
		}

        public void onBytesReceivingFailed(Throwable e) {
			for (CommandByteListener listener : getCommandByteListeners()) {
				listener.onBytesReceivingFailed(e);
			}	
            RCLog.e("RC-TCPIPConnection", "Error while receiving bytes from connected device! Connection will be stopped! ", e);
		    disconnect();
		}

		@Override
		public void onBytesSendingFailed(Throwable e) {
			//do nothing
		}

		@Override
		public void onBytesSent(byte[] command) {
			//do nothing
		}
	}
}
