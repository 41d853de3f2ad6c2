/*
 * Declares user and blocked-user reads and writes as Rx sources: users are read as lists or singly
 * by userId, inserted singly or in bulk, deleted, and updated one field at a time keyed by userId.
 */
package com.calnolix.nextok.kmutalk.db.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import com.calnolix.nextok.kmutalk.db.entity.BlockUser;
import com.calnolix.nextok.kmutalk.db.entity.User;

import java.util.ArrayList;
import java.util.List;

public interface UserDao {
    /**
     * The Flowable return types are used for streams, Single for single results, Completable for writes with no
     * value and Maybe<Integer> for affected row counts.
     */
    Flowable<List<User>> selectFriends();

    Single<List<User>> getFriendSearch(String query);

    Flowable<User> selectUserInfo(String userId);

    Single<User> selectUserInfoSingle(String userId);

    Flowable<List<User>> selectAllUser();

    Completable insertUser(User user);

    Completable insertUsers(List<User> user);

    Completable insertIgnoreUsers(List<User> users);

    Maybe<Integer> deleteAllUser();

    Maybe<Integer> deleteUser(String userId);

    /**
     * Takes a concrete ArrayList rather than List, so a caller holding another List type must copy
     * it first.
     */
    Maybe<Integer> deleteUsers(ArrayList<User> users);

    Maybe<Integer> updateProfile(String userId, String profile);

    Maybe<Integer> updateBackground(String userId, String background);

    Maybe<Integer> updateFriendYn(String userId, String friendYn);

    Maybe<Integer> updateStatus(String userId, String status);

    /**
     * Blocked users travel as BlockUser entities rather than User.
     */
    Completable insertBlockUsers(List<BlockUser> users);

    Single<BlockUser> getBlockUser(String userId);

    Flowable<List<BlockUser>> selectAllBlockUsers();

    Completable deleteBlockUser(String userId);

    Maybe<Integer> deleteAllBlockUser();
}
