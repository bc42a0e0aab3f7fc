/*
 * Ties each codec to the setting that enables it on cellular, the setting that enables it on
 * Wi-Fi, and its media type, and answers lookups that start from a setting rather than from a
 * codec. A static reverse map is filled once when the enum loads and sends each of those settings
 * back to its codec. Every static query reads that map, so an ESetting that belongs to no codec
 * makes getCodecType throw and makes the boolean checks return false.
 */
package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.ESetting;

import java.util.EnumMap;
import java.util.Map;

public enum ECodecType {
    G711u(ESetting.G711uCell, ESetting.G711uWifi, EMediaType.Audio),
    G711a(ESetting.G711aCell, ESetting.G711aWifi, EMediaType.Audio),
    GSM(ESetting.GSMCell, ESetting.GSMWifi, EMediaType.Audio),
    ILBC(ESetting.ILBCCell, ESetting.ILBCWifi, EMediaType.Audio),
    G729(ESetting.G729Cell, ESetting.G729Wifi, EMediaType.Audio),
    G722(ESetting.G722Cell, ESetting.G722Wifi, EMediaType.Audio),
    SILKNB(ESetting.SILKNBCell, ESetting.SILKNBWifi, EMediaType.Audio),
    SILKWB(ESetting.SILKWBCell, ESetting.SILKWBWifi, EMediaType.Audio),
    SILKHD(ESetting.SILKHDCell, ESetting.SILKHDWifi, EMediaType.Audio),
    AMRWB(ESetting.AMRWBCell, ESetting.AMRWBWifi, EMediaType.Audio),
    OPUSFB(ESetting.OPUSFBCell, ESetting.OPUSFBWifi, EMediaType.Audio),    
    SPEEXNB(ESetting.SPEEXNBCell, ESetting.SPEEXNBWifi, EMediaType.Audio),    
    SPEEXWB(ESetting.SPEEXWBCell, ESetting.SPEEXWBWifi, EMediaType.Audio),
    /**
     * Video codecs use one setting for both networks, so isCell and isWifi are both true for
     * ESetting.H264 and ESetting.VP8.
     */
    H264(ESetting.H264, ESetting.H264, EMediaType.Video),
    VP8(ESetting.VP8, ESetting.VP8, EMediaType.Video);
    
    /**
     * Reverse index from both network settings of a codec to that codec, held in an EnumMap
     * because every key is an ESetting constant.
     */
    private static Map<ESetting, ECodecType> sCodecSettingsMap = new EnumMap<ESetting, ECodecType>(ESetting.class);
    
    static {
        // This runs in a static block and not in the constructor because an enum constructor may
        // not refer to a non-constant static field. For a video codec the second put writes the
        // same key and value again.
        for (ECodecType codecType : values()) {
            sCodecSettingsMap.put(codecType.mWifiSetting, codecType);
            sCodecSettingsMap.put(codecType.mCellSetting, codecType);
        }
    }
    
    /**
     * Unlike the boolean checks, an unregistered setting is an error here rather than a false
     * result.
     */
    public static ECodecType getCodecType(ESetting codecSetting) {
        ECodecType codecType = sCodecSettingsMap.get(codecSetting);
        if (codecType != null) { return codecType; }
        throw new RuntimeException("Unknown codec setting: " + codecSetting.getName()); //NOI18N
    }
    
    public static boolean isAudio(ESetting codecSetting) {
        ECodecType codecType = sCodecSettingsMap.get(codecSetting);
        return (codecType != null) && (codecType.mMediaType == EMediaType.Audio);
    }
    
    public static boolean isCell(ESetting codecSetting) {
        ECodecType codecType = sCodecSettingsMap.get(codecSetting);
        return (codecType != null) && (codecSetting == codecType.mCellSetting);
    }
    
    public static boolean isCodecSetting(ESetting setting) {
        return sCodecSettingsMap.get(setting) != null;
    }
    
    public static boolean isVideo(ESetting codecSetting) {
        ECodecType codecType = sCodecSettingsMap.get(codecSetting);
        return (codecType != null) && (codecType.mMediaType == EMediaType.Video);
    }
    
    public static boolean isWifi(ESetting codecSetting) {
        ECodecType codecType = sCodecSettingsMap.get(codecSetting);
        return (codecType != null) && (codecSetting == codecType.mWifiSetting);
    }
    
    /**
     * Matches the constant name ignoring case, so "silkwb" gives SILKWB. Null or an unknown name
     * throws IllegalArgumentException, whereas plain valueOf throws NullPointerException for null.
     */
    public static ECodecType valueOfIgnoreCase(String name) {
        if (name == null) { throw new IllegalArgumentException(); }
        for (ECodecType val : values()) {
            if (val.name().equalsIgnoreCase(name)) { return val; }
        }
        throw new IllegalArgumentException();
    }

    private ESetting mWifiSetting = null;
    private ESetting mCellSetting = null;
    private EMediaType mMediaType = null;

    /**
     * The cell setting comes first and the Wi-Fi setting second, as in every constant above;
     * swapping them would invert isCell and isWifi.
     */
    ECodecType(ESetting cellSetting, ESetting wifiSetting, EMediaType mediaType) {
        mWifiSetting = wifiSetting;
        mCellSetting = cellSetting;
        mMediaType = mediaType;
    }
    
    public ESetting getCellSetting() {
        return mCellSetting;
    }

    public EMediaType getMediaType() {
        return mMediaType;
    }

    public ESetting getWifiSetting() {
        return mWifiSetting;
    }
}
