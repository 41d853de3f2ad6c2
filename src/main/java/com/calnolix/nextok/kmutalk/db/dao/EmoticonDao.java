/*
 * Declares the emoticon store: bulk and single inserts for categories and emoticons, a wipe of
 * each table, and one read returning every category with its emoticons, all as RxJava Completable
 * or Single.
 */
package com.calnolix.nextok.kmutalk.db.dao;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.calnolix.nextok.kmutalk.db.entity.Emoticon;
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategory;
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategoryAndEmoticions;

import java.util.List;

public interface EmoticonDao {

    Completable insertEmoticonCategories(List<EmoticonCategory> emoticonCategories);

    Completable insertEmoticons(List<Emoticon> emoticons);

    Completable insertEmoticonCategory(EmoticonCategory emoticonCategory);

    Completable insertEmoticon(Emoticon emoticon);

    Completable deleteAllEmoticonCategory();

    Completable deleteAllEmoticon();

    Single<List<EmoticonCategoryAndEmoticions>> selectAllEmoticons();
}
