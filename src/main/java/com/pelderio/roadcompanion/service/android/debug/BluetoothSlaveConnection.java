/*
 * Runs the server end of a Bluetooth RFCOMM link. connect() starts a background thread that opens
 * a listening socket, blocks in accept(), and then hands the accepted socket's input to a
 * CommandReceiverThread. Received bytes go through the inner ByteDispatcher to every registered
 * CommandByteListener, including an InitSessionHandler that is added for each accepted socket and
 * replies through sendCommand. Status changes reach status listeners through updateStatus. The
 * connectAttempt counter and the status are checked under the object monitor, so a background
 * thread overtaken by a later connect() or a disconnect closes its socket instead of installing
 * it.
 */
package com.pelderio.roadcompanion.service.android.debug;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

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
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Bluetooth server side connection: listens on an RFCOMM socket and answers
 * session initialization requests via {@link InitSessionHandler}.
 */
public class BluetoothSlaveConnection implements Connection {
	
	/**
	 * Written only through updateStatus and read without a lock by getConnectionStatus and by the
	 * background accept thread.
	 */
	private ConnectionStatus connectionStatus;
    private final Set<ConnectionStatusListener> statusListeners;
    private final Set<CommandByteListener> commandByteListeners;
    /**
     * Passing true makes these fair locks, so waiting readers and writers get the lock in arrival
     * order.
     */
    private final ReadWriteLock statusListenersLock = new ReentrantReadWriteLock(true);
    private final ReadWriteLock commandListenersLock = new ReentrantReadWriteLock(true);
    
    private BluetoothSocket bluetoothSocket;
    private BluetoothServerSocket serverSocket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private CommandReceiverThread receiverThread;
    /**
     * Incremented in connect() under the monitor; each accept thread keeps its own value and
     * compares it to detect that a newer connect() has replaced it.
     */
    private int connectAttempt;

    public BluetoothSlaveConnection() {
        connectionStatus = ConnectionStatus.DISCONNECTED;
        statusListeners = new HashSet<ConnectionStatusListener>();
        commandByteListeners = new HashSet<CommandByteListener>();
        bluetoothSocket = null;
        serverSocket = null;
        inputStream = null;
        outputStream = null;
        receiverThread = null;
    }
    
    /**
     * The new status is stored before listeners run, so a listener that calls getConnectionStatus
     * sees it. Callbacks run on a copy after the read lock is released, so a listener may add or
     * remove listeners without changing the set being iterated.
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
     * The receiver thread is stopped before its stream is closed. Each close failure is ignored so
     * the remaining resources still close, and every field is set to null so a second call does
     * nothing. Closing serverSocket also makes a pending accept() throw, which the accept thread
     * treats as expected.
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
        if(bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch(IOException e) {
                /* ignore */
            }
            bluetoothSocket = null;
        }
        if (serverSocket != null) {
        	try {
				serverSocket.close();
			} catch(IOException e) {
				/* ignore */
			}
            serverSocket = null;
		}
    }
    
    
    
    /**
     * Copies the set under the read lock, so dispatch loops iterate without holding it and
     * listener callbacks can change the registrations.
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
     * Example: the first call sets attempt 1 and waits in accept(). If connect() is called again
     * before a client arrives, disconnect() closes that server socket and attempt becomes 2. The
     * first thread's accept() then fails, its catch sees 1 != 2, and it returns silently.
     */
    public synchronized void connect() {
        disconnect();
        updateStatus(ConnectionStatus.CONNECTING);
        final int attempt = ++connectAttempt;
        
        new Thread() {
            public void run() {
            	UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                try {
                	final BluetoothServerSocket server;
                	// The monitor is held only while the server socket is created or read, not
                	// during accept(), so connect() and disconnect() can run and close the socket
                	// while this thread is blocked.
                	synchronized(BluetoothSlaveConnection.this) {
                		if(attempt != connectAttempt) {
                			return;
                		}
                		if(serverSocket == null) {
                			serverSocket = BluetoothAdapter.getDefaultAdapter().listenUsingRfcommWithServiceRecord("RoadCompanion", uuid);
                		}
                		server = serverSocket;
                	}
                	
					RCLog.d("BTSlaveConnection", "waiting for connection");
					// Blocks without the monitor until a client connects or the server socket is
					// closed.
					BluetoothSocket socket = server.accept();

					synchronized(BluetoothSlaveConnection.this) {
					// Rechecked after accept() because a newer connect() or a disconnect may have
					// run while this thread was blocked; the late socket is closed rather than
					// left open.
					if(attempt != connectAttempt || connectionStatus != ConnectionStatus.CONNECTING) {
						socket.close();
						return;
					}
					bluetoothSocket = socket;
					RCLog.d("BTSlaveConnection", "got connection from " + bluetoothSocket.getRemoteDevice().getName() + ", starting CommandHandlerSlave...");
					inputStream = bluetoothSocket.getInputStream();
					outputStream = bluetoothSocket.getOutputStream();
					
					// Registered before CONNECTED is reported and before the receiver starts, so
					// the handler sees the first incoming frame.
					addCommandByteListener(new InitSessionHandler(BluetoothSlaveConnection.this));
					updateStatus(ConnectionStatus.CONNECTED);
					
					receiverThread = new CommandReceiverThread(new ByteDispatcher(), new DataInputStream(inputStream));
                    receiverThread.start();
					}
                } catch (IOException e) {
                	synchronized(BluetoothSlaveConnection.this) {
                	// closing the sockets during disconnect or a newer connect() makes accept() fail; that is not an error
                	if(attempt != connectAttempt || connectionStatus == ConnectionStatus.DISCONNECTING) {
                		return;
                	}
                    // Any other I/O failure while this attempt is still current tears the
                    // connection down without retrying.
                    RCLog.e("BTSlaveConnection", "error, stopping connection", e);
                    disconnect();
                	}
                }
            }
        }.start();
    }
    
    /**
     * Does nothing when already DISCONNECTED. Otherwise DISCONNECTING is published before
     * resources close, which lets the accept thread's catch treat the resulting exception as
     * deliberate; DISCONNECTED follows.
     */
    public synchronized void disconnect() {
        if(connectionStatus != ConnectionStatus.DISCONNECTED) {
            updateStatus(ConnectionStatus.DISCONNECTING);
            closeResources();
            updateStatus(ConnectionStatus.DISCONNECTED);
        }
    }

    /**
     * Unsynchronized read, callable from any thread, including inside listener callbacks.
     */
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
     * Synchronized, so writes do not overlap with connect() or disconnect() swapping outputStream.
     * On failure, listeners are told first, the status goes to CONNECTING, and connect() closes
     * everything (the status is not DISCONNECTED) and starts a new accept thread to wait for the
     * peer again. The reentrant monitor allows connect() to be called here.
     */
    public synchronized void sendCommand(byte[] command) {
        if(connectionStatus != ConnectionStatus.CONNECTED) {
            RCLog.w("BTSlaveConnection", "Cannot send command because connection is not established!");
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
                RCLog.w("BTSlaveConnection", "Error while sending bytes to connected bluetooth device. Will now initiate attempt to reconnect.", e);
				updateStatus(ConnectionStatus.CONNECTING);
                connect();
            }
        }
    }
    
    /**
     * The only listener given to CommandReceiverThread; it relays received bytes to a snapshot of
     * the registered listeners. The send callbacks are empty because sendCommand notifies the
     * listeners directly.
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
            RCLog.e("BTSlaveConnection", "Error while receiving bytes from connected device! Connection will be stopped! ", e);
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
