/*
 * Bridges one TCP client and the Bluetooth link inherited from BluetoothConnection. connect()
 * starts the Bluetooth side and, on its own thread, waits for a single client on the given port. A
 * forwarding thread then polls the client stream every 100 ms and passes what it collects to
 * sendCommand. A registered CommandByteListener writes each byte array received over Bluetooth
 * back to the client. disconnect() closes the Bluetooth side first, then the forwarding thread and
 * the TCP sockets.
 */
package com.pelderio.roadcompanion.service.android.debug;

import com.pelderio.roadcompanion.command.MessageHeader;
import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.service.CommandByteListener;
import com.pelderio.roadcompanion.service.android.BluetoothConnection;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;

/**
 * Forwards bytes between a TCP client accepted on the given port and the Bluetooth connection.
 */
public class ProxyServerConnection extends BluetoothConnection {

	private int port;
	private Socket clientSocket;
	private ServerSocket serverSocket;
	private InputStream inputStream;
	private OutputStream outputStream;
	private Thread forwardThread;
	
	/**
	 * serialConfig is passed to the parent unchanged; only the port is used here.
	 */
	public ProxyServerConnection(String serialConfig, int port) {
		super(serialConfig);
		this.port = port;
		clientSocket = null;
        serverSocket = null;
        inputStream = null;
        outputStream = null;
	}
	
    public void connect() {
    	super.connect();
    	new Thread() {
            public void run() {
                try {
					// Binds the port on all local addresses.
					serverSocket = new ServerSocket(port);
					
					RCLog.d("ProxyServerConnection", "waiting for connection on port " + port);
					// Logs every non-loopback address of every interface so a client knows where
					// to connect; this has no other effect.
					for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()) {
								RCLog.d("ProxyServerConnection", "  listening on " + inetAddress.getHostAddress().toString());
							}
						}
					}

					// accept() is called once, so only the first client is served.
					clientSocket = serverSocket.accept();

					RCLog.d("ProxyServerConnection", "got connection from " + clientSocket.getInetAddress().getHostAddress() + ", starting Proxy...");
					inputStream = clientSocket.getInputStream();
					outputStream = clientSocket.getOutputStream();
				} catch (IOException e) {
					// This also fires when disconnect() closes the server socket during accept();
					// in every case the connection is torn down and no forwarding starts.
					RCLog.e("ProxyServerConnection", "Connection on port " + port + " failed, current status=" + getConnectionStatus() + " ", e);
					disconnect();
					return;
				}
                
                // available() is checked first, so read() never blocks and the status is rechecked
                // at least every 100 ms. Each batch drains whatever bytes are currently available
                // into one buffer and sends it as a single command. Example: 5 bytes arriving
                // within one interval become one 5-byte sendCommand, and the buffer is then reset.
                // Interrupting the thread in disconnect() ends it through the InterruptedException
                // catch.
                forwardThread = new Thread() {
                	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                	public void run() {
                		try {
	                		while (getConnectionStatus() != ConnectionStatus.DISCONNECTING) {
								if (inputStream.available() > 0) {
									StringBuilder bf = new StringBuilder(""); //DEBUG
									while (inputStream.available() > 0) {
										int b = inputStream.read();
										bf.append(" ").append(b);
										buffer.write(b);
									}
									RCLog.d("iOS >>> R0-13", "Forward [" + bf.toString() + "] to BT...");
									sendCommand(buffer.toByteArray());
									
									buffer.reset();
								}
	
								Thread.sleep(100);
							}
	                		buffer.close();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (IOException e) {
							// Streams closed by disconnect() raise this exception while the status
							// is DISCONNECTING; that case is expected and ends the thread quietly.
							if (getConnectionStatus() == ConnectionStatus.DISCONNECTING) {
								return;
							}
							disconnect();
							RCLog.v("iOS >>> R0-13", "IO Exception");
						}
                	}
                };
                
                // Registered only after a client has been accepted, so Bluetooth data received
                // earlier is not forwarded; the hex string is built only for the log line.
                addCommandByteListener(new CommandByteListener() {
					
					@Override
					public void onBytesSent(byte[] bytes) {
						//do nothing
					}
					
					@Override
					public void onBytesReceivingFailed(Throwable t) {
						//do nothing
					}
					
					@Override
					public void onBytesReceived(byte[] bytes) {
						RCLog.v("R0-13 >>> iOS", "Forward [" + MessageHeader.toHexString(bytes) + "] data to socket...");
						try {
							outputStream.write(bytes);
							outputStream.flush();
						} catch (IOException e) {
							RCLog.v("R0-13 >>> iOS", "IO Exception");
							disconnect();
						}
					}

					@Override
					public void onBytesSendingFailed(Throwable t) {
						//do nothing
					}
				});

                // Started after the listener is added, so both directions are wired before any
                // client data is read.
                forwardThread.start();
            }
        }.start();
    }
    
    /**
     * The parent's Bluetooth teardown runs first. The interrupt wakes the forwarding thread from
     * its sleep, and closing serverSocket makes a pending accept() throw. Null checks make the TCP
     * part of a repeated call do nothing.
     */
    public void disconnect() {
    	super.disconnect();
    	
    	if (forwardThread != null) {
    		forwardThread.interrupt();
    		forwardThread = null;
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
        if(clientSocket != null) {
            try {
                clientSocket.close();
            } catch(IOException e) {
                /* ignore */
            }
            clientSocket = null;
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
}
