/*
 * Builds an in-memory catalogue of emoji from the app's "look" asset folder, grouped by
 * sub-folder, and looks emoji up by numeric id. The constructor calls load(null), so the asset
 * scan runs once, on the first getInstance call. Later load calls reuse the map and only hand it
 * to the observer. findEmojiById walks every group in turn.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.room.bean.Emoj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiLoader {

    private static EmojiLoader instance;

    /**
     * Maps each sub-folder name under look to its emoji in folder listing order. It is assigned
     * before the scan starts, so a scan that fails part way is never retried.
     */
    private Map<String, List<Emoj>> emojiMap;

    private EmojiLoader(){
        load(null);
    }

    public static EmojiLoader getInstance(){
        if(instance == null){
            instance = new EmojiLoader();
        }
        return instance;
    }

    /**
     * Linear search across all groups that returns the first emoji whose id matches, or null when
     * none does. HashMap iteration order decides which one wins if two groups share an id.
     */
    public Emoj findEmojiById(int id){
        if(emojiMap != null){
            for (String key : emojiMap.keySet()) {
                List<Emoj> emojs = emojiMap.get(key);
                for (Emoj emoj : emojs) {
                    if(emoj.getEmojId() == id){
                        return emoj;
                    }
                }
            }
        }

        return null;
    }

    public void load(ApiObserver<Map<String, List<Emoj>>> apiObserver) {
        if (emojiMap == null) {
            emojiMap = new HashMap<>();
            try {
                String[] emojs = NanApplication.appContext.getAssets().list("look");
                for (String tab : emojs) {
                    List<Emoj> emojList = new ArrayList<>();
                    String[] image = NanApplication.appContext.getAssets().list("look/" + tab);
                    for (String s : image) {
                        // Each emoji folder name is dash-separated, with id, name, type and mic
                        // flag at positions 1 to 4. For example, x-7-smile-0-false gives id 7,
                        // name smile, type 0 and mic false. A name with fewer parts or a
                        // non-numeric id throws an unchecked exception, which the IOException
                        // catch below does not handle.
                        String[] arr = s.split("-");
                        Emoj emoj = new Emoj();
                        emoj.setEmojId(Integer.valueOf(arr[1]));
                        emoj.setEmojName(arr[2]);
                        emoj.setEmojType(Integer.valueOf(arr[3]));
                        emoj.setSpecialForMic(Boolean.valueOf(arr[4]));
                        // Type 0 plays an SVGA file with a sibling images folder and gets a result
                        // show time of 1000, except id 123, which gets 0. Any other type plays a
                        // GIF with a show time of 0.
                        if (emoj.getEmojType() == 0) {
                            emoj.setAnim("look/" + tab + "/" + s + "/anim.svga");
                            emoj.setAnimImagesFolder("look/" + tab + "/" + s + "/anim/images");
                            if(emoj.getEmojId() != 123){
                                emoj.setResultShowTime(1000);
                            }else{
                                emoj.setResultShowTime(0);
                            }

                        } else {
                            emoj.setAnim("look/" + tab + "/" + s + "/anim/data.gif");
                            emoj.setResultShowTime(0);
                        }
                        // The result frames are the files in the png sub-folder, rewritten in
                        // place to full asset paths such as look/tab/name/png/1.png.
                        String[] images = NanApplication.appContext.getAssets().list("look/" + tab + "/" + s + "/png");
                        for (int i = 0; i < images.length; i++) {
                            images[i] = "look/" + tab + "/" + s + "/png/" + images[i];
                        }
                        emoj.setResults(images);
                        emoj.setEmojPic("look/" + tab + "/" + s + "/img.png");
                        emojList.add(emoj);
                    }
                    emojiMap.put(tab, emojList);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The observer, when given, is called synchronously with the shared map itself.
        if (apiObserver != null) {
            apiObserver.onSuccess(emojiMap);
        }
    }
}
