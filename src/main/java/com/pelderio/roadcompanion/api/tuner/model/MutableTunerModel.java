/*
 * Holds the tuner's current state (station, station and preset lists, radio text and intellitext,
 * work state, radio function settings and band bounds) and tells registered listeners when it
 * changes. Setters change fields inside a block synchronized on the model. They return early when
 * the new value matches the old one, and only after leaving the block call notifyListeners, which
 * copies the listener set under a separate read-write lock and passes each listener the event and
 * this model. Getters synchronize on the same monitor; the two list getters hand out cloned
 * stations, while the other getters return stored objects directly. calculatePossibleNextDigits
 * drives digit-by-digit frequency entry by comparing the typed prefix with padded digit arrays of
 * the band bounds, and validateFrequency checks a finished frequency against those same bounds.
 */
package com.pelderio.roadcompanion.api.tuner.model;

import com.pelderio.roadcompanion.messages.media.IntellitextNode;
import com.pelderio.roadcompanion.messages.media.IntellitextParser;
import com.pelderio.roadcompanion.tuner.RadioFunctionSettingCodec.RadioFunctionSetting;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.tuner.event.TunerEvent;
import com.pelderio.roadcompanion.api.tuner.event.TunerEventListener;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.IntellitextTextInformationNode;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MutableTunerModel implements TunerModel
{
    /**
     * Kept in a HashSet, so registering the same listener twice leaves one entry and callbacks run
     * in no fixed order; guarded by listenersLock, not by the model monitor.
     */
    private final Set<TunerEventListener> listeners = new HashSet<TunerEventListener>();

    /**
     * Fair read-write lock (constructor argument true) used only around the listener set, so
     * register and unregister never wait on the model's synchronized methods.
     */
    private final ReadWriteLock listenersLock = new ReentrantReadWriteLock(true);

    /**
     * Null until the first setCurrentStation; while it is null several getters return null, 0, -1
     * or the AM preset bank, and currentWaveband asks the audio source model instead.
     */
    private TunerStation currentStation = null;

    private TunerWorkState tunerWorkState = TunerWorkState.PLAY;

    /**
     * Replaced as a whole by setRadioSettings; every announcement getter reads from it, so storing
     * null here makes them throw.
     */
    private RadioFunctionSetting radioSettings = new RadioFunctionSetting();

    /**
     * Starts as empty text; currentTextInformation hides it while the waveband is AM.
     */
    private String radioTextInformation = "";

    /**
     * Root intellitext node, null when there is none; updateCurrentIntellitext builds and edits it
     * in place, and it is only exposed on the DR waveband.
     */
    private IntellitextNode intellitextTextInformation = null;

    /**
     * After setCurrentStationList this is the caller's own list object, so
     * appendToCurrentStationList later edits that object in place.
     */
    private List<TunerStation> currentStationList = new ArrayList<TunerStation>();

    /**
     * Station count kept apart from the list size and set without any listener event.
     */
    private int numberOfStations = 0;

    /**
     * Holds the list passed to setCurrentPresetList by reference.
     */
    private List<TunerStation> presetList = new ArrayList<TunerStation>();

    /**
     * Default band bounds until setFrequencyBounds replaces them; long wave and medium wave start
     * with the same pair. A null long-wave minimum drops long wave from digit entry, and a null in
     * either long-wave bound drops it from validateFrequency.
     */
    private Frequency minAmFrequencyLongWave = new Frequency(WavebandType.AM, 144);

    private Frequency maxAmFrequencyLongWave = new Frequency(WavebandType.AM, 1710);

    private Frequency minAmFrequencyMediumWave = new Frequency(WavebandType.AM, 144);

    private Frequency maxAmFrequencyMediumWave = new Frequency(WavebandType.AM, 1710);

    private Frequency minFmFrequency = new Frequency(WavebandType.FM, 76000);

    private Frequency maxFmFrequency = new Frequency(WavebandType.FM, 108000);

    /**
     * These flags arrive with the station in setCurrentStation and only change when the station
     * itself differs.
     */
    private boolean trafficProgram = false;

    private boolean stereo = false;

    private boolean simulcast = false;

    /**
     * Reads digits[0] through digits[digitsNum] inclusive as one decimal number, so it uses
     * digitsNum + 1 digits; with digitsNum -1 the loop does not run and 0 comes back. Example:
     * {0,7,6,0,0,0} with digitsNum 2 gives 76.
     */
    private static int digitsPrefixToInt(int[] digits,int digitsNum){
    	int res=0;
    	for(int i=0;i<=digitsNum;i++){
    		res*=10;
    		res+=digits[i];
    	}
    	return res;
    }

    /**
     * Copies the listeners under the read lock and calls them after releasing it, so a listener
     * may register or unregister during its callback without disturbing the loop.
     */
    private void notifyListeners( TunerEvent event )
    {
        listenersLock.readLock().lock();
        List<TunerEventListener> listenersCopy = null;
        try
        {
            listenersCopy = new ArrayList<TunerEventListener>( this.listeners );
        }
        finally
        {
            listenersLock.readLock().unlock();
        }
        for ( TunerEventListener listener : listenersCopy )
        {
            listener.onTunerEvent(event, this);
        }
    }


    /**
     * Returns the decimal digits right-aligned in an array of fixedDigits, with leading places
     * padded by 0; a value with more digits keeps only its last fixedDigits. Example: (76000, 6)
     * gives {0,7,6,0,0,0} and (144, 4) gives {0,1,4,4}.
     */
    private static int[] toDigitArray( int freqInKHz, int fixedDigits )
    {
    	String stringInput = Integer.toString(freqInKHz);
    	int [] resultDigits = new int[fixedDigits];
    	// A negative offset is the number of padding zeros on the left.
    	int offset = stringInput.length() - fixedDigits;

    	int i,rawIndex;
    	for( i = fixedDigits-1;i>=0;i--){
    		rawIndex = i + offset;
    		if(rawIndex>=0){
        		resultDigits[i] = Integer.parseInt(String.valueOf(stringInput.charAt(rawIndex)));
    		}else{
    			resultDigits[i] = 0;
    		}
    	}
    	return resultDigits;
    }


    /**
     * Marks which digits 0 to 9 may follow prefix while the number can still land between from and
     * to. Both bounds are padded to the digit count of to, so from usually gains a leading zero.
     * With n the prefix length, the first pass compares prefix with the first n+1 padded digits of
     * each bound and reads digit n+1. The second pass compares with the first n digits and reads
     * digit n. Between them they cover numbers as long as to and one digit shorter. Passes only
     * ever set flags, so their results add up.
     */
    private synchronized boolean[] computePossibleDigits( Frequency from, Frequency to, int prefix, WavebandType wavebandType){
    	// With bounds 76000 and 108000 these become {0,7,6,0,0,0} and {1,0,8,0,0,0}.
    	int [] fromDigits = toDigitArray( from.getFrequencyInKHz(), Integer.toString( to.getFrequencyInKHz() ).length() );

        int [] toDigits = toDigitArray( to.getFrequencyInKHz(), Integer.toString( to.getFrequencyInKHz() ).length() );

    	boolean[] possibleDigits = new boolean[10];

    	Arrays.fill (possibleDigits,false);


    	int freqPrefixLen = 0;
    	//calculate the length of the received prefix
    	freqPrefixLen = (prefix==0)?0:String.valueOf(prefix).length();

    	// Example: to 108000 gives a limit of 4 on FM, and to 1710 gives 3 on AM.
    	int maxPrefixLen;
    	if(wavebandType==WavebandType.FM){
    		//in the FM band one more trailing digit is excluded from the prefix
    		maxPrefixLen = toDigits.length - 1 - 1;
    	}else{
    		maxPrefixLen = toDigits.length - 1;
    	}
    	if(freqPrefixLen>maxPrefixLen){
    		//the sub-prefix is just too long
    		return possibleDigits;
    	}

    	// Prefix 0 means nothing typed yet, because it also yields length 0 above.
    	boolean isFirstDigit = (prefix==0);

    	int freqPrefixMaxLen = maxPrefixLen;
    	int fixedUpDigits = freqPrefixLen; // amount of digits that always remain fixed according to the inputed by the user prefix
    	// Trace for FM 76000 to 108000 with no prefix: pass one compares 0 with 0 and 1, matches
    	// from and marks 7 to 9 from digit index 1. Pass two compares 0 with 0 and 0, matches both
    	// and marks 0 and 1 from digit index 0. Dropping 0 as first digit leaves 1, 7, 8 and 9.
    	for(int i =0;i<2;i++){
			int fromPrefix = digitsPrefixToInt(fromDigits, fixedUpDigits);
			int toPrefix = digitsPrefixToInt(toDigits, fixedUpDigits);
			// Only the second pass (i = 1) raises freqPrefixMaxLen, and only when prefix lies
			// between the bounds' shorter digit prefixes; the first pass adds 0.
			if(prefix<=toPrefix && prefix>=fromPrefix){
				//the prefix lies within the frequency range, so a longer prefix is allowed
				freqPrefixMaxLen+=i;
			}

			//handles the most common case, where the prefix is bigger than the "from" prefix (short-prefix-wise)
			//and smaller than the "to" prefix (short-prefix-wise too)
			//in this case, every digit possible
    		if(prefix < toPrefix && prefix > fromPrefix){
    			// Example: FM prefix 8 lies strictly between 7 and 10 in pass one, so 80 to 89 are
    			// all reachable.
    			Arrays.fill(possibleDigits, true);
    		}

			//handles the special case in which the input prefix is the same as both the "from" and "to"
			//frequencies prefixes
    		else if (prefix==fromPrefix && prefix==toPrefix){
    			//mark as possible all the digits from the current digit of the "from" frequency
    			//up to the current digit of the "to" frequency
    			int i1 = fixedUpDigits+1;
    			// Guards the read of the next digit; in pass two i1 can be 0, which reads the
    			// leading digit of each bound.
    			if(i1<fromDigits.length){
        			int currentFromDigit = fromDigits[i1] , currentToDigit = toDigits[i1];
        			while(currentFromDigit<=currentToDigit){
        				possibleDigits[currentFromDigit]=true;
        				currentFromDigit++;
        			}
    			}
			}

			//handles the case in which only the "from" prefix and the user prefix are equal
    		else if (prefix==fromPrefix){
    			// Prefix equals the lower bound's leading digits, so the next digit must be at
    			// least from's digit at that place, up to 9.
    			int i1 = fixedUpDigits+1;
    			if(i1<fromDigits.length){
        			int currentFromDigit = fromDigits[i1];
        			while(currentFromDigit<=9){
        				possibleDigits[currentFromDigit]=true;
        				currentFromDigit++;
        			}
    			}
    		}

			//handles the case in which only the "to" prefix and the user prefix are equal
    		else if(prefix==toPrefix){
    			// Prefix equals the upper bound's leading digits, so digits 0 up to to's digit are
    			// allowed; FM prefix 10 in pass two marks 0 to 8, giving 100 to 108.
    			int i1 = fixedUpDigits+1;
    			if(i1<toDigits.length){
        			int currentToDigit = toDigits[i1];
        			for(int j =0;j<=currentToDigit;j++){
        				possibleDigits[j]=true;
        			}
    			}
    		}
    		// Shortens the compared bound prefix by one digit for the second pass.
    		fixedUpDigits--;
    	}

    	if(isFirstDigit){
    		//the first digit can never be zero
    		possibleDigits[0]=false;
    	}
    	// freqPrefixMaxLen is maxPrefixLen plus one if pass two matched. Example: FM prefix 1080
    	// matches 760 to 1080 in pass two, raising it to 5, so only 0 from 108000 remains and the
    	// rule below is skipped.
    	if(freqPrefixLen>freqPrefixMaxLen){
    		//the sub-prefix is now too long
    		Arrays.fill(possibleDigits, false);
    		return possibleDigits;
    	}if(wavebandType==WavebandType.FM && freqPrefixLen==freqPrefixMaxLen){
    		//In the FM band only the digits 0 and 5 remain possible here
    		int i =1;
    		// Example: FM prefix 8750 has length 4, and pass two does not match (8750 exceeds
    		// 1080), so it hits the limit of 4 and the all-digit result of pass one shrinks to 0
    		// and 5.
    		for(i=1;i<5;i++){
    			possibleDigits[i]=false;
    		}
    		for(i=6;i<10;i++){
    			possibleDigits[i]=false;
    		}
    	}
    	return possibleDigits;
    }



    /**
     * Replaces the current station list from the given index on with the given station list.
     */
    public void appendToCurrentStationList( List<TunerStation> stationList, int startingIndex )
    {
        // Index 0 or below means a full replacement, which goes through setCurrentStationList's
        // equality check and may send no event.
        if ( startingIndex <= 0 )
        {
            this.setCurrentStationList( stationList );
            return;
        }
        synchronized (this)
        {
            // startingIndex equal to the size appends at the end; a larger one would leave a gap,
            // so the update is dropped with a log line and no event.
            if ( ( (startingIndex) > this.currentStationList.size() ) )
            {
                PlatformAbstraction.logMessage( "RC-MutableTunerModel", LogLevel.D, "Tried to append to station list at index which is greater than size of current station list => ignoring station list update!" );
                return;
            }
            // Drops everything from startingIndex on before inserting, so the new entries replace
            // the old tail. Example: 5 stations, startingIndex 3 and 4 new ones give 7 stations,
            // keeping the first 3.
            this.currentStationList.subList( startingIndex, this.currentStationList.size() ).clear();
            this.currentStationList.addAll( startingIndex, stationList );
        }
        // Sent after every partial update, even when the new tail equals the old one.
        notifyListeners( TunerEvent.STATIONLIST_CHANGED );
    }


    @Override
    public synchronized boolean[] calculatePossibleNextDigits(int prefix, WavebandType wavebandType)
    {
    	switch(wavebandType){
    	case AM:
    		// if long wave is configured, the digits possible in either AM band are OR-ed
    		// otherwise only the medium wave band counts
    		boolean[] mediumPossibleDigits =
    				computePossibleDigits(minAmFrequencyMediumWave, maxAmFrequencyMediumWave, prefix,WavebandType.AM);
    		if(minAmFrequencyLongWave==null){
    			return mediumPossibleDigits;
    		}
    		boolean[] longPossibleDigits =
    				computePossibleDigits(minAmFrequencyLongWave, maxAmFrequencyLongWave, prefix,WavebandType.AM);
    		// A digit is possible on AM if either band allows it; with the default bounds both
    		// bands are equal, so the union matches the medium-wave result.
    		boolean[] unionPossbileDigits = new boolean[mediumPossibleDigits.length];
    		int i =0;
    		while(i<mediumPossibleDigits.length){
    			unionPossbileDigits[i]=mediumPossibleDigits[i]||longPossibleDigits[i];
    			i++;
    		}
    		return unionPossbileDigits;
    	case FM:
    		return computePossibleDigits(minFmFrequency, maxFmFrequency, prefix,WavebandType.FM);
    	// DR gets no digit entry here and throws the same exception as the default branch.
    	case DR:
    		throw new IllegalArgumentException("Cannot calculate numerical buttons visibility for a waveband that is not AM or FM.");
    	default:
    		throw new IllegalArgumentException("Cannot calculate numerical buttons visibility for a waveband that is not AM or FM.");
    	}
    }


    @Override
    public synchronized Frequency currentFrequency()
    {
        return this.currentStation == null? null: this.currentStation.getFrequency();
    }


    @Override
    public synchronized IntellitextTextInformationNode currentIntellitextTextInformation()
    {
        // Whatever is stored, intellitext is exposed only while the waveband is DR; without a
        // station currentWaveband consults the audio source.
        if ( currentWaveband() == WavebandType.DR )
        {
            return this.intellitextTextInformation;
        }
        else
        {
            return null;
        }
    }


    @Override
    public synchronized int currentNumberOfStations()
    {
        return this.numberOfStations;
    }


    @Override
    public synchronized WavebandPresetBank currentPresetBank()
    {
        // Without a station the AM preset bank is reported.
        return this.currentStation == null? WavebandPresetBank.AM: this.currentStation.getPresetBank();
    }


    @Override
    public synchronized List<TunerStation> currentPresetList()
    {
    	// Returns a new list of cloned presets, so changing a returned station leaves the model
    	// unchanged.
    	List<TunerStation> presetListCopy = new ArrayList<TunerStation>( this.presetList.size() );
    	for ( TunerStation station : this.presetList )
    	{
    		presetListCopy.add( (TunerStation) station.clone() );
    	}
        return presetListCopy;
    }


    @Override
    public synchronized int currentPresetNumber()
    {
        return this.currentStation == null? 0: this.currentStation.getPresetNumber();
    }



    /**
     * Returns the stored settings object itself; changing it in place bypasses setRadioSettings
     * and sends no event.
     */
    public synchronized RadioFunctionSetting currentRadioFunctionSetting()
    {
        return this.radioSettings;
    }




    @Override
    public synchronized TunerStation currentStation()
    {
        // Returns the stored station itself, unlike the list getters, so renames by
        // setCurrentStationName show through this reference.
        return this.currentStation;
    }


    @Override
    public synchronized List<TunerStation> currentStationList()
    {
    	List<TunerStation> currentListCopy = new ArrayList<TunerStation>( this.currentStationList.size() );
    	for ( TunerStation station : this.currentStationList )
    	{
    		currentListCopy.add( (TunerStation) station.clone() );
    	}
        return currentListCopy;
    }


    @Override
    public synchronized int currentStationListIndex()
    {
        // Matching depends on the band: FM compares frequency values, DR compares csid, and any
        // other waveband yields -1. The first match wins, so duplicates resolve to the lowest
        // index.
        if ( this.currentStation == null )
        {
            return -1;
        }
        if ( this.currentStation.getWaveband() == WavebandType.FM )
        {
            for ( int i = 0; i < this.currentStationList.size(); i++  )
            {
                if ( this.currentStationList.get(i).getFrequency() != null &&
                     this.currentStationList.get(i).getFrequency().getFrequencyInKHz() == this.currentStation.getFrequency().getFrequencyInKHz() )
                {
                    return i;
                }
            }
        }
        else if ( this.currentStation.getWaveband() == WavebandType.DR )
        {
            for ( int i = 0; i < this.currentStationList.size(); i++  )
            {
                if ( this.currentStationList.get(i).getCsid() != null &&
                     this.currentStationList.get(i).getCsid().equals( this.currentStation.getCsid() ) )
                {
                    return i;
                }
            }
        }
        return -1;
    }


    @Override
    public synchronized String currentStationName()
    {
        return this.currentStation == null? null: this.currentStation.getStationName();
    }


    @Override
    public synchronized String currentTextInformation()
    {
        // AM never reports text; other wavebands return the stored radio text.
        if ( this.currentWaveband() != WavebandType.AM )
        {
            return this.radioTextInformation;
        }
        else
        {
            return "";
        }
    }


    @Override
    public synchronized TunerWorkState currentTunerWorkState()
    {
        return this.tunerWorkState;
    }


    @Override
    public synchronized WavebandType currentWaveband()
    {
        // Without a station the waveband comes from the active audio source: a tuner source maps
        // to its waveband, and anything else reports AM.
        if ( this.currentStation == null )
        {
        	SourceType currentSourceType = AudioSourceFacade.getAudioSourceModel().currentSource();
        	if ( SourceType.isTunerSource( currentSourceType ) )
        	{
        		return SourceType.getWavebandTypeForSourceType( currentSourceType );
        	}
        	else
        	{
        		return WavebandType.AM;
        	}
        }
        else
        {
            return this.currentStation.getWaveband();
        }
    }


    @Override
    public synchronized boolean isAMLongWaveConfigured()
    {
        // Both long-wave bounds must be set; setFrequencyBounds with null long-wave values turns
        // long wave off.
        return this.minAmFrequencyLongWave != null && this.maxAmFrequencyLongWave != null;
    }


    /**
     * This and the following announcement getters all read radioSettings, which setRadioSettings
     * replaces as a whole.
     */
    @Override
    public synchronized boolean isAlarmAnnouncementsEnabled()
    {
        return this.radioSettings.isAlarmAnnounceOn();
    }


    @Override
    public synchronized boolean isAreaWeatherAnnouncementsEnabled()
    {
        return this.radioSettings.isAreaWeatherAnnounceOn();
    }


    @Override
    public synchronized boolean isCurrentStationSimulcast()
    {
        return this.simulcast;
    }


    @Override
    public synchronized boolean isCurrentStationStereo()
    {
        return this.stereo;
    }


    @Override
    public synchronized boolean isCurrentStationTrafficProgram()
    {
        return this.trafficProgram;
    }


    @Override
    public synchronized boolean isEventAnnouncementsEnabled()
    {
        return this.radioSettings.isEventAnnounceOn();
    }


    @Override
    public synchronized boolean isFinanceAnnouncementsEnabled()
    {
        return this.radioSettings.isFinanceAnnounceOn();
    }


    @Override
    public synchronized boolean isNewsAnnouncementsEnabled()
    {
        return this.radioSettings.isNewsAnnounceOn();
    }


    @Override
    public synchronized boolean isRadioInfoAnnouncementsEnabled()
    {
        return this.radioSettings.isRadioInfoAnnounceOn();
    }


    @Override
    public synchronized boolean isReserved1AnnouncementsEnabled()
    {
        return this.radioSettings.isReserved1AnnounceOn();
    }


    @Override
    public synchronized boolean isReserved2AnnouncementsEnabled()
    {
        return this.radioSettings.isReserved2AnnounceOn();
    }


    @Override
    public synchronized boolean isReserved3AnnouncementsEnabled()
    {
        return this.radioSettings.isReserved3AnnounceOn();
    }


    @Override
    public synchronized boolean isReserved4AnnouncementsEnabled()
    {
        return this.radioSettings.isReserved4AnnounceOn();
    }


    @Override
    public synchronized boolean isReserved5AnnouncementsEnabled()
    {
        return this.radioSettings.isReserved5AnnounceOn();
    }


    @Override
    public synchronized boolean isSpecialEventAnnouncementsEnabled()
    {
        return this.radioSettings.isSpecialEventAnnounceOn();
    }


    @Override
    public synchronized boolean isSportAnnouncementsEnabled()
    {
        return this.radioSettings.isSportAnnounceOn();
    }


    @Override
    public synchronized boolean isTrafficAnnouncementFunctionEnabled()
    {
        return this.radioSettings.isTrafficAnnouncementFunctionActivated();
    }


    @Override
    public synchronized boolean isTransportAnnouncementsEnabled()
    {
        return this.radioSettings.isTransportAnnounceOn();
    }


    @Override
    public synchronized boolean isTunerTextInformationEnabled()
    {
        return this.radioSettings.isRadioTextOn();
    }


    @Override
    public synchronized boolean isWarningAnnouncementsEnabled()
    {
        return this.radioSettings.isWarningAnnounceOn();
    }


    @Override
    public synchronized Frequency maxAMFrequencyLongWave()
    {
        return this.maxAmFrequencyLongWave;
    }


    @Override
    public synchronized Frequency maxAMFrequencyMediumWave()
    {
        return this.maxAmFrequencyMediumWave;
    }


    @Override
    public synchronized Frequency maxFMFrequency()
    {
        return this.maxFmFrequency;
    }


    @Override
    public synchronized Frequency minAMFrequencyLongWave()
    {
        return this.minAmFrequencyLongWave;
    }


    @Override
    public synchronized Frequency minAMFrequencyMediumWave()
    {
        return this.minAmFrequencyMediumWave;
    }


    @Override
    public synchronized Frequency minFMFrequency()
    {
        return this.minFmFrequency;
    }


    @Override
    public void registerEventListener( TunerEventListener listener )
    {
        // The write lock keeps a concurrent notifyListeners copy from seeing the set mid-change.
        listenersLock.writeLock().lock();
        try
        {
            this.listeners.add( listener );
        }
        finally
        {
            listenersLock.writeLock().unlock();
        }
    }


    public synchronized void setCurrentNumberOfStations( int numberOfStations )
    {
        // Unlike the other setters, this sends no event.
        this.numberOfStations = numberOfStations;
    }


    public void setCurrentPresetList( List<TunerStation> presetList )
    {
        // Counts as unchanged only with the same size and pairwise equals; only then is the event
        // skipped. The given list is kept by reference, not copied.
        boolean isListEqual = false;
        synchronized( this )
        {
	        if ( ( this.presetList.size() == presetList.size() ) )
	        {
	            isListEqual = true;
	            for ( int i = 0; i < this.presetList.size(); i++ )
	            {
	                if ( !this.presetList.get(i).equals( presetList.get(i) ) )
	                {
	                    isListEqual = false;
	                    break;
	                }
	            }
	        }
	        if ( isListEqual )
	        {
	            return;
	        }
	        this.presetList = presetList;
        }
        notifyListeners( TunerEvent.PRESETLIST_CHANGED );
    }


    public void setCurrentRadioTextInformation( String radioTextInformation )
    {
        synchronized( this )
        {
	        // A stored null never matches, so setting null twice sends the event twice; equal
	        // non-null text sends nothing.
	        if ( this.radioTextInformation != null &&  (this.radioTextInformation.equals( radioTextInformation ) ) )
	        {
	            return;
	        }
	        this.radioTextInformation = radioTextInformation;
        }
        notifyListeners( TunerEvent.TEXTINFORMATION_CHANGED );
    }


    public void setCurrentStation( TunerStation station, boolean isTrafficProgram, boolean isStereo, boolean isSimulcast )
    {
        boolean isStationNameChanged = false;
        synchronized( this )
        {
	        // An equal station returns before the traffic, stereo and simulcast flags are stored,
	        // so new flags for the same station are dropped. The station must not be null, since
	        // getStationName is called on it below.
	        if ( this.currentStation != null &&  this.currentStation.equals( station ) )
	        {
	            return;
	        }
	        // currentStationName is synchronized too and reenters the monitor already held.
	        String currentName = this.currentStationName();
	        String newStationName = station.getStationName();
	        // Exactly one null name counts as changed, two non-null names compare with equals, and
	        // two nulls count as unchanged. Example: "A" to null is changed, null to null is not.
	        isStationNameChanged = ( ( ( currentName == null ) && ( newStationName != null ) ) || ( ( currentName != null ) && ( newStationName == null ) ) );
            isStationNameChanged = ( ( currentName != null ) && ( newStationName != null ) )? ( currentName.equals(newStationName) == false ): isStationNameChanged;
	        this.currentStation = station;
	        this.trafficProgram = isTrafficProgram;
	        this.stereo = isStereo;
	        this.simulcast = isSimulcast;
        }
        // STATION_CHANGED always comes first, then STATIONNAME_CHANGED only if the name differs.
        notifyListeners( TunerEvent.STATION_CHANGED );
        if ( isStationNameChanged )
        {
        	notifyListeners( TunerEvent.STATIONNAME_CHANGED );
        }
    }


    public void setCurrentStationList( List<TunerStation> stationList )
    {
        boolean isListEqual = false;
        synchronized( this )
        {
	        // Same equality rule as setCurrentPresetList; the list object is stored as given and
	        // later edited in place by appendToCurrentStationList.
	        if ( ( this.currentStationList.size() == stationList.size() ) )
	        {
	            isListEqual = true;
	            for ( int i = 0; i < this.currentStationList.size(); i++ )
	            {
	                if ( !this.currentStationList.get(i).equals( stationList.get(i) ) )
	                {
	                    isListEqual = false;
	                    break;
	                }
	            }
	        }
	        if ( isListEqual )
	        {
	            return;
	        }
	        this.currentStationList = stationList;
        }
        notifyListeners( TunerEvent.STATIONLIST_CHANGED );
    }


    public void setCurrentStationName( String stationName ) 
    {
        synchronized ( this )
        {
	        // Without a current station the name is discarded and no event is sent.
	        if ( this.currentStation != null )
	        {
	            String currentName = this.currentStation.getStationName();
	            if ( ((currentName == null) && (stationName == null)) || ((currentName != null) && (stationName != null) && currentName.equals( stationName )) )
	            {
	                return;
	            }
	            // Renames the station object in place, the same object currentStation() hands out.
	            this.currentStation.setStationName( stationName );
	        }
	        else
	        {
	            return;
	        }
        }
        notifyListeners( TunerEvent.STATIONNAME_CHANGED );


    }


    /**
     * Sends no event; later calls to calculatePossibleNextDigits and validateFrequency use the new
     * bounds. Both dereference the medium-wave and FM bounds, so those must not be null.
     */
    public synchronized void setFrequencyBounds(Frequency minAmFrequencyLongWave, Frequency maxAmFrequencyLongWave, Frequency minAmFrequencyMediumWave,
    										    Frequency maxAmFrequencyMediumWave, Frequency minFmFrequency, Frequency maxFmFrequency)
    {
        this.minAmFrequencyLongWave = minAmFrequencyLongWave;
        this.maxAmFrequencyLongWave = maxAmFrequencyLongWave;
        this.minAmFrequencyMediumWave = minAmFrequencyMediumWave;
        this.maxAmFrequencyMediumWave = maxAmFrequencyMediumWave;
        this.minFmFrequency = minFmFrequency;
        this.maxFmFrequency = maxFmFrequency;
    }


    public void setRadioSettings( RadioFunctionSetting radioSettings )
    {
        synchronized ( this )
        {
	        // Compares by identity: passing the same object again sends no event, even if its
	        // flags changed in place, while an equal but distinct object does send one.
	        if (this.radioSettings != null &&  this.radioSettings == radioSettings )
	        {
	            return;
	        }
	        this.radioSettings = radioSettings;
        }
        notifyListeners( TunerEvent.RADIOSETTINGS_CHANGED );
    }


    public void setTunerWorkState(TunerWorkState tunerWorkState)
    {
        synchronized ( this )
        {
	        // Enum values compare by identity, so the same state sends nothing.
	        if (this.tunerWorkState == tunerWorkState)
	        {
	            return;
	        }
	        this.tunerWorkState = tunerWorkState;
        }
        notifyListeners( TunerEvent.TUNERWORKSTATE_CHANGED );
    }


    @Override
    public String toString()
    {
        return "TunerModel [currentStation=" + this.currentStation + ", tunerWorkState=" + this.tunerWorkState
                + ", radioSettings=" + this.radioSettings + ", currentRadioTextInformation=" + this.radioTextInformation
                + ", currentIntellitextTextInformation=" + this.intellitextTextInformation + ", currentStationList=" + this.currentStationList
                + ", currentPresetList=" + this.presetList + ", isAMLongWaveConfigured=" + this.isAMLongWaveConfigured() + ", " +
                "maxAmFrequencyLongWave=" + this.maxAmFrequencyLongWave + ", minAmFrequencyLongWave=" + this.minAmFrequencyLongWave +
                ", maxAmFrequencyMediumWave=" + this.maxAmFrequencyMediumWave + ", minAmFrequencyMediumWave=" + this.minAmFrequencyMediumWave +
                ", maxFmFrequency=" + this.maxFmFrequency + ", minFmFrequency=" + this.minFmFrequency +
                ", trafficProgram=" + this.trafficProgram + ", stereo=" + this.stereo + ", simulcast=" + this.simulcast + ", totalStationNumber=" + this.numberOfStations + "]";
    }

    @Override
    public void unregisterEventListener( TunerEventListener listener )
    {
        listenersLock.writeLock().lock();
        try
        {
            this.listeners.remove( listener );
        }
        finally
        {
            listenersLock.writeLock().unlock();
        }
    }


    public void updateCurrentIntellitext( String newText )
    {
        synchronized ( this )
        {
	        // The root node is edited in place, so when it already existed oldIntellitext is the
	        // same object; only the null-to-null case can be skipped, and every other call
	        // notifies.
	        IntellitextNode oldIntellitext = this.intellitextTextInformation;
	        // Empty text clears all intellitext; newText must not be null, since equals is called
	        // on it.
	        if ( !newText.equals("") )
	        {
	            if ( this.intellitextTextInformation == null )
	            {
	                // Empty root with text "" and -1, the same shape compared against below to
	                // detect a tree with no content.
	                this.intellitextTextInformation = new IntellitextNode("", -1);
	            }
	            this.intellitextTextInformation.remainingTime( System.currentTimeMillis() );
	            IntellitextNode newIntellitext = IntellitextParser.parse( newText );
	            this.intellitextTextInformation.addNode( newIntellitext );

	            // If the tree still equals a fresh empty root after adding, nothing is kept and
	            // the field becomes null.
	            if (this.intellitextTextInformation.equals( new IntellitextNode("", -1) ))
	            {
	                this.intellitextTextInformation = null;
	            }
	        }
	        else
	        {
	            this.intellitextTextInformation = null;
	        }
	        if ( ( oldIntellitext == null ) && ( this.intellitextTextInformation == null ) )
	        {
	            return;
	        }
        }
        notifyListeners( TunerEvent.INTELLITEXT_CHANGED );
    }


    @Override
    public synchronized boolean validateFrequency(Frequency frequency)
    {
        // Null is never valid.
        if ( frequency == null )
        {
            return false;
        }

        int frequencyInKHz = frequency.getFrequencyInKHz();
        boolean isAMFrequencyLongWave = false;
        boolean isAMFrequencyMediumWave;
        boolean isFMFrequency;
        boolean isDRFrequency;

        switch( frequency.getWavebandType() )
        {
            case AM:
            	// Long wave counts only when both bounds are set; otherwise medium wave alone
            	// decides. Example with the defaults: AM 531 lies within 144 to 1710 and is valid,
            	// while AM 100 is not.
            	if(this.minAmFrequencyLongWave != null && this.maxAmFrequencyLongWave != null){
                	isAMFrequencyLongWave = frequencyInKHz >= this.minAmFrequencyLongWave.getFrequencyInKHz() &&
                                                   frequencyInKHz <= this.maxAmFrequencyLongWave.getFrequencyInKHz();
            	}
             	 isAMFrequencyMediumWave = frequencyInKHz >= this.minAmFrequencyMediumWave.getFrequencyInKHz() &&
                        frequencyInKHz <= this.maxAmFrequencyMediumWave.getFrequencyInKHz();
                return ( ( isAMFrequencyLongWave  || isAMFrequencyMediumWave) );
            case FM:
                isFMFrequency = frequencyInKHz >= this.minFmFrequency.getFrequencyInKHz() &&
                                frequencyInKHz <= this.maxFmFrequency.getFrequencyInKHz();
                return ( ( isFMFrequency ) );
            case DR:
                // DR frequencies are valid only with value 0.
                isDRFrequency = frequencyInKHz == 0;
                return ( ( isDRFrequency ) );
            default:
                // A waveband other than AM, FM or DR falls through to false.
                break;
        }
        return false;
    }

}
