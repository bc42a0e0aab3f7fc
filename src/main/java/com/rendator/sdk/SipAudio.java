package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.pb.Audio.AudioDeviceInfo;
import com.rendator.sdk.pb.Audio.GainSettings;
import com.rendator.sdk.pb.Message.Api;
import com.rendator.sdk.pb.Message.Result;
import com.rendator.sdk.pb.nano.Androidaudio;
import com.rendator.sdk.pb.nano.Audio.AudioApi;
import com.rendator.sdk.pb.nano.Audio.AudioApi.PlaySound;
import com.rendator.sdk.pb.nano.Audio.AudioApi.QueryCodecList;
import com.rendator.sdk.pb.nano.Audio.AudioApi.QueryDeviceList;
import com.rendator.sdk.pb.nano.Audio.AudioApi.QueryDeviceVolume;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetAudioDscp;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetCaptureDevice;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetCodecEnabled;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetCodecPayloadType;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetCodecPriority;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetEchoCancellationMode;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetG729AnnexB;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetG729Rfc7261;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetGainSettings;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetMicMute;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetMicSoftwareVolume;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetMicVolume;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetNoiseSuppressionMode;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetRenderDevice;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetSpeakerMute;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetSpeakerVolume;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetTelephoneEventPayloadType;
import com.rendator.sdk.pb.nano.Audio.AudioApi.SetVadMode;
import com.rendator.sdk.pb.nano.Audio.AudioApi.StartMonitoringCaptureDeviceLevels;
import com.rendator.sdk.pb.nano.Audio.AudioApi.StartMonitoringRenderDeviceLevels;
import com.rendator.sdk.pb.nano.Audio.AudioApi.StopMonitoringCaptureDeviceLevels;
import com.rendator.sdk.pb.nano.Audio.AudioApi.StopMonitoringRenderDeviceLevels;
import com.rendator.sdk.pb.nano.Audio.AudioApi.StopPlaySound;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * This class represents a set of APIs for configuring audio devices, codecs and audio processing.
 */
public class SipAudio extends ApiModule
{
	/**
	 * Class that get() instantiates through its no-arg constructor. It is static, so a change made
	 * by setImplClass applies to every phone whose module is built afterwards.
	 */
	private static Class<? extends SipAudio> implCls = SipAudio.class;
	/**
	 * A set, so adding the same handler twice keeps one entry, and one removal drops it.
	 */
	private final Collection<SipAudioHandler> handlers = new HashSet<SipAudioHandler>();
	/**
	 * Assigned only by init(). Both send overloads read it, so no request may be sent before
	 * init() has run.
	 */
	private SipPhone phone;
	
	/**
	 * Not public, so instances come from get() or from a subclass chosen with setImplClass.
	 */
	protected SipAudio()
	{
	}
	
	/**
	 * This method returns a device that indicate system audio device should be used for communication
	 * 
	 * @return system communication device
	 */
	public static AudioDeviceInfo defaultSystemCommDevice()
	{
		// A new object is built on every call, so a caller may change the returned device without
		// affecting later calls.
		AudioDeviceInfo defaultSystemCommDevice = new AudioDeviceInfo();
		// device id 2 selects the system communication device
		defaultSystemCommDevice.setId(2);
		return defaultSystemCommDevice;
	}
	
	/**
	 * This method returns a device that indicate system audio device should be used
	 * 
	 * @return system device
	 */
	public static AudioDeviceInfo defaultSystemDevice()
	{
		AudioDeviceInfo defaultSystemDevice = new AudioDeviceInfo();
		// device id 1 selects the system device
		defaultSystemDevice.setId(1);
		return defaultSystemDevice;
	}
	
	/**
	 * This method returns the instance of this class for a given phone 
	 * 
	 * @param phone
	 * @return instance of this class, if supported, else null.
	 */
	public static SipAudio get(final SipPhone phone)
	{
		// Returns null when the SDK reports no audio module for this phone. Callers must check for
		// null before use.
		return phone.getModule(SipAudio.class, new ModuleBuilder<SipAudio>()
		{
			@Override
			public SipAudio build()
			{
				// This request carries an empty AudioApi. It is used only to ask whether the
				// module exists, before any instance is created or initialized.
				Api api = new Api();
				api.audio = new AudioApi();
				api.phoneHandle = phone.handle();

				if (!isModuleAvailable(api)) return null;

				try
				{
					// getDeclaredConstructor also finds a protected or private no-arg constructor.
					// setAccessible lets it be invoked from here. A subclass without a no-arg
					// constructor fails at this point.
					Constructor<? extends SipAudio> ctor = implCls.getDeclaredConstructor();
					ctor.setAccessible(true);
					SipAudio a = ctor.newInstance();
					// The instance is initialized before it is returned, so its phone is set and
					// its media manager is ready before the first request.
					a.init(phone);
					return a;
				}
				catch (Exception e)
				{
					// Reflection failures and exceptions from init are rethrown unchecked. A
					// broken implementation class therefore surfaces as an exception, not as a
					// null module.
					throw new RuntimeException(e);
				}
			}
		});
	}
	
	/**
	 * Each request gets a fresh envelope stamped with this phone's handle. Most public setters
	 * discard the returned Result.
	 */
	private Result send(AudioApi audio)
	{
		Api api = new Api();
		api.audio = audio;
		api.phoneHandle = phone.handle();
		return SipSdk.send(api);
	}
	
	/**
	 * @param implCls
	 */
	protected static void setImplClass(Class<? extends SipAudio> implCls)
	{
		// Must be called before get() builds the module for a phone. Instances built earlier keep
		// their class.
		SipAudio.implCls = implCls;
	}
	
    /**
     * This method sets the audio DSCP value for media.
     *  
     * @param mediaDscp
     */
    public void SetAudioDscp(int mediaDscp) {
    	AudioApi audio = new AudioApi();
        
    	SetAudioDscp setAudioDscp = new SetAudioDscp();
    	setAudioDscp.mediaDscp = mediaDscp;
    	audio.setAudioDscp = setAudioDscp;
    	
        send(audio);
    }
    
    /**
     * Registers a {@link SipAudioHandler} to be notified of audio events 
     * 
	 * @param handler The {@link SipAudioHandler} to add
	 * @return A {@link HandlerRegistration} that can be used to remove the handler from {@link SipAudio} 
	 */
	public HandlerRegistration addHandler(final SipAudioHandler handler)
	{
		// Handlers are only stored here and are copied out by getHandlers().
		handlers.add(handler);
		return new HandlerRegistration()
		{
			@Override
			public void removeHandler()
			{
				// Removes by equality, so calling this after the handler is already gone does
				// nothing.
				SipAudio.this.removeHandler(handler);
			}
		};
	}
	
    /**
     * Returns a copy of the handler collection.
     * @return A copy of the handler collection
     */
    public Collection<SipAudioHandler> getHandlers()
    {
		// Returns a copy, so the caller can iterate it while handlers are added or removed without
		// touching this set.
		return new ArrayList<SipAudioHandler>(handlers);
	}

    /**
     * Returns the owning phone.
     * @return The owning phone
     */
	protected SipPhone getPhone()
	{
		return phone;
	}

	/**
	 * Initialize the class
	 * @param phone
	 */
	protected void init(SipPhone phone)
	{
		this.phone = phone;
		// Runs for every instance built by get(), so media is set up before any audio request is
		// sent through this module.
		MediaManager.get(phone).ensureInitialized();
	}

	/**
	 * Plays a sound; see stopPlaySound()
	 * @param role
	 * @param audioUsage
	 * @param resourceUri
	 * @param repeat
	 * @return soundHandle
	 */
	public int playSound(int role, int audioUsage, String resourceUri, boolean repeat)
	{
		AudioApi audio = new AudioApi();
		
        PlaySound playSound = new PlaySound();
        playSound.role = role;
        playSound.audioUsage = audioUsage;
        playSound.resourceUri = resourceUri;
        playSound.repeat = repeat;
        audio.playSound = playSound;

    	// The returned handle is the value stopPlaySound expects for this sound.
    	return send(audio).handle;
	}
	
	/**
	 * This method requests the codec list 
	 */
	public void queryCodecList()
	{
		AudioApi audio = new AudioApi();
    	QueryCodecList queryCodeclist = new QueryCodecList();
    	
        audio.queryCodecList = queryCodeclist;

        send(audio);
	}
	
	/**
	 * This method requests the device list
	 */
	public void queryDeviceList()
	{
		AudioApi audio = new AudioApi();
        QueryDeviceList deviceList = new QueryDeviceList();
    	
        audio.queryDeviceList = deviceList;
        
        send(audio);
	}
	
	/**
	 * This method requests the device volume
	 */
	public void queryDeviceVolume()
	{
		AudioApi audio = new AudioApi();
        QueryDeviceVolume deviceVolumeMute = new QueryDeviceVolume();
        
        audio.queryDeviceVolume = deviceVolumeMute;
        
        send(audio);
	}
	
	/**
     * Removes a {@link SipAudioHandler}.
     * @param handler The {@link SipAudioHandler} to remove
     */
    public void removeHandler(SipAudioHandler handler)
    {
    	handlers.remove(handler);
    }
    
    /**
     * Same envelope as the audio overload, but it carries the platform audio request. It is
     * protected so that a subclass installed with setImplClass can use it.
     */
    protected Result send(Androidaudio.AndroidAudioApi androidAudio) 
	{
		Api api = new Api();
		api.androidAudio = androidAudio;
		api.phoneHandle = phone.handle();
		return SipSdk.send(api);
	}

    /**
	 * This method selects the capture device
	 * 
	 * @param deviceInfo
	 */
	public void setCaptureDevice(AudioDeviceInfo deviceInfo)
	{
		AudioApi audio = new AudioApi();
		
        SetCaptureDevice capture = new SetCaptureDevice();
        // Both id and role come from the device info. The devices from defaultSystemDevice and
        // defaultSystemCommDevice set only the id, so their role is whatever AudioDeviceInfo holds
        // by default. A null device fails here.
        capture.deviceId = deviceInfo.getId();
        capture.role = deviceInfo.getRole();
        audio.setCaptureDevice = capture;

        send(audio);
	}
	
	/**
	 * Enable or disable the codec with the given id.
	 * 
	 * @param id
	 * @param enabled
	 */
	public void setCodecEnabled(int id, boolean enabled)
	{
		AudioApi audio = new AudioApi();
		
        SetCodecEnabled codecEnabled = new SetCodecEnabled();
        codecEnabled.codecId = id;
        codecEnabled.enabled = enabled;
        audio.setCodecEnabled = codecEnabled;
		
        send(audio);
	}

	/**
	 * This method sets the payload type of the codec with the given id.
	 * 
	 * @param id
	 * @param pt
	 */
	public void setCodecPayloadType(int id, int pt)
	{
		AudioApi audio = new AudioApi();
        SetCodecPayloadType payloadType = new SetCodecPayloadType();
        payloadType.codecId = id;
        payloadType.payloadType = pt;
        
        audio.setCodecPayloadType = payloadType;
        
        send(audio);
	}
	
	/**
	 * Change the priority order of Id with the value provided
	 * 
	 * @param codecId
	 * @param value
	 */
	public void setCodecPriority(int codecId, int value)
	{
		AudioApi audio = new AudioApi();

        SetCodecPriority codecPriority = new SetCodecPriority();
        codecPriority.codecId = codecId;
        codecPriority.priority = value;

        audio.setCodecPriority = codecPriority;
		
        send(audio);
	}
	
	/**
	 * This method sets the echo cancellation mode
	 * 
	 * @param role
	 * @param mode
	 */
	public void setEchoCancellationMode(int role, int mode)
	{
		AudioApi audio = new AudioApi();
		
		SetEchoCancellationMode ecMode = new SetEchoCancellationMode();
        ecMode.role = role;
        ecMode.mode = mode;
        
        audio.setEchoCancellationMode = ecMode;
        
        send(audio);
	}
	
	/**
	 * This method sets the G729 Annex B mode.
	 * 
	 * @param enabled
	 */
	public void setG729AnnexBMode(boolean enabled)
	{
		AudioApi audio = new AudioApi();
		
		SetG729AnnexB annexB = new SetG729AnnexB();
		annexB.enabled = enabled;
        
        audio.setG729AnnexB = annexB;
        
        send(audio);
	}
	
	/**
	 * This method sets the RFC 7261 adaptation mode. 
	 * 
	 * @param enabled
	 */
	public void setG729Rfc7261Mode(boolean enabled)
	{
		AudioApi audio = new AudioApi();
		
		SetG729Rfc7261 rfc7261 = new SetG729Rfc7261();
		rfc7261.enabled = enabled;
        
        audio.setG729Rfc7261 = rfc7261;
        
        send(audio);
	}
	
	/**
	 * This method configures gain behavior according to the {@link GainSettings} settings 
	 * 
	 * @param settings
	 */
	public void setGainSettings(GainSettings settings)
	{
		AudioApi audio = new AudioApi();
		SetGainSettings gainSettings = new SetGainSettings();
        // The wrapper is converted to its nano form, so a null settings object fails here.
        gainSettings.settings = settings.getNano();
        
        audio.setGainSettings = gainSettings;
        
        send(audio);
	}
	
	/**
	 * Mute / unmutes the mic/microphone
	 *
	 * @param mute
	 */ 
	public void setMicMute(boolean mute)
	{
		AudioApi audio = new AudioApi();
		
        SetMicMute micMute = new SetMicMute();
        // The field is named enabled, but true means the microphone is muted.
        micMute.enabled = mute;
        
        audio.setMicMute = micMute;
        
        send(audio);
	}
	
	/**
	 * This method sets the microphone software volume.
	 * 
	 * @param enabled
	 * @param level
	 */
	public void setMicSoftwareVolume(boolean enabled, int level)
	{
		AudioApi audio = new AudioApi();
		
		SetMicSoftwareVolume volume = new SetMicSoftwareVolume();
        // The level is sent even when enabled is false.
        volume.enabled = enabled;
        volume.level = level;
        
        audio.setMicSoftwareVolume = volume;
        
        send(audio);
	}
	
	/**
	 * This method sets the microphone level
	 * 
	 * @param level
	 */
	public void setMicVolume(int level)
	{
		AudioApi audio = new AudioApi();
		
		SetMicVolume volume = new SetMicVolume();
        volume.level = level;
        audio.setMicVolume = volume;
        
        send(audio);
	}
	
	/**
	 * This method is used to configure noise suppression 
	 * 
	 * @param role
	 * @param mode 
	 */
	public void setNoiseSuppressionMode(int role, int mode)
	{
		AudioApi audio = new AudioApi();
		
		SetNoiseSuppressionMode nsMode = new SetNoiseSuppressionMode();
		nsMode.role = role;
        nsMode.mode = mode;
        
        audio.setNoiseSuppressionMode = nsMode;
        
        send(audio);
	}
	
	/**
	 * This method selects the render device
	 * 
	 * @param deviceInfo
	 */
	public void setRenderDevice(AudioDeviceInfo deviceInfo)
	{
		AudioApi audio = new AudioApi();
		
        SetRenderDevice render = new SetRenderDevice();
        // Same id and role rules as setCaptureDevice.
        render.deviceId = deviceInfo.getId();
        render.role = deviceInfo.getRole();
        audio.setRenderDevice = render;
		
        send(audio);
	}
	
	/**
	 * Mute / Unmute the speaker
	 * 
	 * @param mute
	 */
	public void setSpeakerMute(boolean mute)
	{
		AudioApi audio = new AudioApi();
		
        SetSpeakerMute speakerMute = new SetSpeakerMute();
        // True means the speaker is muted.
        speakerMute.enabled = mute;
        
        audio.setSpeakerMute = speakerMute;
		
        send(audio);
	}
	
	/**
	 * This method sets the speaker level
	 * 
	 * @param level
	 */
	public void setSpeakerVolume(int level)
	{
		AudioApi audio = new AudioApi();
		
		SetSpeakerVolume volume = new SetSpeakerVolume();
        volume.level = level;
        audio.setSpeakerVolume = volume;
		
        send(audio);
	}
	
	/**
	 * This method sets the telephone-event RTP payload type
	 * 
	 * @param payloadType
	 */
	public void setTelephoneEventPayloadType(int payloadType)
	{
		AudioApi audio = new AudioApi();
		
		SetTelephoneEventPayloadType eventPayloadType = new SetTelephoneEventPayloadType();
        eventPayloadType.payloadType = payloadType;
        
        audio.setTelephoneEventPayloadType = eventPayloadType;
        
        send(audio);
	}
	
	/**
	 * This method sets the VAD mode
	 * 
	 * @param role
	 * @param mode
	 */
	public void setVadMode(int role, int mode)
	{
		AudioApi audio = new AudioApi();
		
		SetVadMode vadMode = new SetVadMode();
        vadMode.role = role;
        vadMode.mode = mode;
        
        audio.setVadMode = vadMode;
        
        send(audio);
	}
	
	/**
	 * This method starts monitoring capture device levels.
	 * @param deviceId, unique id of device.
	 */
	public void startMonitoringCaptureDeviceLevels(int deviceId)
	{
		AudioApi audio = new AudioApi();
		
		StartMonitoringCaptureDeviceLevels captureDeviceLevels = new StartMonitoringCaptureDeviceLevels();
        captureDeviceLevels.deviceId = deviceId;
        
        audio.startMonitoringCaptureDeviceLevels = captureDeviceLevels;
        
        send(audio);
	}
	
	/**
	 * This method starts monitoring render device levels while playing the given resource.
	 * 
	 * @param deviceId
	 * @param resourceUri
	 */
	public void startMonitoringRenderDeviceLevels(int deviceId, String resourceUri)
	{
		AudioApi audio = new AudioApi();
		
		StartMonitoringRenderDeviceLevels renderDevice = new StartMonitoringRenderDeviceLevels();
        renderDevice.deviceId = deviceId;
        // The resource is played on the monitored device while its levels are reported.
        renderDevice.resourceUri = resourceUri;
        
        audio.startMonitoringRenderDeviceLevels = renderDevice;
        
        send(audio);
	}
	
	/**
	 * This method stops monitoring capture device levels 
	 */
	public void stopMonitoringCaptureDeviceLevels()
	{
		AudioApi audio = new AudioApi();
		
        StopMonitoringCaptureDeviceLevels captureDeviceLevels = new StopMonitoringCaptureDeviceLevels();
        
        audio.stopMonitoringCaptureDeviceLevels = captureDeviceLevels;
		
        send(audio);
	}
	
	/**
	 * This method stops monitoring render device levels
	 */
	public void stopMonitoringRenderDeviceLevels()
	{
		AudioApi audio = new AudioApi();
		
        StopMonitoringRenderDeviceLevels renderDeviceLevels = new StopMonitoringRenderDeviceLevels();
        
        audio.stopMonitoringRenderDeviceLevels = renderDeviceLevels;
		
        send(audio);
	}
	
	/**
	 * This method stops playback of the sound with the given sound handle.
	 * 
	 * @param soundHandle
	 */
	public void stopPlaySound(int soundHandle)
	{
		AudioApi audio = new AudioApi();
		
		StopPlaySound sound = new StopPlaySound();
        // Expects a handle returned by playSound.
        sound.soundHandle = soundHandle;
        
        audio.stopPlaySound = sound;
        
		send(audio);
	}

}
