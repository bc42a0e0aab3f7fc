/*
 * Records one provisioning request in public fields, each tagged with a SettingTypeId string, and
 * renders that record as a multi-line debug report through toString. Every report line starts with
 * the debug tag in brackets. An optional section is skipped when its flag is off. The error,
 * error-message, timing, request and response sections are also skipped when their field is empty.
 */
package com.lanvino.common.controller.settings.branding;

import android.text.TextUtils;

import com.lanvino.common.controller.provisioning.core.ProvisioningRequest;
import com.lanvino.common.controller.settings.core.types.SettingTypeId;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;

public class ProvisioningRequestInfo
{
    /**
     * These formatters are shared by every instance. SimpleDateFormat keeps mutable state while it
     * formats, so each use below holds a lock on the formatter. Both follow the default time zone.
     */
    private static final DateFormat DateFormatter = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss.SSS");
    private static final DateFormat TimeFormatter = new SimpleDateFormat("HH:mm:ss.SSS");
    
    @SettingTypeId("STR")
    public String error;
    
    @SettingTypeId("STR")
    public String errorMessage;
    
    @SettingTypeId("INT")
    public int httpResponseCode;
    
    @SettingTypeId("STR")
    public String requestData;
    
    @SettingTypeId("STR")
    public String responseData;

    @SettingTypeId("STR")
    public String serverUrl;
    
    /**
     * The type id names the nested enum by its binary name, with $ between the outer class and the
     * nested class.
     */
    @SettingTypeId("ENUM<com.lanvino.common.controller.provisioning.core.ProvisioningRequest$ERequestState>")
    public ProvisioningRequest.ERequestState state;
    
    /**
     * Holds the milliseconds at which each state was reached; only the debug-info section of
     * toString reads it.
     */
    @SettingTypeId("EMAP<com.lanvino.common.controller.provisioning.core.ProvisioningRequest$ERequestState,LONG>")
    public AbstractMap<ProvisioningRequest.ERequestState, Long> stateTimestamps;
    
    /**
     * Milliseconds since the epoch, which is how DateFormat.format reads the boxed number.
     */
    @SettingTypeId("LONG")
    public long time;
    
    @SettingTypeId("ENUM<com.lanvino.common.controller.provisioning.core.ProvisioningRequest$ERequestType>")
    public ProvisioningRequest.ERequestType type;
    
    @SettingTypeId("STR")
    public String username;
    
    /**
     * Produces the full report with every section turned on.
     */
    public String toString(String header, String debugTag) {
        return toString(header, debugTag, true, true, true, true, 
                true, true, true, true, 
                true, true, true);
    }
    
    /**
     * Sections always appear in a fixed order: type, time, state, username, server, HTTP code,
     * error, error message, debug info, request, response. This differs from the parameter order.
     * A null or empty header is skipped, while a null tag prints as "[null]".
     */
    public String toString(String header, String debugTag, 
            boolean type, boolean time, boolean state, boolean username, 
            boolean server, boolean request, boolean response, boolean httpCode, 
            boolean error, boolean errorMessage, boolean debugInfo) {
        StringBuilder s = new StringBuilder();
        if (!TextUtils.isEmpty(header)) { 
            s.append("[").append(debugTag).append("] ").append(header).append("\n"); 
        }
        if (type) { 
            s.append("[").append(debugTag).append("]")
                    .append(" Request type         : ").append(this.type); 
        }
        if (time) { 
            // A newline is added only when something already precedes it, so the report never
            // begins with a blank line.
            if (s.length() > 0) { s.append("\n"); }
            // The lock is held only while the shared formatter is working.
            synchronized (DateFormatter) {
                s.append("[").append(debugTag).append("]")
                        .append(" Request time         : ").append(DateFormatter.format(this.time));
            }
        }
        if (state) { 
            if (s.length() > 0) { s.append("\n"); }
            s.append("[").append(debugTag).append("]")
                    .append(" Request state        : ").append(this.state); 
        }
        if (username) { 
            if (s.length() > 0) { s.append("\n"); }
            s.append("[").append(debugTag).append("]")
                    .append(" Username             : ").append(this.username); 
        }
        if (server) { 
            if (s.length() > 0) { s.append("\n"); }
            s.append("[").append(debugTag).append("]")
                    .append(" Server               : ").append(this.serverUrl); 
        }
        if (httpCode) { 
            if (s.length() > 0) { s.append("\n"); }
            s.append("[").append(debugTag).append("]")
                    .append(" Http response code   : ").append(this.httpResponseCode); 
        }
        if (error) { 
            // Unlike the fixed fields above, which print even when null, a null or empty error is
            // left out entirely.
            if (!TextUtils.isEmpty(this.error)) {
                if (s.length() > 0) { s.append("\n"); }
                s.append("[").append(debugTag).append("]")
                        .append(" Error                : ").append(this.error);
            } 
        }
        if (errorMessage) { 
            if (!TextUtils.isEmpty(this.errorMessage)) {
                if (s.length() > 0) { s.append("\n"); }
                s.append("[").append(debugTag).append("]")
                        .append(" Error message        : ").append(this.errorMessage); 
            }
        }
        if (debugInfo) { 
            if ((stateTimestamps != null) && !stateTimestamps.isEmpty()) {
                if (s.length() > 0) { s.append("\n"); }
                s.append("[").append(debugTag).append("]")
                        .append(" Debug info           : ");
                // Walks the states in enum declaration order, not in timestamp order, and prints
                // only those with a recorded time. Every state except Started is preceded by " ->
                // ", so Started plus one later state prints as Started(HH:mm:ss.SSS) ->
                // State(HH:mm:ss.SSS).
                for (ProvisioningRequest.ERequestState requestState : ProvisioningRequest.ERequestState.values()) {
                    Long stateTime = stateTimestamps.get(requestState);
                    if (stateTime != null) {
                        if (requestState != ProvisioningRequest.ERequestState.Started) { s.append(" -> "); }
                        synchronized (TimeFormatter) { s.append(requestState).append("(").append(TimeFormatter.format(stateTime)).append(")"); }
                    }
                }
            }
        }
        if (request) { 
            if (!TextUtils.isEmpty(this.requestData)) {
                if (s.length() > 0) { s.append("\n"); }
                // Request and response payloads begin on their own line after the label because
                // they may span several lines.
                s.append("[").append(debugTag).append("]")
                        .append(" Request              :\n").append(this.requestData); 
            }
        }
        if (response) { 
            if (!TextUtils.isEmpty(this.responseData)) {
                if (s.length() > 0) { s.append("\n"); }
                s.append("[").append(debugTag).append("]")
                        .append(" Response             :\n").append(this.responseData); 
            }
        }
        return s.toString();
    }
}
