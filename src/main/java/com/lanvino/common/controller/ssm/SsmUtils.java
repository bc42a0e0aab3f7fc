/*
 * Static helpers for the SSM check, all package-private. One reads an HTTP body into a string, one
 * parses it as a JSON array of messageId/contentURL objects, and one picks the message with the
 * largest id.
 */
package com.lanvino.common.controller.ssm;

import android.support.annotation.NonNull;

import com.lanvino.common.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SsmUtils {
	
	private static final String TAG = "SsmUtils";

	/**
	 * The \A delimiter matches only at the start of input, so next returns the whole stream in one
	 * token. An empty stream yields "".
	 */
	static String convertStreamToString(@NonNull InputStream is) {
	    Scanner s = new Scanner(is).useDelimiter("\\A");
	    return s.hasNext() ? s.next() : "";
	}

	/**
	 * Uses a strict greater-than, so ties keep the earliest message. For ids [3, 7, 7] it returns
	 * index 1. An empty list throws IndexOutOfBoundsException, which is why the caller checks for
	 * non-empty first.
	 */
	static SsmMessage findMessageWithHighestId(@NonNull List<SsmMessage> messages) {
		int highestId = Integer.MIN_VALUE;
		int savedIndex = 0;
		
		for (int i=0; i< messages.size();i++) {
			if (messages.get(i).getMessageId() > highestId) {
				highestId = messages.get(i).getMessageId();
				savedIndex = i;
			}
		}
		
		return messages.get(savedIndex);
	}

	/**
	 * Returns messages in array order. On a JSONException it logs and returns what was parsed so
	 * far, so a bad third element yields the first two. Input that is not a JSON array yields an
	 * empty list.
	 */
	static List<SsmMessage> parseJson(@NonNull String jsonResponse) {
		List<SsmMessage> output = new ArrayList<>();

		try {
			JSONArray jsonArray = new JSONArray(jsonResponse);
			JSONObject jsonObject;
	
			int messageId;
			String contentUrl;
			int length = jsonArray.length();
		
			for (int i=0; i < length; i++) {
				// Each element is cast to JSONObject and must have both messageId and contentURL.
				// A missing key throws JSONException and stops the loop.
				jsonObject = (JSONObject)jsonArray.get(i);
				messageId = jsonObject.getInt("messageId");
				contentUrl = jsonObject.getString("contentURL");
		
				output.add(new SsmMessage(messageId, contentUrl));
			}
		}catch (JSONException jse) {
			Log.e(TAG, "Error while parsing JSON response for SSM.", jse);
		}

		return output;
	}

}
