package com.calnolix.nextok.kmutalk.db.dao;

import O6.b_2;
import O6.f_2;
import O6.j_2;
import O6.w_2;

import com.calnolix.nextok.kmutalk.db.entity.Group;
import com.calnolix.nextok.kmutalk.db.entity.GroupMember;
import com.calnolix.nextok.kmutalk.db.entity.User;

import java.util.List;

/**
 * Room data-access contract for groups and their members. Writes return b_2 or j_2 wrappers; reads
 * return f_2 or w_2 wrappers.
 */
public interface GroupDao {

    b_2 insertGroup(Group group);

    b_2 insertGroups(List<Group> groups);

    f_2<Group> selectGroup(int groupId);

    f_2<List<Group>> selectAllGroup();

    b_2 insertGroupMembers(List<GroupMember> members);

    f_2<List<User>> selectAllGroupMembers(int groupId);

    j_2<Integer> updateGroupName(int groupId, String name);

    /**
     * Takes only the group id, so the new count comes from the stored member rows rather than from
     * the caller.
     */
    j_2<Integer> updateGroupMemberCount(int groupId);

    j_2<Integer> deleteGroup(int groupId);

    j_2<Integer> deleteGroupMember(int groupId, String userId);

    j_2<Integer> deleteAllGroupMember(int groupId);

    /**
     * This overload takes only a user id, so it removes that user from every group rather than
     * from one group.
     */
    j_2<Integer> deleteGroupMember(String userId);

    w_2<List<Integer>> getMemberGroupIds(String userId);

}
