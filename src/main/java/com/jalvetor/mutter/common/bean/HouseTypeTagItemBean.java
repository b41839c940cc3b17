package com.jalvetor.mutter.common.bean;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * The room tags of one room type (table of HouseTypeTagItemBeanDao): the type, its title, its
 * place in the list and its tags. The tags are stored as one JSON text column; this class is also
 * the converter the DAO uses for that column.
 */
public class HouseTypeTagItemBean implements PropertyConverter<List<HouseTypeTagItemBean.TagInfoBeansBean>, String> {

    public int roomType;
    public String roomTitle;
    public int index;
    public List<TagInfoBeansBean> tags;

    public HouseTypeTagItemBean() {
    }

    public HouseTypeTagItemBean(int roomType, String roomTitle, int index, List<TagInfoBeansBean> tags) {
        this.roomType = roomType;
        this.roomTitle = roomTitle;
        this.index = index;
        this.tags = tags;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<TagInfoBeansBean> getTags() {
        return tags;
    }

    public void setTags(List<TagInfoBeansBean> tags) {
        this.tags = tags;
    }

    @Override
    public List<TagInfoBeansBean> convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        return new Gson().fromJson(databaseValue, new TypeToken<List<TagInfoBeansBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<TagInfoBeansBean> entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }

    /**
     * One room tag: its id, its name and the colours of its label.
     */
    public static class TagInfoBeansBean {
        public String roomTagId;
        public String name;
        public String bgColor;
        public String textColor;

        public String getRoomTagId() {
            return roomTagId;
        }

        public String getName() {
            return name;
        }

        /** Styles the tag label of a room item: the tag's colours on rounded corners. */
        public void setItemBg(TextView view) {
            applyColors(view, 4);
        }

        /** Styles the tag flag of a room with a custom cover (fully rounded). */
        public void setRoomFlagBg(TextView view) {
            applyColors(view, 10);
        }

        private void applyColors(TextView view, int radiusDp) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                    view.getResources().getDisplayMetrics()));
            bg.setColor(parse(bgColor, 0x66000000));
            view.setBackground(bg);
            view.setTextColor(parse(textColor, Color.WHITE));
        }

        private static int parse(String color, int fallback) {
            try {
                return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                return fallback;
            }
        }
    }
}
