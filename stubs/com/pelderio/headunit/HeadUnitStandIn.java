/*
 * STAND-IN for the car's head unit (a device that is not here). A plain Java program that listens on
 * 127.0.0.1 and speaks the vehicle link's frame format ([appId][fid hi][fid lo][ctrl][len hi][len lo]
 * payload), reading requests and writing replies with the library's own message classes. It answers the
 * session handshake (and the Bluetooth connection's ApplyControl probe, and the media information of a USB or
 * CD source), pings the phone, keeps the state the
 * phone sets (volume, bass, treble, balance, fader, mute, AVRCP, source, tuner frequency, presets and radio
 * settings, the USB stick's folders and player (its track reported when the source becomes the stick), the
 * iPod's browse criteria, CPU charge tracking, the phone call, journey tracking date,
 * configuration and recording settings) and answers gets and sets from it, keeps an FM station list (the
 * stations on air when the phone last asked for its update; a seek goes to the next of them), keeps the call
 * history and what the phone reports of its own player, and sends the vehicle parameters the phone subscribes
 * to from values it holds. It records journeys while recording is on and answers journey data from the
 * tracked parameters' values. It prints a line when the phone asks it to end a call. serve(in, out) runs the same
 * logic on any pair of streams (e.g. a Bluetooth socket's).
 *
 * Run: java -cp target/classes com.pelderio.headunit.HeadUnitStandIn PORT [SETTING ...] [FILE]
 *      (a SETTING, or a line of FILE: "ID=VALUE", a vehicle parameter's raw value, ids and values in decimal or
 *      0x hex; "brand=DACIA", "can=X07_CAN_V", "dab=true", the configuration; "missed=NUMBER NAME" (or incoming=,
 *      outgoing=), a call history entry. "@SECONDS SETTING" plays it that many seconds after the phone opens a
 *      session on a connection (each connection plays them again, from the values given without a time), and
 *      "@SECONDS away" closes that connection, as a car that goes away.)
 */
package com.pelderio.headunit;

import com.pelderio.roadcompanion.a.command.InterruptionModeCodec.InterruptionMode;
import com.pelderio.roadcompanion.a.command.SourceSettingCodec;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.facade.MuteStateType;
import com.pelderio.roadcompanion.api.amplifier.facade.RingtonePlayLocation;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeAdaptation;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.USBDeviceType;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration.VehicleBrand;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration.VehicleCANConfiguration;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.CommandRegistry;
import com.pelderio.roadcompanion.command.InvalidParameterCommand;
import com.pelderio.roadcompanion.command.MessageHeader;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;
import com.pelderio.roadcompanion.ipod.IpodBrowseGetRecordsStatus.CriteriaItem;
import com.pelderio.roadcompanion.ipod.IpodCodes;
import com.pelderio.roadcompanion.journey.JourneyOnDemandData;
import com.pelderio.roadcompanion.journey.JourneyParameterInfo;
import com.pelderio.roadcompanion.journey.JourneyStatusInfo;
import com.pelderio.roadcompanion.journey.ParameterCalculationCodec.ParameterCalculation;
import com.pelderio.roadcompanion.journey.ParameterSizeCodec;
import com.pelderio.roadcompanion.journey.ParameterSizeCodec.ParameterSize;
import com.pelderio.roadcompanion.journey.RecordedJourneysData;
import com.pelderio.roadcompanion.journey.JourneyStatusParameter;
import com.pelderio.roadcompanion.journey.RecordedJourneyManagementStateCodec.RecordedJourneyManagementState;
import com.pelderio.roadcompanion.journey.SampleMomentCodec;
import com.pelderio.roadcompanion.link.messages.ApplyControlSet;
import com.pelderio.roadcompanion.link.messages.ApplyControlStatus;
import com.pelderio.roadcompanion.link.messages.ControlRightResponse;
import com.pelderio.roadcompanion.link.messages.FullConfigurationStatus;
import com.pelderio.roadcompanion.link.messages.PingGet;
import com.pelderio.roadcompanion.link.messages.VinCodeStatus;
import com.pelderio.roadcompanion.media.messages.FileDesignator;
import com.pelderio.roadcompanion.media.messages.FolderDesignator;
import com.pelderio.roadcompanion.media.messages.MediaStateCodec;
import com.pelderio.roadcompanion.media.messages.RepeatShuffleCodec.RepeatShuffleMode;
import com.pelderio.roadcompanion.media.messages.TrackStateCodec;
import com.pelderio.roadcompanion.telephony.CallHistoryCodec.CallHistoryEntry;
import com.pelderio.roadcompanion.tuner.DRPresetCodec.DRPreset;
import com.pelderio.roadcompanion.tuner.FMPresetCodec.FMPreset;
import com.pelderio.roadcompanion.tuner.FrequencyCodec;
import com.pelderio.roadcompanion.tuner.RadioFunctionSettingCodec.RadioFunctionSetting;
import com.pelderio.roadcompanion.tuner.StationListCodec.StationInformation;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterPayload;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeadUnitStandIn {

    /** Answer to the Bluetooth handshake (an all-off, not forced ApplyControlSet): exactly FF 00 01 60 00 01 04. */
    private static final byte[] HANDSHAKE_ANSWER = new InvalidParameterCommand(new ApplyControlStatus(), ParameterStatus.REQUEST_REJECTED).toByteArray();

    /** Whether an ApplyControlSet that asks for control is granted. */
    public volatile boolean grantControl = true;
    /** Whether the head unit has a DAB tuner, its vehicle's brand and CAN configuration, as its configuration reports. */
    public volatile boolean dabFitted;
    public volatile VehicleBrand brand = VehicleBrand.RENAULT;
    public volatile VehicleCANConfiguration canConfiguration = VehicleCANConfiguration.M0;
    /** Settings played in time: seconds after the phone opens a session on a connection, and the setting (or "away"). */
    final List<Map.Entry<Integer, String>> timeline = new CopyOnWriteArrayList<>();
    /** The vehicle parameter values given without a time: each connection plays the timeline from them. */
    final Map<Integer, Long> startValues = new ConcurrentHashMap<>();
    /** Interval of the PingGet frames sent to the phone (the phone times out after 15 s without one). */
    public volatile long pingIntervalMs = 5000;
    public volatile String vin = "VF1STANDIN0000001";
    /** PingStatus frames the phone sent back. */
    public volatile int pingsAnswered;

    /** The CPU charge (percent) reported while the phone tracks it. */
    public volatile short cpuCharge = 25;
    /** What the phone reports of its own player while BTAS plays: title and artist, track state and position. */
    public volatile String phoneSongTitle = "", phoneArtistName = "";
    public volatile Object phoneTrackState;
    public volatile long phonePlayTime;
    /** The call history of the phone paired with the head unit (up to 10 entries each). */
    public final List<CallHistoryEntry> outgoingCalls = new CopyOnWriteArrayList<>(), incomingCalls = new CopyOnWriteArrayList<>(),
            missedCalls = new CopyOnWriteArrayList<>();
    /** Whether a phone call is going on; the phone's hang-up ends it. */
    public volatile boolean callActive;
    // Journey tracking state the phone sets: its date and time (and when it was set), the tracked parameters.
    int dateTime, journeyConfigurationVersion;
    long dateTimeSetAt = System.currentTimeMillis();
    final List<Object> journeyParameters = new ArrayList<>();
    final List<Object> journeyConfiguration = new ArrayList<>();
    RecordedJourneyManagementState recordedJourneyManagement = new RecordedJourneyManagementState();
    /** Journeys recorded while recording is on: a sample as the engine starts (mission status 1) and as it stops (0). */
    final List<JourneyStatusInfo> recordedJourneys = new ArrayList<>();
    Long missionStatus;
    int journeys;
    /** Vehicle parameter values by id (raw values in the library's payload format). */
    public final Map<Integer, Long> vehicleParameters = new ConcurrentHashMap<>();

    // State the phone sets.
    final Map<VolumeType, Integer> volumes = new EnumMap<>(VolumeType.class);
    int bass, treble, balance, fader, ringingVolume = 10, communicationVolume = 10;
    MuteStateType muteState = MuteStateType.MUTE_OFF;
    boolean avrcpState;
    InterruptionMode interruptionMode = InterruptionMode.INTERRUPTION_MODE_NORMAL;
    int mixLevel = 100;
    RingtonePlayLocation ringtonePlayLocation = RingtonePlayLocation.VEHICLE;
    AuxInputLevel auxInputLevel = AuxInputLevel.MID;
    VolumeAdaptation volumeAdaptation = VolumeAdaptation.OFF;
    /** Available sources, the current one first. */
    List<SourceType> sources = new ArrayList<>(java.util.Arrays.asList(SourceType.BTAS, SourceType.AUXIN, SourceType.FM1, SourceType.FM2, SourceType.AM,
            SourceType.USB1, SourceType.USB2));
    /** The iPod in USB port 2: its songs as title, artist, album, genre, composer; and the browse criteria set (0 = any). */
    final List<String[]> ipodSongs = java.util.Arrays.asList(new String[] {"Song A", "Artist 1", "Album X", "Rock", "Composer 1"},
            new String[] {"Song B", "Artist 1", "Album Y", "Jazz", "Composer 2"}, new String[] {"Song C", "Artist 2", "Album Y", "Jazz", "Composer 2"});
    final Map<IpodItemType, Integer> ipodCriteria = new EnumMap<>(IpodItemType.class);
    /** The record type of each column of ipodSongs after the title. */
    static final List<IpodItemType> IPOD_COLUMNS = java.util.Arrays.asList(IpodItemType.ITEM_TYPE_SONGS, IpodItemType.ITEM_TYPE_ARTISTS,
            IpodItemType.ITEM_TYPE_ALBUMS, IpodItemType.ITEM_TYPE_GENRES, IpodItemType.ITEM_TYPE_COMPOSERS);
    /** The USB stick in port 1: folders by id (0 is the root), each with its parent, subfolders and files. */
    final Map<Integer, Folder> usbFolders = new java.util.LinkedHashMap<>();
    // What the USB player plays.
    Folder playingFolder;
    int playingIndex;
    long playTime;
    boolean paused;
    RepeatShuffleMode repeat = RepeatShuffleMode.TRACKREPEAT_OFF, shuffle = RepeatShuffleMode.SHUFFLE_OFF;
    Frequency frequency = new Frequency(WavebandType.FM, 87500);
    int presetNumber = 1;
    /** Presets: 6 AM, 12 FM (FM1 bank then FM2 bank), 12 DR. */
    final List<Frequency> amPresets = new ArrayList<>();
    final List<FMPreset> fmPresets = new ArrayList<>();
    final List<DRPreset> drPresets = new ArrayList<>();
    /** The FM stations on air (at first those of the FM presets); the station list holds those found at its last update. */
    public final List<StationInformation> fmStations = new CopyOnWriteArrayList<>();
    List<StationInformation> stationList;
    RadioFunctionSetting radioFunctions = new RadioFunctionSetting();

    private final int port;
    private ServerSocket serverSocket;
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();

    public HeadUnitStandIn(int port) {
        this.port = port;
        for (VolumeType type : VolumeType.values()) {
            volumes.put(type, 10);
        }
        for (int i = 0; i < 12; i++) {
            if (i < 6) {
                amPresets.add(new Frequency(WavebandType.AM, 531 + 99 * i));
            }
            FMPreset preset = new FMPreset();
            preset.setFrequency(new Frequency(WavebandType.FM, 88000 + 1500 * i));
            preset.setPiCode(Integer.toHexString(0xF201 + i));
            fmPresets.add(preset);
            fmStations.add(with(new StationInformation(), "frequency", preset.getFrequency(), "piCode", preset.getPiCode()));
            drPresets.add(new DRPreset());
        }
        stationList = new ArrayList<>(fmStations);
        Folder root = new Folder(0, "USB", null);
        Folder albums = new Folder(1, "Albums", root);
        root.files.add(new FileDesignator(100, "Intro.mp3"));
        albums.files.add(new FileDesignator(101, "Track 1.mp3"));
        albums.files.add(new FileDesignator(102, "Track 2.mp3"));
        playingFolder = root;
    }

    /** A folder of the USB stick. */
    class Folder {
        final int id;
        final String name;
        final Folder parent;
        final List<Folder> folders = new ArrayList<>();
        final List<FileDesignator> files = new ArrayList<>();

        Folder(int id, String name, Folder parent) {
            this.id = id;
            this.name = name;
            this.parent = parent;
            usbFolders.put(id, this);
            if (parent != null) {
                parent.folders.add(this);
            }
        }

        int depth() {
            return parent == null ? 0 : parent.depth() + 1;
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        HeadUnitStandIn headUnit = new HeadUnitStandIn(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            if (args[i].contains("=") || args[i].startsWith("@")) {
                headUnit.configure(args[i].trim());
            } else {
                try (BufferedReader reader = new BufferedReader(new FileReader(args[i]))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                            headUnit.configure(line.trim());
                        }
                    }
                }
            }
        }
        headUnit.startValues.putAll(headUnit.vehicleParameters);
        System.out.println("Head unit stand-in listening on 127.0.0.1:" + headUnit.start());
        Thread.currentThread().join(); // serves until the process is stopped
    }

    /** A setting now, or "@SECONDS SETTING" in time. */
    void configure(String line) {
        if (line.startsWith("@")) {
            String[] secondsAndSetting = line.substring(1).split("\\s+", 2);
            timeline.add(new java.util.AbstractMap.SimpleEntry<>(Integer.parseInt(secondsAndSetting[0]), secondsAndSetting[1].trim()));
        } else {
            set(line);
        }
    }

    /** Takes a setting: a vehicle parameter's value (ID=VALUE), the configuration or a call history entry. */
    synchronized void set(String setting) {
        String[] parts = setting.split("=", 2);
        String key = parts[0].trim();
        String value = parts[1].trim();
        switch (key) {
            case "brand":
                brand = VehicleBrand.valueOf(value);
                break;
            case "can":
                canConfiguration = VehicleCANConfiguration.valueOf(value);
                break;
            case "dab":
                dabFitted = Boolean.parseBoolean(value);
                break;
            case "outgoing":
            case "incoming":
            case "missed": {
                String[] numberAndName = (value + " ").split("\\s+", 2);
                (key.equals("outgoing") ? outgoingCalls : key.equals("incoming") ? incomingCalls : missedCalls)
                        .add(new CallHistoryEntry(numberAndName[0], numberAndName[1].trim()));
                break;
            }
            default:
                vehicleParameters.put(Long.decode(key).intValue(), Long.decode(value));
                break;
        }
    }

    /** Listens on 127.0.0.1 and serves each connection on its own thread; returns the bound port. */
    public int start() throws IOException {
        serverSocket = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread("HeadUnitStandIn-accept") {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = serverSocket.accept();
                        sockets.add(socket);
                        new Thread("HeadUnitStandIn-session") {
                            @Override
                            public void run() {
                                try {
                                    serve(socket.getInputStream(), socket.getOutputStream());
                                } catch (IOException e) {
                                    // connection closed
                                } finally {
                                    sockets.remove(socket);
                                    close(socket);
                                }
                            }
                        }.start();
                    }
                } catch (IOException e) {
                    // server socket closed
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    /** Drops the open connections, as a lost link would. */
    public void dropConnections() {
        for (Socket socket : sockets) {
            close(socket);
        }
    }

    public void stop() {
        close(serverSocket);
        dropConnections();
        for (Session session : sessions) {
            session.timer.shutdownNow();
        }
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }

    /** Runs one session on a pair of streams until the input ends. */
    public void serve(InputStream in, OutputStream out) throws IOException {
        Session session = new Session(in, out);
        sessions.add(session);
        DataInputStream input = new DataInputStream(in);
        try {
            while (true) {
                byte[] header = new byte[6];
                input.readFully(header);
                byte[] frame = new byte[6 + MessageHeader.getLength(header)];
                System.arraycopy(header, 0, frame, 0, 6);
                input.readFully(frame, 6, frame.length - 6);
                session.handle(frame);
            }
        } finally {
            session.timer.shutdownNow();
            sessions.remove(session);
        }
    }

    /** One connection: its streams, its ping timer and its vehicle parameter subscriptions. */
    private class Session {
        final InputStream in;
        final OutputStream out;
        final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        final Set<Integer> onEvent = ConcurrentHashMap.newKeySet();
        /** Period (ms) of each parameter sent on period; the parameters of one period go out in one indication. */
        final Map<Integer, Integer> onPeriod = new ConcurrentHashMap<>();
        final Set<Integer> periods = ConcurrentHashMap.newKeySet();
        final Map<Integer, Long> lastSent = new ConcurrentHashMap<>();
        boolean pinging;
        java.util.concurrent.ScheduledFuture<?> cpuTracking;

        Session(InputStream in, OutputStream out) {
            this.in = in;
            this.out = out;
        }

        void send(AbstractCommand command) {
            command.setDestination(1);
            send(command.toByteArray());
        }

        synchronized void send(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                timer.shutdownNow();
            }
        }

        void handle(byte[] frame) {
            int uid = MessageHeader.getUid(frame);
            if (uid == 0x0420) {
                pingsAnswered++;
            }
            if (uid == 0x0108 && frame.length == 8 && frame[6] == 0 && frame[7] == 0) {
                send(HANDSHAKE_ANSWER);
                return;
            }
            if (CommandRegistry.getCommandClass(uid) == null) {
                return;
            }
            AbstractCommand request = AbstractCommand.parse(frame);
            if (request != null) {
                synchronized (HeadUnitStandIn.this) {
                    answer(uid, request);
                }
            }
        }

        void answer(int uid, AbstractCommand request) {
            switch (uid) {
                case 0x0108: { // ApplyControlSet
                    ApplyControlSet set = (ApplyControlSet) request;
                    ApplyControlStatus status = new ApplyControlStatus();
                    status.setRadioAudioControlActivated(set.isRadioAudioControlActivated());
                    status.setVehicleParametersReadingActivated(set.isVehicleParametersReadingActivated());
                    with(status, "radioAudioNotificationActivated", get(set, "radioAudioNotificationActivated"),
                            "embeddedVoiceSynthesisActivated", get(set, "embeddedVoiceSynthesisActivated"));
                    status.setRadioStatus(grantControl ? ControlRightResponse.CONTROL_RIGHT_GRANTED : ControlRightResponse.CONTROL_RIGHT_REJECTED);
                    send(status);
                    startPings();
                    break;
                }
                case 0x0500: { // FullConfigurationGet
                    FullConfigurationStatus status = new FullConfigurationStatus();
                    status.setApiVersion(new Version(2, 1, 5, 0));
                    status.setVehicleParametersListVersion(new Version(1, 0, 0, 0));
                    status.setDabFitted(dabFitted);
                    status.setVehicleBrand(brand);
                    send(with(status, "vehicleCanConfiguration", canConfiguration));
                    break;
                }
                case 0x1200: { // VinCodeGet
                    VinCodeStatus status = new VinCodeStatus();
                    status.setVin(vin);
                    send(status);
                    break;
                }
                case 0x1300: // RadioConfigurationGet
                    send(with(newCommand(0x1360), "radioCanSwVersion", "CAN 1.0", "radioMmSwVersion", "MM 1.0", "radioHwVersion", "HW 1.0"));
                    break;
                case 0x30200: // SourcesSelectGet
                    send(sourcesStatus(0x30260));
                    break;
                case 0x30208: { // SourcesSelectSet
                    List<SourceType> requested = new ArrayList<>((List<SourceType>) get(request, "sources"));
                    requested.retainAll(sources);
                    sources = requested;
                    send(sourcesStatus(0x30260));
                    send(sourcesStatus(0x30268));
                    if (SourceType.isTunerSource(sources.get(0))) {
                        WavebandType waveband = SourceType.getWavebandTypeForSourceType(sources.get(0));
                        if (waveband != frequency.getWavebandType()) {
                            frequency = waveband == WavebandType.FM ? fmPresets.get(0).getFrequency()
                                    : waveband == WavebandType.AM ? amPresets.get(0) : new Frequency(WavebandType.DR);
                        }
                        send(tunerInformation(0x40468));
                    } else if (sources.get(0) == SourceType.USB1) {
                        trackChanged(false); // the stick's player goes on with the track it played
                    }
                    break;
                }
                case 0x40508: // TunerRadioSettingSet
                    radioFunctions = (RadioFunctionSetting) get(request, "radioFunc");
                    send(with(newCommand(0x40568), "radioFunc", radioFunctions));
                    // fall through: answered as a get
                case 0x40500: // TunerRadioSettingGet
                    send(with(newCommand(0x40560), "invalidParameter", ParameterStatus.NORMAL, "radioFunc", radioFunctions));
                    break;
                case 0x40900: // TunerPIPresetListGet
                    send(presetList(0x40960));
                    break;
                case 0x40B08: { // StorePresetSet: the current station goes into that preset
                    int number = (Integer) get(request, "presetNumber");
                    int index = number - 1; // radio presets 1 to 12, FM2 and DR2 hold 7 to 12
                    if (frequency.getWavebandType() == WavebandType.AM) {
                        amPresets.set(index, frequency);
                    } else if (frequency.getWavebandType() == WavebandType.FM) {
                        fmPresets.get(index).setFrequency(frequency);
                    }
                    presetNumber = number;
                    send(with(newCommand(0x40B60), "presetNumber", number));
                    send(presetList(0x40968));
                    break;
                }
                case 0x40C08: { // PresetSetRequest: tunes to that preset
                    int number = (Integer) get(request, "presetNumber");
                    int index = number - 1; // radio presets 1 to 12, FM2 and DR2 hold 7 to 12
                    if (frequency.getWavebandType() == WavebandType.AM) {
                        frequency = amPresets.get(index);
                    } else if (frequency.getWavebandType() == WavebandType.FM) {
                        frequency = fmPresets.get(index).getFrequency();
                    }
                    presetNumber = number;
                    send(with(newCommand(0x40C60), "presetNumber", number));
                    send(tunerInformation(0x40468));
                    break;
                }
                case 0x40400: // TunerInformationGet
                    send(tunerInformation(0x40460));
                    break;
                case 0x40208: // TuneSetRequest
                    frequency = FrequencyCodec.parseFrequency((Short) get(request, "frequencyChannel"), frequency.getWavebandType());
                    tuned(0x40260);
                    break;
                case 0x40210: // increment
                case 0x40218: // decrement
                    frequency = new Frequency(frequency.getWavebandType(), frequency.getFrequencyInKHz() + (uid == 0x40210 ? 1 : -1) * step());
                    tuned(0x40260);
                    break;
                case 0x40308: { // TunePISetRequest: tunes to the FM station with that PI code, if the head unit knows it
                    String programId = (String) get(request, "programId");
                    for (FMPreset preset : fmPresets) {
                        if (preset.getPiCode().equalsIgnoreCase(programId)) {
                            frequency = preset.getFrequency();
                        }
                    }
                    for (StationInformation station : fmStations) {
                        if (station.getPiCode().equalsIgnoreCase(programId)) {
                            frequency = station.getFrequency();
                        }
                    }
                    send(with(newCommand(0x40360), "wavebandType", frequency.getWavebandType(), "tunerWorkState", TunerWorkState.PI_SEARCH,
                            "frequency", frequency));
                    send(tunerInformation(0x40468));
                    break;
                }
                case 0x40608: // StationListUpdateRequest: the list becomes the FM stations on air now, by frequency
                    stationList = new ArrayList<>(fmStations);
                    stationList.sort(Comparator.comparingInt(station -> station.getFrequency().getFrequencyInKHz()));
                    send(with(newCommand(0x40660), "tunerWorkState", TunerWorkState.STATION_LIST_UPDATING));
                    send(with(newCommand(0x40668), "tunerWorkState", TunerWorkState.STATION_LIST_UPDATE_COMPLETED,
                            "totalStationNumber", stationList.size()));
                    break;
                case 0x40700: { // TunerStationListGet: a page of the FM station list (no DR is received), with the stations' FM preset numbers
                    List<StationInformation> band = get(request, "wavebandType") == WavebandType.FM ? stationList : new ArrayList<>();
                    List<StationInformation> page = new ArrayList<>();
                    for (StationInformation station : page(band, (Integer) get(request, "startIndex") + 1, (Integer) get(request, "numberOfItems"))) {
                        page.add(with(new StationInformation(), "frequency", station.getFrequency(), "piCode", station.getPiCode(),
                                "psName", station.getPsName(), "presetNumber", fmPresetNumber(station.getFrequency())));
                    }
                    send(with(newCommand(0x40760), "startIndex", get(request, "startIndex"), "stationInformationList", page));
                    break;
                }
                case 0x40108: { // TunerSeekScanSet: reports the seek, then the next station of the FM list up or down (round the band)
                    boolean up = get(request, "tunerFunc").toString().startsWith("SEEK_UP");
                    send(with(newCommand(0x40160), "wavebandType", frequency.getWavebandType(),
                            "tunerWorkState", up ? TunerWorkState.SEEK_UP : TunerWorkState.SEEK_DOWN));
                    if (frequency.getWavebandType() != WavebandType.FM) {
                        frequency = new Frequency(frequency.getWavebandType(), frequency.getFrequencyInKHz() + (up ? 1 : -1) * step());
                    } else if (!stationList.isEmpty()) {
                        List<StationInformation> stations = new ArrayList<>(stationList);
                        stations.sort(Comparator.comparingInt(station -> (up ? 1 : -1) * station.getFrequency().getFrequencyInKHz()));
                        Frequency next = stations.get(0).getFrequency(); // round the band when none is further
                        for (StationInformation station : stations) {
                            if ((up ? 1 : -1) * (station.getFrequency().getFrequencyInKHz() - frequency.getFrequencyInKHz()) > 0) {
                                next = station.getFrequency();
                                break;
                            }
                        }
                        frequency = next;
                    }
                    send(tunerInformation(0x40468));
                    break;
                }
                case 0x20200: case 0x20400: case 0x20500: case 0x20600: // bass, treble, balance, fader gets
                    send(equalizerStatus(uid >> 8, 0x60));
                    break;
                case 0x20210: case 0x20218: case 0x20410: case 0x20418: case 0x20510: case 0x20518: case 0x20610: case 0x20618: {
                    int step = ((Integer) get(request, "step")) * ((uid & 0xFF) == 0x10 ? 1 : -1);
                    switch (uid >> 8) {
                        case 0x0202: bass += step; break;
                        case 0x0204: treble += step; break;
                        case 0x0205: balance += step; break;
                        default: fader += step; break;
                    }
                    send(equalizerStatus(uid >> 8, 0x60));
                    send(equalizerStatus(uid >> 8, 0x68));
                    break;
                }
                case 0x20800: { // MVolumeGen2Get
                    VolumeType type = (VolumeType) get(request, "volumeType");
                    send(with(newCommand(0x20860), "volumeType", type, "volumeValue", volumes.get(type)));
                    break;
                }
                case 0x20808: { // MVolumeGen2Set
                    VolumeType type = (VolumeType) get(request, "volumeType");
                    volumes.put(type, (Integer) get(request, "volumeValue"));
                    send(with(newCommand(0x20860), "volumeType", type, "volumeValue", volumes.get(type)));
                    send(with(newCommand(0x20868), "volumeType", type, "volumeValue", volumes.get(type)));
                    break;
                }
                case 0x20C08: // MMuteSet
                    muteState = (MuteStateType) get(request, "muteState");
                    send(with(newCommand(0x20C60), "muteState", muteState));
                    send(with(newCommand(0x20C68), "muteState", muteState, "isUserAction", true));
                    break;
                case 0x20E08: // MPhoneSettingSet
                    ringingVolume = (Integer) get(request, "ringingVolume");
                    communicationVolume = (Integer) get(request, "communicationVolume");
                    ringtonePlayLocation = (RingtonePlayLocation) get(request, "ringtonePlayLocation");
                    // fall through: answered as a get
                case 0x20E00: // MPhoneSettingGet
                    send(with(newCommand(0x20E60), "ringingVolume", ringingVolume, "communicationVolume", communicationVolume,
                            "ringtonePlayLocation", ringtonePlayLocation));
                    break;
                case 0x20D08: // MSourceSettingSet: AUX input level and volume adaptation, or back to the default sound settings
                    if (get(request, "defaultSetting") == SourceSettingCodec.DefaultSetting.APPLY_DEFAULT_SETTINGS) {
                        bass = treble = balance = fader = 0;
                        auxInputLevel = AuxInputLevel.MID;
                        volumeAdaptation = VolumeAdaptation.OFF;
                        for (int functionId : new int[] {0x0202, 0x0204, 0x0205, 0x0206}) {
                            send(equalizerStatus(functionId, 0x68));
                        }
                    } else {
                        auxInputLevel = (AuxInputLevel) get(request, "auxInputLevel");
                        volumeAdaptation = (VolumeAdaptation) get(request, "volumeAdapt");
                    }
                    // fall through: answered as a get
                case 0x20D00: // MSourceSettingGet
                    send(with(newCommand(0x20D60), "auxInputLevel", auxInputLevel, "volumeAdaptation", volumeAdaptation));
                    break;
                case 0x20308: // AvrcpSettingSet
                    avrcpState = (Boolean) get(request, "avrcpState");
                    send(with(newCommand(0x20360), "avrcpState", avrcpState));
                    break;
                case 0x20708: // MInterruptModeSet: the new mode at the old mix level, then the mix level the mode ends at
                    interruptionMode = (InterruptionMode) get(request, "interruptionMode");
                    send(with(newCommand(0x20760), "interruptionMode", interruptionMode, "activeSourceMixLevel", mixLevel));
                    mixLevel = interruptionMode == InterruptionMode.INTERRUPTION_MODE_NORMAL ? 100 : 30;
                    send(with(newCommand(0x20768), "interruptionMode", interruptionMode, "activeSourceMixLevel", mixLevel));
                    break;
                case 0x10200: { // VehicleParameterGet
                    List<VehicleParameterPayload> values = new ArrayList<>();
                    for (Integer id : (List<Integer>) get(request, "parameterIds")) {
                        values.add(payload(id, false, 0, false));
                    }
                    send(with(newCommand(0x10260), "parameters", values));
                    break;
                }
                case 0x10508: { // VehicleParameterConfigEventSet
                    List<VehicleParameterPayload> statuses = new ArrayList<>();
                    List<VehicleParameterPayload> values = new ArrayList<>();
                    for (VehicleParameterPayload requested : (List<VehicleParameterPayload>) get(request, "parameters")) {
                        int id = requested.getParameterId();
                        if (requested.isOnEventState()) {
                            onEvent.add(id);
                            values.add(payload(id, false, 0, true));
                        } else {
                            onEvent.remove(id);
                        }
                        statuses.add(payload(id, false, 0, requested.isOnEventState()));
                    }
                    send(with(newCommand(0x10560), "parameters", statuses));
                    if (!values.isEmpty()) {
                        send(with(newCommand(0x10668), "parameters", values));
                    }
                    break;
                }
                case 0x10308: { // VehicleParameterConfigPeriodSet
                    List<VehicleParameterPayload> statuses = new ArrayList<>();
                    for (VehicleParameterPayload requested : (List<VehicleParameterPayload>) get(request, "parameters")) {
                        int id = requested.getParameterId();
                        int period = requested.getRequestedPeriod();
                        if (requested.isOnPeriodState() && period > 0) {
                            onPeriod.put(id, period);
                            sendEvery(period);
                        } else {
                            onPeriod.remove(id);
                        }
                        statuses.add(payload(id, requested.isOnPeriodState(), period, false));
                    }
                    send(with(newCommand(0x10360), "parameters", statuses));
                    break;
                }
                case 0x13008: { // CpuChargePeriodSet: period in steps of 100 ms
                    int period = Math.max(1, (Byte) get(request, "cpuChargeRequestPeriod")) * 100;
                    send(with(newCommand(0x13060), "cpuTrackingActive", true));
                    cpuTracking = timer.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            send(with(newCommand(0x13168), "totalCpuValue", cpuCharge));
                        }
                    }, 0, period, TimeUnit.MILLISECONDS);
                    break;
                }
                case 0x13208: // StopCpuChargeTrackingSet
                    if (cpuTracking != null) {
                        cpuTracking.cancel(false);
                    }
                    send(with(newCommand(0x13260), "cpuTrackingActive", false));
                    break;
                case 0x12008: // MDefineDateTimeSet
                    dateTime = (Integer) get(request, "dateTime");
                    dateTimeSetAt = System.currentTimeMillis();
                    // fall through: answered as a get
                case 0x12000: // MDefineDateTimeGet
                    send(with(newCommand(0x12060), "dateTime", dateTime));
                    break;
                case 0x12108: // MJourneyParametersSet: each parameter is tracked but those calculated over time; the journeys recorded before go
                    journeyConfigurationVersion = (Integer) get(request, "configurationVersion");
                    journeyParameters.clear();
                    journeyConfiguration.clear();
                    recordedJourneys.clear();
                    for (Object parameter : (List<?>) get(request, "parameters")) {
                        boolean tracked = get(parameter, "applyCalculation") == ParameterCalculation.PARAMETER_CALCULATION_NO_CALCULATION;
                        if (tracked) {
                            journeyConfiguration.add(parameter);
                        }
                        journeyParameters.add(with(new JourneyStatusParameter(), "id", get(parameter, "id"), "order", get(parameter, "order"),
                                "status", tracked ? VehicleParameterStatus2.VALID : VehicleParameterStatus2.NOT_SUPPORTED));
                    }
                    // fall through: answered as a get
                case 0x12100: // MJourneyParametersGet
                    send(with(newCommand(0x12160), "configurationVersion", journeyConfigurationVersion, "parameters", new ArrayList<>(journeyParameters)));
                    break;
                case 0x12200: { // MVehicleParametersDuringJourneyOnDemandGet: a sample of the tracked parameters, now
                    noteJourney();
                    List<JourneyParameterInfo> values = journeyValues();
                    send(with(newCommand(0x12260), "parameters", with(new JourneyOnDemandData(values.size()), "vinAndCrc", vinAndCrc(),
                            "dateTime", now(), "sampleInstant", SampleMomentCodec.SampleMoment.SAMPLE_MOMENT_ON_DEMAND, "parameters", values)));
                    break;
                }
                case 0x12300: // MVehicleParametersOfRecordedJourneyGet: the samples of the recorded journeys
                    noteJourney();
                    send(with(newCommand(0x12360), "startStopParameters", with(new RecordedJourneysData(), "vinAndCrc", vinAndCrc(),
                            "stopStartParameters", new ArrayList<>(recordedJourneys))));
                    break;
                case 0x12408: // MManageRecordedJourneySet: recording on or off; all the journeys, or the latest, deleted
                    recordedJourneyManagement = (RecordedJourneyManagementState) get(request, "managementState");
                    if ((Boolean) get(recordedJourneyManagement, "allRecordedJourneysDeleted")) {
                        recordedJourneys.clear();
                    } else if (recordedJourneyManagement.isLatestPublicStartDeleted() || recordedJourneyManagement.isLatestPrivateStartDeleted()) {
                        recordedJourneys.removeIf(sample -> sample.getStartStopIndex() == (byte) journeys);
                    }
                    send(with(newCommand(0x12460), "managementState", recordedJourneyManagement));
                    break;
                case 0x60100: { // IpodBrowseSetCriteriaCmd: the numbers of the selected album, artist, genre and composer
                    ipodCriteria.put(IpodItemType.ITEM_TYPE_ALBUMS, ((Long) get(request, "albumNum")).intValue());
                    ipodCriteria.put(IpodItemType.ITEM_TYPE_ARTISTS, ((Long) get(request, "artistNum")).intValue());
                    ipodCriteria.put(IpodItemType.ITEM_TYPE_GENRES, ((Long) get(request, "genreNum")).intValue());
                    ipodCriteria.put(IpodItemType.ITEM_TYPE_COMPOSERS, ((Long) get(request, "composerNum")).intValue());
                    send(with(newCommand(0x60160), "ipodCmdStatus", IpodCodes.CmdStatus.CMD_STATUS_READY,
                            "albumNum", ipodCriteria.get(IpodItemType.ITEM_TYPE_ALBUMS), "artistNum", ipodCriteria.get(IpodItemType.ITEM_TYPE_ARTISTS),
                            "genreNum", ipodCriteria.get(IpodItemType.ITEM_TYPE_GENRES), "composerNum", ipodCriteria.get(IpodItemType.ITEM_TYPE_COMPOSERS),
                            "albumCount", ipodRecords(IpodItemType.ITEM_TYPE_ALBUMS).size(), "artistCount", ipodRecords(IpodItemType.ITEM_TYPE_ARTISTS).size(),
                            "genreCount", ipodRecords(IpodItemType.ITEM_TYPE_GENRES).size(),
                            "composerCount", ipodRecords(IpodItemType.ITEM_TYPE_COMPOSERS).size(), "songCount", ipodRecords(IpodItemType.ITEM_TYPE_SONGS).size()));
                    break;
                }
                case 0x60200: { // IpodBrowseGetRecordsCmd: a page of the records of one type that match the criteria
                    IpodItemType type = (IpodItemType) get(request, "itemType");
                    List<CriteriaItem> page = page(ipodRecords(type), (Integer) get(request, "startIndex") + 1, (Integer) get(request, "itemCount"));
                    send(with(newCommand(0x60260), "ipodCmdStatus", IpodCodes.CmdStatus.CMD_STATUS_READY, "itemType", type,
                            "startIndex", get(request, "startIndex"), "criteria", page));
                    break;
                }
                case 0x50500: { // ContentInformationGet
                    Folder folder = usbFolders.get(((Long) get(request, "folderId")).intValue());
                    if (folder != null) {
                        send(with(newCommand(0x50560), "mediaState", MediaStateCodec.MediaState.NOMINAL, "sources", sources,
                                "folderId", folder.id, "parentFolderId", folder.parent == null ? 0 : folder.parent.id,
                                "folderDepth", folder.depth(), "folderName", folder.name, "totalFolders", folder.folders.size(),
                                "totalFiles", folder.files.size(), "totalPlaylists", 0));
                    }
                    break;
                }
                case 0x50C00: { // FolderInformationGet: a page of subfolders
                    Folder folder = usbFolders.get(((Long) get(request, "containerFolderId")).intValue());
                    List<FolderDesignator> page = new ArrayList<>();
                    for (Folder sub : page(folder.folders, (Integer) get(request, "folderStartIndex"), (Integer) get(request, "numberOfItems"))) {
                        page.add(new FolderDesignator(sub.id, sub.name));
                    }
                    send(with(newCommand(0x50C60), "containerFolderId", folder.id, "numberOfItems", page.size(), "folderDesignators", page));
                    break;
                }
                case 0x50D00: { // FileInformationGet: a page of files
                    Folder folder = usbFolders.get(((Long) get(request, "containerFolderId")).intValue());
                    List<FileDesignator> page = page(folder.files, (Integer) get(request, "startId"), (Integer) get(request, "numberOfItems"));
                    send(with(newCommand(0x50D60), "containerFolderId", folder.id, "numberOfItems", page.size(), "fileNames", page));
                    break;
                }
                case 0x50208: { // TrackSetMessage
                    long trackId = (Long) get(request, "trackId");
                    for (Folder folder : usbFolders.values()) {
                        for (int i = 0; i < folder.files.size(); i++) {
                            if (folder.files.get(i).getId() == trackId) {
                                playingFolder = folder;
                                playingIndex = i;
                            }
                        }
                    }
                    playTime = 0;
                    paused = false;
                    trackChanged(true);
                    break;
                }
                case 0x50210: // TrackIncrementMessage
                case 0x50218: // TrackDecrementMessage
                    playingIndex = Math.floorMod(playingIndex + (uid == 0x50210 ? 1 : -1), playingFolder.files.size());
                    playTime = 0;
                    trackChanged(true);
                    break;
                case 0x50B00: // MediaTextInfoGet
                    send(mediaTextInformation(0x50B60, false));
                    break;
                case 0x51308: // SetPlayTimeSet
                    playTime = (Long) get(request, "playTime");
                    send(mediaInformation(0x50168));
                    break;
                case 0x50100: // MediaInformationGet (asked while the session starts on a USB or CD source)
                    send(mediaInformation(0x50160));
                    break;
                case 0x50708: // PauseSet
                    paused = (Boolean) get(request, "pauseStateOn");
                    send(with(newCommand(0x50760), "paused", paused));
                    break;
                case 0x51508: // SetPlayModeSet
                    repeat = (RepeatShuffleMode) get(request, "trackRepeat");
                    shuffle = (RepeatShuffleMode) get(request, "shuffle");
                    send(with(newCommand(0x51560), "trackRepeat", repeat, "shuffle", shuffle));
                    break;
                case 0x50328: // SmartphoneTextInfoIndication
                    phoneSongTitle = (String) get(request, "songTitle");
                    phoneArtistName = (String) get(request, "artistName");
                    break;
                case 0x50428: // SmartphoneInformationIndication
                    phoneTrackState = get(request, "trackState");
                    phonePlayTime = (Long) get(request, "playTime");
                    break;
                case 0x70100: // CallHistoryGetRequest
                    send(with(newCommand(0x70160), "outgoingCallsNum", outgoingCalls.size(), "incomingCallsNum", incomingCalls.size(),
                            "missedCallsNum", missedCalls.size(), "outgoingCalls", new ArrayList<>(outgoingCalls),
                            "incomingCalls", new ArrayList<>(incomingCalls), "missedCalls", new ArrayList<>(missedCalls)));
                    break;
                case 0x70008: // EndPhoneCallRequest
                    callActive = false;
                    System.out.println("Head unit stand-in: the phone ended the call");
                    send(newCommand(0x70060));
                    break;
                case 0x10708: // StopAllVehicleParameterSet
                    onEvent.clear();
                    onPeriod.clear();
                    send(newCommand(0x10760));
                    break;
                default:
                    break;
            }
        }

        void sendEvery(final int period) {
            if (!periods.add(period)) {
                return;
            }
            timer.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    List<VehicleParameterPayload> values = new ArrayList<>();
                    for (Map.Entry<Integer, Integer> entry : onPeriod.entrySet()) {
                        if (entry.getValue() == period) {
                            values.add(payload(entry.getKey(), true, period, false));
                        }
                    }
                    if (!values.isEmpty()) {
                        send(with(newCommand(0x10468), "parameters", values));
                    }
                }
            }, 0, period, TimeUnit.MILLISECONDS);
        }

        /** Sends the on-event parameters whose held value changed since they were last sent. */
        void sendChangedValues() {
            List<VehicleParameterPayload> values = new ArrayList<>();
            for (Integer id : onEvent) {
                Long value = vehicleParameters.get(id);
                if (value != null && !value.equals(lastSent.get(id))) {
                    values.add(payload(id, false, 0, true));
                }
            }
            if (!values.isEmpty()) {
                send(with(newCommand(0x10668), "parameters", values));
            }
        }

        VehicleParameterPayload payload(int id, boolean onPeriodState, int period, boolean onEventState) {
            Long value = vehicleParameters.get(id);
            if (value != null) {
                lastSent.put(id, value);
            }
            return new VehicleParameterPayload(id, value == null ? VehicleParameterStatus2.UNAVAILABLE : VehicleParameterStatus2.VALID,
                    value == null ? 0L : value, onPeriodState, period, onEventState);
        }

        void startPings() {
            if (pinging) {
                return;
            }
            pinging = true;
            vehicleParameters.putAll(startValues);
            timer.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    send(new PingGet());
                    sendChangedValues();
                    noteJourney();
                }
            }, 0, pingIntervalMs, TimeUnit.MILLISECONDS);
            for (final Map.Entry<Integer, String> timed : timeline) {
                timer.schedule(new Runnable() {
                    @Override
                    public void run() {
                        play(timed.getValue());
                    }
                }, timed.getKey(), TimeUnit.SECONDS);
            }
        }

        /** A setting in time: "away" closes the connection; a value that changes goes to its on-event subscribers at once. */
        void play(String setting) {
            if (setting.equals("away")) {
                close(in);
                close(out);
                return;
            }
            set(setting);
            sendChangedValues();
            noteJourney();
        }

        AbstractCommand sourcesStatus(int uid) {
            return with(newCommand(uid), "sources", sources, "usb1DeviceType", USBDeviceType.USB_STORAGE, "usb1DeviceName", "USB",
                    "usb2DeviceType", USBDeviceType.IPOD, "usb2DeviceName", "iPod");
        }

        /** Reports the playing track: its folder and place, then its text (the stick's files carry only their names). */
        void trackChanged(boolean userAction) {
            send(mediaInformation(0x50168));
            send(mediaTextInformation(0x50B68, userAction));
        }

        AbstractCommand mediaTextInformation(int uid, boolean userAction) {
            return with(newCommand(uid), "mediaState", MediaStateCodec.MediaState.NOMINAL,
                    "trackState", paused ? TrackStateCodec.TrackState.PAUSED : TrackStateCodec.TrackState.PLAY,
                    "fileName", playingFolder.files.get(playingIndex).getName(), "userAction", userAction);
        }

        /** The player's state as its status (0x50160) or indication (0x50168), which name the stick's device type apart. */
        AbstractCommand mediaInformation(int uid) {
            FileDesignator track = playingFolder.files.get(playingIndex);
            return with(newCommand(uid), "mediaState", MediaStateCodec.MediaState.NOMINAL,
                    "trackState", paused ? TrackStateCodec.TrackState.PAUSED : TrackStateCodec.TrackState.PLAY, "sources", sources,
                    "folderId", playingFolder.id, "trackId", (long) track.getId(), "playTime", playTime, "trackTime", 180000L,
                    "totalTrack", playingFolder.files.size(), "trackRepeat", repeat, "shuffle", shuffle,
                    uid == 0x50160 ? "frontDeviceType" : "usb1DeviceType", USBDeviceType.USB_STORAGE);
        }

        /**
         * The iPod's records of a type among the songs that match the criteria: songs are numbered by their place
         * on the iPod, the other types by their place in the iPod's sorted list of that type.
         */
        List<CriteriaItem> ipodRecords(IpodItemType type) {
            int column = IPOD_COLUMNS.indexOf(type);
            java.util.SortedSet<String> names = new java.util.TreeSet<>();
            List<CriteriaItem> records = new ArrayList<>();
            for (int i = 0; i < ipodSongs.size(); i++) {
                String[] song = ipodSongs.get(i);
                boolean matches = true;
                for (int c = 1; c < IPOD_COLUMNS.size(); c++) {
                    Integer selected = ipodCriteria.get(IPOD_COLUMNS.get(c));
                    matches &= selected == null || selected == 0 || song[c].equals(ipodNames(c).get(selected - 1));
                }
                if (matches && type == IpodItemType.ITEM_TYPE_SONGS) {
                    records.add(new CriteriaItem(type, song[0], i + 1));
                } else if (matches && column > 0) {
                    names.add(song[column]);
                }
            }
            for (String name : names) {
                records.add(new CriteriaItem(type, name, ipodNames(column).indexOf(name) + 1));
            }
            return records;
        }

        /** The iPod's sorted list of one column of its songs. */
        List<String> ipodNames(int column) {
            java.util.SortedSet<String> names = new java.util.TreeSet<>();
            for (String[] song : ipodSongs) {
                names.add(song[column]);
            }
            return new ArrayList<>(names);
        }

        /** The items from the 1-based start index on, at most count of them. */
        <T> List<T> page(List<T> items, int start, int count) {
            int from = Math.min(Math.max(start - 1, 0), items.size());
            return new ArrayList<>(items.subList(from, Math.min(from + count, items.size())));
        }

        AbstractCommand tunerInformation(int uid) {
            return with(newCommand(uid), "sources", sources, "wavebandType", frequency.getWavebandType(), "wavebandPresetBank", bank(),
                    "tunerWorkState", TunerWorkState.PLAY, "frequency", frequency, "presetNumber", presetNumber);
        }

        /** The preset bank of the current tuner source (FM2 and DR2 are the second bank). */
        WavebandPresetBank bank() {
            SourceType source = sources.get(0);
            return SourceType.isTunerSource(source) ? SourceType.getWavebandPresetBankForSourceType(source) : WavebandPresetBank.BANK1;
        }

        AbstractCommand presetList(int uid) {
            return with(newCommand(uid), "amPresets", new ArrayList<>(amPresets), "fmPresets", new ArrayList<>(fmPresets),
                    "drPresets", new ArrayList<>(drPresets));
        }

        void tuned(int statusUid) {
            send(with(newCommand(statusUid), "wavebandType", frequency.getWavebandType(), "tunerWorkState", TunerWorkState.PLAY,
                    "frequency", frequency));
            send(tunerInformation(0x40468));
        }

        /** The number (1 to 12) of the FM preset on this frequency, or -1 (sent as 0xFF) for none. */
        int fmPresetNumber(Frequency station) {
            for (int i = 0; i < fmPresets.size(); i++) {
                if (fmPresets.get(i).getFrequency().getFrequencyInKHz() == station.getFrequencyInKHz()) {
                    return i + 1;
                }
            }
            return -1;
        }

        int step() {
            return frequency.getWavebandType() == WavebandType.FM ? 100 : 9;
        }

        AbstractCommand equalizerStatus(int functionId, int control) {
            int uid = (functionId << 8) | control;
            switch (functionId) {
                case 0x0202: return with(newCommand(uid), "bassValue", bass);
                case 0x0204: return with(newCommand(uid), "trebleValue", treble);
                case 0x0205: return with(newCommand(uid), "balanceValue", balance);
                default: return with(newCommand(uid), "faderValue", fader);
            }
        }
    }

    /** Records a sample of the tracked parameters as the engine starts or stops (mission status 1 or 0), while recording is on. */
    synchronized void noteJourney() {
        Long mission = vehicleParameters.get(3);
        if (mission == null || mission.equals(missionStatus)) {
            return;
        }
        missionStatus = mission;
        if (mission == 1) {
            journeys++;
        }
        if (recordedJourneyManagement.isDataStorageOfPublicDataEnabled() || recordedJourneyManagement.isDataStorageOfPrivateDataEnabled()) {
            recordedJourneys.add(with(new JourneyStatusInfo(), "dateTime", now(), "startStopIndex", (byte) journeys, "sampleMoment",
                    mission == 1 ? SampleMomentCodec.SampleMoment.SAMPLE_MOMENT_START_OF_JORUNEY : SampleMomentCodec.SampleMoment.SAMPLE_MOMENT_END_OF_JORUNEY,
                    "parameters", journeyValues()));
        }
    }

    /** The tracked parameters whose values it holds: the raw value less the offset, in steps of the resolution, at the configured size. */
    List<JourneyParameterInfo> journeyValues() {
        List<JourneyParameterInfo> values = new ArrayList<>();
        for (Object parameter : journeyConfiguration) {
            Long raw = vehicleParameters.get((Integer) get(parameter, "id"));
            if (raw == null) {
                continue;
            }
            double value = (raw - (Integer) get(parameter, "offset")) / (double) Math.max(1, (Integer) get(parameter, "resolution"));
            ParameterSize size = (ParameterSize) get(parameter, "size");
            byte[] bytes = size == ParameterSize.PARAMETER_SIZE_FLOAT_4_BYTE ? ByteBuffer.allocate(4).putFloat((float) value).array()
                    : ByteBuffer.allocate(8).putLong((long) value).array();
            values.add(with(new JourneyParameterInfo(), "order", get(parameter, "order"), "privacy", get(parameter, "privacy"), "parameterSize", size,
                    "returnedValue", java.util.Arrays.copyOfRange(bytes, bytes.length - ParameterSizeCodec.sizeInBytes(size), bytes.length)));
        }
        return values;
    }

    /** The date and time that the phone set, gone on since. */
    int now() {
        return dateTime + (int) ((System.currentTimeMillis() - dateTimeSetAt) / 1000);
    }

    /** The VIN and its CRC (not checked by the phone: left 0). */
    byte[] vinAndCrc() {
        return java.util.Arrays.copyOf(vin.getBytes(java.nio.charset.StandardCharsets.US_ASCII), 19);
    }

    /** Whether a session is open on some connection (for a caller that waits for the phone). */
    public boolean hasConnection() {
        return !sockets.isEmpty();
    }

    /** A new instance of the library's message class registered for the uid. */
    static AbstractCommand newCommand(int uid) {
        try {
            return (AbstractCommand) CommandRegistry.getCommandClass(uid).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No message class for uid 0x" + Integer.toHexString(uid), e);
        }
    }

    /** Sets the message's fields (by setter where it has one), name and value in turn. */
    static <T> T with(T command, Object... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String name = (String) namesAndValues[i];
            Object value = namesAndValues[i + 1];
            try {
                Field field = field(command.getClass(), name);
                if (field != null) {
                    field.set(command, value);
                    continue;
                }
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method method : command.getClass().getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                        method.invoke(command, value);
                        break;
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return command;
    }

    /** Reads a field of a parsed request (the requests carry no getters). */
    static Object get(Object command, String name) {
        try {
            Field field = field(command.getClass(), name);
            if (field != null) {
                return field.get(command);
            }
            String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            return command.getClass().getMethod(getter).invoke(command);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
