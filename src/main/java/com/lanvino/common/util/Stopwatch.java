package com.lanvino.common.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Times are in seconds as doubles. A start time of 0 means stopped. The message and result caches
 * are static, so they are shared by every instance.
 */
public class Stopwatch {
    private final static String LOG_TAG = "Stopwatch";
    
    private boolean mCached;
    private String mDescription;
    private double mStartTime;
    private double mElapsedTime;
    private boolean mPaused;
    
    private static StringBuilder sMessageCache = new StringBuilder();
    private static HashMap<String, ArrayList<Double>> sResultsCache = new HashMap<String, ArrayList<Double>>();
    
    /** Constructs a {@link Stopwatch} and starts timing.
     * Automatically logs result output to the piped Debug Label logger.
     * */
    public Stopwatch(){
        // Defaults: no description, and each result is logged immediately.
        start(null, false);
    }
    
    /** Constructs a {@link Stopwatch} and starts timing with a custom description.
     * Automatically logs result output to the piped Debug Label logger.
     * @param description custom result description.
     * */
    public Stopwatch(String description){
        start(description, false);
    }
    
    /** Constructs a {@link Stopwatch} and starts timing with a custom description.
     * @param description custom result description.
     * @param useCache if true, does not immediately log stop result.
     * Call to {@link #flush()} or {@link #flushResults()} to output to the debug log.
     * */
    public Stopwatch(String description, boolean useCache){
        start(description, useCache);
    }
    
    /** Constructs a {@link Stopwatch} and starts timing.
     * @param useCache if true, does not immediately log result.
     * Call to {@link #flush()} or {@link #flushResults()} to output to the debug log.
     * */
    public Stopwatch(boolean useCache){
        start(null, useCache);
    }
    
    /** @return retrieved stack depth for calling this method
     * within the private method used for the {@link Stopwatch} implementation. 
     * */
    private static int getCallerStackDepth(){
        // Scans frames 4 to 9 for the first class outside Stopwatch. Each Stopwatch frame after
        // index 4 adds one to the depth passed to Log.d. If none is found, the depth stays 1.
        final int targetLevel = 4;
        int depth = 1;
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        for (int i = targetLevel; i < 10; i++) {
            if (!trace[i].getClassName().endsWith(".Stopwatch")) {
                depth += i-targetLevel;
                break;
            }
        }
        return depth;
    }
    
    /** @return current time in seconds. */
    private static double getTimer(){
        // This is a monotonic clock, so only differences between readings mean anything.
        return System.nanoTime()/1000000000.0;
    }
    
    /** @return time in a human readable format (sec, ms, microsec, nanosec), use {@link #simpleHumanTimeStr(double)} for compact format. */
    public static String humanTimeStr(double sec){
        String unit;
        double valueInUnit = 0;
        if(sec < 1){
            if(sec < 0.000001){ // nanosec
                valueInUnit = sec*1000000000;
                unit = "nanosec";
            } else if(sec < 0.001){ // microsec
                valueInUnit = sec*1000000;
                unit = "microsec";
            } else { // millisec
                valueInUnit = sec*1000;
                unit = "millisec";
            }
            // For example, 0.0025 gives "0.002500 sec (3 millisec)". Math.round rounds 2.5 up.
            return String.format("%.6f sec (%d %s)", sec, Math.round(valueInUnit), unit);
        }
        // sec
        return String.format("%.4G sec", sec);
    }
    
    /** @see #humanTimeStr(double) */
    public static String simpleHumanTimeStr(double sec){
        // Negative values also take the nanosecond branch. For example, 0.0005 gives "500 micro".
        if(sec < 0.000001){
            long nanosec = Math.round(sec*1000000000);
            return String.format("%d nano", nanosec);
        } else if(sec < 0.001){
            long microsec = Math.round(sec*1000000);
            return String.format("%d micro", microsec);
        } else if(sec < 1){
            long millisec = Math.round(sec*1000);
            return String.format("%d ms", millisec);
        }
        // sec
        return String.format("%.4G sec", sec);
    }
    
    
    //-- Results Handling --//
    
    /** @return a human-readable string of elapsed time. */
    public String elapsedHuman(){
        return humanTimeStr(mElapsedTime);
    }
    
    /** @return the elapsed time in microseconds. */
    public long elapsedMicro(){
        // The cast truncates toward zero. For example, 0.0000019 s gives 1.
        return (long)(mElapsedTime*1000000);
    }
    
    /** @return the elapsed time in milliseconds. */
    public long elapsedMilli(){
        return (long)(mElapsedTime*1000);
    }
    
    /** @return the elapsed time in nanoseconds. */
    public long elapsedNano(){
        return (long)(mElapsedTime*1000000000);
    }
    
    /** @return the elapsed time in seconds. */
    public double elapsedSec(){
        return mElapsedTime;
    }
    
    /** Immediately output the stopwatch's log messages. */
    public synchronized void flush(){
        synchronized (Stopwatch.class) {
        String flushedVal = "";
        if (sMessageCache.length() > 0) {
            // Drops the trailing '\n' that logElapsed adds after each entry.
            sMessageCache.deleteCharAt(sMessageCache.length()-1);
            flushedVal = sMessageCache.toString();
            Log.d(LOG_TAG, flushedVal, getCallerStackDepth());
            sMessageCache.setLength(0);
            // Cached results are cleared too, so a later flushResults() prints nothing until new
            // results are cached.
            sResultsCache.clear();
        }
        }
    }
    
    
    /** Immediately output the stopwatch's results. */
    public synchronized void flushResults(){
        synchronized (Stopwatch.class) {
        if (sResultsCache.size() > 0) {
            StringBuffer sb = new StringBuffer();
            // HashMap iteration order is unspecified, so the order of keys in the output can vary.
            Iterator<String> it = sResultsCache.keySet().iterator();
            double totalTime = 0.0;
            while(it.hasNext()){
                final String key = it.next();
                
                sb.append("Results [" + key + "]: ");
                ArrayList<Double> vals = sResultsCache.get(key);
                double totalSubTime = 0.0;
                boolean hasMultiple = false;
                for (Double val : vals) {
                    if (hasMultiple) {
                        sb.append(", ");
                    } else {
                        hasMultiple = true;
                    }
                    sb.append(simpleHumanTimeStr(val));
                    totalSubTime += val;
                }
                if (vals.size() > 1) {
                    double avgSubTime = totalSubTime / vals.size();
                    // For example, key "a" with 0.002 and 0.004 prints "Results [a]: 2 ms, 4 ms
                    // (total: 6 ms, avg: 3 ms)".
                    sb.append(" (total: " + simpleHumanTimeStr(totalSubTime) + ", avg: " + simpleHumanTimeStr(avgSubTime) + ")");
                }
                sb.append('\n');
                totalTime += totalSubTime;
            }
            if (sResultsCache.size() > 1) {
                // The grand total appears only when more than one description was timed.
                sb.append("Accumulated elapsed time: " + simpleHumanTimeStr(totalTime) + "\n");
            }
            // The substring drops the final '\n'. Cached messages are discarded without being
            // printed.
            Log.d(LOG_TAG, sb.substring(0, sb.length() - 1), getCallerStackDepth());
            sMessageCache.setLength(0);
            sResultsCache.clear();
        }
        }
    }
    
    /** Log or cache the time that has passed since start was invoked. */
    public synchronized void logElapsed(String description){
        synchronized (Stopwatch.class) {
        final String elapsedStr = elapsedHuman();
        final String logStr;
        if(TextUtils.isEmpty(description)){
            logStr = "Elapsed time: " + elapsedStr;
        } else {
            logStr = "Elapsed time [" + description + "]: " + elapsedStr;
        }
        
        if(mCached){
            // allow buffering of log
            sMessageCache.append(logStr).append('\n');
            // Results are grouped by description. A null and an empty description are separate
            // keys, and a null key prints as "Results [null]".
            if (sResultsCache.containsKey(description)) {
                sResultsCache.get(description).add(mElapsedTime);
            } else {
                ArrayList<Double> subResults = new ArrayList<Double>();
                subResults.add(mElapsedTime);
                sResultsCache.put(description, subResults);
            }
        } else {
            // immediate logging
            Log.d(LOG_TAG, logStr, getCallerStackDepth());
        }
        }
    }
    
    /** Log the start of timing unless caching is enabled. */
    public void logStart(String description){
        final String logStr;
        if(TextUtils.isEmpty(description)){
            logStr = "Started";
        } else {
            logStr = "Started [" + description + "]";
        }
        
        if(!mCached){
            // immediate logging
            Log.d(LOG_TAG, logStr, getCallerStackDepth());
        }
    }
    
    /** Stop the internal timer without clearing. */
    public void pause(){
        if(!started()) return; // must be started first and not paused
        if(!paused()){
            // pause running timer
            mElapsedTime += getTimer()-mStartTime;
            mPaused = true;
        }
    }
    
    /** Stop the internal timer to log elapsed without clearing. */
    public void pause(String description){
        pause();
        logElapsed(description);
    }
    
    /** @return true if the timer is currently paused. */
    public boolean paused(){
        return mPaused;
    }
    
    
    /** Stop the internal timer to log elapsed and then restart. */
    public void restart(){
        // stop() logs the elapsed time with the last description. start() keeps that description and
        // the cached flag.
        stop();
        start();
    }
    
    
    public double resultsAverageSec(){
        return resultsAverageSec(null);
    }
    
    
    public double resultsAverageSec(String key){
        int count = 0;
        double elapsedSum = 0.0;
        synchronized (Stopwatch.class) {
        for(String entryKey : sResultsCache.keySet()){
            // A null key selects every description, so entries stored under a null description
            // cannot be selected alone.
            if(key==null || key.equals(entryKey)){
                ArrayList<Double> vals = sResultsCache.get(entryKey);
                for(double val : vals){
                    elapsedSum += val;
                    count++;
                }
            }
        }
        }
        // Returns -1 when no matching results exist.
        return (count>0) ? (elapsedSum/count) : -1;
    }
    
    
    public int resultsCount(){
        return resultsCount(null);
    }
    
    
    public int resultsCount(String key){
        int count = 0;
        synchronized (Stopwatch.class) {
        for(String entryKey : sResultsCache.keySet()){
            if(key==null || key.equals(entryKey)){
                ArrayList<Double> vals = sResultsCache.get(entryKey);
                count += vals.size();
            }
        }
        }
        return count;
    }
    
    
    public double resultsTotalSec(){
        return resultsTotalSec(null);
    }
    
    
    public double resultsTotalSec(String key){
        double elapsedSum = 0.0;
        synchronized (Stopwatch.class) {
        for(String entryKey : sResultsCache.keySet()){
            if(key==null || key.equals(entryKey)){
                ArrayList<Double> vals = sResultsCache.get(entryKey);
                for(double val : vals){
                    elapsedSum += val;
                }
            }
        }
        }
        return elapsedSum;
    }
    
    
    /** Resumes a call to {@link #pause()}. */
    public void resume(){
        if(!started() || !paused()) return; // must be started and paused
        // Elapsed time keeps what was accumulated before the pause, and a new segment begins now.
        mStartTime = getTimer();
        mPaused = false;
    }
    
    
    /** Start the internal timer for the last set cached logging option. */
    public void start(){
        start(mDescription, mCached);
    }
    
    
    /** Start the internal timer for the last set cached logging option. */
    public void start(String description){
        start(description, mCached);
    }
    
    
    /** Start the internal timer.
     * @param description custom result description.
     * @param cached if true, does not immediately log stop result.
     * Call to {@link #flush()} to output to the debug log. */
    public void start(String description, boolean cached){
        mDescription = description;
        mPaused = false;
        mCached = cached;
        mElapsedTime = 0.0; // reset before logging for actual start time
        logStart(description);
        // Taken after logStart so that the time spent logging is not measured.
        mStartTime = getTimer(); 
    }
    
    
    /** Start the internal timer with the last description.
     * @param cached if true, does not immediately log stop result. */
    public void start(boolean cached){
        start(mDescription, cached);
    }
    
    
    public boolean started(){
        return (mStartTime != 0);
    }
    
    
    /** Stop the internal timer for the last set cached logging option. */
    public void stop(){
        stop(mDescription, false);
    }
    
    
    /** Stop the internal timer for the last set cached logging option. */
    public void stop(String description){
        stop(description, false);
    }
    
    
    /** Stop the internal timer after immediately logging or adding to the cache.
     * After a call to stop, a call to {@link #started()} will return false.
     * @param description the result description.
     * @param flush force output the debug log. */
    public void stop(String description, boolean flush){
        if(started()){
            // A paused timer already added its last segment in pause().
            if(!paused()) mElapsedTime += getTimer()-mStartTime;
            mPaused = false;
            // mElapsedTime is kept after stopping, so the elapsed* getters return the final value.
            mStartTime = 0;
            logElapsed(description);
        }
        // Flushing happens even when the timer was not running.
        if(flush) flush();
    }
    
    
    /** Stop the internal timer with the last description.
     * @param flush force output the debug log. */
    public void stop(boolean flush){
        stop(mDescription, flush);
    }
    
}
