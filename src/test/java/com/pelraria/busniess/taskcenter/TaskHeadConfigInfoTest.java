/*
 * Checks that setBanner copies a JSON-parsed Banner's image, jump link, title, mer_id and
 * open_style into the info's own getters while keeping the Banner itself.
 */
package com.pelraria.busniess.taskcenter;

import static org.junit.Assert.assertEquals;

import com.pelraria.busniess.taskcenter.bean.TaskHeadConfigInfo;
import com.pelraria.busniess.walk.view.bean.Banner;
import com.pelraria.lib.common.json.JsonUtil;

import org.junit.Test;

public class TaskHeadConfigInfoTest {

    @Test
    public void setBannerCopiesTheBannersFields() {
        // The snake_case keys also exercise Banner's field mapping through JsonUtil.
        Banner banner = JsonUtil.fromJson("{\"img_url\":\"http://img/1.png\",\"jump_url\":\"http://jump\","
                + "\"title\":\"Walk\",\"mer_id\":\"m7\",\"open_style\":\"2\"}", Banner.class);
        TaskHeadConfigInfo info = new TaskHeadConfigInfo();
        info.setBanner(banner);

        assertEquals("http://img/1.png", info.getImg());
        assertEquals("http://jump", info.getUrl());
        assertEquals("Walk", info.getTitle());
        assertEquals("m7", info.getMer_id());
        // open_style comes back through getOri.
        assertEquals("2", info.getOri());
        assertEquals(banner, info.getBanner());
    }
}
