package com.calnolix.nextok.kmutalk.db.dao;

import O6.b_2;
import O6.w_2;

import com.calnolix.nextok.kmutalk.db.entity.Emoticon;
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategory;
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategoryAndEmoticions;

import java.util.List;

/**
 * Emoticon tables are written and cleared with whole-table operations; selectAllEmoticons returns
 * every category together with its emoticons.
 */
public interface EmoticonDao {

    b_2 insertEmoticonCategories(List<EmoticonCategory> emoticonCategories);

    b_2 insertEmoticons(List<Emoticon> emoticons);

    b_2 insertEmoticonCategory(EmoticonCategory emoticonCategory);

    b_2 insertEmoticon(Emoticon emoticon);

    /**
     * Clears only the category table; deleteAllEmoticon has to be called separately to clear the
     * emoticons.
     */
    b_2 deleteAllEmoticonCategory();

    b_2 deleteAllEmoticon();

    w_2<List<EmoticonCategoryAndEmoticions>> selectAllEmoticons();
}
