/*
 * Keeps one-shot timers for each client. CreateTimer finds or creates the client's TimerClient in
 * _map and gives it a new named Timer that fires once after delay. When it fires, a TimeoutTask
 * carries the callback to the main thread, and the Timer is cancelled and removed from the
 * client's list. TimerClient is the ITimerTask that TimeoutTask calls, so it can drop the callback
 * after ClientDead clears _alive. ClientDead also removes the mapping and cancels pending timers.
 * CancelTimer and CancelTimers return false for clients with no entry.
 */
package com.lanvino.common.util.timer;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class TimerManager <T extends ITimerTask> {

    
    /**
     * Lookup follows the client's equals and hashCode.
     */
    protected HashMap<T, TimerClient>	_map	= new HashMap<T, TimerClient>();
    

    
    protected class TimerClient implements ITimerTask {
        
        private final static String     LOG_TAG = "TimerManager";
        
        private Vector<Timer> _timers   = new Vector<Timer>();
        private T _client               = null;
        private boolean _alive          = true;
        
        TimerClient(T client){
            _client = client;
        }
                
        /**
         * Holds the _timers lock so a firing task cannot remove entries while the loop iterates.
         */
        void CancelAllTimers(){
            synchronized (_timers) {
                if (!_timers.isEmpty()){
                    for (Timer timer : _timers) {
                        timer.cancel();
                    }                               
                }
                _timers.clear();
            }
        }

        // Currently a no-op.
        private void removeFromInternalQueue(Timer timer) {
        }
        
        boolean CancelTimer(Timer timer){
            removeFromInternalQueue(timer);
            timer.cancel();
            // True only if the timer was still tracked; after it has fired, it is already gone and
            // this returns false.
            return _timers.remove(timer);
        }
        
        Timer CreateTimer(String name, long delay) {
            // Each call makes its own java.util.Timer, with its own background thread.
            final Timer timer = new Timer(name);
            final TimeoutTask task = new TimeoutTask(this);
            // Added before scheduling, so a timer that fires at once is still removed from _timers.
            _timers.add(timer);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Only posts to the main thread; onTimeout runs later.
                    task.run();
                    synchronized (_timers) {
                        // Ends this Timer's thread, since its single task has run.
                        timer.cancel();
                        _timers.remove(timer);
                    }
                }
            }, delay);
            return timer;
        }
        
        @Override
        public void onTimeout() {
            // Drops a callback that was already posted before ClientDead cancelled the timers.
            if (_alive){
                _client.onTimeout();
            }
            
        }
        
        void setAlive(boolean alive){
            _alive = alive;
        }
    } // End of class TimerClient

        
    boolean CancelTimer(T client ,Timer timer){
        TimerClient timerClient = _map.get(client);
        if (null == timerClient){
            return false;
        }
        return timerClient.CancelTimer(timer);        
    }
    
    boolean CancelTimers(T client){
        TimerClient timerClient = _map.get(client);
        if (null == timerClient){            
            return false;
        }
        timerClient.CancelAllTimers();
        return true;
    }
    
    
    boolean ClientDead(T client){
        TimerClient timerClient = _map.remove(client);
        if (null == timerClient){            
            return false;
        }
        timerClient.CancelAllTimers();
        timerClient.setAlive(false);
        return true;
    }
    
    public Timer CreateTimer(T client, String name, long delay){                
        TimerClient timerClient = _map.get(client);
        if (null == timerClient){
            timerClient = new TimerClient(client);
            // A client that ClientDead removed gets a fresh, alive TimerClient on its next
            // CreateTimer.
            _map.put(client, timerClient);
        }
        return timerClient.CreateTimer(name, delay);
    }
}
