/*
 * Checks that a name set with setRname on OpeartorlistEntity reads back through getName and
 * getRealname, is written by fastjson under the key name, and that parsing a realname key fills
 * the name.
 */
package com.belmevio.app.logic.record.request;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class OpeartorlistEntityTest {

    @Test
    public void rnameIsShownAndSentAsTheName() {
        OpeartorlistEntity e = new OpeartorlistEntity();
        e.setRname("张三");
        assertEquals("张三", e.getName());
        assertEquals("张三", e.getRealname());
        assertEquals("张三", JSON.parseObject(JSON.toJSONString(e)).getString("name"));
        assertEquals("张三", JSON.parseObject("{\"realname\":\"张三\"}", OpeartorlistEntity.class).getName());
    }
}
