package com.rendator.sdk.pb;

/**
 * Wrappers over the nano messages of com.rendator.sdk.pb.nano.Media. A wrapper holds its message
 * (shared, not copied: getNano hands out the same object) and reads and writes its fields.
 */
public interface Media {
    int AudioLayers_PlatformDefault = 0;
    int AudioLayers_WindowsWave = 1;
    int AudioLayers_WindowsCore = 2;
    int AudioLayers_LinuxAlsa = 3;
    int AudioLayers_LinuxPulse = 4;
    int AudioLayers_Dummy = 5;
    int AudioLayers_File = 6;
    int DevicePerformanceProfile_SlowMobile = 0;
    int DevicePerformanceProfile_Mobile = 1;
    int DevicePerformanceProfile_Desktop = 2;

    public static class MediaStackSettings {
        private final com.rendator.sdk.pb.nano.Media.MediaStackSettings nano;

        public MediaStackSettings() {
            this(new com.rendator.sdk.pb.nano.Media.MediaStackSettings());
        }

        /** Wraps the message itself (not a copy). */
        public MediaStackSettings(com.rendator.sdk.pb.nano.Media.MediaStackSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Media.MediaStackSettings getNano() {
            return nano;
        }

        public int getAudioLayer() {
            return nano.audioLayer;
        }

        public void setAudioLayer(int value) {
            nano.audioLayer = value;
        }

        public int getStreamType() {
            return nano.streamType;
        }

        public void setStreamType(int value) {
            nano.streamType = value;
        }

        public int getAudioSource() {
            return nano.audioSource;
        }

        public void setAudioSource(int value) {
            nano.audioSource = value;
        }
    }
}
