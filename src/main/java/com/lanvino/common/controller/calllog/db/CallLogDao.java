package com.lanvino.common.controller.calllog.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * The call log store (table calllog). Reads take the owner (the provisioning user, "" without
 * provisioning) and see only that owner's rows; a null owner sees every row. Lists come newest
 * first. The call type is stored as its name (CallTypeConverter), so 'MISSED' below is
 * CallType.MISSED. The local Room store implements this through Room; BwCallLogDao implements it
 * over the BroadWorks server.
 */
@Dao
public interface CallLogDao {

    @Delete
    void delete(CallLogEntity entity);

    @Delete
    void delete(List<CallLogEntity> entities);

    @Query("DELETE FROM calllog WHERE callType IN (:callTypes) AND (:user IS NULL OR provisioningUser = :user)")
    void delete(CallType[] callTypes, String user);

    @Query("DELETE FROM calllog WHERE (:user IS NULL OR provisioningUser = :user)")
    void deleteAll(String user);

    /** Keeps the newest maxCount rows and deletes the rest. */
    @Query("DELETE FROM calllog WHERE id NOT IN (SELECT id FROM calllog ORDER BY date DESC, id DESC LIMIT :maxCount)")
    void deleteRest(int maxCount);

    @Query("SELECT * FROM calllog WHERE id = :id AND (:user IS NULL OR provisioningUser = :user)")
    Maybe<CallLogEntity> get(long id, String user);

    /** Emits the owner's entries, newest first, and again after every change of the table. */
    @Query("SELECT * FROM calllog WHERE (:user IS NULL OR provisioningUser = :user) ORDER BY date DESC, id DESC")
    Flowable<List<CallLogEntity>> getAll(String user);

    @Query("SELECT * FROM calllog WHERE serverId = :serverId AND (:user IS NULL OR provisioningUser = :user) ORDER BY date DESC LIMIT 1")
    Maybe<CallLogEntity> getByServerId(long serverId, String user);

    @Query("SELECT COUNT(*) FROM calllog WHERE (:user IS NULL OR provisioningUser = :user)")
    Single<Integer> getCount(String user);

    @Query("SELECT COUNT(*) FROM calllog WHERE callType = 'MISSED' AND unread = 1 AND (:user IS NULL OR provisioningUser = :user)")
    Flowable<Integer> getCountOfUnreadMissedCalls(String user);

    /** The newest entry of the given type. */
    @Query("SELECT * FROM calllog WHERE callType = :callType AND (:user IS NULL OR provisioningUser = :user) ORDER BY date DESC, id DESC LIMIT 1")
    Maybe<CallLogEntity> getLast(CallType callType, String user);

    @Query("SELECT * FROM calllog WHERE callType = 'MISSED' AND unread = 1 AND (:user IS NULL OR provisioningUser = :user) ORDER BY date DESC, id DESC")
    Flowable<List<CallLogEntity>> getUnreadMissedCalls(String user);

    @Query("UPDATE calllog SET unread = 0 WHERE unread = 1 AND (:user IS NULL OR provisioningUser = :user)")
    void markAllRead(String user);

    /** Returns the new row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long put(CallLogEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> putAll(List<CallLogEntity> entities);

    /** Returns the number of rows changed. */
    @Update
    int update(CallLogEntity entity);

    @Update
    int update(List<CallLogEntity> entities);
}
