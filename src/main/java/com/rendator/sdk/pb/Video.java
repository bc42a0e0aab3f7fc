/*
 * Wraps nano message objects for video codec and device data in mutable, chainable Java classes,
 * and defines int codes for capture resolution, device orientation in degrees and image
 * orientation. Each wrapper holds one nano object, reads and writes its fields directly, and
 * returns it through getNano, so the wrapper and the nano object are one piece of state. The two
 * event classes keep their lists as nano arrays and build a new array on every add, set or clear.
 * Their getters wrap each element in a new wrapper that still shares that element with the event.
 * Setters return this so calls can be chained.
 */
package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface Video {

	/**
	 * Capture resolution codes run from 1 to 6 with no zero entry; nothing in this interface reads
	 * or checks them.
	 */
	public static final int VideoCaptureResolution_Low				= 1;
	public static final int VideoCaptureResolution_Standard			= 2;
	public static final int VideoCaptureResolution_High				= 3;
	public static final int VideoCaptureResolution_HD_1280x720p  	= 4;
	public static final int VideoCaptureResolution_HD_1920x1080p	= 5;
	public static final int VideoCaptureResolution_MaxSupported		= 6;
	
	/**
	 * Orientation codes equal their angle in degrees, unlike the other two groups, which count up
	 * from 1.
	 */
	public static final int VideoOrientation_0    = 0;
	public static final int VideoOrientation_90  	= 90; 
	public static final int VideoOrientation_180  = 180;
	public static final int VideoOrientation_270  = 270;

	
	/**
	 * Image orientation codes 1 to 3 form a separate set from the degree-based VideoOrientation
	 * values.
	 */
	public static final int VideoImageOrientation_Default			= 1;
	public static final int VideoImageOrientation_Portrait  		= 2;
	public static final int VideoImageOrientation_Landscape			= 3;
	
	public static class VideoEvents {
		static public class VideoCodecListUpdatedEvent {

			public VideoCodecListUpdatedEvent() {
				nano = new com.rendator.sdk.pb.nano.Video.VideoEvents.VideoCodecListUpdatedEvent();
			}

			/**
			 * Keeps the given nano event by reference, so changes made through this wrapper show
			 * up in that object and the reverse.
			 */
			public VideoCodecListUpdatedEvent(com.rendator.sdk.pb.nano.Video.VideoEvents.VideoCodecListUpdatedEvent nano) {
				this.nano = nano;
			}

			/**
			 * Copies the current array into a list, appends the element's nano object and stores a
			 * new array one longer, so 2 codecs become a fresh 3-element array. The element is
			 * shared, not copied, so later setters on value still change this event. Null is
			 * rejected before the array is touched.
			 */
			public VideoCodecListUpdatedEvent addCodecInfo(VideoCodecInfo value) {
				if(value == null)
					throw new NullPointerException();
				List<com.rendator.sdk.pb.nano.Video.VideoCodecInfo> target = new ArrayList<com.rendator.sdk.pb.nano.Video.VideoCodecInfo>();
				for (com.rendator.sdk.pb.nano.Video.VideoCodecInfo item : nano.codecInfo) {
					target.add(item);
				}
				target.add(value.getNano());
				nano.codecInfo = (com.rendator.sdk.pb.nano.Video.VideoCodecInfo[])target.toArray(new com.rendator.sdk.pb.nano.Video.VideoCodecInfo[target.size()]);
				return this;
			}
			/**
			 * Replaces the array with an empty one rather than null, so the count and list getters
			 * then return 0 and an empty list.
			 */
			public VideoCodecListUpdatedEvent clearCodecInfo() {
				nano.codecInfo = new com.rendator.sdk.pb.nano.Video.VideoCodecInfo[0];
				return this;
			}
			/**
			 * Returns null when pos is at or past the end or the slot holds null. A negative pos
			 * passes the length test, and the array access then throws
			 * ArrayIndexOutOfBoundsException. The result is a new wrapper around the stored
			 * element, so its setters change this event.
			 */
			public VideoCodecInfo getCodecInfo(int pos) {
				if (pos < nano.codecInfo.length &&  nano.codecInfo[pos] != null ) {
					return new VideoCodecInfo(nano.codecInfo[pos]);
				} else {
					return null;
				}
			}
			/**
			 * Equals the array length, for example 3 after three adds on a cleared event.
			 */
			public int getCodecInfoCount() {
				return Arrays.asList(nano.codecInfo).size();
			}
			/**
			 * Builds a new list on each call; adding to or removing from it leaves the event
			 * unchanged, but each wrapper shares its element with the event. Null slots stay null.
			 */
			public List<VideoCodecInfo> getCodecInfoList() {
				List<VideoCodecInfo> result = new ArrayList<VideoCodecInfo>();
				for (com.rendator.sdk.pb.nano.Video.VideoCodecInfo item : nano.codecInfo) {
					result.add(item == null ? null : new VideoCodecInfo(item));
				}
				return result;
			}
			/**
			 * Replaces one existing slot. The list is built from the current array, so pos must be
			 * in 0..length-1 or ArrayList.set throws IndexOutOfBoundsException; this method cannot
			 * grow the array. The new array has the same length as the old one.
			 */
			public VideoCodecListUpdatedEvent setCodecInfo(int pos, VideoCodecInfo value) {
				if(value == null)
					throw new NullPointerException();
				List<com.rendator.sdk.pb.nano.Video.VideoCodecInfo> target = new ArrayList<com.rendator.sdk.pb.nano.Video.VideoCodecInfo>();
				for (com.rendator.sdk.pb.nano.Video.VideoCodecInfo item : nano.codecInfo) {
					target.add(item);
				}
				target.set(pos, value.getNano());
				nano.codecInfo = (com.rendator.sdk.pb.nano.Video.VideoCodecInfo[])target.toArray(new com.rendator.sdk.pb.nano.Video.VideoCodecInfo[target.size()]);
				return this;
			}

			/**
			 * The only state; every list method reads or replaces its codecInfo array.
			 */
			private com.rendator.sdk.pb.nano.Video.VideoEvents.VideoCodecListUpdatedEvent nano;
		}
		/**
		 * Same list handling as the codec event, applied to the deviceInfo array and
		 * VideoDeviceInfo wrappers.
		 */
		static public class VideoDeviceListUpdatedEvent {

			public VideoDeviceListUpdatedEvent() {
				nano = new com.rendator.sdk.pb.nano.Video.VideoEvents.VideoDeviceListUpdatedEvent();
			}

			public VideoDeviceListUpdatedEvent(com.rendator.sdk.pb.nano.Video.VideoEvents.VideoDeviceListUpdatedEvent nano) {
				this.nano = nano;
			}

			/**
			 * Appends by copying into a list and storing a new array one longer. Null throws
			 * before any change, and the added element stays shared with value.
			 */
			public VideoDeviceListUpdatedEvent addDeviceInfo(VideoDeviceInfo value) {
				if(value == null)
					throw new NullPointerException();
				List<com.rendator.sdk.pb.nano.Video.VideoDeviceInfo> target = new ArrayList<com.rendator.sdk.pb.nano.Video.VideoDeviceInfo>();
				for (com.rendator.sdk.pb.nano.Video.VideoDeviceInfo item : nano.deviceInfo) {
					target.add(item);
				}
				target.add(value.getNano());
				nano.deviceInfo = (com.rendator.sdk.pb.nano.Video.VideoDeviceInfo[])target.toArray(new com.rendator.sdk.pb.nano.Video.VideoDeviceInfo[target.size()]);
				return this;
			}
			public VideoDeviceListUpdatedEvent clearDeviceInfo() {
				nano.deviceInfo = new com.rendator.sdk.pb.nano.Video.VideoDeviceInfo[0];
				return this;
			}
			/**
			 * Returns null past the end or for a null slot; a negative pos throws from the array
			 * access.
			 */
			public VideoDeviceInfo getDeviceInfo(int pos) {
				if (pos < nano.deviceInfo.length &&  nano.deviceInfo[pos] != null ) {
					return new VideoDeviceInfo(nano.deviceInfo[pos]);
				} else {
					return null;
				}
			}
			public int getDeviceInfoCount() {
				return Arrays.asList(nano.deviceInfo).size();
			}
			public List<VideoDeviceInfo> getDeviceInfoList() {
				List<VideoDeviceInfo> result = new ArrayList<VideoDeviceInfo>();
				for (com.rendator.sdk.pb.nano.Video.VideoDeviceInfo item : nano.deviceInfo) {
					result.add(item == null ? null : new VideoDeviceInfo(item));
				}
				return result;
			}
			/**
			 * pos must already exist; out of range throws IndexOutOfBoundsException before the
			 * array is replaced, so the event keeps its old contents.
			 */
			public VideoDeviceListUpdatedEvent setDeviceInfo(int pos, VideoDeviceInfo value) {
				if(value == null)
					throw new NullPointerException();
				List<com.rendator.sdk.pb.nano.Video.VideoDeviceInfo> target = new ArrayList<com.rendator.sdk.pb.nano.Video.VideoDeviceInfo>();
				for (com.rendator.sdk.pb.nano.Video.VideoDeviceInfo item : nano.deviceInfo) {
					target.add(item);
				}
				target.set(pos, value.getNano());
				nano.deviceInfo = (com.rendator.sdk.pb.nano.Video.VideoDeviceInfo[])target.toArray(new com.rendator.sdk.pb.nano.Video.VideoDeviceInfo[target.size()]);
				return this;
			}

			private com.rendator.sdk.pb.nano.Video.VideoEvents.VideoDeviceListUpdatedEvent nano;
		}
	}

	/**
	 * Codec fields are stored as given, with no range or null checks; setCodecName(null) stores
	 * null, and the min bandwidth may be set above the max.
	 */
	public static class VideoCodecInfo {

		public VideoCodecInfo() {
			nano = new com.rendator.sdk.pb.nano.Video.VideoCodecInfo();
		}

		public VideoCodecInfo(com.rendator.sdk.pb.nano.Video.VideoCodecInfo nano) {
			this.nano = nano;
		}

		public String getCodecName() {
			return nano.codecName;
		}
		public boolean getEnabled() {
			return nano.enabled;
		}
		public int getId() {
			return nano.id;
		}
		public int getMaxBandwidth() {
			return nano.maxBandwidth;
		}
		public int getMinBandwidth() {
			return nano.minBandwidth;
		}
		public int getPayloadType() {
			return nano.payloadType;
		}
		public int getPriority() {
			return nano.priority;
		}
		public VideoCodecInfo setCodecName(String value) {
			nano.codecName = value;
			return this;
		}
		public VideoCodecInfo setEnabled(boolean value) {
			nano.enabled = value;
			return this;
		}
		public VideoCodecInfo setId(int value) {
			nano.id = value;
			return this;
		}
		public VideoCodecInfo setMaxBandwidth(int value) {
			nano.maxBandwidth = value;
			return this;
		}
		public VideoCodecInfo setMinBandwidth(int value) {
			nano.minBandwidth = value;
			return this;
		}
		public VideoCodecInfo setPayloadType(int value) {
			nano.payloadType = value;
			return this;
		}
		public VideoCodecInfo setPriority(int value) {
			nano.priority = value;
			return this;
		}
		/**
		 * Returns the held object itself, which addCodecInfo and setCodecInfo store directly in an
		 * event's array.
		 */
		public com.rendator.sdk.pb.nano.Video.VideoCodecInfo getNano() {
			return nano;
		}

		private com.rendator.sdk.pb.nano.Video.VideoCodecInfo nano;
	}

	/**
	 * Device fields are stored unchecked; setOrientation accepts any int, not only the
	 * VideoOrientation degree values.
	 */
	public static class VideoDeviceInfo {

		public VideoDeviceInfo() {
			nano = new com.rendator.sdk.pb.nano.Video.VideoDeviceInfo();
		}

		public VideoDeviceInfo(com.rendator.sdk.pb.nano.Video.VideoDeviceInfo nano) {
			this.nano = nano;
		}

		public int getCameraIndex() {
			return nano.cameraIndex;
		}
		public String getFriendlyName() {
			return nano.friendlyName;
		}
		public int getId() {
			return nano.id;
		}
		public int getOrientation() {
			return nano.orientation;
		}
		public VideoDeviceInfo setCameraIndex(int value) {
			nano.cameraIndex = value;
			return this;
		}
		public VideoDeviceInfo setFriendlyName(String value) {
			nano.friendlyName = value;
			return this;
		}
		public VideoDeviceInfo setId(int value) {
			nano.id = value;
			return this;
		}
		public VideoDeviceInfo setOrientation(int value) {
			nano.orientation = value;
			return this;
		}
		/**
		 * Returns the held object itself, which the device event's add and set methods store by
		 * reference.
		 */
		public com.rendator.sdk.pb.nano.Video.VideoDeviceInfo getNano() {
			return nano;
		}

		private com.rendator.sdk.pb.nano.Video.VideoDeviceInfo nano;
	}
}
