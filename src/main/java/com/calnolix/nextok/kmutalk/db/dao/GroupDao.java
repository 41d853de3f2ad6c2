/*
 * Declares storage calls for groups, keyed by an int group id, and for their members, keyed by a
 * String user id. selectAllGroupMembers returns User rows for one group, and getMemberGroupIds
 * goes from one user id to a list of group ids. deleteGroupMember is overloaded, taking either a
 * group id with a user id or a user id alone.
 */
package com.calnolix.nextok.kmutalk.db.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import com.calnolix.nextok.kmutalk.db.entity.Group;
import com.calnolix.nextok.kmutalk.db.entity.GroupMember;
import com.calnolix.nextok.kmutalk.db.entity.User;

import java.util.List;

/**
 * Room data-access contract for groups and their members. Writes return Completable or Maybe wrappers; reads
 * return Flowable or Single wrappers.
 */
public interface GroupDao {

    Completable insertGroup(Group group);

    Completable insertGroups(List<Group> groups);

    Flowable<Group> selectGroup(int groupId);

    Flowable<List<Group>> selectAllGroup();

    Completable insertGroupMembers(List<GroupMember> members);

    Flowable<List<User>> selectAllGroupMembers(int groupId);

    Maybe<Integer> updateGroupName(int groupId, String name);

    Maybe<Integer> updateGroupMemberCount(int groupId);

    Maybe<Integer> deleteGroup(int groupId);

    Maybe<Integer> deleteGroupMember(int groupId, String userId);

    Maybe<Integer> deleteAllGroupMember(int groupId);

    Maybe<Integer> deleteGroupMember(String userId);

    Single<List<Integer>> getMemberGroupIds(String userId);

}
