package com.calnolix.nextok.kmutalk.db.dao;

import O6.b_2;
import O6.f_2;
import O6.j_2;
import O6.w_2;

import com.calnolix.nextok.kmutalk.db.entity.BlockUser;
import com.calnolix.nextok.kmutalk.db.entity.User;

import java.util.ArrayList;
import java.util.List;

public interface UserDao {
    /**
     * The f_2 return types are used for streams, w_2 for single results, b_2 for writes with no
     * value and j_2<Integer> for affected row counts.
     */
    f_2<List<User>> selectFriends();

    w_2<List<User>> getFriendSearch(String query);

    f_2<User> selectUserInfo(String userId);

    w_2<User> selectUserInfoSingle(String userId);

    f_2<List<User>> selectAllUser();

    b_2 insertUser(User user);

    b_2 insertUsers(List<User> user);

    b_2 insertIgnoreUsers(List<User> users);

    j_2<Integer> deleteAllUser();

    j_2<Integer> deleteUser(String userId);

    j_2<Integer> deleteUsers(ArrayList<User> users);

    j_2<Integer> updateProfile(String userId, String profile);

    j_2<Integer> updateBackground(String userId, String background);

    j_2<Integer> updateFriendYn(String userId, String friendYn);

    j_2<Integer> updateStatus(String userId, String status);

    /**
     * BlockUser rows are kept apart from User rows and have their own insert, lookup and delete
     * calls.
     */
    b_2 insertBlockUsers(List<BlockUser> users);

    w_2<BlockUser> getBlockUser(String userId);

    f_2<List<BlockUser>> selectAllBlockUsers();

    b_2 deleteBlockUser(String userId);

    j_2<Integer> deleteAllBlockUser();
}
