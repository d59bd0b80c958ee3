/*
 * Maintains a single Bluetooth RFCOMM link to the head-unit at one fixed address, moving it
 * through DISCONNECTED, CONNECTING, CONNECTED and DISCONNECTING. connect() starts a
 * ConnectionStarterThread, which opens the socket under a one-second timeout and sends an
 * ApplyControlSet handshake that must be answered with one exact rejection reply. It then starts a
 * CommandReceiverThread, whose received bytes pass through ForwardingCommandListener to the
 * registered listeners. sendCommand writes to the shared output stream only while CONNECTED. A
 * read or write failure calls disconnect() and, if reconnecting was enabled, schedules connect()
 * after 5 seconds. The object monitor guards the status and its check-then-act steps, while each
 * listener set has its own fair read/write lock and is copied before callbacks run.
 */
package com.pelderio.roadcompanion.service.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.pelderio.roadcompanion.command.MessageHeader;
import com.pelderio.roadcompanion.command.InvalidParameterCommand;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.link.messages.ApplyControlSet;
import com.pelderio.roadcompanion.link.messages.ApplyControlStatus;
import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.service.CommandByteListener;
import com.pelderio.roadcompanion.service.ConnectionStatusListener;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Connection for one fixed device address; the address never changes, so reconnecting always
 * targets the same device.
 */
public class BluetoothConnection implements Connection
{
    /**
     * A thread which tries to start initiating the bluetooth connection.
     */
    private class ConnectionStarterThread extends Thread
    {
        /**
         * The number of reconnection attempts.
         */
        private int reconnectAttempts;

        /**
         * Constructs the ConnectionStarterThread.
         */
        public ConnectionStarterThread()
        {
            // Each connect() creates a new starter thread, so the count of failed attempts starts
            // again at zero for every connect() call.
            this.reconnectAttempts = 0;
        }

        /**
         * The RFCOMM socket allows to read and write to streams of the connected
         * device.
         * @param device The device to connect to
         * @return <code>true</code> if the attempt succeeded <code>false</code>
         * otherwise
         */
        private boolean tryConnect(final BluetoothDevice device)
        {
            // Service record UUID that the remote device must offer for the RFCOMM socket to
            // connect.
            final UUID sppUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

            try
            {
                // The socket is stored in the shared volatile field so that the timeout handler in
                // run(), terminate() and disconnect() can close it from other threads and abort a
                // blocking connect or read.
                socket = device.createRfcommSocketToServiceRecord(sppUUID);
                // An ongoing device discovery would slow the blocking connect() below, so
                // discovery is cancelled first.
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                // Blocks until the link is up; a failure, or a close of the socket from another
                // thread, surfaces as an IOException in the catch below.
                socket.connect();
                RCLog.d("RC-BluetoothConnection", "Connecting RFCOMM socket successful.");

                // If terminate() interrupted the thread while it was connecting, the handshake is
                // skipped and the code falls through to close the socket and return false.
                if (!isInterrupted())
                {
                    // prepare communication with the R0-13 radio
                    outputStream = socket.getOutputStream();
                    // The handshake reads this stream directly; only after the handshake succeeds
                    // is the stream handed to the receiver thread.
                    final InputStream inputStream = socket.getInputStream();

                    // Handshake message with every option flag set to false.
                    final ApplyControlSet applyControlSet = new ApplyControlSet();
                    applyControlSet.setConnectionForcedByUser(false);
                    applyControlSet.setRadioAudioControlActivated(false);
                    applyControlSet.setRadioAudioNotificationActivated(false);
                    applyControlSet.setVehicleParametersReadingActivated(false);
                    applyControlSet.setEmbeddedVoiceSynthesisActivated(false);

                    // the answer expected from the device: a "request rejected" command
                    final byte[] expectedAnswer = new InvalidParameterCommand(new ApplyControlStatus(),
                            ParameterStatus.REQUEST_REJECTED).toByteArray();

                    // send APPLY CONTROL SET
                    outputStream.write(applyControlSet.toByteArray());
                    // Flushing pushes the whole request out before the code blocks waiting for the
                    // reply.
                    outputStream.flush();

                    // get answer
                    final byte[] answer = new byte[expectedAnswer.length];
                    // A single read may return fewer bytes than requested, so the loop keeps
                    // reading into the remaining tail. Example: with a 10-byte expected answer, a
                    // first read of 4 bytes leads to a second request for 6 bytes at offset 4.
                    for (int bytesRead = 0; bytesRead < expectedAnswer.length; )
                    {
                        final int read = inputStream.read(answer, bytesRead, expectedAnswer.length - bytesRead);
                        // A result of -1 means the stream ended before the full answer arrived.
                        if (read < 0)
                        {
                            // EOFException is an IOException, so it reaches the catch below, which
                            // closes the socket and reports failure.
                            throw new EOFException("Not enough bytes in expected answer!");
                        }
                        bytesRead += read;
                    }

                    // Any differing byte fails the handshake; the hex dumps of both arrays go into
                    // the log through the catch.
                    if (!Arrays.equals(expectedAnswer, answer))
                    {
                        throw new IOException("Answer sent by connected device is different than expected! Expected: "
                                + MessageHeader.toHexString(expectedAnswer) + "; Received: "
                                + MessageHeader.toHexString(answer));
                    }

                    // The receiver starts only after the handshake, so listeners never see the
                    // handshake reply. Its read failures reach
                    // ForwardingCommandListener.onBytesReceivingFailed.
                    new CommandReceiverThread(new ForwardingCommandListener(), new DataInputStream(inputStream)).start();
                    // outputStream is already set at this point, so once run() marks the
                    // connection CONNECTED, sendCommand can write immediately.
                    return true;
                }
            }
            catch (final IOException ioException)
            {
                // Covers a failed connect, a failed handshake write or read, an early end of
                // stream and a mismatched answer.
                RCLog.w("RC-BluetoothConnection", "Connection to BT device with address " + bluetoothAddress + " failed. ", ioException);

                try
                {
                    // The null check covers the case where no socket has been assigned yet.
                    if (socket != null)
                    {
                        socket.close();
                    }
                }
                catch (final IOException ioException2)
                {
                    // Swallowed
                }
                return false;
            }

            try
            {
                // Reached only when the thread was interrupted after a successful connect; the
                // connected socket is closed and the attempt counts as failed.
                socket.close();
            }
            catch (final IOException ioException2)
            {
                // swallowed
            }

            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void run()
        {
            // Repeats attempts until one succeeds, the retry limit is reached, reconnecting is
            // disabled or the thread is interrupted.
            while (!isInterrupted())
            {
                // prepare a looper for this thread if it has none yet
                if (Looper.myLooper() == null)
                {
                    // Looper.prepare throws if the thread already has a looper, hence the check.
                    Looper.prepare();
                }
                BluetoothDevice device;
                final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // With no adapter, or with Bluetooth turned off, the status goes straight to
                // DISCONNECTED with no retries.
                if (defaultAdapter == null || !defaultAdapter.isEnabled())
                {
                    setConnectionStatus(ConnectionStatus.DISCONNECTED);
                    return;
                }
                try
                {
                    // getRemoteDevice rejects a malformed address with IllegalArgumentException,
                    // which is treated as a permanent failure.
                    device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothAddress);
                }
                catch (final IllegalArgumentException e)
                {
                    // invalid bluetooth address
                    setConnectionStatus(ConnectionStatus.DISCONNECTED);
                    return;
                }

                boolean connected = false;

                // tryConnect runs on its own executor thread so that this thread can stop waiting
                // after one second. shutdown() lets that executor thread end once its single task
                // finishes.
                final ExecutorService executor = Executors.newSingleThreadExecutor();
                final FutureTask<Boolean> futureTask = new FutureTask<Boolean>(new Callable<Boolean>()
                {
                    @Override
                    public Boolean call()
                    {
                        // tryConnect is a method of the starter thread, so its isInterrupted()
                        // checks this starter thread even while the call runs on the executor
                        // thread; a terminate() is therefore still seen.
                        return tryConnect(device);
                    }
                });
                executor.execute(futureTask);
                executor.shutdown();

                try
                {
                    // Waits at most one second. A timeout, an interruption or an exception from
                    // the task all land in the catch, leaving connected false.
                    connected = futureTask.get(1, TimeUnit.SECONDS);
                }
                catch (final Exception e)
                {
                    RCLog.d("RC-BluetoothConnection", "Connection attempt to bluetooth device (address: " + bluetoothAddress
                            + ") took longer than allowed!");

                    try
                    {
                        // Closing the socket makes the still-running tryConnect fail its blocking
                        // call, so the executor thread ends on its own.
                        if (socket != null)
                        {
                            socket.close();
                        }
                    }
                    catch (final IOException ioe)
                    {
                        // swallowed
                    }
                }

                if (connected)
                {
                    // Holding the monitor keeps a concurrent disconnect() that has already set
                    // DISCONNECTING from being overwritten with CONNECTED; disconnect() then
                    // reports DISCONNECTED itself.
                    synchronized (BluetoothConnection.this)
                    {
                        if (connectionStatus != ConnectionStatus.DISCONNECTING)
                        {
                            setConnectionStatus(ConnectionStatus.CONNECTED);
                        }
                        return;
                    }
                }
                else
                {
                    RCLog.d("RC-BluetoothConnection", "Attempt to connect to bluetooth device (address: " + bluetoothAddress
                            + ") failed.");
                    // reconnectEnabled is set by connect() and cleared by disconnect(), so retries
                    // happen only while no disconnect is requested.
                    if (!isInterrupted() && reconnectEnabled)
                    {
                        reconnectAttempts++;

                        // The first and second failures each lead to a 5-second pause and another
                        // try; the third failure gives up. That makes at most three attempts per
                        // thread.
                        if (reconnectAttempts >= 3) // no more reconnections required, we tried often enough!
                        {
                            RCLog.d("RC-BluetoothConnection", "Maximum number of reconnection attempts reached. Will no longer try to re-connect.");
                            synchronized (BluetoothConnection.this)
                            {
                                if (connectionStatus != ConnectionStatus.DISCONNECTING)
                                {
                                    setConnectionStatus(ConnectionStatus.DISCONNECTED);
                                }
                                return;
                            }
                        }
                        else
                        {
                            RCLog.d("RC-BluetoothConnection", "Will re-try connection after 5000ms.");
                            try
                            {
                                // An interrupt from terminate() ends the thread here without a
                                // status change, leaving the final DISCONNECTED report to
                                // disconnect().
                                Thread.sleep(5000);
                            }
                            catch (final InterruptedException e)
                            {
                                RCLog.v("RC-BluetoothConnection", "ConnectionStarterThread interrupted.");
                                return;
                            }
                        }
                    }
                    else
                    {
                        // No retry is wanted, so the status falls back to DISCONNECTED unless a
                        // disconnect is already in progress.
                        synchronized (BluetoothConnection.this)
                        {
                            if (connectionStatus != ConnectionStatus.DISCONNECTING)
                            {
                                setConnectionStatus(ConnectionStatus.DISCONNECTED);
                            }
                            return;
                        }
                    }
                }
            }
        }

        /**
         * Stops any operation this Thread may be doing.
         */
        public void terminate()
        {
            // A finished thread needs no stopping; in that case its socket is left for
            // disconnect() to close.
            if (isAlive())
            {
                // The interrupt wakes the retry sleep and is seen by the isInterrupted checks,
                // while closing the socket unblocks a pending connect or handshake read.
                interrupt();

                if (socket != null)
                {
                    try
                    {
                        socket.close();
                    }
                    catch (final IOException e)
                    {
                        // swallowed
                    }
                }
            }
        }
    }

    /**
     * Listens to commands received by the Bluetooth connection and in turn
     * forwards them to all registered {@link CommandByteListener}s on this
     * {@link BluetoothConnection}.
     */
    private class ForwardingCommandListener implements CommandByteListener
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public void onBytesReceived(final byte[] bytes)
        {
            // Callbacks run on a copy, so a listener may add or remove listeners during the
            // callback and no lock is held while it runs.
            for (final CommandByteListener listener : copyCommandByteListeners())
            {
                listener.onBytesReceived(bytes);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onBytesReceivingFailed(final Throwable exception)
        {
            // Runs on the receiver thread; the monitor keeps the status check, disconnect and flag
            // restore in one step.
            synchronized (BluetoothConnection.this)
            {
                // A failure caused by disconnect() closing the socket arrives while the status is
                // DISCONNECTING, so it is ignored here.
                if (connectionStatus == ConnectionStatus.CONNECTED)
                {
                    final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    // If Bluetooth itself was turned off, the connection is closed without a
                    // failure callback and without reconnecting, because disconnect() clears
                    // reconnectEnabled.
                    if (defaultAdapter == null || !defaultAdapter.isEnabled())
                    {
                        RCLog.i("RC-BluetoothConnection", "Error while receiving bytes from connected bluetooth device." + " Bluetooth was disabled on the device. Closing down connection...");
                        disconnect();
                        return;
                    }
                    RCLog.i("RC-BluetoothConnection",
                            "Error while receiving bytes from connected bluetooth device."
                                    + " This may be normal because the device was disconnected. Bluetooth SPP"
                                    + " Connection will be stopped now and reconnection will be tried later"
                                    + " if applicable.");
                    for (final CommandByteListener listener : copyCommandByteListeners())
                    {
                        // pass on the onBytesReceivingFailed event
                        listener.onBytesReceivingFailed(exception);
                    }

                    // disconnect() clears reconnectEnabled; saving and restoring the flag keeps
                    // the caller's wish to reconnect after this failure.
                    final boolean reconnectWasEnabled = reconnectEnabled;
                    disconnect();
                    reconnectEnabled = reconnectWasEnabled;
                    if (reconnectEnabled)
                    {
                        // re-connect automatically in 5 seconds
                        final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
                        // A one-off scheduled executor runs connect() after 5000 ms. shutdown()
                        // still lets this already delayed task run, because that is the default
                        // policy of the scheduled executor.
                        scheduledExecutor.schedule(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                synchronized (BluetoothConnection.this)
                                {
                                    // Re-checked under the monitor, so a disconnect() during the
                                    // 5-second window cancels the reconnect.
                                    if (reconnectEnabled)
                                    {
                                        connect();
                                    }
                                }
                            }
                        }, 5000, TimeUnit.MILLISECONDS);
                        scheduledExecutor.shutdown();
                    }
                }
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onBytesSendingFailed(final Throwable exception)
        {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onBytesSent(final byte[] bytes)
        {
        }
    }

    /**
     * The bluetooth address of the device this connection should connect to.
     */
    private final String bluetoothAddress;

    /**
     * The current status of this connection.
     */
    private ConnectionStatus connectionStatus;

    /**
     * A set of listeners.
     */
    private final Set<ConnectionStatusListener> connectionStatusListeners;

    /**
     * A set of Command listeners.
     */
    private final Set<CommandByteListener> commandByteListeners;

    /**
     * The bluetooth socket of this {@link BluetoothConnection}.
     */
    private volatile BluetoothSocket socket;

    /**
     * The output stream of the connected device.
     */
    private volatile OutputStream outputStream;

    /**
     * The thread used to manage the connection.
     */
    private volatile ConnectionStarterThread starterThread;

    /**
     * A flag used to inhibit reconnection.
     */
    private volatile boolean reconnectEnabled;

    /**
     * A read/write lock for the list of listeners.
     */
    private final ReadWriteLock connectionStatusLock = new ReentrantReadWriteLock(true);

    /**
     * A simple read/write lock used to ensure consistency while changing the
     * list of listeners.
     */
    private final ReadWriteLock commandListenerLock = new ReentrantReadWriteLock(true);

    /**
     * Instantiates a {@code BluetoothConnection} object.
     * @param blad Address of the device this connection should connect to
     */
    public BluetoothConnection(final String blad)
    {
        // The address is not checked here; a malformed one surfaces later in the starter thread as
        // a DISCONNECTED status.
        this.bluetoothAddress = blad;
        this.connectionStatus = ConnectionStatus.DISCONNECTED;
        this.connectionStatusListeners = new HashSet<ConnectionStatusListener>();
        this.commandByteListeners = new HashSet<CommandByteListener>();
        this.socket = null;
        this.outputStream = null;
        this.starterThread = null;
        this.reconnectEnabled = false;
    }

    /**
     * Set the connection status and notify listeners.
     * @param newStatus The new connection status
     */
    private void setConnectionStatus(final ConnectionStatus newStatus)
    {
        synchronized (this)
        {
            // Setting the same status again is ignored, so listeners are told only about real
            // changes.
            if (this.connectionStatus == newStatus)
            {
                return;
            }
            this.connectionStatus = newStatus;
        }

        // Listeners are called on whichever thread changed the status, in several cases while that
        // caller still holds this object's monitor.
        connectionStatusLock.readLock().lock();
        final Set<ConnectionStatusListener> listenerSetCopy;
        try
        {
            listenerSetCopy = new HashSet<>(this.connectionStatusListeners);
        }
        finally
        {
            connectionStatusLock.readLock().unlock();
        }

        for (final ConnectionStatusListener listener : listenerSetCopy)
        {
            listener.onConnectionStatusChanged(newStatus);
        }
    }

    /**
     * Returns a set which contains a copy of all listeners.
     * @return a set containing all listeners
     */
    private Set<CommandByteListener> copyCommandByteListeners()
    {
        commandListenerLock.readLock().lock();
        final Set<CommandByteListener> copy;
        try
        {
            // Callers iterate this copy, so changes to the set during callbacks cannot disturb the
            // iteration.
            copy = new HashSet<>(commandByteListeners);
        }
        finally
        {
            commandListenerLock.readLock().unlock();
        }
        return copy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addCommandByteListener(final CommandByteListener commandListener)
    {
        commandListenerLock.writeLock().lock();
        try
        {
            // The set ignores duplicates, so a listener added twice is notified once.
            this.commandByteListeners.add(commandListener);
        }
        finally
        {
            commandListenerLock.writeLock().unlock();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addConnectionStatusListener(final ConnectionStatusListener statusListener)
    {
        connectionStatusLock.writeLock().lock();
        try
        {
            this.connectionStatusListeners.add(statusListener);
        }
        finally
        {
            connectionStatusLock.writeLock().unlock();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void connect()
    {
        // The flag is set even when the call returns early, so a later failure of an existing link
        // will still lead to a reconnect.
        this.reconnectEnabled = true;

        // Only a DISCONNECTED connection starts a new attempt; calls made during DISCONNECTING
        // change nothing but the flag.
        if (connectionStatus != ConnectionStatus.DISCONNECTED)
        {
            // already connecting, disconnecting or connected!
            return;
        }
        // The status is set before the thread starts, so a second connect() already sees
        // CONNECTING and returns.
        setConnectionStatus(ConnectionStatus.CONNECTING);
        starterThread = new ConnectionStarterThread();
        starterThread.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disconnect() throws IllegalStateException
    {
        // The monitor covers only the state check. The join and the 4-second pause run outside it,
        // unless the caller of disconnect() already holds the monitor, as the failure handlers do.
        synchronized (this)
        {
            this.reconnectEnabled = false;
            if (connectionStatus == ConnectionStatus.CONNECTED || connectionStatus == ConnectionStatus.CONNECTING)
            {
                setConnectionStatus(ConnectionStatus.DISCONNECTING);
            }
            else
            {
                return;
            }
        }

        // starterThread is non-null here, because the CONNECTING and CONNECTED states are reached
        // only through connect(), which assigns it.
        starterThread.terminate();
        try
        {
            // Waits until the starter thread has finished; in the CONNECTED state it has already
            // returned.
            starterThread.join();
        }
        catch (final InterruptedException e)
        {
            // When this is thrown, the status stays DISCONNECTING, and because connect() acts only
            // from DISCONNECTED, this object cannot connect again.
            throw new IllegalStateException("Thread was interrupted while BluetoothConnection was in state DISCONNECTING. "
                    + "Therefore the BluetoothConnection is now in an illegal state from which we cannot recover!");
        }

        // Closing the socket ends the receiver thread's blocking read; its failure callback sees
        // DISCONNECTING and does nothing.
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (final IOException e)
            {
                // swallowed!
            }
            socket = null;
        }

        // wait before reporting the connection as disconnected
        try
        {
            // DISCONNECTED is reported only after this pause, and connect() calls made during it
            // are ignored because the status is still DISCONNECTING.
            Thread.sleep(4000);
        }
        catch (final InterruptedException e)
        {
            // swallowed
        }

        setConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    /**
     * Returns the bluetooth address of the device this connection is connecting
     * to.
     * @return the bluetooth address of this connection
     */
    public String getBluetoothAddress()
    {
        return this.bluetoothAddress;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized ConnectionStatus getConnectionStatus()
    {
        // Synchronized so that callers see the latest status written under the monitor.
        return this.connectionStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeCommandByteListener(final CommandByteListener commandListener)
    {
        commandListenerLock.writeLock().lock();
        try
        {
            // Removing a listener that was never added has no effect.
            this.commandByteListeners.remove(commandListener);
        }
        finally
        {
            commandListenerLock.writeLock().unlock();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeConnectionStatusListener(final ConnectionStatusListener statusListener)
    {
        connectionStatusLock.writeLock().lock();
        try
        {
            this.connectionStatusListeners.remove(statusListener);
        }
        finally
        {
            connectionStatusLock.writeLock().unlock();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void sendCommand(final byte[] bytes)
    {
        // A command sent while not CONNECTED is dropped with a warning and no listener callback.
        if (connectionStatus != ConnectionStatus.CONNECTED)
        {
            RCLog.w("RC-BluetoothConnection", "Cannot send command because connection is not established!");
        }
        else
        {
            try
            {
                // outputStream was set by the handshake; the status check above ensures a
                // connected link exists.
                outputStream.write(bytes);
                outputStream.flush();
                for (final CommandByteListener commandListener : copyCommandByteListeners())
                {
                    commandListener.onBytesSent(bytes);
                }
            }
            catch (final IOException e)
            {
                // The failure path matches the receive case: notify listeners, disconnect while
                // keeping the reconnect flag, then schedule connect() after 5 seconds.
                for (final CommandByteListener commandListener : copyCommandByteListeners())
                {
                    commandListener.onBytesSendingFailed(e);
                }
                RCLog.w("RC-BluetoothConnection", "Error while sending bytes to connected bluetooth device.", e);
                final boolean reconnect = reconnectEnabled;
                disconnect();
                reconnectEnabled = reconnect;
                if (reconnectEnabled)
                {
                    // re-connect automatically in 5 seconds
                    final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
                    scheduledExecutor.schedule(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            synchronized (BluetoothConnection.this)
                            {
                                // Re-checked under the monitor, so a disconnect() within the 5
                                // seconds cancels the reconnect.
                                if (reconnectEnabled)
                                {
                                    // re-connect
                                    connect();
                                }
                            }
                        }
                    }, 5000, TimeUnit.MILLISECONDS);
                    scheduledExecutor.shutdown();
                }
            }
        }
    }
}
