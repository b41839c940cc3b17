package com.jalvetor.mutter.ui.dynamic.bean;

import java.io.Serializable;

public class MusicianInfo implements Serializable {
    public int musicianType;
    public String musicianName;
    public String musicianUrl;
}
