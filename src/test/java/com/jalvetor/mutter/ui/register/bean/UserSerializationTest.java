/*
 * Writes a User with a chat bubble, a drift bottle and one tag group holding one tag through Java
 * serialization into an in-memory buffer. The test has no assertion: it passes when writeObject
 * throws nothing, which requires every object reached from the user, the nested ones included, to
 * be serializable.
 */
package com.jalvetor.mutter.ui.register.bean;

import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

/** A signed-in user can be written out whole, with its chat bubble, drift bottle and tags. */
public class UserSerializationTest {

    @Test
    public void userWithBubbleBottleAndTags_serializes() throws Exception {
        User user = new User();
        user.chatBubbleDynamicResourceMap = new ChatBubbleInfo();
        user.driftBottleBean = new DriftBottleInfo();
        SoulTagBean group = new SoulTagBean();
        // The tag group gets a child, so the nested tag type is reached by the serializer too.
        group.setChildren(Collections.singletonList(new SoulTagBean.Tag()));
        user.userTags = Collections.singletonList(group);

        // The written bytes are never read back; only the absence of an exception is checked.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(user);
    }
}
