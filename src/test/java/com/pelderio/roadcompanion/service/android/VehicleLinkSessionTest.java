/*
 * Runs the library against the test's head unit peer, headUnit, over each kind of link. These are
 * a TCP client link, Bluetooth RFCOMM through Robolectric shadows, the proxy server that relays a
 * TCP client to the Bluetooth head unit, and the TCP slave mode that a test socket connects to.
 * setUp starts the library through LinkTestSupport, and tearDown stops it before stopping the head
 * unit and closing any client socket. Tests wait for session statuses with awaitSession and for
 * other state with await; both poll while idling the main looper.
 */
package com.pelderio.roadcompanion.service.android;

import static com.pelderio.roadcompanion.service.android.LinkTestSupport.await;
import static com.pelderio.roadcompanion.service.android.LinkTestSupport.awaitSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.roadcompanion.a.command.MBassSet;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageHeader;
import com.pelderio.roadcompanion.link.messages.VinCodeGet;
import com.pelderio.roadcompanion.link.messages.VinCodeStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VehicleLinkSessionTest {

    /**
     * CAR is the address of the shadow Bluetooth device. SPP is the standard Serial Port Profile
     * UUID, used both for the RFCOMM socket and for the UUIDs the paired device advertises.
     */
    private static final String CAR = "00:11:22:33:44:55";
    private static final String SPP = "00001101-0000-1000-8000-00805F9B34FB";

    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);
    /**
     * This is the same singleton facade that LinkTestSupport uses to stop connections.
     */
    private final AndroidRoadCompanionServiceFacade facade = AndroidRoadCompanionServiceFacade.getInstance();
    private ServiceController<RoadCompanionService> service;
    /** A TCP peer of a debug mode, closed after the library has stopped. */
    private Socket client;

    @Before
    public void setUp() {
        service = LinkTestSupport.startLibrary();
    }

    @After
    public void tearDown() throws IOException {
        try {
            // The library is stopped before the head unit, so the disconnect is awaited while the
            // peer is still there. The finally block closes the head unit and the client even when
            // stopping times out.
            LinkTestSupport.stopLibrary(service);
        } finally {
            headUnit.stop();
            if (client != null) {
                client.close();
            }
        }
    }

    @Test
    public void tcpSessionIsInitializedHeldByPingsAndClosed() throws Exception {
        // A 100 ms ping interval lets three pings pass well within await's limit of about 30 s.
        headUnit.pingIntervalMs = 100;
        LinkTestSupport.startTcpSession(headUnit);
        // The VIN in the session configuration must equal the one the head unit reports.
        assertEquals(headUnit.vin, SessionFacade.getSessionModel().currentSessionConfigParams().getVin());
        await("pings answered", () -> headUnit.pingsAnswered >= 3);

        SessionFacade.getInstance().stopCommunicationSession();
        awaitSession(SessionStatus.SESSION_CLOSED);
    }

    @Test
    public void sessionStartedOnTheUsbSourceIsInitialized() throws Exception {
        LinkTestSupport.startTcpSession(headUnit);
        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.USB1);
        await("USB1", () -> AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.USB1);
        SessionFacade.getInstance().stopCommunicationSession();
        awaitSession(SessionStatus.SESSION_CLOSED);
        // with a USB source the session asks the player's state before the tuner's
        SessionFacade.getInstance().startCommunicationSession();
        // awaitSession only counts statuses reported after the SESSION_CLOSED it just passed, so
        // the first SESSION_INITIALIZED cannot satisfy this wait.
        awaitSession(SessionStatus.SESSION_INITIALIZED);
    }

    @Test
    public void refusedControlLeavesTheSessionUninitialized() throws Exception {
        // startTcpSession is not used here because it waits for SESSION_INITIALIZED, and no
        // session reaches that status when control is refused.
        headUnit.grantControl = false;
        facade.startTCPIPConnection("127.0.0.1", headUnit.start());
        awaitSession(SessionStatus.SESSION_REJECTED);
    }

    @Test
    public void losingTheSocketGivesTheErrorState() throws Exception {
        LinkTestSupport.startTcpSession(headUnit);
        // the link is lost once the library has answered the head unit's first ping, not while it answers
        await("first ping answered", () -> headUnit.pingsAnswered >= 1);
        headUnit.dropConnections();
        awaitSession(SessionStatus.SESSION_ERROR);
    }

    @Test
    public void bluetoothSessionWithTheConnectedSupportedHeadUnit() throws Exception {
        // The library from setUp is stopped first because the Bluetooth shadows must be in place
        // before a fresh start looks for the car. tearDown then stops the library started below.
        LinkTestSupport.stopLibrary(service);
        BluetoothDevice car = headUnitOnBluetooth();
        shadowOf(car).setName("R0-13");
        shadowOf(car).setUuids(new ParcelUuid[] {ParcelUuid.fromString(SPP)});
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(car));
        // Shadow.newInstanceOf creates the A2DP proxy, and its shadow then lists the car as
        // connected.
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(a2dp).addDevice(car, BluetoothProfile.STATE_CONNECTED);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        service = LinkTestSupport.startLibrary(); // RoadCompanionInit looks among the A2DP devices for the car
        awaitSession(SessionStatus.SESSION_INITIALIZED);
        assertEquals(headUnit.vin, SessionFacade.getSessionModel().currentSessionConfigParams().getVin());
    }

    @Test
    public void proxyServerRelaysBetweenTcpClientAndBluetoothHeadUnit() throws Exception {
        // headUnitOnBluetooth is called only for the serving thread it starts; the device it
        // returns is not needed here.
        headUnitOnBluetooth();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        facade.startBluetoothConnection(CAR); // not paired: the address is kept, no connection is made
        int port = freePort();
        facade.startProxyServer(port);
        // The proxy's session with the Bluetooth head unit must be initialized before a TCP client
        // connects.
        awaitSession(SessionStatus.SESSION_INITIALIZED);
        client = connect(port);
        MBassSet bassUp = new MBassSet();
        bassUp.setStep(2);
        // The client's frame travels through the proxy to the head unit, and its reply comes back
        // the same way. Index 6 is the first payload byte after the 6-byte header, and it must
        // carry the step of 2 that was sent.
        client.getOutputStream().write(bassUp.toByteArray());
        assertEquals(2, readUntil(client, 0x20268)[6]); // BassIndication
    }

    @Test
    public void tcpSlaveAnswersAsTheHeadUnit() throws Exception {
        int port = freePort();
        // In this mode the library listens on the port, and the test's socket is the peer that
        // connects to it.
        facade.startTCPSlave(port);
        client = connect(port);
        // the phone starts its own session once a peer is there
        readUntil(client, 0x0108);
        client.getOutputStream().write(new VinCodeGet().toByteArray());
        // The matching frame is parsed and cast, which requires parse to return VinCodeStatus for
        // it.
        VinCodeStatus vin = (VinCodeStatus) AbstractCommand.parse(readUntil(client, 0x1260));
        assertEquals("12345678901234567", vin.getVin());
    }

    /**
     * Grants BLUETOOTH_CONNECT, enables the shadow adapter, creates the car's RFCOMM socket, and
     * then serves the head unit on a thread from that socket's shadow streams. The head unit reads
     * what is written to the socket from its output sink and feeds its replies into its input. The
     * thread is a daemon so that a blocked serve cannot keep the JVM alive, and an IOException
     * ends it when the link closes.
     */
    private BluetoothDevice headUnitOnBluetooth() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice car = adapter.getRemoteDevice(CAR);
        final BluetoothSocket socket = car.createRfcommSocketToServiceRecord(UUID.fromString(SPP));
        Thread thread = new Thread(() -> {
            try {
                headUnit.serve(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
            } catch (IOException e) {
                // link closed
            }
        });
        thread.setDaemon(true);
        thread.start();
        return car;
    }

    private static int freePort() throws IOException {
        // Binding port 0 lets the system choose an unused port. The socket is closed again at once
        // so that the library can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Tries up to 200 times with 50 ms pauses, about 10 s in all, because the server may not be
     * listening yet. The first failure becomes the cause of the final error. The 20 s read timeout
     * makes a later read fail instead of hanging.
     */
    private static Socket connect(int port) throws InterruptedException {
        List<IOException> failures = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            try {
                Socket socket = new Socket("127.0.0.1", port);
                socket.setSoTimeout(20000);
                return socket;
            } catch (IOException e) {
                failures.add(e);
                Thread.sleep(50);
            }
        }
        throw new AssertionError("no server on port " + port, failures.get(0));
    }

    /**
     * Reads whole frames, each a 6-byte header followed by as many bytes as
     * MessageHeader.getLength reads from that header, so a length of 3 gives a 9-byte frame. It
     * returns the first frame with the wanted uid within 1000 frames. readFully throws if the
     * stream ends partway through a frame.
     */
    private static byte[] readUntil(Socket socket, int uid) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        for (int frames = 0; frames < 1000; frames++) {
            byte[] header = new byte[6];
            in.readFully(header);
            byte[] frame = new byte[6 + MessageHeader.getLength(header)];
            System.arraycopy(header, 0, frame, 0, 6);
            in.readFully(frame, 6, frame.length - 6);
            if (MessageHeader.getUid(frame) == uid) {
                return frame;
            }
        }
        throw new AssertionError("no frame 0x" + Integer.toHexString(uid));
    }
}
